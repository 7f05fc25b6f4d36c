/*
 * One step of a polling loop for sync match results: a completed Match sends the activity back
 * through returnToLanravo, while an incomplete match or any request failure schedules another poll
 * on the same handler.
 */
package com.lanravo;

import android.app.Activity;
import android.os.Handler;

import com.lanravo.model.Match;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class PollMatchCallback implements Callback {

    private Activity activity;
    private Handler pollHandler;

    PollMatchCallback(Activity activity, Handler pollHandler) {
        this.activity = activity;
        this.pollHandler = pollHandler;
    }

    @Override
    public final void failure(RetrofitError error) {
        Lanravo.pollSyncScoresDelayed(pollHandler, this.activity);
    }

    @Override
    public final void success(Object object, Response response) {
        // The untyped callback receives an Object, which is assumed to be a Match.
        Match match = (Match) object;
        if (match.isCompleted()) {
            Lanravo.returnToLanravo(this.activity, match);
        } else {
            Lanravo.pollSyncScoresDelayed(pollHandler, this.activity);
        }
    }
}
