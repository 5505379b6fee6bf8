// Stand-in for the IPD DSP SDK native-express request, with the number of ads asked for.
package com.ipd.dsp.request;

public class DspNativeExpressAdRequest extends DspAdRequest {
    public int adNum = 1;

    public int getAdNum() {
        return adNum;
    }
}
