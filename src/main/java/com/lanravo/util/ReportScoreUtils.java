/*
 * Keeps one pending match per preferences store as a user and match pair. setPendingMatch saves
 * the current user and match, and clearPendingMatch stores a null pair. abortPendingMatch reads
 * the pair, sends an ABORTED state update for the user's player in that match, then clears it.
 * showRetryDialog asks the user, on the home activity, to resubmit a score, and its Retry button
 * is handled by ScoreSubmitListener.
 */
package com.lanravo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.util.Pair;

import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.context.LanravoContext;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.User;

import java.math.BigDecimal;
import java.util.Locale;

public class ReportScoreUtils {

    private static final String TAG = "REPORT_SCORE_UTILS";
    private static final String ABORTED = "ABORTED";

    public static void abortPendingMatch(Context context) {
        // The no-argument instance() may return null, and then the context overload supplies one.
        LanravoPreferences lanravoPreferences = LanravoPreferences.instance();
        if (LanravoPreferences.instance() == null) {
            lanravoPreferences = LanravoPreferences.instance(context);
        }

        Pair<User, Match> userMatchPair = lanravoPreferences.getPendingMatch();
        if (userMatchPair == null) {
            ContraUtils.log(TAG, "d", "abortPendingMatch: MatchNotFound: No Match aborted");
            return;
        } else {
            // The pair is cleared once postAbort returns, whether or not a player was found and a
            // request sent.
            postAbort(userMatchPair, context);

            lanravoPreferences.setPendingMatch(null, null);
        }
    }

    public static void clearPendingMatch(Context context) {
        // The result is discarded. The call comes before the no-argument clearPendingMatch, which
        // only logs an error when instance() returns null.
        LanravoPreferences.instance(context);
        clearPendingMatch();
    }

    public static void clearPendingMatch() {
        if (LanravoPreferences.instance() == null) {
            ContraUtils.log(TAG, "e", "clearPendingMatch failed: LanravoPreferences not found");
        } else {
            LanravoPreferences.instance().setPendingMatch(null, null);
        }
    }

    private static void postAbort(Pair<User, Match> userMatchPair, Context context) {

        User aborter = userMatchPair.first;
        Match match = userMatchPair.second;
        // If the stored user has no player in the stored match, nothing is sent and only a debug
        // line is logged.
        Player aborterPlayer = match.getPlayerByUser(aborter);

        ApiClient apiClient = ApiClient.getInstance(context);
        UserApi.MatchPatch patch = new UserApi.MatchPatch();
        patch.state = ABORTED;

        if (aborterPlayer != null) {
            // patch.score is not assigned in this method, so unless MatchPatch sets a default, the
            // text is "ABORT". Match M and player P then give the key SUBMIT-M-P-ABORT-ABORTED,
            // the same for every repeat.
            String scoreStr = patch.score == null ? "ABORT" : patch.score.toString();
            String serverIdempotencyKey =
                    "SUBMIT-" + match.getId() + "-" + aborterPlayer.getId() + "-" + scoreStr + "-" + patch.state;

            apiClient.user().updateScore(
                    aborter.getId(), match.getId(), aborterPlayer.getId(), serverIdempotencyKey, patch, new AbortMatchCallback());
        } else {
            ContraUtils.log(TAG, "d", "abortPendingMatch failed: player not found in match.");
        }
    }

    public static void setPendingMatch(Context context) {
        LanravoUserPreferences userPreferences = LanravoUserPreferences.instance(context);
        User user = userPreferences.getUser();
        Match currentMatch = LanravoContext.getCurrentMatch();
        // Null user or match are logged as "null", so the log cannot throw; the values are stored
        // as they are.
        ContraUtils.log(TAG, "d", String.format(Locale.getDefault(), "setPendingMatch called: User: %s | Match: %s",
                user == null ? "null" : user.toString(),
                currentMatch == null ? "null" : currentMatch.toString()));
        LanravoPreferences.instance(context).setPendingMatch(user, currentMatch);
    }

    public static void showRetryDialog(User current, Match match, BigDecimal score) {
        HomeActivity homeActivity = HomeActivity.getHomeActivity();
        // With no home activity the dialog is not shown, and nothing tells the caller.
        if (homeActivity == null) {
            return;
        }
        AlertDialog.Builder preFilledBuilder = new AlertDialog.Builder(homeActivity)
                .setMessage("Uh oh! Doesn't look like that worked. You have less than an hour to submit your score." +
                        "\n\nRetry when you are connected to the internet.")
                .setPositiveButton("Retry", new ScoreSubmitListener(current, match, score));
        final AlertDialog alertDialog = preFilledBuilder.create();
        // Taps outside do not dismiss the dialog; cancelability for the back key is left at its
        // default.
        alertDialog.setCanceledOnTouchOutside(false);
        // The dialog is built on the calling thread, but show() is posted to the activity's UI
        // thread.
        homeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.show();
            }
        });
    }
}
