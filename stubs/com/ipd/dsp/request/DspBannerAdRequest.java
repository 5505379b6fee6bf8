package com.ipd.dsp.request;

/** Stand-in for the IPD DSP SDK banner request. */
public class DspBannerAdRequest extends DspAdRequest {
}
