package com.lanravo.api;

import com.lanravo.model.User;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/*
 * Provides 2 versions of the method {@code token}:
 * - a synchronous version that can block calling thread until response is received
 * - an asynchronous version that accepts a callback handler
 */
public interface OAuthApi {
    /**
     * Gson fills these from the token response. Any field missing from the JSON stays null, which
     * is why callers check refreshToken.
     */
    class Grant {
        public String accessToken;
        public Long expiresIn;
        public String refreshToken;
        public String tokenType;
        public String scope;
    }

    /**
     * Blocking form that returns the grant on the calling thread. Errors come out as
     * RetrofitError.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Grant token(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/oauth/token")
    void token(@FieldMap Map<String, String> params, Callback<Grant> callback);

    /**
     * This is on the OAuth adapter, so it carries the game's Basic credential and no user bearer
     * token.
     */
    @POST("/v1/users")
    void createUser(@Body UserApi.UserPatch user, Callback<User> callback);

    @POST("/v1/users/password/reset_tokens")
    void resetPassword(@Body UserApi.ResetData data, Callback<Response> callback);

}
