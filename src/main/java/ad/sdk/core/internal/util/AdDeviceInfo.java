package ad.sdk.core.internal.util;

import android.content.SharedPreferences;

import com.peldeno.djekke.bbeef.MainApplication;

import java.util.UUID;

/** The device's ad uuid (made once, then kept) and whether the WeChat open SDK is in the app. */
public class AdDeviceInfo {
    private static final AdDeviceInfo INSTANCE = new AdDeviceInfo();

    public static AdDeviceInfo getInstance() {
        return INSTANCE;
    }

    public synchronized String getUuid() {
        SharedPreferences sp = MainApplication.Companion.getCONTEXT().getSharedPreferences("ad_sdk", 0);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** 1 when the WeChat open SDK is on the class path, else 0. */
    public int getWxOpenSdkStatus() {
        try {
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            return 1;
        } catch (Throwable e) {
            return 0;
        }
    }
}
