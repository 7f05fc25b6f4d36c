/*
 * A Retrofit callback base that turns a failed request into at most one piece of UI and then
 * always hands the error to the subclass as a LanravoError. Successful calls drop the raw response
 * and go to success(T). With no FragmentManager (for example, built from a null activity), or once
 * it is destroyed, no fragment or dialog is shown. showDefaultErrorDialog and allowSignOn gate the
 * last two of the three UI branches.
 */
package com.lanravo.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.fragment.AppDisabledFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.SwitchAccounts;
import com.lanravo.util.LanravoPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.LanravoError;
import retrofit.client.Response;

/**
 * Abstract callback to handle success and failures.
 */
public abstract class LanravoCallback<T> implements Callback<T> {

    /**
     * Status the backend returns when the app is blocked; it counts only together with the
     * PERMISSION_DENIED error name.
     */
    private final int LANRAVO_APP_BLOCK_HTTP_ERROR = 403;

    /**
     * Retrofit's entry point; subclasses see only the body.
     */
    @Override
    public void success(T t, Response response) {
        success(t);
    }

    /**
     * Used only to reach global preferences during failure handling; it is null, like
     * fragmentManager, when built from a null activity.
     */
    private final Context applicationContext;
    private final FragmentManager fragmentManager;
    private final boolean showDefaultErrorDialog;
    private final boolean allowSignOn;

    /**
     * Defaults to showing the general error dialog and allowing the sign-on prompt.
     */
    public LanravoCallback(FragmentActivity fragmentActivity) {
        this(fragmentActivity, true);
    }

    public LanravoCallback(FragmentActivity fragmentActivity, boolean showDefaultErrorDialog) {
        this(fragmentActivity, showDefaultErrorDialog, true);
    }

    /**
     * Takes the application context and the support FragmentManager from the activity; a null
     * activity leaves both null, which turns off all error UI.
     */
    public LanravoCallback(FragmentActivity fragmentActivity, boolean showDefaultErrorDialog, boolean allowSignOn) {
        if (fragmentActivity != null) {
            this.applicationContext = fragmentActivity.getApplicationContext();
            fragmentManager = fragmentActivity.getSupportFragmentManager();
        } else {
            this.applicationContext = null;
            fragmentManager = null;
        }
        this.showDefaultErrorDialog = showDefaultErrorDialog;
        this.allowSignOn = allowSignOn;
    }

    /**
     * For callers without an activity; a null fragmentManager disables all error UI.
     */
    public LanravoCallback(Context applicationContext, FragmentManager fragmentManager, boolean showDefaultErrorDialog, boolean allowSignOn) {
        this.applicationContext = applicationContext;
        this.fragmentManager = fragmentManager;
        this.showDefaultErrorDialog = showDefaultErrorDialog;
        this.allowSignOn = allowSignOn;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // A null result means the app-disabled branch below can never match.
        com.lanravo.model.Error lanravoError = GeneralAlertDialog.errorFromRetrofitError(retrofitError);
        // Null when the failure produced no HTTP response, such as a network error.
        Response apiResponse = retrofitError.getResponse();

        // A destroyed FragmentManager cannot take transactions, so UI is skipped, but the subclass
        // is still notified below.
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            LanravoPreferences pref = LanravoPreferences.instance(applicationContext);

            // Example: a 403 whose body names PERMISSION_DENIED shows the disabled screen, while a
            // 403 with any other name falls through to the later branches.
            if (apiResponse != null                                                         // have a valid Lanravo response
                    && lanravoError != null                                                  // have a valid Lanravo error
                    && apiResponse.getStatus() == LANRAVO_APP_BLOCK_HTTP_ERROR               // HTTP 403 returned by backend filter
                    && ("PERMISSION_DENIED".equals(lanravoError.name)                        // error message indicates this specific scenario
                    )) {
                AppDisabledFragment appDisabledFragment = new AppDisabledFragment();
                // commitAllowingStateLoss lets the fragment be added even after the activity has
                // saved its state.
                fragmentManager.beginTransaction().add(appDisabledFragment, "appDisabledFragment").commitAllowingStateLoss();
                /**
                 * Game developer can turn off Lanravo
                 * When this happens the backend denies permission. Show a screen informing the user.
                 */
            } else if (allowSignOn &&
                    (RetrofitError.Kind.CONVERSION.equals(retrofitError.getKind()) ||
                            pref.getGrant() == null))/* Handle expired token or no token */ {
                // need to refresh oauth token from server initiate sign-on activity
                SwitchAccounts switchAccounts = new SwitchAccounts();
                // Reached when sign-on is allowed and either the body could not be converted or no
                // grant is stored.
                switchAccounts.setExitOnCancel(true);
                fragmentManager.beginTransaction().add(switchAccounts, "dialog").commitAllowingStateLoss();
            } else if (showDefaultErrorDialog && !MatchManager.isPostingMatchScore()) {
                GeneralAlertDialog alertDialog = GeneralAlertDialog.newInstance(retrofitError);
                alertDialog.show(fragmentManager);  // Handle general errors
            }
        }
        // Runs after whichever branch ran, including when no UI was shown.
        failure(new LanravoError(retrofitError)); // Notify the subclass of the failure
    }

    /**
     * Subclasses receive every failure here, whether or not a dialog appeared.
     */
    public abstract void failure(LanravoError error);

    public abstract void success(T t);

}
