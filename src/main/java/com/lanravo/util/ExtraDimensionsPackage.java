/*
 * Registers one native module, ExtraDimensionsModule, with React Native and hands it the activity
 * given at construction. It supplies no JavaScript modules and no view managers. destroy clears
 * the stored activity, so any module created after that call receives null.
 */
package com.lanravo.util;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExtraDimensionsPackage implements ReactPackage {

	private Activity mCurrentActivity;
	
	public ExtraDimensionsPackage(Activity currentActivity) {
		mCurrentActivity = currentActivity;
	}
	
	public List<Class<? extends JavaScriptModule>> createJSModules() {
		return Collections.emptyList();
	}

	@Override
	public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
		return Arrays.<NativeModule>asList(new ExtraDimensionsModule(reactContext, mCurrentActivity));
	}

	@Override
	public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
		return Arrays.asList(new ViewManager[0]);
	}
	
	public void destroy() {
		// Modules already created keep the activity reference they were given.
		mCurrentActivity = null;
	}

}
