/*
 * Logs whether a notification count update succeeded, at level "d", or failed, at level "e"; the
 * response and error details are not used.
 */
package com.lanravo.util;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class NotificationCountCallback implements Callback {
    @Override
    public final void failure(RetrofitError retrofitError) {
        ContraUtils.log(getClass().getSimpleName(), "e", "Notification count update failed");
    }

    @Override
    public final void success(Object obj, Response response) {
        ContraUtils.log(getClass().getSimpleName(), "d", "Notification count update success");
    }
}
