package com.ipd.dsp.ad;

/** Stand-in for the IPD DSP SDK native-express (feed) ad type. */
public interface DspNativeExpressAd {
}
