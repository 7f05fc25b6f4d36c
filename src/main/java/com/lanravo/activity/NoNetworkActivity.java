/*
 * Blocking screen shown while the device is offline. onCreate reads a NetworkStateRunnable passed
 * as a binder inside the RELAUNCH_LANRAVO bundle extra. It registers a NetworkStateListener for
 * connectivity broadcasts on the application context and gives the listener a
 * NoNetworkExitRunnable built from this activity, the listener and that runnable, to run once a
 * connection appears. Meanwhile a dialog that cannot be cancelled stays up; onStop dismisses it
 * and onDestroy unregisters the receiver.
 */
package com.lanravo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.lanravo.R;
import com.lanravo.util.NetworkStateListener;

public class NoNetworkActivity extends Activity {

    AlertDialog alertDialog;

    NetworkStateListener stateListener;

    public static final String RELAUNCH_LANRAVO = "RelaunchLanravo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_no_network);

        // initialize network listener
        Bundle bundle = getIntent().getBundleExtra(RELAUNCH_LANRAVO);
        // A missing bundle or binder extra throws here, so callers must always pass
        // RELAUNCH_LANRAVO.
        NetworkStateListener.NetworkStateRunnable runnable = (NetworkStateListener.NetworkStateRunnable) bundle.getBinder(RELAUNCH_LANRAVO);
        stateListener = new NetworkStateListener();
        // The exit runnable receives the listener itself, so it can act on the receiver when the
        // connection comes back.
        stateListener.setHasConnectionRunnable(new NoNetworkExitRunnable(this, stateListener, runnable));
        // Registered on the application context, so onDestroy must unregister through that same
        // context rather than through the activity.
        getApplicationContext().registerReceiver(stateListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        alertDialog = new AlertDialog.Builder(this)
                .setTitle("No Internet Connection")
                .setMessage("Your device is not connected to the Internet")
                .create();
        // Together these stop both the back key and outside touches from closing the dialog; only
        // onStop removes it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is no longer
            // registered, which the catch below absorbs.
            getApplicationContext().unregisterReceiver(stateListener);
        } catch (IllegalArgumentException e) {
            // already unregistered once the connection returned
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        alertDialog.dismiss();
    }
}
