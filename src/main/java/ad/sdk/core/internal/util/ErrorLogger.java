package ad.sdk.core.internal.util;

import android.util.Log;

/** Logs an error caught inside the ad SDK. */
public class ErrorLogger {
    public static void log(Throwable e) {
        Log.e("IPDDsp", "error", e);
    }
}
