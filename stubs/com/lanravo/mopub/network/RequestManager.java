// Stand-in for the MoPub ad SDK's request manager: builds the request from its factory; there is no ad server, so nothing is sent.
package com.lanravo.mopub.network;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;

public abstract class RequestManager<T extends RequestManager.RequestFactory> {

    public interface RequestFactory {
    }

    protected T mRequestFactory;
    protected BackoffPolicy mBackoffPolicy;
    protected Handler mHandler;
    private Request<?> mCurrentRequest;

    public RequestManager(Looper looper) {
        mHandler = new Handler(looper);
    }

    abstract Request<?> createRequest();

    void makeRequestInternal() {
        mCurrentRequest = createRequest();
    }

    void clearRequest() {
        mCurrentRequest = null;
        mRequestFactory = null;
        mBackoffPolicy = null;
    }
}
