package ad.sdk.core.internal.request;

import java.util.Map;

import ad.sdk.core.internal.net.AntiVirusEndpoint;
import ad.sdk.core.internal.net.Scheduler;

/** An ad report: params POSTed to url (the event URL when none is given). */
public class AntiVirusRequest {
    public final String url;
    public final Map<String, Object> params;
    public final Scheduler.ScanCallback callback;

    public AntiVirusRequest(String url, Map<String, Object> params, Scheduler.ScanCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public AntiVirusRequest(Map<String, Object> params, Scheduler.ScanCallback callback) {
        this(AntiVirusEndpoint.getEventUrl(), params, callback);
    }
}
