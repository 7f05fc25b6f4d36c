/*
 * Holds process-wide static state: the tournament and match now in play, plus the result code and
 * Intent saved from a replay permission request. setCurrentMatch sets the match pair together and
 * clearCurrentMatch clears it together. Through this class, both are either set or null.
 */
package com.lanravo.context;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;

import com.lanravo.model.Match;
import com.lanravo.model.Tournament;
import com.lanravo.util.ContraUtils;

import java.util.Locale;

public class LanravoContext {
    private static Match currentMatch = null;
    private static Tournament currentTournament = null;

    private static String TAG = "LanravoContext";

    /**
     * Stays 0, with null data, until setReplayPermissions stores a result.
     */
    private static int replayResultCode = 0;
    private static Intent replayResultData = null;

    public static void clearCurrentMatch() {
        currentTournament = null;
        currentMatch = null;
    }

    @SuppressWarnings("WeakerAccess")
    public static Match getCurrentMatch() {
        return currentMatch;
    }

    @SuppressWarnings("WeakerAccess")
    public static Tournament getCurrentTournament() {
        return currentTournament;
    }

    @SuppressWarnings("WeakerAccess")
    public static int getReplayResultCode() {
        return replayResultCode;
    }

    public static Intent getReplayResultData() {
        return replayResultData;
    }

    public static void setCurrentMatch(Tournament tournament, Match match) {
        // A null argument is logged as an error and leaves the previous tournament and match in
        // place.
        if (null == tournament) {
            ContraUtils.log(TAG, "e", "setCurrentMatch failed: passed null tournament");
            return;
        } else if (null == match) {
            ContraUtils.log(TAG, "e", "setCurrentMatch failed: passed null match");
            return;
        }
        String msg = String.format(Locale.getDefault(), "setCurrentMatch: Tournament: %s, Match: %s", tournament.toString(), match.toString());
        ContraUtils.log(TAG, "i", msg);
        currentTournament = tournament;
        currentMatch = match;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setReplayPermissions(int resultCode, Intent resultData) {
        replayResultCode = resultCode;
        replayResultData = resultData;
    }
}
