package ad.sdk.core.internal.request;

import java.util.Map;

import ad.sdk.core.internal.net.AdReportEndpoint;
import ad.sdk.core.internal.net.AdReportSender;

/** An ad report: params POSTed to url (the event URL when none is given). */
public class AdReportRequest {
    public final String url;
    public final Map<String, Object> params;
    public final AdReportSender.ReportCallback callback;

    public AdReportRequest(String url, Map<String, Object> params, AdReportSender.ReportCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public AdReportRequest(Map<String, Object> params, AdReportSender.ReportCallback callback) {
        this(AdReportEndpoint.getEventUrl(), params, callback);
    }
}
