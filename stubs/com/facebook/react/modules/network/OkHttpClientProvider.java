// Stand-in for React Native's holder of the OkHttp client its networking uses.
package com.facebook.react.modules.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
    private static OkHttpClient sClient;

    public static OkHttpClient createClient() {
        // This client has no cookie jar, unlike React Native's, which adds one for its networking.
        return new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .build();
    }

    public static void replaceOkHttpClient(OkHttpClient client) {
        sClient = client;
    }
}
