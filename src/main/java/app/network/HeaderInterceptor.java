/*
 * An OkHttp interceptor that adds the given header map to each outgoing request through
 * RequestHelper.addHeaders, then reads the whole response body into a string. It tries to parse
 * that string as JSON only to log a stack trace when parsing fails. It then returns a copy of the
 * response whose body is rebuilt from the same text, so callers further down the chain can still
 * read it.
 */
package app.network;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求Header拦截类。
 */
public class HeaderInterceptor implements Interceptor {
    public static String CLIENT_NAME = "okhttp";
    public Map<String, Object> headers = null;

    /**
     * The map is kept by reference, so later changes to it affect the headers of later requests.
     */
    public HeaderInterceptor(Map<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public Response intercept(Chain chain) throws IOException {
        Request orgRequest = chain.request();
        String data = "";
        // Headers are added before proceeding, so the server and any later interceptors see them.
        Response resp = chain.proceed(RequestHelper.addHeaders(orgRequest, headers).build());
        if (resp != null) {
            ResponseBody body = resp.body();
            if (body != null) {
                // string() reads and closes the original body, which can be read only once, so the
                // response has to be rebuilt below.
                data = body.string();
                try {
                    // 检查返回内容是否为JSON，不是则只打印异常
                    new JSONObject(data);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The new body has a null media type and contains the text that was read, which is an
        // empty string when the server sent no body.
        return resp.newBuilder().body(ResponseBody.create(null, data)).build();
    }
}
