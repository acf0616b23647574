// Stand-in for firebase-perf's FirebasePerfUrlConnection (not served here): returns the connection
// as it is, without performance tracing.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
