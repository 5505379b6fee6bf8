/*
 * Loads banner ads: load fills the request fields with ad type "Banner", keeps the listener and
 * issues the default request without changing adNum. Each parsed ad gets downloadConfirm copied
 * into its r.b field, is wrapped in BannerAdImpl, and results or errors go to the listener when
 * one is set.
 */
package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.loader;

import androidx.annotation.NonNull;

import com.ipd.dsp.ad.DspBannerAd;
import com.ipd.dsp.api.DspLoadManager;
import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.request.DspBannerAdRequest;

import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.ad.BannerAdImpl;
import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class BannerAdLoader extends AdLoader<DspBannerAd> {

    public DspLoadManager.BannerAdListener listener;

    @Override
    public void prepareAds(@NonNull List<? extends d> ads) {
        for (d ad : ads) {
            // Runs on every list handleResult passes in, before conversion.
            ad.r.b = downloadConfirm;
        }
    }

    /**
     * Request banner ads
     */
    public void load(@NonNull DspBannerAdRequest req, @NonNull DspLoadManager.BannerAdListener listener) {
        initRequest(req, "Banner");
        this.listener = listener;
        loadDefault();
    }

    @Override
    public void onAdsLoaded(@NonNull List<DspBannerAd> ads) {
        if (listener != null) listener.onBannerAdLoad(ads);
    }

    @Override
    public List<DspBannerAd> convertAds(@NonNull List<d> ads) {
        ArrayList<DspBannerAd> converted = new ArrayList<>();
        for (d ad : ads) {
            try {
                // An ad whose wrapper throws is reported to ExceptionHandler and dropped, so the
                // returned list can be shorter than the input or empty, which handleResult turns
                // into an empty-result error.
                converted.add(new BannerAdImpl(ad));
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
