/*
 * Receives a deep-link intent, decides whether to hand it on, and then always closes itself.
 * onCreate loads the user and global preferences, then gives up while a match is in progress if
 * either the home screen is absent or the project is Unity. An intent carrying the EXTRA_DEEP_LINK
 * string stores only the parsed host in DeepLinkHelper.pendingDeepLinkHost, for code elsewhere to
 * act on. An intent with a data URI is processed at once when HomeActivity is open, or starts
 * Lanravo when it is not. Only the launch path skips the match stream tutorial check, and the
 * finally block finishes the activity on every path, early returns included.
 */
package com.lanravo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lanravo.Lanravo;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.deeplink.DeepLinkHelper;

public class DeepLinkDispatcherActivity extends AppCompatActivity {
    public final static String EXTRA_DEEP_LINK = ".lanravo_deep_link";

    private LanravoPreferences preferences;
    private LanravoUserPreferences mPrefs;

    @Override
    protected void onCreate(Bundle bundle) {
        mPrefs = LanravoUserPreferences.instance(this);
        preferences = LanravoPreferences.instance(this);

        super.onCreate(bundle);

        try {
            Intent intent = getIntent();
            String className = getClass().getSimpleName();

            ContraUtils.log(className, "d", "Is Match In Progress?: " + Lanravo.isMatchInProgress());
            // Returning here still runs the finally block, so the activity closes and the link is
            // not handled or stored.
            if (HomeActivity.getHomeActivity() == null && Lanravo.isMatchInProgress()) {
                ContraUtils.log(className, "d", "Home Activity is null and Lanravo Match is in Progress");
                return;
            }

            ContraUtils.log(className, "d", "Unity project?: " + preferences.isUnity());
            if (preferences.isUnity() && Lanravo.isMatchInProgress()) {
                ContraUtils.log(className, "d", "isUnity and Lanravo Match is in Progress");
                return;
            }

            if (intent != null && intent.hasExtra(EXTRA_DEEP_LINK)) {
                if (mPrefs.hasSeenMatchStreamTutorial()) {
                    Uri uri = Uri.parse(intent.getExtras().getString(EXTRA_DEEP_LINK));
                    DeepLinkHelper.pendingDeepLinkHost = uri.getHost();
                }
            }
            else if (intent != null && intent.getData() != null) {
                // With the home screen open the link is handled at once; otherwise Lanravo is
                // launched first.
                if (HomeActivity.getHomeActivity() != null) { // Home screen is open
                    // With the tutorial unseen the link is only logged and then discarded when the
                    // activity finishes.
                    if (!mPrefs.hasSeenMatchStreamTutorial()) {
                        ContraUtils.log(className, "d", "Home Activity is not null and user has not yet seen match stream tutorial");
                    } else {
                        ContraUtils.log(className, "d", "Deep Link Helper process deep link intent");
                        DeepLinkHelper.processDeepLinkIntent(intent);
                    }
                } else {
                    ContraUtils.log(className, "d", "Home Activity is null. Launch Lanravo");
                    // This branch runs whether or not the tutorial was seen, and the link itself
                    // is not passed to the launch.
                    Lanravo.launch(this);
                }
            }
        } catch (Exception e) {
            Log.e("Deep links", "Invalid Intent", e);
        } finally {
            // Runs after both returns above and after any caught exception, so this activity never
            // stays on screen.
            finish();
        }
    }
}
