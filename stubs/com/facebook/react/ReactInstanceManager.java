// Stand-in for React Native's instance manager: makes the React context from the registered packages and tells its listeners; no JS engine runs.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final DevSupportManager mDevSupportManager;
    private final List<ReactInstanceEventListener> mListeners = new CopyOnWriteArrayList<>();
    private ReactContext mCurrentReactContext;
    private boolean mHasStartedCreatingContext;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages, boolean useDeveloperSupport) {
        mApplication = application;
        mPackages = packages;
        mDevSupportManager = new DevSupportManager(useDeveloperSupport);
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.remove(listener);
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public DevSupportManager getDevSupportManager() {
        return mDevSupportManager;
    }

    /** There is no dev menu in the stand-in. */
    public void showDevOptionsDialog() {
    }

    /** Makes the context once, on the main thread after the caller returns, as React Native does after loading its bundle. */
    void createReactContextInBackground() {
        // A second call is ignored here; React Native asserts instead.
        if (mHasStartedCreatingContext) {
            return;
        }
        mHasStartedCreatingContext = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setupReactContext();
            }
        });
    }

    private void setupReactContext() {
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        if (mCurrentActivity != null) {
            context.onHostResume(mCurrentActivity);
        }
        List<NativeModule> modules = new ArrayList<>();
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(context));
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        modules.add(new UIManagerModule(context, viewManagers));
        context.initializeWithModules(modules);
        mCurrentReactContext = context;
        for (ReactInstanceEventListener listener : mListeners) {
            listener.onReactContextInitialized(context);
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        mDefaultBackButtonHandler = defaultBackButtonImpl;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    /** React Native tells its modules' lifecycle listeners; no module here listens. */
    public void onHostPause(Activity activity) {
    }

    /** The press goes to JS as an event; no JS is here to handle it, so the activity's default runs too. */
    public void onBackPressed() {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
        // React Native runs the default only when there is no context; otherwise JS decides.
        if (mDefaultBackButtonHandler != null) {
            mDefaultBackButtonHandler.invokeDefaultOnBackPressed();
        }
    }

    /** React Native hands results to its modules' activity listeners; no module here listens for one. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
