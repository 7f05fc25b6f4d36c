package com.lanravo.api;

import com.facebook.react.modules.network.NetworkInterceptorCreator;

import okhttp3.Interceptor;

/**
 * Creates the interceptor lazily, then returns that same instance on every call, so all clients
 * share one auth token.
 */
public class LanravoInterceptor$Creator implements NetworkInterceptorCreator
{
    private static LanravoInterceptor sLanravoInterceptor;

    @Override
    public Interceptor create()
    {
        if (sLanravoInterceptor == null)
        {
            sLanravoInterceptor = new LanravoInterceptor();
        }

        return sLanravoInterceptor;
    }
}
