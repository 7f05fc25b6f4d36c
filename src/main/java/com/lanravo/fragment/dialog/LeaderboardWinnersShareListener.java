/*
 * Shares the league-winners dialog as an image through the system share sheet.
 */
package com.lanravo.fragment.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.lanravo.R;

import java.io.File;

final class LeaderboardWinnersShareListener implements View.OnClickListener {
    private LeaderboardWinnersDialog dialog;

    LeaderboardWinnersShareListener(LeaderboardWinnersDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        // The screenshot of the dialog's root view is taken before the intent is built. The intent
        // then attaches the file sharewinners.jpg at the root of external storage as its stream,
        // with the winners text as the message, and is offered through a chooser titled Winners.
        this.dialog.takeScreenshot(this.dialog.rootView);
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("image/*");
        share.putExtra("android.intent.extra.TEXT", this.dialog.getString(R.string.skz_league_winners));
        share.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "sharewinners.jpg")));
        this.dialog.startActivity(Intent.createChooser(share, "Winners"));
    }
}
