// Stand-in for firebase-perf's FirebasePerfOkHttpClient (not served here): runs the OkHttp call as
// it is, without performance tracing.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
