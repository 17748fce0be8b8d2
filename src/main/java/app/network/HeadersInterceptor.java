package app.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.preferences.PreferenceStore;

import l.m.i_2;

import m.a0;
import m.f0;
import m.i0;
import m.j0;
import m.y;
import m.z;

/**
 * Adds the same Content-Type, userid, appversion and platform headers to every request before
 * passing it on.
 */
public final class HeadersInterceptor implements a0 {
    public static final HeadersInterceptor instance = new HeadersInterceptor();

    // Rebuilds the request with the common headers added
    @Override
    public final j0 intercept(a0.a chain) {
        m.n0.h.g realChain = (m.n0.h.g) chain;
        f0 request = realChain.f;
        new LinkedHashMap();
        z url = request.b;
        String method = request.c_3;
        i0 body = request.e_3;
        // Copies request.f_3 into a new map so the rebuilt request does not share it.
        Map map = request.f_3.isEmpty() ? new LinkedHashMap() : new LinkedHashMap(request.f_3);
        y.a builder = request.d.e();


        String str2 = "application/json; charset=utf-8";
        builder.a("Content-Type", str2);

        PreferenceStore store = PreferenceStore.getAppStore();
        // With no stored token, the userid header is sent with an empty value.
        String userToken = store.preferences.getString("token", "");
        str2 = "userid";
        builder.a(str2, userToken);

        String valueOf = String.valueOf(13);
        String paramName = "appversion";
        builder.a(paramName, valueOf);

        String platformName = "platform";
        String platformValue = "1";
        builder.a(platformName, platformValue);

        // A null url throws here, after the headers are built and before anything is sent.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        } else {
            y requestHeaders = builder.c();
            byte[] bytesBody = m.n0.c.a_4;
            f0 internalRequest = new f0(url, method, requestHeaders, body, map.isEmpty() ? i_2.e : Collections.unmodifiableMap(new LinkedHashMap(map)));
            // Only the rebuilt request continues down the chain.
            return realChain.a(internalRequest);
        }
    }
}
