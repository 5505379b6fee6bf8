package ad.sdk.core.internal.request;

import ad.sdk.core.internal.net.Scheduler;

/** A tracking URL to fire; the callback may be null. */
public class TrackingRequest {
    public final String url;
    public final Scheduler.ScanCallback callback;

    public TrackingRequest(String url, Scheduler.ScanCallback callback) {
        this.url = url;
        this.callback = callback;
    }
}
