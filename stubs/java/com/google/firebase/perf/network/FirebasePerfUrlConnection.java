/*
 * Passes every connection through untouched, whereas Firebase's instrument returns a
 * timing-recording wrapper for HTTP and HTTPS connections.
 */
package com.google.firebase.perf.network;

import java.net.URLConnection;

/**
 * Stand-in for Firebase Performance Monitoring's URL connection wrapper, which no registry serves
 * here. It measures nothing: instrument hands the connection back as it came.
 */
public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
