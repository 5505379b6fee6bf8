// Stand-in for the IPD DSP SDK entry (not served by a registry): its app id and debug-log flag.
package com.ipd.dsp;

public class Dsp {
    static String appId = "";
    static boolean debugLogEnable;

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebugLogEnable() {
        return debugLogEnable;
    }
}
