// Stand-in for React Native's maker of an OkHttp interceptor for its networking.
package com.facebook.react.modules.network;

import okhttp3.Interceptor;

public interface NetworkInterceptorCreator {
    Interceptor create();
}
