package com.lanravo.fragment.MyAccountFragment;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.lanravo.fragment.dialog.ProgressModalDialog;

/**
 * Updates the radio buttons as soon as Cognito sync is successful
 */
final class UpdateRadioButtonsRunnable implements Runnable {

    /**
     * The synced dataset holding the notification settings
     */
    private Dataset dataset;

    /**
     * The callback for the enclosing account fragment
     */
    private DatasetSyncCallback syncCallback;

    /**
     * Constructor for the UpdateRadioButtonsRunnable, assigns values to members
     *
     * @param callback the sync callback containing the encompassing fragment
     * @param data     the dataset to be used in the run function
     */
    UpdateRadioButtonsRunnable(final DatasetSyncCallback callback, final Dataset data) {

        syncCallback = callback;
        dataset = data;
    }

    @Override
    public final void run() {

        // The progress modal is closed before reading values so it goes away even when defaults
        // are written.
        ProgressModalDialog.dismiss(syncCallback.accountFragment.getFragmentManager());

        // Either value is null when the key does not exist yet in the dataset.
        final String matchConcludeNotification = dataset.get("notifications.batch.match.conclude");
        final String chatMessageNotification = dataset.get("notifications.batch.chat.message");

        // In case cognito does not have these values yet
        final boolean defaultsSet =
                syncCallback.accountFragment.updateCognitoToDefaultRadioButtonsIfNotSet(matchConcludeNotification, chatMessageNotification);

        // When defaults were just written the buttons already show them, so values from Cognito
        // are applied only otherwise.
        if (!defaultsSet) {
            syncCallback.accountFragment.setRadioButtonsFromCognito(matchConcludeNotification, chatMessageNotification);
        }
    }
}
