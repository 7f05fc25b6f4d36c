// Stand-in for React Native's React context: holds the registered native modules and keeps what native code emits to JS.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactContext extends ContextWrapper {
    List<NativeModule> mNativeModules;
    private final List<Object[]> mJSCalls = Collections.synchronizedList(new ArrayList<Object[]>());
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** Called by the instance manager once the packages' modules exist; the context is active from then on. */
    public void initializeWithModules(List<NativeModule> nativeModules) {
        mNativeModules = nativeModules;
    }

    public boolean hasActiveCatalystInstance() {
        return mNativeModules != null;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        if (mNativeModules != null) {
            for (NativeModule module : mNativeModules) {
                if (moduleInterface.isInstance(module)) {
                    return moduleInterface.cast(module);
                }
            }
        }
        // Before initializeWithModules this gives null, where React Native throws.
        return null;
    }

    /** No JS runs here: each call made on the returned module is kept, as its arguments, in {@link #getJSCalls}. */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // This works before initializeWithModules too; React Native throws then.
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        mJSCalls.add(args);
                        return null;
                    }
                }));
    }

    /** The calls made to JS so far, oldest first; for an emitted event: its name, then its data. */
    public List<Object[]> getJSCalls() {
        return mJSCalls;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
}
