// Stand-in for the IPD DSP SDK ad request record.
package com.ipd.dsp.request;

public class DspAdRequest {
    public String appId;
    public String posId;
    public String userId;
    public boolean downloadConfirm;

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDownloadConfirm() {
        return downloadConfirm;
    }
}
