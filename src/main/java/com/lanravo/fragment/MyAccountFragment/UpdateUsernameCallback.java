package com.lanravo.fragment.MyAccountFragment;

import android.support.v4.app.FragmentActivity;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds the origin fragment and activity to call functions
 * when it's time to update the username
 */
final class UpdateUsernameCallback implements Callback {

    private UsernameUpdateListener updateContext;

    /**
     * the activity for UI changes
     */
    private FragmentActivity activity;

    /**
     * The new username to be saved
     */
    private String newUsername;

    /**
     * The old username
     */
    private String oldUsername;

    /**
     * Constructor to create the context
     *
     * @param updateContext the listener holding the fragment to be updated
     * @param activity    activity to run UI changes upon
     * @param newUsername the new username
     * @param oldUsername the old username
     */
    UpdateUsernameCallback(final UsernameUpdateListener updateContext,
                           final FragmentActivity activity,
                           final String newUsername,
                           final String oldUsername) {

        this.updateContext = updateContext;
        this.activity = activity;
        this.newUsername = newUsername;
        this.oldUsername = oldUsername;
    }

    @Override
    public final void failure(final RetrofitError error) {

        // Runs on any server error, not only a taken name: every failure shows the "username
        // already exists" alert, and the update dialog stays open for a retry.
        updateContext.fragment.mUpdateUsernameDialog.killProgress();

        final GeneralAlertDialog alertDialog =
                GeneralAlertDialog.newInstance(updateContext.fragment.getString(R.string.skz_username_already_exists));
        // These setters are static, so they apply to every GeneralAlertDialog built afterward, not
        // only this instance.
        GeneralAlertDialog.setShowCancelButton(false);
        GeneralAlertDialog.setShowOkButton(true);

        alertDialog.show(activity.getSupportFragmentManager());
    }

    @Override
    public final void success(final Object obj, final Response response) {

        // The raw Callback hands back an Object; this cast assumes the request was typed to return
        // a User.
        final User user = (User) obj;
        LanravoModule.disconnectChat();

        // notify react native so it refreshes the user summary
        final ReactContext currentReactContext = HomeActivity.getHomeActivity().getReactInstanceManager()
                .getCurrentReactContext();
        // The React context is null until React Native has loaded, so the summary refresh is
        // skipped then and the emit is only attempted when a bridge exists.
        if (currentReactContext != null) {
            DeviceEventManagerModule.RCTDeviceEventEmitter jsModule =
                    currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            jsModule.emit("UpdateUserSummary", null);
        }

        //save to prefs
        LanravoUserPreferences.instance(activity).updateUser(user);
        // The progress spinner is stopped before the dialog is dismissed, so no spinner outlives
        // its dialog.
        updateContext.fragment.mUpdateUsernameDialog.killProgress();
        updateContext.fragment.mUpdateUsernameDialog.dismiss();
        updateContext.fragment.authController.updateUserName(newUsername, oldUsername);

        final GeneralAlertDialog alertDialog =
                GeneralAlertDialog.newInstance(R.string.skz_username_update_successful, false, true);

        alertDialog.show(activity.getSupportFragmentManager());

        // Set after the success dialog is shown; updateAdapterList then rebuilds the list without
        // the username change option.
        updateContext.fragment.canUpdateUsername = false; // The user has used their opportunity to change their username
        updateContext.fragment.updateAdapterList();
    }
}
