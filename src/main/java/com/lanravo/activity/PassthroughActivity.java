/*
 * Base for screens that do no fragment navigation of their own: navigateTo only logs. Every
 * startActivity call becomes startActivityForResult with request code 2455, after this activity's
 * own intent extras are copied into the new intent. The result for that code is passed up to this
 * activity's caller with setResult, and the activity finishes when AdProviderMoPub reports that it
 * is not ready to display ads.
 */
package com.lanravo.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lanravo.mopub.mobileads.AdProviderMoPub;
import com.lanravo.util.ContraUtils;

abstract public class PassthroughActivity extends LanravoInternalActivity {
    @Override public void navigateTo(Fragment f) { // Passthrough
        ContraUtils.log(getClass().getSimpleName(),
            "d", String.format("navigateTo(%s) -> NULL OP", f.getClass().getSimpleName()));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the 2455 request started by startActivity below are forwarded; other
        // request codes fall through to the superclass only.
        if(requestCode == 2455) {
            ContraUtils.log(getClass().getSimpleName(),
                "d", String.format("START_LANRAVO_CODE result: %s", resultCode));
            setResult(resultCode, data);

            if(!AdProviderMoPub.readyToDisplayAds){
                //stop loading lanravo if it is not ready to display ads
                AdProviderMoPub.readyToDisplayAds = false;
                // Finishing right after setResult delivers the forwarded result code and data to
                // whoever started this activity.
                this.finish();
            }
        }
    }

    @Override public void startActivity(Intent i) {
        // Extras from this activity's intent are merged in, and they replace any same-named extras
        // already on i.
        i.putExtras(getIntent());
        startActivityForResult(i, 2455);
    }
}
