package ad.sdk.core.internal.net;

import ad.sdk.core.internal.request.AdReportRequest;
import ad.sdk.core.internal.request.TrackingRequest;
import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.net.AdHttpClient;
import okhttp3.Request;

/** Sends ad reports (JSON POST) and tracking pings (GET) off the main thread. */
public class AdReportSender {
    public interface ReportCallback extends AdHttpClient.Callback {
    }

    public static void post(AdReportRequest r) {
        AdHttpClient.post(r.url, r.params, r.callback);
    }

    public static void track(TrackingRequest r) {
        AdHttpClient.send(new Request.Builder().url(r.url).build(), r.callback);
    }
}
