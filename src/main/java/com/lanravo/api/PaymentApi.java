package com.lanravo.api;

import com.lanravo.model.Transaction;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit endpoints of the payment server, relative to the adapter's endpoint. To access these
 * methods, use {@link ApiTransactions}.
 */
public interface PaymentApi
{
    /**
     * The transaction id is a fresh UUID per request, so the server can tell a repeated request
     * from a new one.
     */
    @POST("/v1/users/{id}/transactions")
    void createNewTransaction(@Path("id") String userId, @Query("transactionId") String transactionId, @Body Transaction transaction, Callback<Transaction[]> callback);
}
