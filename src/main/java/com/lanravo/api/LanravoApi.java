package com.lanravo.api;

import com.lanravo.model.EventSubscription;
import com.lanravo.model.Leaderboard;
import com.lanravo.model.MoPubAdUnits;
import com.lanravo.model.PromoCode;
import com.lanravo.model.ReplaySettings;
import com.lanravo.model.SettingCell;
import com.lanravo.model.Store;
import com.lanravo.model.SupportInfo;
import com.lanravo.model.TicketzPrize;
import com.lanravo.model.TicketzTierStatus;
import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * These methods return data in the data model format, asynchronously. To access these methods, use {@link ApiClient}.
 */
public interface LanravoApi {

    // Get All Leaderboards to Display
    @GET("/v1/leaderboards")
    void getLeaderboards(Callback<Leaderboard[]> callback);

    // Get paginated list of players on a leaderboard
    @GET("/v1/leaderboards/{id}/players")
    void getLeaderboard(@Path("id") String id, @Query("limit") Integer limit,
                        @Query("starting_after") String startingAfter, @Query("ending_before") String endingBefore,
                        @Query("sort") String sort, Callback<Leaderboard.Player[]> callback);

    // Get All Tournament Categories
    @GET("/v1/tournament_categories")
    void getTournamentCategories(Callback<TournamentCategory[]> callback);

    // Get the tournaments for a match code
    @GET("/v1/tournaments")
    void getTournamentsByCode(@Header("Content-Type") String contentType, @Query("match_code") String code, Callback<Tournament[]> callback);

    // Get a single tournament describing details about it
    @GET("/v1/tournaments/{id}")
    void getTournament(@Path("id") long id, Callback<Tournament> callback);

    // Get Store Info
    @GET("/v1/store")
    void getStore(Callback<Store> callback);

    // Get Lanravo Setting
    @GET("/v1/settings")
    void getSettings(Callback<SettingCell[]> callback);

    // Get Replay Settings
    @GET("/v1/settings/replay")
    void getReplaySettings(Callback<ReplaySettings> callback);

    // Get All Support Info
    @GET("/v1/support")
    void getSupportTicketSubjects(Callback<SupportInfo> callback);

    // Get Ticketz Tier Status
    @GET("/v1/ticketz")
    void getTicketzTierStatus(Callback<TicketzTierStatus> callback);

    // Get Ticketz Prizes
    @GET("/v1/ticketz_prizes")
    void getTicketzPrizes(Callback<TicketzPrize[]> callback);

    // Get MoPub Ads
    @GET("/v1/ads/mopub")
    void getMoPubUnits(Callback<MoPubAdUnits[]> callback);

    /**
     * Same endpoint as getMoPubUnits with a match parameter added. A null match leaves the
     * parameter out of the URL.
     */
    @GET("/v1/ads/mopub")
    void getMoPubUnitsMatch(@Query("match") String match, Callback<MoPubAdUnits[]> callback);

    // Validate Promo Code
    @GET("/v1/promos/{code}")
    void validatePromoCode(@Path("code") CharSequence code, Callback<PromoCode> callback);

    // Claim Promo Code
    @PATCH("/v1/promos/{code}")
    void claimPromoCode(@Path("code") String code, @Body PromoCode promo, Callback<PromoCode> callback);

    /**
     * The registration id is the whole request body. It goes through the shared Gson converter, so
     * it is sent as a JSON string.
     */
    @POST("/v1/tournaments/{id}/notification_subscriptions")
    void subscribeToEvent(@Path("id") String id, @Body String registrationId, Callback<EventSubscription> callback);

    /**
     * Sends no body. The request carries only the tournament id and the usual headers.
     */
    @DELETE("/v1/tournaments/{id}/notification_subscriptions")
    void unsubscribeToEvent(@Path("id") String id, Callback<EventSubscription> callback);

}
