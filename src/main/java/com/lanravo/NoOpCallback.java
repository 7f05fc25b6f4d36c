package com.lanravo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A Callback object that does nothing, ignoring both the response and errors.
 */
final class NoOpCallback implements Callback {

    NoOpCallback() {
    }

    @Override
    public void success(Object o, Response response) {
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
