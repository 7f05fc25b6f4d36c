package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.util.LanravoPreferences;

/**
 * The dialog that asks the users to rate the app, letting them rate it now, be reminded later
 * or dismiss the dialog
 */
public class RateAppDialog extends DialogFragment
{

    public static final String RATE_APP_DIALOG_KEY = "rate_app_dialog";

    private String mAppPackageName;
    LanravoPreferences mPrefs;

    /**
     * DialogInterface's OnClickListener that handles the "no thanks" button
     */
    private DialogInterface.OnClickListener mNoThanksClickListener = new RateAppNoReminderListener(
            this);

    /**
     * DialogInterface's OnClickListener that handles the "remind me" button
     */
    private DialogInterface.OnClickListener mRemindMeClickListener = new RateAppReminderListener(
            this);

    /**
     * The DialogInterface's OnClickListener that handles the "rate app now" button
     */
    private DialogInterface.OnClickListener mRateAppNowClickListener = new RateAppPlayStoreListener(
            this);

    /**
     * Launches the Google Play Store
     */
    final void launchPlayStore(int err) {
        // The resource id is a format string that receives the package name as its argument, so
        // different ids can build different store URIs for the same app.
        final String appPackageName = getResources().getString(err, mAppPackageName);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName)));
    }

    /**
     * Returns a new instance of the RateAppDialog
     *
     * @return a new instance of RateAppDialog
     */
    public static RateAppDialog newInstance() {
        return new RateAppDialog();
    }

    /**
     * Starts the HomeActivity
     */
    final void startHomeActivity() {
        if (getActivity() != null) {
            getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Preferences are taken from the attaching activity so they are ready before any button
        // listener runs.
        mPrefs = LanravoPreferences.instance(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps close the dialog without choosing any of the three buttons.
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The package name is cached here because launchPlayStore reads it later; a button click
        // can only come after the dialog was created.
        mAppPackageName = getActivity().getApplicationContext().getPackageName();

        ApplicationInfo applicationInfo = getActivity().getApplicationInfo();
        PackageManager packageManager = getActivity().getPackageManager();
        // The label is cast to String, which assumes getApplicationLabel returns a String rather
        // than another CharSequence.
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);

        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.skz_rate_app_title, applicationName))
                .setMessage(R.string.skz_rate_app_prompt)
                .setNegativeButton(R.string.skz_rate_app_no_thanks, mNoThanksClickListener)
                .setNeutralButton(R.string.skz_rate_app_remind, mRemindMeClickListener)
                .setPositiveButton(R.string.skz_rate_app_now, mRateAppNowClickListener)
                .create();
    }

}
