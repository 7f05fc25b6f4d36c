/*
 * Home screen fragment whose tab navigation is handed to the React module LanravoModule;
 * onCreateView returns null and most lifecycle overrides only call super. Between onStart and
 * onStop it is registered on the shared Otto bus, and on destroy it unmounts mReactRootView when
 * that field is set. Every static switchToTab overload funnels into showTab, which maps the Tab
 * value to its name string and calls LanravoModule.switchToTab, but only when a module instance
 * exists; the bundle and flag arguments are passed along without being read.
 */
package com.lanravo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.events.FooterUpdateEvent;
import com.lanravo.model.events.UserUpdateEvent;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.BusProvider;
import com.lanravo.util.UserUtils;
import android.support.v4.app.Fragment;
import com.squareup.otto.Subscribe;

@SuppressWarnings("unused,deprecation")
public class ReactHomeFragment extends BaseHomeFragment implements DefaultHardwareBackBtnHandler, BackStackMonitor {
	ApiClient mApi;
	public static final String LIST = "LIST";
	/**
	 * MATCH_STREAM and STREAM hold the same string value.
	 */
	public static final String MATCH_STREAM = "stream";
	public static final String STREAM = "stream";
	public static final String STOREFRONT = "STOREFRONT";
	public static final String LEAGUESDETAIL = "LEAGUESDETAIL";
	public static final String LEAGUES = "LEAGUES";

	public static enum Tab {
		HOME, PLAY, STORE, LEAGUES
	}

	/**
	 * Static, so the value is shared by every instance of this fragment.
	 */
	public static Tab mCurrentTab;
	private Fragment mCurrentFragmentTab = new Fragment();
	private ReactRootView mReactRootView;

	@Override
	public String getTitle() {
		return "Home";
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onAttach(Context context){
		super.onAttach(context);
	}
	
	public void updateUser(){
		UserUtils.updateUser(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}
	
	public void setupFooter(View v){

	};
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration here pairs with unregister in onStop, so the @Subscribe methods receive bus
		// events only while the fragment is started.
		BusProvider.getInstance().register(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		BusProvider.getInstance().unregister(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded because the React root view may never have been created for this fragment.
		if (mReactRootView != null) {
			mReactRootView.unmountReactApplication();
		}
	}
        
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void invokeDefaultOnBackPressed() {
		
	}
	
	@Subscribe
    public void updateUser(UserUpdateEvent event) {
    }
	
	public static void showTab(Tab newTab, Bundle bundle, boolean showTabCalled) {
		// With no module instance the request is dropped silently; nothing is queued for later.
		if (LanravoModule.getInstance() != null) {
			switch (newTab) {
			case HOME:
				LanravoModule.switchToTab("HOME");
				break;
			case PLAY:
				LanravoModule.switchToTab("PLAY");
				break;
			case LEAGUES:
				LanravoModule.switchToTab("LEAGUES");
				break;
			case STORE:
				LanravoModule.switchToTab("STORE");
				break;
			}
		}
	}

	public static void switchToTab(Tab newTab){
		// Example chain: switchToTab(PLAY) calls (PLAY, false), then (PLAY, null, false), then
		// showTab, which sends "PLAY" to the module.
		switchToTab(newTab, false);
	}

	public static void switchToTab(Tab newTab, boolean showTabCalled) {
		switchToTab(newTab, null, showTabCalled);
	}

	public static void switchToTab(Tab newTab, Bundle bundle, boolean showTabCalled) {
		showTab(newTab, bundle, showTabCalled);
	}
	
	@Subscribe
	public void updateFooter(FooterUpdateEvent e) {
	}
	
	public void setStorePageIndex(int id) {
		
	}
	
	public void setNextStoreTab(int id) {
		
	}

	private void showAwardedTrophiesAsBadge() {
		
	}

	/**
	 * Shortcut that sends the React module to the PLAY tab through the overload chain.
	 */
	public static void goToMatchSelect() {
		ReactHomeFragment.switchToTab(Tab.PLAY);
	}

	public static void gotoStore(int skusku) {
		ReactHomeFragment.switchToTab(Tab.STORE);
	}
}
