/*
 * enqueue takes the URL, params and callback from an AdRequestTask, and post serialises the map
 * with JSONObject. send maps the outcome onto the Callback. A 2xx answer gives the body text to
 * onSuccess. Any other status gives its code and message to onFailure with a null throwable. A
 * transport failure gives the SdkError network code and message plus the IOException.
 */
package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.net;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import app.sdk.core.common.error.SdkError;
import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.request.AdRequestTask;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends ad requests with OkHttp; callbacks run on OkHttp's worker thread. */
public class AdHttpClient {
    /**
     * One static client serves every request, so all calls share its connection and thread pools.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public interface Callback {
        void onSuccess(String json);

        void onFailure(int code, String msg, Throwable e);
    }

    public static void enqueue(AdRequestTask task) {
        post(task.url, task.params, task.callback);
    }

    /** POSTs params as a JSON object. */
    public static void post(String url, Map<String, Object> params, Callback cb) {
        send(new Request.Builder().url(url)
                .post(RequestBody.create(new JSONObject(params).toString(), JSON)).build(), cb);
    }

    /** A non-2xx answer fails with its HTTP code; no answer fails with the network error. */
    public static void send(Request request, final Callback cb) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read before the callback check, so it is consumed and closed even
                // when there is no callback.
                String body = response.body().string();
                if (cb == null) return;
                if (response.isSuccessful()) {
                    cb.onSuccess(body);
                } else {
                    cb.onFailure(response.code(), response.message(), null);
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                SdkError err = SdkError.networkError();
                if (cb != null) cb.onFailure(err.code, err.message, e);
            }
        });
    }
}
