/*
 * Shows a single-button alert telling the user the device is rooted. It builds the alert through
 * GeneralAlertDialog with the cancel button turned off and a RootedDeviceDialogListener built from
 * this activity.
 */
package com.lanravo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

public class RootedDeviceDetected extends AppCompatActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GeneralAlertDialog alertDialog = GeneralAlertDialog.newInstance(
            R.string.skz_block_root_device_title,
            R.string.skz_block_root_device_message,
            R.string.skz_ok
        );

        // Both settings are static calls on GeneralAlertDialog, so they must be made before show
        // and they apply at class level, not just to this instance.
        GeneralAlertDialog.setShowCancelButton(false);
        GeneralAlertDialog.setListener(new RootedDeviceDialogListener(this));
        alertDialog.show(getSupportFragmentManager());
    }

    /**
     * Gives helpers such as the dialog listener a plain Activity reference to this screen.
     */
    public Activity getSelf(){
        return this;
    }
}
