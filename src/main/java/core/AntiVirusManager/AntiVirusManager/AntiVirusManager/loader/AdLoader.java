/*
 * Builds a parameter map for an ad request from the loader's fields, the SDK config and device
 * parameters, enqueues it on AdHttpClient, parses the JSON reply into a pair of lists and passes
 * them to handleResult. Subclasses supply prepareAds, convertAds, onAdsLoaded and onError, and
 * must call initRequest before a load so the id fields are filled. Parsing and handleResult run
 * off the main thread, but every result or error is posted to the main looper before reaching the
 * subclass.
 */
package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.internal.d1.i;
import com.ipd.dsp.request.DspAdRequest;

import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.AntiVirusManager.SdkConfig;
import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.error.LoadError;
import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.net.AdHttpClient;
import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.parse.ResponseParser;
import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.request.AdRequestTask;
import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.util.DeviceParams;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public abstract class AdLoader<T> {
    public String adType;
    public String appId;
    public String posId;
    public String userId;
    /**
     * Sent as ad_num only when above 1; setAdNum keeps it within 1..6.
     */
    public int adNum = 1;
    public boolean downloadConfirm;

    /**
     * Receives the result of preparing an item.
     */
    public interface AdLoadCallback<T> {
        @WorkerThread
        void onResult(@Nullable T ads, int size);
    }

    /**
     * @param type request type passed to the ad request
     */
    public void loadByType(int type) {
        requestAds(null, type);
    }

    /**
     * @param extra extra param to build request
     */
    public void loadWithExtras(HashMap<String, Object> extra) {
        // Extra entries override the base parameters but are themselves overridden by device
        // parameters, which are added last.
        requestAds(extra, 3);
    }

    public void loadDefault() {
        // Both subclasses load through this path with type 5.
        requestAds(null, 5);
    }

    /**
     * Both lists pass through prepareAds before conversion, so per-ad flags are set before
     * anything is wrapped.
     */
    @WorkerThread
    public final void handleResult(List<d> ads, List<i> items) {
        prepareAds(ads);
        prepareAds(items);
        final List<T> converted = convertAds(ads);
        if (!items.isEmpty()) {
            i item = items.get(0);
            if (item != null) {
                // Only the first entry of items is used; a null first entry falls through to
                // delivering the converted list alone.
                prepareItem(item, new AdLoadCallback<List<T>>() {
                    @Override
                    public void onResult(final List<T> ads, final int preCached) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ads == null || ads.isEmpty()) {
                                    if (converted.isEmpty()) {
                                        LoadError emptyError = LoadError.emptyResult();
                                        onError(emptyError.errorCode, emptyError.errorMsg);
                                    } else {
                                        onAdsLoaded(converted);
                                    }
                                } else if (converted.isEmpty()) {
                                    onAdsLoaded(ads);
                                } else {
                                    // choose between the converted ads and the callback's ads by the cached count
                                    int cachedCount = 0;
                                    Object p = converted.get(0);
                                    if (p instanceof CachedAdInfo) {
                                        cachedCount = Math.max(0, ((CachedAdInfo) p).getCachedCount());
                                    }
                                    // If converted's first element reports 2 cached and the
                                    // callback reports preCached 3, the callback's list is
                                    // delivered; at 3 or more, converted wins.
                                    onAdsLoaded(cachedCount >= preCached ? converted : ads);
                                }
                            }
                        });
                    }
                });
                // Returning here keeps the fallback below from delivering a second result.
                return;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (converted.isEmpty()) {
                    LoadError emptyError = LoadError.emptyResult();
                    onError(emptyError.errorCode, emptyError.errorMsg);
                } else {
                    onAdsLoaded(converted);
                }
            }
        });
    }

    /**
     * The base body never calls the callback; subclasses that override it supply the alternative
     * list and count that handleResult weighs against the converted ads.
     */
    public void prepareItem(i item, AdLoadCallback<List<T>> callback) {
    }

    public abstract void prepareAds(@NonNull List<? extends d> ads);

    public abstract void onAdsLoaded(@NonNull List<T> ads);

    public abstract List<T> convertAds(@NonNull List<d> ads);

    public abstract void onError(int code, @NonNull String msg);

    public void initRequest(DspAdRequest req, String type) {
        this.adType = type;
        this.appId = req.getAppId();
        this.posId = req.getPosId();
        this.userId = req.getUserId();
        this.downloadConfirm = req.isDownloadConfirm();
    }

    public void setAdNum(int adNum) {
        // clamp to the range 1..6
        this.adNum = Math.max(1, Math.min(6, adNum));
    }

    public void requestAds(HashMap<String, Object> extra, int type) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_id", posId);
        params.put("ad_type", adType);
        // An empty appId falls back to the SDK-wide app id.
        params.put("appid", TextUtils.isEmpty(appId) ? Dsp.getAppId() : appId);
        if (adNum > 1) {
            params.put("ad_num", adNum);
        }
        if (!TextUtils.isEmpty(userId)) {
            try {
                // If encoding throws, user_id is left out and the request still goes ahead.
                params.put("user_id", URLEncoder.encode(userId, "utf-8"));
            } catch (Throwable ignored) {
            }
        }
        params.put("psr", SdkConfig.get().getPersonalRecommend() ? 1 : 0);
        params.put("pgr", SdkConfig.get().getProgrammaticRecommend() ? 1 : 0);
        if (extra != null) {
            params.putAll(extra);
        }

        params.putAll(DeviceParams.getInstance().toMap());
        AdHttpClient.enqueue(new AdRequestTask(params, type,
                new AdHttpClient.Callback() {
                    @Override
                    public void onSuccess(String json) {
                        // The parser also receives the ids so they can be attached to the parsed
                        // entries.
                        Pair<List<d>, List<i>> ads = ResponseParser.parse(json, appId, posId, adType);
                        handleResult(ads.first, ads.second);
                    }

                    @Override
                    public void onFailure(final int code, final String msg, Throwable e) {
                        // Like results, the failure is posted to onError on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onError(code, msg);
                            }
                        });
                        if (Dsp.isDebugLogEnable()) {
                            Log.d("IPDDsp", " req error", e);
                        }
                    }
                }));
    }

    public final void runOnUiThread(Runnable r) {
        // A new main-looper Handler per call; posting always defers the runnable, even when
        // already on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }
}
