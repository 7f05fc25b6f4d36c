/*
 * Runnable that shows the loading indicator only when Lanravo reports that the context's launch
 * requirements are not yet met.
 */
package com.lanravo;

import android.content.Context;

final class LaunchRequirementsRunnable implements Runnable {
    private Context context;

    LaunchRequirementsRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (!Lanravo.hasLaunchRequirements(this.context)) {
            Lanravo.toggleLoadingIndicator(true);
        }
    }
}
