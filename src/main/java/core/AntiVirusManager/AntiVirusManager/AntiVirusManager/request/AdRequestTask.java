package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.request;

import com.pdjje.apdiie.AgreementApi;

import java.util.HashMap;

import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.net.AdHttpClient;

/** One ad request: its params go as JSON to the server's ad endpoint, with the request type. */
public class AdRequestTask {
    public final String url;
    public final HashMap<String, Object> params;
    public final AdHttpClient.Callback callback;

    public AdRequestTask(HashMap<String, Object> params, int type, AdHttpClient.Callback callback) {
        this.url = AgreementApi.getBaseUrl() + "ad/request?type=" + type;
        this.params = params;
        this.callback = callback;
    }
}
