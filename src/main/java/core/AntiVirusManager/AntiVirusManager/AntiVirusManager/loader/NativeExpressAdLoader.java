/*
 * Loads native express ads: load fills the request fields with ad type "Feed", sets the requested
 * ad count, keeps the listener and issues the default request. Parsed ads get downloadConfirm
 * copied into r.b, are wrapped in NativeExpressAdImpl, and the listener, if set, receives the list
 * or the error.
 */
package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.loader;

import androidx.annotation.NonNull;

import com.ipd.dsp.ad.DspNativeExpressAd;
import com.ipd.dsp.api.DspLoadManager;
import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.request.DspNativeExpressAdRequest;

import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.ad.NativeExpressAdImpl;
import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdLoader extends AdLoader<DspNativeExpressAd> {
    public DspLoadManager.NativeExpressAdListener listener;

    @Override
    public void prepareAds(@NonNull List<? extends d> ads) {
        for (d ad : ads) {
            ad.r.b = downloadConfirm;
        }
    }

    public void load(@NonNull DspNativeExpressAdRequest req,
                     @NonNull DspLoadManager.NativeExpressAdListener listener) {
        initRequest(req, "Feed");
        // The count is clamped by setAdNum, so asking for 8 sends ad_num 6 and asking for 1 sends
        // no ad_num.
        setAdNum(req.getAdNum());
        this.listener = listener;
        loadDefault();
    }

    @Override
    public void onAdsLoaded(@NonNull List<DspNativeExpressAd> ads) {
        if (listener != null) listener.onNativeExpressAdLoad(ads);
    }

    @Override
    public List<DspNativeExpressAd> convertAds(@NonNull List<d> ads) {
        ArrayList<DspNativeExpressAd> converted = new ArrayList<>();
        for (d ad : ads) {
            try {
                // A throwing wrapper is logged through ExceptionHandler and skipped, so fewer ads
                // than requested may reach the listener.
                converted.add(new NativeExpressAdImpl(ad));
            } catch (Throwable e) {
                ExceptionHandler.handle(e);
            }
        }
        return converted;
    }

    @Override
    public void onError(int code, @NonNull String msg) {
        if (listener != null) listener.onLoadError(code, msg);
    }
}
