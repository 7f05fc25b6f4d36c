package com.lanravo.fragment;

import com.lanravo.activity.HomeActivity;
import com.lanravo.api.LanravoCallback;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.fragment.dialog.SignInErrorDialog;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

/**
 * If the login was successful, clear the stored data when another user signs in,
 * and make a user call. If it failed, it should show an error dialog and
 * enable the sign in button.
 */
final class SignInLoginCallback extends LanravoCallback {

    private SignInClickListener parentListener;
    private String username;

    SignInLoginCallback(SignInClickListener listener, FragmentActivity contraActivity,
                        boolean exposeToJs, boolean hideErrorDialog, String username) {
        super(contraActivity, false, false);
        this.parentListener = listener;
        this.username = username;
    }

    @Override
    public final void failure(final LanravoError error) {
        SignInErrorDialog.newInstance().show(parentListener.fragmentManager, "sign_in_error_dialog");
        parentListener.button.setEnabled(true);
    }

    @Override
    public final void success(final Object callbackResponse) {
        // Tell the React Native side to clear its cached user data
        if (HomeActivity.getHomeActivity() != null) {
            HomeActivity.emitRCTDeviceEvent("ClearUserCache");
        }

        // The back handler is cleared on any successful login.
        parentListener.fragment.handleSignInScreenBackListener = null;

        // The local database is cleared only when a different user was stored before; the same
        // user keeps its data.
        if (null != parentListener.fragment.mPrefs.getUser() && ! parentListener.fragment.mPrefs.getUser().getUsername().equals(username)) {
            LanravoDBHelper.getInstance(parentListener.activity).clearDBOnExists();
        }
        parentListener.fragment.mPrefs.setSeenLeaderboards(true);
        // The user call continues sign-in in the callback built by the fragment.
        parentListener.fragment.mUserApi.getUser(parentListener.fragment.mUserCallback(parentListener.activity));
    }
}
