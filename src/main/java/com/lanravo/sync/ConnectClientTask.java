/*
 * Runs the native connect call on the thread that connectClient starts, passing the match id, the
 * current player id as a decimal string, the tournament's player limit, both disconnect limits and
 * the optional local server URL. A false result logs an error and aborts the match as a failed
 * pregame, which also disconnects.
 */
package com.lanravo.sync;

import android.os.Looper;

import com.lanravo.model.Match;
import com.lanravo.model.Tournament;

final class ConnectClientTask implements Runnable {
    private String connectToken;
    private Match match;
    private Tournament tournament;
    private String localSyncServerUrl;

    ConnectClientTask(String connectToken, Match match, Tournament tournament,
                      String localSyncServerUrl) {
        this.connectToken = connectToken;
        this.match = match;
        this.tournament = tournament;
        this.localSyncServerUrl = localSyncServerUrl;
    }

    @Override
    public final void run() {
        // Gives this new thread its own Looper so a Handler can be bound to it; a second prepare
        // on the same thread would throw.
        Looper.prepare();
        if (!YojimboSyncBridge.connect_client(connectToken,
                match.getMatchmakerMatchId(),
                String.valueOf(YojimboSyncBridge.mPlayerId),
                tournament.getMaxPlayers(),
                YojimboSyncBridge.PREGAME_DISCONNECT_TIME,
                YojimboSyncBridge.MAX_DISCONNECT_TIME,
                localSyncServerUrl)) {
            YojimboSyncBridge.contraUtilsLog("YOJIMBO_SYNC_BRIDGE", "e", "connect_client failed");
            YojimboSyncBridge.handlePregameAbort(true);
        }
    }
}
