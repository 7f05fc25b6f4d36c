/*
 * Buttons of the tournament error alert: negative completes the fragment's flow without a match,
 * positive requests the tournament categories again with the fragment's tournament callback,
 * reaching the fragment and activity through the failing PracticeTournamentCallback.
 */
package com.lanravo.fragment;

import android.support.v4.app.DialogFragment;

import com.lanravo.api.ApiClient;
import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;

final class RetryTournamentListener implements NoticeDialogListener
{
    private PracticeTournamentCallback parent;

    RetryTournamentListener(final PracticeTournamentCallback parent)
    {
        this.parent = parent;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onDialogNegativeClick(final DialogFragment dialog)
    {
        parent.fragment.completeFlow();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onDialogPositiveClick(final DialogFragment dialog)
    {
        ApiClient.getInstance(parent.activity).api().getTournamentCategories(parent.fragment.getTournamentCategoryCallback());
    }
}
