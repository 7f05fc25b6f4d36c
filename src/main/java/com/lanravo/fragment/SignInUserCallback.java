/*
 * Finishes sign-in once the user record arrives. It stores the user and fires a check-in request
 * whose result is only logged. It marks the tutorial, first-launch and onboarding flags as done.
 * If an activity is present, it then hides the keyboard, creates or updates the stored account
 * with the typed password, and launches HomeActivity flagged as a fresh login. A failed user
 * request shows a generic error dialog and re-enables the sign-in button.
 */
package com.lanravo.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.api.LanravoCallback;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.User;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * On failure, it notifies the user with a dialog.
 * <p>
 * On a successful response, it will perform a check in, set some status
 * variables, create or update the stored account, and start the home activity.
 *
 */
final class SignInUserCallback extends LanravoCallback {

    private SignInFragment fragment;
    private FragmentActivity activity;
    /**
     * Used only by failure, to show the error dialog.
     */
    private FragmentManager fragmentManager;

    SignInUserCallback(SignInFragment fragment, FragmentActivity callback, boolean exposeToJs,
                       boolean hideErrorDialog, FragmentActivity activity, FragmentManager fragmentManager) {
        super(callback, false, false);
        this.fragment = fragment;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void failure(LanravoError error) {
        GeneralAlertDialog.newInstance(R.string.skz_friendly_error_msg, false, true).show(fragmentManager);
        // The sign-in button, disabled at the click, is enabled again so the player can retry.
        if (fragment.getView() != null) {
            fragment.getView().findViewById(R.id.sign_in).setEnabled(true);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void success(Object callbackResponse) {
        // The response is cast to User without a check, so any other type throws
        // ClassCastException here.
        final User user = (User) callbackResponse;

        LanravoPreferences.instance(activity).setShouldForceSaveAccount(false);

        fragment.mPrefs.updateUser(user);

        // The check-in is not awaited; the flags below and the activity switch go ahead without
        // its answer.
        fragment.mUserApi.userCheckin(user.getId(), new UserApi.DummyRequest(), new UserCheckinCallback(this, activity));

        LanravoUserPreferences.instance(activity).setSeenMainTutorial(true);
        LanravoUserPreferences.instance(activity).setFirstLaunch(false);
        LanravoUserPreferences.instance(activity).setHasSeenFTUE(true);

        // Only the activity field is checked here, and it is also used for the keyboard service.
        if (activity != null) {
            ((InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                    (int) InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

            final Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("USER_DID_LOGIN", true);

            // The password is read from the fragment's field at this moment, not at the time of
            // the click.
            final String password = fragment.mPassword.getText().toString();

            // If an account is already valid for this username, only its password is replaced.
            // Otherwise a new account is added from the full User.
            if (fragment.mAccountController.isAccountValid(user.getUsername())) {
                ContraUtils.log("Account", "i", "Account exists on sign in, update password");
                fragment.mAccountController.updateAccountPassword(
                        user.getUsername(),
                        password);
            } else {
                ContraUtils.log("Account", "i", "Account does not exist on sign in, create");
                fragment.mAccountController.addAccount(user, password);
            }

            // Only these two host activities are finished, so they are not left under the new
            // HomeActivity; any other host stays below it.
            if (activity instanceof WelcomeActivity || activity instanceof HomeActivity) {
                activity.finish();
            }
            activity.startActivity(intent);
        }
    }

}
