package com.lanravo.example;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.lanravo.Lanravo;
import com.lanravo.LanravoActivity;

import java.math.BigDecimal;

/**
 * The example game: the host's part of the SDK and no more. Opened by the player it launches the
 * SDK; opened by the SDK for a match it plays for a second, drawing its score from the match's
 * random, and reports the score. A player who leaves the match before (back) aborts it.
 */
public class ExampleGameActivity extends LanravoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView board = new TextView(this);
        board.setText("Example game");
        setContentView(board);

        if (getIntent().getBooleanExtra(START_MATCH_INTENT_EXTRA, false)) {
            final BigDecimal score = BigDecimal.valueOf(Lanravo.getRandom().nextInt(1000));
            board.setText("Scored " + score);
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
        if (Lanravo.isMatchInProgress()) {
            Lanravo.abortMatch(this);
        } else {
            super.onBackPressed();
        }
    }
}
