/*
 * Drives sign-in for the app's activities and routes the user to the home screen afterwards. The
 * constructor binds API clients, a progress dialog and preferences to one activity. login sets up
 * the spinner and passes the credentials to ApiClient.login with a LoginCallback that carries the
 * success and failure runnables. mUserCallback builds a LoginResponseCallback for user responses.
 * launchHomeAfterSignInNoFtue marks the tutorial flags as seen and starts HomeActivity.
 */
package com.lanravo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.api.UserApi;
import com.lanravo.model.User;

import java.io.File;

import retrofit.Callback;
import android.support.v4.app.FragmentActivity;

/**
 * Process-wide singleton bound to the most recent Activity passed to getInstance; a call with a
 * different activity rebuilds it with that activity, its dialog and its API clients.
 */
public class LoginUtil {

	UserApi userApi;
	ProgressDialog progress;
	private static LoginUtil mInstance;
	LanravoUserPreferences mPrefs;
	LanravoPreferences prefGlobal;
	Activity activity;
	LanravoApi lanravoApi;
	private ApiClient apiClient;

    private LoginUtil(Activity activity) {
        this.activity = activity;
        apiClient = ApiClient.getInstance(this.activity);
        userApi = apiClient.user();
        lanravoApi = apiClient.api();
        progress = new ProgressDialog(this.activity);
        mPrefs = LanravoUserPreferences.instance(this.activity);
        prefGlobal = LanravoPreferences.instance(this.activity);
    }

	/**
	 * True only when the "lanravo.db" database file exists for the given context.
	 */
	final boolean checkDatabase(Context context) {
		// Only checks that the file exists in the app's database directory; the database is not
		// opened or created.
		File f = context.getDatabasePath("lanravo.db");
		return f.exists();
	}

	/**
	 * The dialog is created but not shown, so the caller must call show().
	 */
	public static AlertDialog getAlertDialog(Activity activity, String message) {
		final AlertDialog alert = new AlertDialog.Builder(activity)
				.setTitle("Error")
				.setMessage(message)
				.setNeutralButton("OK", new DismissDialogListener()).create();
		return alert;
	}

	public static LoginUtil getInstance(Activity activity) {
		// The comparison is by reference, so a new instance of the same Activity class also
		// rebuilds the singleton.
		if (mInstance == null || mInstance.activity != activity) {
			mInstance = new LoginUtil(activity);
		}
		return mInstance;
	}

	public static void launchHomeAfterSignInNoFtue(Activity activity, boolean finishCurrent, boolean clearTop, boolean launchSso){
		// All four first-run flags are set before the intent is sent, so the user skips the
		// first-run screens.
		LanravoUserPreferences.instance(activity).setSeenMainTutorial(true);
		LanravoUserPreferences.instance(activity).setFirstLaunch(false);
		LanravoUserPreferences.instance(activity).setHasSeenFTUE(true);
		LanravoUserPreferences.instance(activity).setSeenLeaderboards(true);
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.putExtra("USER_DID_LOGIN", true);

		if(launchSso)
			intent.putExtra("LAUNCH_SSO", true);

		// Only a WelcomeActivity or HomeActivity is finished; other callers stay on the back stack
		// even when finishCurrent is true.
		if(activity instanceof WelcomeActivity || activity instanceof HomeActivity) {
			if(finishCurrent)
				activity.finish();
		}
		if(clearTop)
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	public void login(final String username, String password, final Runnable onSuccess, final Runnable onFailure, final boolean rememberUser) {
		progress.setMessage("Login in...");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setIndeterminate(true);

		// Activities that are not FragmentActivity pass null to the callback.
		FragmentActivity fragmentActivity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        // The two false flags are fixed for this path; the username and rememberUser go to the
        // callback, while the password goes only to the request.
        apiClient.login(username, password, new LoginCallback(this, fragmentActivity, false, false, username, onSuccess, onFailure, rememberUser));

	}

	/**
	 * LoginResponseCallback takes its runnables in a different order from this method: failure
	 * first, then useTouchId, then the authentication failure runnable.
	 */
	public Callback<User> mUserCallback(final Context mContext, final Runnable authenticationFailureRunnable, final Runnable onFailureRunnable, final boolean useTouchId) {
		return new LoginResponseCallback(this, mContext, onFailureRunnable, useTouchId, authenticationFailureRunnable);
	}

}
