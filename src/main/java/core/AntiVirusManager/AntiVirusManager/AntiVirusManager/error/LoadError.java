package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.error;

import app.sdk.core.common.error.SdkError;

/** A load error in the loader's field names, taken from the SDK's SdkError codes. */
public class LoadError {
    public int errorCode;
    public String errorMsg;

    LoadError(SdkError e) {
        errorCode = e.code;
        errorMsg = e.message;
    }

    public static LoadError emptyResult() {
        return new LoadError(SdkError.noAd());
    }
}
