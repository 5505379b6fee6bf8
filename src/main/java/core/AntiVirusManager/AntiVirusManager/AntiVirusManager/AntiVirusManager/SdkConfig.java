package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.AntiVirusManager;

/** SDK-wide switches sent with each ad request; both recommendations are on by default. */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    boolean personalRecommend = true;
    boolean programmaticRecommend = true;

    public static SdkConfig get() {
        return INSTANCE;
    }

    public boolean getPersonalRecommend() {
        return personalRecommend;
    }

    public boolean getProgrammaticRecommend() {
        return programmaticRecommend;
    }
}
