// Stand-in for the IPD DSP SDK banner ad type.
package com.ipd.dsp.ad;

public interface DspBannerAd {
}
