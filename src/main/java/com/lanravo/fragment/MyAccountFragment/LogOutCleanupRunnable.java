package com.lanravo.fragment.MyAccountFragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanravo.activity.HomeActivity;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.GameUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

/**
 * Sub-step of the log out process concerning local cleanup
 */
final class LogOutCleanupRunnable implements Runnable {

    /**
     * Runnable created by a MyAccountFragment object
     */
    private MyAccountFragment accountFragment;

    /**
     * Constructor assigning the parent account fragment
     *
     * @param parentFragment account fragment to assign as the parent
     */
    LogOutCleanupRunnable(final MyAccountFragment parentFragment) {

        accountFragment = parentFragment;
    }

    @Override
    public final void run() {
        // Wipe local database before leaving the game
        LanravoDBHelper.getInstance(accountFragment.getActivity()).clearDB();

        final LanravoUserPreferences userPrefs = LanravoUserPreferences.instance(accountFragment.getActivity());
        final LanravoPreferences lanravoPrefs = LanravoPreferences.instance(accountFragment.getActivity());

        // Firebase instance ID cleanup
        try {
            // Deleting the instance ID may throw; failure is only logged so the rest of the
            // cleanup still runs.
            FirebaseInstanceId.getInstance().deleteInstanceId();
        }
        catch (final Exception e) {
            ContraUtils.log(getClass().getSimpleName(), "d", "Cannot delete instance ID");
        }

        // Clear the general preferences
        lanravoPrefs.clearPrefs();
        // Mark the tutorials as already seen
        userPrefs.setSeenStoreTutorial(true);
        userPrefs.setSeenMainTutorial(true);
        userPrefs.setSeenCashTutorial(true);
        // Show the progress modal
        ProgressModalDialog.show(HomeActivity.getHomeActivity().getHomeFragmentManager());
        // Exit comes last, after every local store has been wiped and the progress modal is up.
        GameUtils.exitLanravo(accountFragment.getActivity());
    }
}
