/*
 * Retrofit 1 interface for user-scoped endpoints, covering profile, matches and scores, shoutouts,
 * trophies, transactions, support tickets, push tokens, withdrawals and notifications, plus the
 * body classes those calls send. Methods taking a Callback run asynchronously and report on it;
 * methods returning a value block the calling thread, so they must be called off Android's main
 * thread. An instance comes from LanravoClient.getUserApiInstance, so calls go to that adapter's
 * endpoint and pass through its client and interceptors. The adapter converts the nested body
 * classes into request bodies from their fields.
 */
package com.lanravo.api;

import android.content.Context;
import com.lanravo.model.CognitoIdentity;
import com.lanravo.model.Device;
import com.lanravo.model.FriendInvitation;
import com.lanravo.model.Heartbeat;
import com.lanravo.model.Match;
import com.lanravo.model.Shoutout;
import com.lanravo.model.SupportTicket;
import com.lanravo.model.SupportTicketComment;
import com.lanravo.model.Tournament;
import com.lanravo.model.Transaction;
import com.lanravo.model.TransactionCategory;
import com.lanravo.model.Trophy;
import com.lanravo.model.User;
import com.lanravo.model.UserPersonalInfo;
import com.lanravo.model.UserProfile;
import com.lanravo.model.WithdrawalRequest;
import com.lanravo.push.PushToken;
import java.math.BigDecimal;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface UserApi
{
    @GET("/v1/users/{id}/support_tickets")
    void getSupportTickets(@Path("id") String userId, Callback<SupportTicket[]> callback);

    @GET("/v1/users/{id}/shoutouts")
    void getShoutouts(@Path("id") String userId, Callback<Shoutout[]> callback);

    @GET("/v1/user")
    void getUser(Callback<User> callback);

    /**
     * Blocking twin of getUser(Callback); on failure Retrofit 1 throws a RetrofitError instead of
     * returning.
     */
    @GET("/v1/user")
    User getUser();

    @GET("/v1/users/{id}")
    void getUser(@Path("id") String userId, Callback<User> cb);

    @GET("/v1/users/{id}")
    User getUser(@Path("id") String userId);

    @PATCH("/v1/users/{id}")
    void updateUser(@Path("id") String userId, @Body UserApi.UserPatch userPatch, Callback<User> callback);

    /**
     * Multipart POST whose single part is named avatar; the file's mime type comes from the
     * TypedFile.
     */
    @POST("/v1/users/{id}/avatar")
    @Multipart
    void setAvatar(@Path("id") String userId, @Part("avatar") TypedFile file, Callback<User> callback);

    /**
     * joinMatch and createRematch POST to the same path; the body type tells them apart, with
     * Rematch adding is_rematch and previous_match_id. A null transactionId leaves the query
     * parameter out.
     */
    @POST("/v1/users/{id}/matches")
    void joinMatch(@Path("id") String uid, @Query("transactionId") String transactionId, @Body() UserApi.JoinMatch jm, Callback<Match> cb);

    @POST("/v1/users/{id}/matches")
    void createRematch(@Path("id") String uid, @Body() UserApi.Rematch rematch, Callback<Match> cb);

    /**
     * The body carries only a device snapshot taken when the AcceptRematch was built.
     */
    @POST("/v1/users/{id}/matches/{match}/players")
    void acceptMatch(@Path("id") String userId, @Path("match") String matchId, @Body() UserApi.AcceptRematch params, Callback<Match> callback);

    /**
     * Success yields the raw Retrofit Response, since no body type is parsed.
     */
    @DELETE("/v1/users/{userId}/matches/{matchId}")
    void declineMatch(@Path("userId") String userId, @Path("matchId") String matchId, Callback<Response> callback);

    @GET("/v1/users/{id}/matches")
    void getMatches(@Path("id") String userId, Callback<Match[]> callback);

    @GET("/v1/users/{id}/matches/{match_id}")
    void getMatch(@Path("id") String userId, @Path("match_id") String matchId, Callback<Match> callback);

    /**
     * Paged form of getMatch: null limit, starting_after, ending_before or centered values are
     * left out of the query, and the starting_after value comes from the argument named match_id,
     * not the matchId path argument.
     */
    @GET("/v1/users/{id}/matches/{match_id}")
    void getMatch(@Header("Content-Type") String contentType, @Path("id") String userId, @Path("match_id") String matchId, @Query("limit") Integer limit, @Query("starting_after") String match_id, @Query("ending_before") String endingBefore, @Query("centered") Boolean centered, Callback<Match> callback);

    /**
     * The result is parsed into a plain HashMap rather than a model class.
     */
    @PATCH("/v1/users/{id}/matches/{match}/players/{player}")
    void updateScore(@Path("id") String userId, @Path("match") String matchId, @Path("player") String player, @Query("transactionId") String transactionId, @Body UserApi.MatchPatch params, Callback<HashMap> callback);

    /**
     * updateUserShoutout and purchaseShoutout build the same PATCH with the same body type; any
     * difference between them lies in the Shoutout passed.
     */
    @PATCH("/v1/users/{userId}/shoutouts/{shoutoutId}")
    void updateUserShoutout(@Path("userId") String userId, @Path("shoutoutId") String shoutoutId, @Body Shoutout shoutout, Callback<Shoutout> callback);

    @PATCH("/v1/users/{userId}/shoutouts/{shoutoutId}")
    void purchaseShoutout(@Path("userId") String userId, @Path("shoutoutId") String shoutoutId, @Body Shoutout shoutout, Callback<Shoutout> callback);

    /**
     * Blocking call that returns the registered token as parsed from the response.
     */
    @POST("/v1/users/{id}/notification_tokens")
    PushToken registerPushToken(@Path("id") String userId, @Body PushToken pushToken);

    @DELETE("/v1/users/{user_id}/notification_tokens/{token_id}")
    void deletePushToken(@Path("user_id") String userId, @Path("token_id") String tokenId, Callback<Response> callback);

    @GET("/v1/users/{id}/trophies")
    void getTrophies(@Path("id") String userId, Callback<Trophy[]> callback);

    @POST("/v1/users/{id}/incentives/download_tokens")
    void createDownloadIncentiveToken(@Path("id") String userId, @Body Transaction transaction, Callback<Response> callback);

    /**
     * Not user-scoped: the path has no user id.
     */
    @GET("/v1/transaction_categories")
    void getTransactionCategories(Callback<ArrayList<TransactionCategory>> callback);

    /**
     * limit is a primitive int, so it is always sent; categories goes as one string value.
     */
    @GET("/v1/users/{id}/transactions")
    void getTransactions(@Path("id") String userId, @Query("limit") int limit, @Query("starting_after") String startingAfter, @Query("category") String categories, Callback<Transaction[]> callback);

    @PATCH("/v1/users/{userId}/trophies/{trophyId}")
    void claimTrophy(@Path("userId") String userId, @Path("trophyId") String trophyId, @Body Trophy trophy, Callback<Trophy> callback);

    @PATCH("/v1/users/{id}/personal")
    void updateUserPersonalInfo(@Path("id") String userId, @Body UserPersonalInfo upi, Callback<UserPersonalInfo> cb);

    @GET("/v1/users/{id}/personal")
    void getUserPersonalInfo(@Path("id") String userId, Callback<UserPersonalInfo> cb);

    @GET("/v1/users/{user_id}/withdrawal_requests")
    void getWithdrawalRequests(@Path("user_id") String userId, Callback<WithdrawalRequest[]> callback);

    @GET("/v1/users/{id}/profile")
    void getUserProfile(@Path("id") String userProfileId, Callback<UserProfile> callback);

    @GET("/v1/users/{id}/friend_invitation")
    void getFriendInvitation(@Path("id")String friendInvitationId, Callback<FriendInvitation> callback);

    @DELETE("/v1/users/{user_id}/withdrawal_requests/{id}")
    void cancelWithdrawalRequest(@Path("user_id") String userId, @Path("id") String id, Callback<Response> callback);

    @GET("/v1/users/{userId}/support_tickets/{ticketId}/comments")
    void getSupportTicketComments(@Path("userId") String userId, @Path("ticketId") String ticketId, Callback<SupportTicket[]> callback);

    /**
     * Blocking call returning the user's identities as an array.
     */
    @GET("/v1/users/{id}/cognito_identities")
    CognitoIdentity[] getUserIdentity(@Path("id") String mLanravoId);

    @POST("/v1/users/{userId}/support_tickets/{ticketId}/comments")
    void addSupportTicketComment(@Path("userId")String userId, @Path("ticketId")String tid, @Body SupportTicketComment supportTicketComment, Callback<SupportTicket> callback);

    /**
     * The POST carries only the placeholder UserApi.DummyRequest body.
     */
    @POST("/v1/users/{user_id}/checkin")
    void userCheckin(@Path("user_id")String userId, @Body UserApi.DummyRequest dummyRequest, Callback<Response> callback);

    @POST("/v1/users/{id}/support_tickets")
    void sendSupportTicket(@Path("id")String userId, @Body() SupportTicket ticket, Callback<SupportTicket> response);

    /**
     * Like userCheckin, sends only a DummyRequest as its body.
     */
    @POST("/v1/users/{id}/email/verification_tokens")
    void sendEmailVerification(@Path("id")String userId, @Body UserApi.DummyRequest dummyRequest, Callback<Response> response);

    /**
     * Posts one HeartbeatScore for a player in a match, addressed by user, match and player ids.
     */
    @POST("/v1/users/{id}/matches/{match}/players/{player}/heartbeats")
    void createHeartbeatScore(@Path("id")String userId, @Path("match")String matchId, @Path("player")String playerId, @Body UserApi.HeartbeatScore score, Callback<Heartbeat> callback);

    @PATCH("/v1/users/{user_id}/notifications/count")
    void updateNotificationCount(@Path("user_id")String userId, @Body UserApi.NotificationCountPatch notificationCount, Callback<Response> response);

    /**
     * Nested classes of an interface are implicitly public and static, so these bodies are built
     * without a UserApi instance; this one snapshots the device via Device.getDevice at
     * construction.
     */
    public class AcceptRematch
    {
        public final Device device;

        public AcceptRematch(Context context)
        {
            this.device = Device.getDevice(context);
        }
    }

    /**
     * Every instance carries the same constant in bar; it is the whole body of userCheckin and
     * sendEmailVerification.
     */
    public class DummyRequest
    {
        public final String bar;

        public DummyRequest()
        {
            bar = "kat";
        }
    }

    /**
     * Fields start null and are filled by the caller; score is a BigDecimal, so its exact decimal
     * digits are kept.
     */
    public class HeartbeatScore
    {
        public String reportedAt;
        public BigDecimal score;
    }

    /**
     * Needs a non-null tournament; match_code is the live event's entered code, or null when the
     * tournament has no live event, and the device is captured once here.
     */
    public class JoinMatch
    {
        public final String tournament;
        public final Device device;
        public final String match_code;

        public JoinMatch(Context context, Tournament tournament)
        {
            this.tournament = tournament.getId();
            this.device = Device.getDevice(context);
            this.match_code = tournament.getLiveEvent() == null ? null : tournament.getLiveEvent().getMatch_code_entered();
        }
    }

    /**
     * Fields start null and are set by the caller before updateScore sends it.
     */
    public class MatchPatch
    {
        public BigDecimal score;
        public String matchmakerMatchId;
        public String state;
    }

    /**
     * count is a primitive int, so an unset patch sends 0.
     */
    public class NotificationCountPatch
    {
        public int count;
    }

    /**
     * Sends every JoinMatch field plus is_rematch, always true, and the previous match's id;
     * previous_match must be non-null.
     */
    public class Rematch extends UserApi.JoinMatch
    {
        public final boolean is_rematch;
        public final String previous_match_id;

        public Rematch(Context context, Tournament tournament, Match previous_match)
        {
            super(context, tournament);
            this.is_rematch = true;
            this.previous_match_id = previous_match.getId();
        }
    }

    public class ResetData
    {
        public String email_or_username;
    }

    /**
     * Every field is a reference type, including email_opt_in as Boolean, so each can stay null
     * instead of defaulting to false or empty.
     */
    public class UserPatch
    {
        public String username;
        public String email;
        public String password;
        public String old_password;
        public String avatar_url;
        public Boolean email_opt_in;
    }
}
