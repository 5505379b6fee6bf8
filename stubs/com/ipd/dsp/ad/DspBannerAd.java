package com.ipd.dsp.ad;

/** Stand-in for the IPD DSP SDK banner ad type. */
public interface DspBannerAd {
}
