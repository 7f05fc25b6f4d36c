package com.lanravo.api;

import android.content.Context;

import com.lanravo.activity.HomeActivity;
import com.lanravo.context.LanravoContext;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;
import com.lanravo.model.events.MatchEvent;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.ReportScoreUtils;
import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Provides data transfer between API and listeners.
 */
public class MatchManager {

    /**
     * Static and shared by every MatchManager. It is set when a score submission starts, and
     * LanravoCallback checks it to hold back its general error dialog.
     */
    static boolean mIsPostingMatchScore = false;
    public static final Bus EVENTS = new Bus();

    private LanravoDBHelper mDb;
    private ApiClient mClient;

    public MatchManager(Context context) {
        mClient = ApiClient.getInstance(context);
        mDb = LanravoDBHelper.getInstance(context);
    }

    public static boolean isPostingMatchScore() {
        return mIsPostingMatchScore;
    }

    final boolean isSyncTournament() {
        Tournament tournament = LanravoContext.getCurrentTournament();
        return tournament != null && tournament.isSynchronous();
    }

    /**
     * Shared path for finished and aborted matches. The progress modal appears only outside
     * synchronous tournaments and only when a request is sent. A user with no player in the match
     * gets the retry dialog and a MatchEvent, and no request is sent.
     */
    private void submit(final User user, final Match match, final UserApi.MatchPatch result, final BigDecimal cashWager) {
        Player player = match.getPlayerByUser(user);
        if (player != null) {
            mIsPostingMatchScore = true;
            if (!isSyncTournament()) {
                ProgressModalDialog.show(HomeActivity.getHomeActivity().getSupportFragmentManager());
            }

            // Match m1, player p2, score 150 and state FINISHED give "SUBMIT-m1-p2-150-FINISHED".
            // An abort has no score, so it gives "SUBMIT-m1-p2-ABORT-ABORTED".
            String callbackId = "SUBMIT-" + match.getId() + "-" + player.getId() + "-" + (result.score == null ? "ABORT" : result.score) + "-" + result.state;
            mClient.user().updateScore(user.getId(), match.getId(), player.getId(), callbackId, result,
                    new MatchScoreCallback(this, result, user, match, cashWager));
        } else {
            ReportScoreUtils.showRetryDialog(user, match, cashWager);
            SingletonBus.INSTANCE.post(new MatchEvent());
        }
    }

    public void abort(User user, Match match) {
        final UserApi.MatchPatch result = new UserApi.MatchPatch();
        result.state = "ABORTED";
        submit(user, match, result, null);
    }

    public List<Player> getMyResults(String matchRemoteIdQuery) {
        // The argument is placed as is inside IN (...), so the caller passes an already formatted
        // list of ids.
        return mDb.query(Player.class).a("matchRemoteId IN (" + matchRemoteIdQuery + ")").b();
    }

    /**
     * @param category
     * @return all matches for the category with seen != 'true' or seen is null
     */
    public Map<String, Match> getNewMatches(final String category) {
        // collect unseen matches for a tournament category

        final c.b.a.a_2 cursor = mDb.query(Match.class)
                .a("category = ?", category)
                .b("seen <> 'true' OR seen is NULL")
                .a();

        // Keyed by match id, so a repeated id keeps the last row read.
        Map<String, Match> map = new android.support.v4.util.ArrayMap<>();
        while (cursor.hasNext()) {
            Match match = (Match) cursor.next();
            map.put(match.getId(), match);
        }
        // A close failure is only logged, and the collected matches are still returned.
        try {
            cursor.close();
        } catch (Exception e) {
            ContraUtils.log(getClass().getSimpleName(), "e", "Error closing cursors");
        }

        return map;
    }

    /**
     * Marks matches as seen
     *
     * @param matches to mark as seen
     */
    public void markAsSeen(List<Match> matches) {
        // records are not modified
    }

    /**
     * The score is also passed on as cashWager to the callback and the retry dialog.
     */
    public void submit(final User user, final Match match, final BigDecimal result) {
        final UserApi.MatchPatch score = new UserApi.MatchPatch();
        score.state = "FINISHED";
        score.score = result;
        score.matchmakerMatchId = match.getMatchmakerMatchId();
        submit(user, match, score, result);
    }
}
