package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.util;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.core.internal.util.AdDeviceInfo;

/** The device fields sent with every ad request; the device id is the SDK's persisted uuid. */
public class DeviceParams {
    private static final DeviceParams INSTANCE = new DeviceParams();

    public static DeviceParams getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> m = new HashMap<>();
        m.put("os", "android");
        m.put("os_version", Build.VERSION.RELEASE);
        m.put("brand", Build.BRAND);
        m.put("model", Build.MODEL);
        m.put("uuid", AdDeviceInfo.getInstance().getUuid());
        return m;
    }
}
