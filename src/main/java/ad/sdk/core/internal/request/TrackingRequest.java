package ad.sdk.core.internal.request;

import ad.sdk.core.internal.net.AdReportSender;

/** A tracking URL to fire; the callback may be null. */
public class TrackingRequest {
    public final String url;
    public final AdReportSender.ReportCallback callback;

    public TrackingRequest(String url, AdReportSender.ReportCallback callback) {
        this.url = url;
        this.callback = callback;
    }
}
