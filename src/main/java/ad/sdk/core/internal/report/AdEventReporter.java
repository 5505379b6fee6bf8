/*
 * Builds and posts ad report requests. Each reporting method takes the map returned by
 * monitor.b(), adds fields such as uuid, message and price, and hands it to AdReportSender.post
 * with a callback that only logs, and only when debug logging is on. Exposure and message reports
 * also fire the URLs in monitor.o through trackUrls, and click reports fire those in monitor.p.
 * The reporting methods catch any Throwable raised while building or posting and pass it to
 * ErrorLogger. Only the click report returns data, handing the response's dl_url to a
 * ResultCallback.
 */
package ad.sdk.core.internal.report;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.d1.d;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ad.sdk.core.internal.net.AdReportEndpoint;
import ad.sdk.core.internal.net.AdReportSender;
import ad.sdk.core.internal.request.AdReportRequest;
import ad.sdk.core.internal.request.TrackingRequest;
import ad.sdk.core.internal.util.AdDeviceInfo;
import ad.sdk.core.internal.util.ErrorLogger;

public class AdEventReporter {
    /**
     * Event names come in two styles, upper-case EVENT_ values and lower-case snake-case values.
     * reportEvent sends whichever string it is given under the "event" key, so the string value,
     * not the constant name, is what gets posted.
     */
    public final static String EVENT_LOAD = "EVENT_LOAD";

    public static final String ON_VISIBLE = "onVisible";

    //开始播放
    public static final String START = "start";
    //播放完成
    public static final String COMPLETE = "complete";
    public static final String EVENT_START = "EVENT_START";
    public static final String FIRST_QUARTILE = "first_quartile";
    //达到二分之一进度
    public static final String MID_POINT = "mid_point";
    //达到四分之三进度
    public static final String THIRD_QUARTILE = "third_quartile";
    //切换至全屏时触发
    public static final String FULLSCREEN = "fullscreen";
    public static final String CLOSE_LINEAR = "close_linear";
    //静音
    public static final String MUTE = "mute";
    //取消静音
    public static final String UNMUTE = "unmute";
    public static final String EVENT_FINISH = "EVENT_FINISH";
    public final static String EVENT_ERROR = "EVENT_ERROR";
    //暂停
    public static final String PAUSE = "pause";
    //继续播放
    public static final String RESUME = "resume";
    //跳过
    public static final String SKIP = "skip";
    public static final String EVENT_COMPLETED = "EVENT_COMPLETED";
    //落地页打开
    public static final String EVENT_PAGE_OPEN = "EVENT_PAGE_OPEN";
    //落地页打开失败
    public static final String EVENT_PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";
    //落地页关闭
    public static final String EVENT_PAGE_CLOSE = "EVENT_PAGE_CLOSE";
    //广告点击
    public static final String EVENT_CLICK = "EVENT_CLICK";
    public static final String DL_START = "dl_start";
    //开始安装
    public static final String INST_START = "inst_start";
    //下载完成时触发
    public static final String DL_SUCC = "dl_succ";
    public static final String DPL_SUCC = "dpl_succ";
    public final static String EVENT_INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    //下载失败
    public static final String EVENT_DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";
    //安装失败
    public static final String EVENT_INSTALL_FAIL = "EVENT_INSTALL_FAIL";
    //关闭
    public static final String EVENT_CLOSE = "EVENT_CLOSE";
    //其他
    public static final String EVENT_OTHER = "EVENT_OTHER";

    /**
     * Adds uuid, wx_open_sdk_status, message and trans_price to the monitor's map and posts it to
     * two expose endpoints. It then fires the monitor.o tracking URLs.
     */
    public static void reportExpose(d monitor, int price, String message) {
        try {
            Map<String, Object> params = monitor.b();
            params.put("uuid", AdDeviceInfo.getInstance().getUuid());
            params.put("wx_open_sdk_status", AdDeviceInfo.getInstance().getWxOpenSdkStatus());
            params.put("message", message);
            params.put("trans_price", price);
            // The random id goes only into the debug log lines, pairing the start message with its
            // posted or failure message. It is not added to params.
            final String requestId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + requestId + "] expose");
            }

            // The same params map object is passed to both requests. Nothing is added to the map
            // after the two posts.
            AdReportSender.post(new AdReportRequest(
                    AdReportEndpoint.getExposeUrl(), params, new AdReportSender.ReportCallback() {

                @Override
                public void onSuccess(String result) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + requestId + "] posted");
                    }
                }

