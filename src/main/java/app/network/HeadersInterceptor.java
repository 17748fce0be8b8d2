/*
 * OkHttp interceptor that ApiClient adds to every request. It copies the existing headers and
 * appends Content-Type, a userid header holding the stored token, appversion 13 and platform 1. It
 * then passes the rebuilt request down the chain.
 */
package app.network;

import java.io.IOException;

import app.preferences.PreferenceStore;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeadersInterceptor implements Interceptor {
    /**
     * A single shared instance; the class keeps no per-request state.
     */
    public static final HeadersInterceptor instance = new HeadersInterceptor();

    // Rebuilds the request with the common headers added
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Headers.Builder builder = request.headers().newBuilder();


        String str2 = "application/json; charset=utf-8";
        // Headers.Builder.add appends, so a header of the same name already on the request remains
        // alongside this one.
        builder.add("Content-Type", str2);

        PreferenceStore store = PreferenceStore.getAppStore();
        // Holds the token that LoginResponseCallback stored, or "" before any login.
        String userToken = store.preferences.getString("token", "");
        str2 = "userid";
        builder.add(str2, userToken);

        String valueOf = String.valueOf(13);
        String paramName = "appversion";
        builder.add(paramName, valueOf);

        String platformName = "platform";
        String platformValue = "1";
        builder.add(platformName, platformValue);

        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        } else {
            Headers requestHeaders = builder.build();
            // Only the headers change; method, URL and body are carried over from the original
            // request.
            Request internalRequest = request.newBuilder().headers(requestHeaders).build();
            return chain.proceed(internalRequest);
        }
    }
}
