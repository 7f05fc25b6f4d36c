/*
 * Retrofit callback that reports a user fetch to a React callback in error-first form. Failures
 * send a map and null, and success sends null and the user as JSON.
 */
package com.lanravo.react;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.model.User;
import com.lanravo.util.ContraUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import com.google.gson.Gson;

final class UserFetchCallback implements Callback {

  private com.facebook.react.bridge.Callback callback;

  UserFetchCallback(ReactUserManagerModule reactUserManagerModule, com.facebook.react.bridge.Callback callback) {
    this.callback = callback;
  }

  @Override
  public void failure(RetrofitError error) {
    WritableMap responseMap = new WritableNativeMap();
    // Network errors with no HTTP response report only the error message as the reason.
    Response errorResponse = error.getResponse();
    if (errorResponse == null) {
      // For example, a timeout has no response, so it sends only the reason, set to the error
      // message.
      responseMap.putString("reason", error.getMessage());
      callback.invoke(responseMap, null);
      return;
    }
    // When there is an HTTP response, the map carries the status and reason, and the body is only
    // logged.
    responseMap.putInt("status", errorResponse.getStatus());
    responseMap.putString("reason", errorResponse.getReason());
    TypedByteArray typedByteArray = (TypedByteArray)errorResponse.getBody();
    // The bytes are decoded with the platform default charset, and a body of another type fails
    // the cast above.
    String value = new String(typedByteArray.getBytes());
    ContraUtils.log(getClass().getSimpleName(), "d", "error message: " + value);
    callback.invoke(responseMap, null);
  }

  @Override
  public void success(Object o, Response response) {
    User user = (User)o;
    // The user is serialized with the Gson instance before being sent.
    callback.invoke(null, new Gson().toJson(user));
  }
}
