/*
 * Receives the tournament categories and picks, from each category of type "Z", the tournament
 * with the lowest Z fee for the fragment to join. If no tournament is picked, the progress dialog
 * is closed and the flow completes without a match. A failed request closes the progress dialog
 * and shows the error message in an alert whose listener lets the user request again or complete
 * the flow.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;
import com.lanravo.util.ContraUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class PracticeTournamentCallback implements Callback<TournamentCategory[]>
{
    private FragmentManager progressManager;
    /**
     * activity and fragment are package-visible because RetryTournamentListener reads them when it
     * retries.
     */
    final FragmentActivity activity;

    final PickAvatarFragment fragment;

    PracticeTournamentCallback(final PickAvatarFragment fragment, final FragmentManager progressManager, final FragmentActivity activity)
    {
        this.fragment = fragment;
        this.progressManager = progressManager;
        this.activity = activity;
    }


    @Override
    public void failure(final RetrofitError retrofitError)
    {
        ProgressModalDialog.dismiss(progressManager);
        final RetryTournamentListener retryTournamentListener = new RetryTournamentListener(this);
        ContraUtils.log(this.getClass().getSimpleName(), "e", retrofitError.getMessage() + " " + retrofitError.getMessage());
        final GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(retrofitError.getMessage());
        // The listener is set through a static setter on GeneralAlertDialog rather than on this
        // dialog instance.
        GeneralAlertDialog.setListener(retryTournamentListener);
        dialog.show(activity.getSupportFragmentManager());
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void success(final TournamentCategory[] tournamentCategories, final Response response)
    {
        for (final TournamentCategory tournamentCategory : tournamentCategories) {
            if (tournamentCategory.getType().equalsIgnoreCase("Z")) {
                // The minimum starts at Integer.MAX_VALUE so that the first lower fee is taken;
                // the strict comparison keeps the earlier tournament on ties, e.g. fees 5, 3, 3
                // pick the first 3.
                int minFee = Integer.MAX_VALUE;
                for (final Tournament tournament : tournamentCategory.getTournaments()) {
                    if (tournament.getZFee() < minFee) {
                        minFee = tournament.getZFee();
                        fragment.minCostTournament = tournament;
                    }
                }
            }
        }

        if (fragment.minCostTournament != null) {
            fragment.joinMatch();
        } else {
            ProgressModalDialog.dismiss(progressManager);
            ContraUtils.log(this.getClass().getSimpleName(), "e", "Can't get Practice tournament!!!");
            fragment.completeFlow();
        }
    }
}
