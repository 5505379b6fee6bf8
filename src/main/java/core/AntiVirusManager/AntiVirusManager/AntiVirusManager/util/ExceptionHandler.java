package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.util;

import ad.sdk.core.internal.util.ErrorLogger;

/** The loader's name for the SDK error log. */
public class ExceptionHandler {
    public static void handle(Throwable e) {
        ErrorLogger.log(e);
    }
}
