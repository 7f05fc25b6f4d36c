/*
 * Click listener that, on any tap of the view it is attached to, calls
 * Lanravo.handleLaunchRequirements for the stored activity.
 */
package com.lanravo;

import android.app.Activity;
import android.view.View;

final class LaunchRequirementsClickListener implements View.OnClickListener {
    private Activity activity;

    LaunchRequirementsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Lanravo.handleLaunchRequirements(this.activity);
    }
}
