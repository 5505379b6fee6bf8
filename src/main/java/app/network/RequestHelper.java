/*
 * Copies a request into a builder and sets each entry of a header map on it, turning each value
 * into text with toString(). The builder is returned unbuilt so the caller, such as
 * HeaderInterceptor, decides when to build it.
 */
package app.network;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

/**
 * Request内容添加Header帮助类。
 */
public class RequestHelper {
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Request.Builder addHeaders(Request orgRequest, Map<String, Object> headers) {
        if (orgRequest == null) {
            return null;
        }
        Request.Builder builder = orgRequest.newBuilder();
        // 添加我们自己的HTTP请求header
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                // header() replaces any existing value with the same name. A null value in the map
                // makes requireNonNull throw a NullPointerException.
                builder.header(key, Objects.requireNonNull(headers.get(key)).toString());
            }
        }

        // Sets the builder's method and body to the original request's method and body.
        builder.method(orgRequest.method(), orgRequest.body());
        return builder;
    }
}
