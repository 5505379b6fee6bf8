package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.ad;

import com.ipd.dsp.ad.DspBannerAd;
import com.ipd.dsp.internal.d1.d;

/** A banner ad made from its parsed record. */
public class BannerAdImpl implements DspBannerAd {
    public final d ad;

    public BannerAdImpl(d ad) {
        this.ad = ad;
    }
}
