/*
 * Shares a replay link through Android's chooser. It reads the share base URL from stored replay
 * settings and appends the match, own-player and opponent ids as path segments. The result is sent
 * as plain text with ACTION_SEND. Nothing is shared when the activity is gone or the base URL
 * cannot be parsed.
 */
package com.lanravo.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.lanravo.R;
import com.lanravo.model.ReplaySettings;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;

import java.net.URI;
import java.net.URL;

/**
 * Sharing the replay
 *
 */
final class ShareReplayListener implements View.OnClickListener {
    private WatchReplayFragment fragment;
    private ShareReplayListener(WatchReplayFragment fragment) {
        super();
        this.fragment = fragment;
    }

    ShareReplayListener(WatchReplayFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getActivity() != null) {
            ReplaySettings replaySettings =
                    LanravoPreferences.instance(fragment.getActivity()).getReplaySettings();
            URI url = null;
            try {
                // Any parse or conversion exception is caught and leaves url null, which skips
                // sharing.
                final URL tURL = new URL(replaySettings.getShareBaseUrl());
                url = tURL.toURI();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (url != null) {
                // The new path starts with a slash, so it replaces the base path and keeps the
                // scheme and host. For example, base path /r becomes /r/M/P/O.
                url = url.resolve(url.getPath() + "/" + fragment.mMatch.getId() + "/"
                        + fragment.mMyPlayer.getId() + "/" + fragment.mOpponent.getId());
                if (url != null) {
                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    String tUrl = url.toString();
                    if (tUrl == null) {
                        tUrl = "https://replay-storage.example/no_replay_found.mp4";
                    }
                    emailIntent.putExtra(Intent.EXTRA_TEXT, tUrl);
                    // A missing share target raises ActivityNotFoundException, which is only
                    // logged.
                    try {
                        fragment.startActivity(Intent.createChooser(emailIntent,
                                fragment.getString(R.string.skz_share_title)));
                    } catch (final ActivityNotFoundException e) {
                        ContraUtils.log(getClass().getSimpleName(), "d", "Sharing error");
                    }
                }
            }
        }
    }
}