                @Override
                public void onFailure(int responseCode, String responseMessage, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + requestId + "] " + responseCode + "-" + responseMessage, throwable);
                    }
                }
            }));

            // A failure of the first post does not stop this one, since each post has its own
            // independent callback.
            AdReportSender.post(new AdReportRequest(
                    AdReportEndpoint.getSecondExposeUrl(), params, new AdReportSender.ReportCallback() {

                @Override
                public void onSuccess(String result) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + requestId + "] posted");
                    }
                }

                @Override
                public void onFailure(int responseCode, String responseMessage, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + requestId + "] " + responseCode + "-" + responseMessage, throwable);
                    }
                }
            }));


        } catch (Throwable e) {
            // If monitor is null, monitor.b() throws and nothing is posted. The exception is
            // logged here, and execution still reaches the tracking step below.
            ErrorLogger.log(e);
        }

        // This check sits outside the try, so tracking URLs are fired even when the report post
        // failed. The null and length checks keep a null monitor or an empty array from reaching
        // trackUrls.
        if (monitor != null && monitor.o != null && monitor.o.length > 0) {
            trackUrls(monitor.o);
        }
    }


    /**
     * Posts a click report and fires the monitor.p tracking URLs. The callback receives the dl_url
     * from the server's JSON reply, and it is only called on success with parseable JSON.
     */
    public static void reportClick(d monitor, String message, Map<String, Object> parameters, int price, final ResultCallback<String> callback) {
        try {
            Map<String, Object> params = monitor.b();
            params.put("uuid", AdDeviceInfo.getInstance().getUuid());
            params.put("message", message);
            // Both timestamps come from one clock read, so they agree. For example, now = 5250
            // gives report_ts 5 (integer division) and report_ms 5250.
            long now = System.currentTimeMillis();
            params.put("report_ts", now / 1000L);
            params.put("report_ms", now);
            // Caller parameters are merged after the built-in fields and can replace uuid,
            // message, report_ts and report_ms. trans_price is put afterwards, so price always
            // wins.
            if (parameters != null) {
                params.putAll(parameters);
            }
            params.put("trans_price", price);
            final String requestId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + requestId + "] click");
            }
            AdReportSender.post(new AdReportRequest(AdReportEndpoint.getClickUrl(), params, new AdReportSender.ReportCallback() {
                @Override
                public void onSuccess(String result) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + requestId + "] posted");
                    }
                    // optString returns an empty string when dl_url is absent, so the callback may
                    // get "". A body that is not a JSON object skips the callback, and so does
                    // onFailure.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (callback != null) {
                            callback.onResult(jsonObject.optString("dl_url"));
                        }
                    } catch (JSONException e) {
                        Log.d("Log", "parse json error");
                    }
                }

                @Override
                public void onFailure(int responseCode, String responseMessage, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + requestId + "] " + responseCode + "-" + responseMessage, throwable);
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        if (monitor != null && monitor.p != null && monitor.p.length > 0) {
            trackUrls(monitor.p);
        }
    }


    /**
     * Sends the event name and message with the monitor's map. Unlike the other reports, it adds
     * no uuid and fires no tracking URLs.
     */
    public static void reportEvent(d monitor, String event, String message) {
        try {
            Map<String, Object> params = monitor.b();
            params.put("event", event);
            params.put("message", message);
            final String requestId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + requestId + "] " + event);
            }
            // This request is built without an explicit URL, so the destination is whatever
            // AdReportRequest uses for that constructor.
            AdReportSender.post(new AdReportRequest(params, new AdReportSender.ReportCallback() {
                @Override
                public void onSuccess(String result) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + requestId + "] posted");
                    }
                }

                @Override
                public void onFailure(int responseCode, String responseMessage, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + requestId + "] " + responseCode + "-" + responseMessage, throwable);
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public static void reportEvent(d monitor, String event) {
        // Uses the event string as its own message.
        reportEvent(monitor, event, event);
    }

    /**
     * Posts to the caller-supplied url with the same uuid and wx_open_sdk_status fields as the
     * expose report. It also fires the same monitor.o tracking URLs.
     */
    public static void reportMessage(d monitor, String url, String message) {
        try {
            Map<String, Object> params = monitor.b();
            params.put("uuid", AdDeviceInfo.getInstance().getUuid());
            params.put("wx_open_sdk_status", AdDeviceInfo.getInstance().getWxOpenSdkStatus());
            params.put("message", message);
            final String requestId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + requestId + "] " + message);
            }
            AdReportSender.post(new AdReportRequest(url, params, new AdReportSender.ReportCallback() {
                @Override
                public void onSuccess(String result) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + requestId + "] posted");
                    }
                }

                @Override
                public void onFailure(int responseCode, String responseMessage, Throwable throwable) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + requestId + "] " + responseCode + "-" + responseMessage, throwable);
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        if (monitor != null && monitor.o != null && monitor.o.length > 0) {
            trackUrls(monitor.o);
        }
    }

    public static void trackUrls(@NonNull String[] trackingUrls) {
        // Each URL is sent as its own TrackingRequest, and a failure is logged per URL. One bad
        // entry therefore does not stop the remaining URLs.
        for (String url : trackingUrls) {
            try {
                AdReportSender.track(new TrackingRequest(url, null));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Generic single-result callback. Here it is used only to deliver the dl_url string from
     * reportClick.
     */
    public interface ResultCallback<T> {
        void onResult(T t);
    }
}
