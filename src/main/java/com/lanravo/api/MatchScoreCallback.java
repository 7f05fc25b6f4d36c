/*
 * Handles the server's reply to a match-score post. Both paths clear the shared MatchManager
 * posting flag, and both close the progress dialog unless the manager is syncing a tournament.
 * Failure offers a retry with the same user, match and amount. Success passes the returned match
 * map to HomeActivity, tagged with the score that was sent.
 */
package com.lanravo.api;

import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Match;
import com.lanravo.model.User;
import com.lanravo.model.events.MatchEvent;
import com.lanravo.util.ReportScoreUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class MatchScoreCallback implements Callback {
    private MatchManager manager;
    private User user;
    private Match match;
    private BigDecimal amount;
    private UserApi.MatchPatch patch;

    MatchScoreCallback(MatchManager manager, UserApi.MatchPatch patch,
                       User user, Match match, BigDecimal amount) {
        this.manager = manager;
        this.patch = patch;
        this.user = user;
        this.match = match;
        this.amount = amount;
    }

    @Override
    public void failure(RetrofitError error) {
        // Cleared first on both paths, so the shared state no longer reports a score in flight.
        MatchManager.mIsPostingMatchScore = false;
        ReportScoreUtils.showRetryDialog(user, match, amount);

        if (true != manager.isSyncTournament()) {
            ProgressModalDialog.dismiss(HomeActivity.getHomeActivity().getSupportFragmentManager());
        }
        // Posted only on failure; on success the result goes through HomeActivity.matchSubmitted
        // instead.
        SingletonBus.INSTANCE.post(new MatchEvent());
    }

    @Override
    public void success(Object obj, Response response) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> updatedMatch = (HashMap<String, Object>) obj;
        MatchManager.mIsPostingMatchScore = false;
        // Adds the score string that was sent to the returned map, under lastScoreString, before
        // the map is handed on.
        updatedMatch.put("lastScoreString", patch.score);
        HomeActivity.matchSubmitted(updatedMatch);

        if (true != manager.isSyncTournament()) {
            ProgressModalDialog.dismiss(HomeActivity.getHomeActivity().getSupportFragmentManager());
        }
    }
}
