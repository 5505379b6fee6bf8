// Stand-in for the IPD DSP SDK load listeners.
package com.ipd.dsp.api;

import com.ipd.dsp.ad.DspBannerAd;
import com.ipd.dsp.ad.DspNativeExpressAd;

import java.util.List;

/**
 * Each listener receives either a list of loaded ads or an error code with its message.
 */
public interface DspLoadManager {
    interface BannerAdListener {
        void onBannerAdLoad(List<DspBannerAd> ads);

        void onLoadError(int code, String msg);
    }

    interface NativeExpressAdListener {
        void onNativeExpressAdLoad(List<DspNativeExpressAd> ads);

        void onLoadError(int code, String msg);
    }
}
