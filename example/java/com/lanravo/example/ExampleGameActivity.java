package com.lanravo.example;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.lanravo.Lanravo;
import com.lanravo.LanravoActivity;
import com.lanravo.LanravoSync;

import java.math.BigDecimal;

/**
 * The example game: the host's part of the SDK and no more. Opened by the player it launches the
 * SDK; opened by the SDK for a match it plays for a second, drawing its score from the match's
 * random, and reports the score. A player who leaves the match before (back) aborts it. In a
 * real-time (sync) match it is the match's sync delegate and sends its score to the other player.
 */
public class ExampleGameActivity extends LanravoActivity implements LanravoSync.SyncDelegate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView board = new TextView(this);
        board.setId(android.R.id.text1);
        board.setText("Example game");
        setContentView(board);

        if (getIntent().getBooleanExtra(START_MATCH_INTENT_EXTRA, false)) {
            // nextInt(1000) gives a score from 0 to 999.
            final BigDecimal score = BigDecimal.valueOf(Lanravo.getRandom().nextInt(1000));
            board.setText("Scored " + score);
            if (Lanravo.getMatchInfo(this).isSynchronous()) {
                // The delegate is registered before the score is sent, so the other player's data
                // reaches this activity.
                LanravoSync.registerSyncDelegate(this, this);
                LanravoSync.sendData(score.toString().getBytes());
            }
            // This Handler runs on the main looper, so the report fires once 1000 ms of looper
            // time has passed, not 1000 ms of wall time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Lanravo.reportScore(ExampleGameActivity.this, score);
                }
            }, 1000);
        } else {
            Lanravo.launch(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back during a match aborts it instead of closing the activity.
        if (Lanravo.isMatchInProgress()) {
            Lanravo.abortMatch(this);
        } else {
            super.onBackPressed();
        }
    }

    // The other player's moves and connection, of which the example game draws nothing.
    @Override public void onDidReceiveData(byte[] data) { }
    @Override public void onCurrentPlayerHasLeftMatch() { }
    @Override public void onOpponentHasLeftMatch(long opponentId) { }
    @Override public void onOpponentHasLostConnection(long syncId) { }
    @Override public void onOpponentHasReconnected(long syncId) { }
    @Override public void onCurrentPlayerHasLostConnection() { }
    @Override public void onCurrentPlayerHasReconnected() { }
    @Override public void onMatchCompleted() { }
}
