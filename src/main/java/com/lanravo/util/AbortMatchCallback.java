/*
 * Logs, under the REPORT_SCORE_UTILS tag at level "d", whether a match-abort request succeeded or
 * failed; it inspects neither the response nor the error.
 */
package com.lanravo.util;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class AbortMatchCallback implements Callback {
    AbortMatchCallback() {
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
        ContraUtils.log("REPORT_SCORE_UTILS", "d", "abortPendingMatch failed: post abort failed.");
    }

    @Override
    public final void success(Object obj, Response response) {
        ContraUtils.log("REPORT_SCORE_UTILS", "d", "abortPendingMatch Success: Match was aborted");
    }
}
