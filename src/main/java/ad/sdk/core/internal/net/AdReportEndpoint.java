/*
 * Builds each ad report URL by appending a fixed path to AgreementApi.getBaseUrl(), which is read
 * again on every call. The paths have no leading slash, so the base URL must end with one.
 */
package ad.sdk.core.internal.net;

import com.pdjje.apdiie.AgreementApi;

/** The ad report URLs on the app's server. */
public class AdReportEndpoint {
    public static String getExposeUrl() {
        return AgreementApi.getBaseUrl() + "ad/expose";
    }

    public static String getSecondExposeUrl() {
        return AgreementApi.getBaseUrl() + "ad/expose2";
    }

    public static String getClickUrl() {
        return AgreementApi.getBaseUrl() + "ad/click";
    }

    public static String getEventUrl() {
        return AgreementApi.getBaseUrl() + "ad/event";
    }
}
