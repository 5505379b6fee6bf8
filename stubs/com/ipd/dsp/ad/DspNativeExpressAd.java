// Stand-in for the IPD DSP SDK native-express (feed) ad type.
package com.ipd.dsp.ad;

public interface DspNativeExpressAd {
}
