/*
 * Runs after the delay set in DeepLinkHelper.processPendingDeepLinkHost, dismissing the progress
 * dialog shown there and then routing any pending host link.
 */
package com.lanravo.util.deeplink;

import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.ProgressModalDialog;

final class PendingDeepLinkHostTask implements Runnable {

    @Override
    public final void run() {
        ProgressModalDialog.dismiss(HomeActivity.getHomeActivity().getHomeFragmentManager());

        // The field is checked again because it may change during the delay, and clearing it after
        // routing keeps the link from being handled twice.
        if (DeepLinkHelper.pendingDeepLinkHost != null) {
            DeepLinkHelper.mapWebLink(DeepLinkHelper.pendingDeepLinkHost);
            DeepLinkHelper.pendingDeepLinkHost = null;
        }
    }
}
