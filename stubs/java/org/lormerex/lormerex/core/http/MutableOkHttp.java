// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.core.http.MutableOkHttp
// (the runtime is not in the tree): the OkHttp client behind a script's `http` module, which the
// host may replace (muteClient) to add its interceptors and DNS.
package org.lormerex.lormerex.core.http;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class MutableOkHttp {
    public int maxRetries = 3;
    public long mTimeout = 30_000;

    private volatile OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(mTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(mTimeout, TimeUnit.MILLISECONDS)
            .build();

    public OkHttpClient client() {
        return mClient;
    }

    public synchronized void muteClient(OkHttpClient.Builder builder) {
        mClient = builder.build();
    }
}
