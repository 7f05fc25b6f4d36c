/*
 * Runs on a successful sign-in from the switch-accounts dialog. It ends the previous session's
 * chat and matchmaking and schedules the home screen. It also saves the new account with its
 * password and requests fresh ad-unit settings.
 */
package com.lanravo.fragment.dialog;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LoginUtil;

/**
 * For launching the home screen after a successful login
 *
 */
final class LoginSuccessRunnable implements Runnable {
	
	final SwitchAccountsLoginListener outer;
	final LoginUtil loginUtil;
	final FragmentActivity activity;
	
	private String password;
	
	LoginSuccessRunnable(SwitchAccountsLoginListener outer, 
			LoginUtil loginUtil, 
			FragmentActivity activity,String pass) {
		
		this.outer = outer;
		this.loginUtil = loginUtil;
		this.activity = activity;
		password = pass;
	}

    @Override
    public final void run() {
    	LanravoModule.sendUserLogOutEvent();
    	LanravoModule.disconnectChat();
    	LanravoModule.sendUserLogOutCancelSyncMatchmaking();
    	// The no-argument Handler binds to the calling thread's looper, so run() must execute on a
    	// looper thread; the rest of this method runs before the 300 ms launch fires.
    	new Handler().postDelayed(new LaunchHomeRunnable(this), 300); // Launch home after a short delay

    	User user = outer.accounts.prefs.getUser();
        outer.accounts.prefs.setSeenLeaderboards(true);
        outer.accounts.mAccountAuthController.addAccount(user,
                password);

        outer.accounts.lanravoApi.getMoPubUnits(new MoPubUnitsCallback(this, outer.accounts.getActivity()));
    }
    
}
