// Stand-in for Google Play services' error dialog: tells that Play services is missing.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /** A dialog for the error, or null when there is none. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        // Any failing code gets a plain notice here, with no action to install or update as the
        // library's dialog offers.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available on this device (" + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
