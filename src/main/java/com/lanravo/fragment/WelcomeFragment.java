/*
 * Shows the welcome screen with a themed gradient background. It then either creates and logs in a
 * new user or, for an existing user whose launch requirements are met, moves on to the FTUE. The
 * current instance is kept in a static field so that the static onRequirementsComplete can reach
 * it. The field is cleared when the FTUE loads and in onDestroy, so through that route the FTUE
 * starts at most once per instance. onResume also starts the FTUE when proceedCounter is zero or
 * below.
 */
package com.lanravo.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.Lanravo;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.base.BaseLanravoFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.model.MoPubAdUnits;
import com.lanravo.model.SettingCell;
import com.lanravo.react.ReactStyleManagerModule;
import com.lanravo.util.LanravoPreferences;

import retrofit.Callback;
import retrofit.LanravoError;

public class WelcomeFragment extends BaseLanravoFragment {
    private static WelcomeFragment mWelcomeFragment;
    final Callback<SettingCell[]> mSettingCallback = new GameSettingsCallback(this);
    final LanravoCallback<MoPubAdUnits[]> mMopubCallback =
            new MopubAdUnitsCallback(this, this.mActivity);
    public static final String IS_USER_CREATED = "IS_USER_CREATED";
    public int mContainerId = -1;
    LanravoApi mLanravoApi;
    LanravoPreferences prefGlobal;
    android.support.v4.app.FragmentActivity mActivity;
    /**
     * onResume loads the FTUE only when this is zero or below; both the starting value and the
     * value set in onPause keep it above that.
     */
    int proceedCounter = 2;
    boolean userCreated = false;

    final void loadFTUE() {
        // Cleared before posting, so a later onRequirementsComplete cannot load the FTUE a second
        // time.
        mWelcomeFragment = null;
        // Posting to the UI thread lets this be called from any thread.
        getActivity().runOnUiThread(new FtueNavigationTask(this));
    }

    /**
     * Creates the callback that handles the result of creating and logging in the user.
     */
    final LanravoCallback mCompletionCallback(final android.support.v4.app.FragmentActivity activity) {
        return new WelcomeSettingsCallback(this, activity, activity);
    }

    /**
     * Create a welcome fragment with arguments so that the fragment is able to identify
     * if the user was already created.
     *
     * @param isUserCreated True if the user was already created, false otherwise.
     * @return A new WelcomeFragment instance.
     */
    public static WelcomeFragment newInstance(boolean isUserCreated) {
        Bundle args = new Bundle();
        args.putBoolean(IS_USER_CREATED, isUserCreated);
        WelcomeFragment theFragment = new WelcomeFragment();
        theFragment.setArguments(args);
        return theFragment;
    }

    /**
     * Loads the FTUE on the current welcome fragment, if there is one.
     */
    public static void onRequirementsComplete() {
        if (mWelcomeFragment != null) {
            mWelcomeFragment.loadFTUE();
        }
    }

    /**
     * Returns true only when the gradient lookup and background setup finish without an exception;
     * on failure the layout keeps its own background.
     */
    private boolean setupBackgroundByGradient(View parent) {
        boolean result = false;
        try {
            int[] gradients = ReactStyleManagerModule.getGradientsByKey(
                    "backgroundViewGradient", this.getContext());
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, gradients);
            parent.setBackgroundDrawable(gd);
            System.out.println("Succesfully setup layout by gradient");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final void showErrorDialog(final String region, final LanravoError error) {
        WelcomeErrorDialogListener listener = new WelcomeErrorDialogListener(this,  region, error);
        final GeneralAlertDialog alertDialog = GeneralAlertDialog.newInstance(null,
                GeneralAlertDialogType.HTTP_CONNECTION_ERROR, listener);
        // Set before showing so this alert appears without a cancel button.
        GeneralAlertDialog.setShowCancelButton(false);
        alertDialog.show(mActivity.getSupportFragmentManager());
    }

    /**
     * Reads whether the user was already created, which decides in onCreateView whether a new
     * user is created or the FTUE is loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance so onRequirementsComplete can reach it.
        mWelcomeFragment = this;
        if (mActivity == null) mActivity = getActivity();
        mLanravoApi = ApiClient.getInstance(mActivity).api();
        prefGlobal = LanravoPreferences.instance(getActivity());
        if (getArguments() != null) {
            userCreated = getArguments().getBoolean(IS_USER_CREATED, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.welcome_fragment, container, false);
        // Needs a non-null container to read its id.
        mContainerId = container.getId();
        setupBackgroundByGradient(view);
        // A user who already exists but lacks the launch requirements takes neither branch here,
        // and the FTUE then waits for onRequirementsComplete.
        if (!userCreated) {
            ApiClient.getInstance(mActivity).createUserAndLogIn(mCompletionCallback(mActivity), mActivity);
        } else if (Lanravo.hasLaunchRequirements(getContext())){
            loadFTUE();
        }
        return (view);
    }

    @Override
    public void onDestroy() {
        mWelcomeFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause pushes the counter out of range, so onResume will not load the FTUE unless the
        // counter is set back to zero or below.
        proceedCounter = Integer.MAX_VALUE;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (proceedCounter <= 0) loadFTUE();
    }
}
