// Stand-in for the IPD DSP SDK banner request.
package com.ipd.dsp.request;

public class DspBannerAdRequest extends DspAdRequest {
}
