/*
 * Decorates and retries HTTP calls for *.lanravo.com hosts, serving both as an OkHttp interceptor
 * and as a Retrofit 1 RequestInterceptor that only adds headers. Header values sit in static
 * fields written through instance setters, so all instances share them, while the auth token is
 * per instance; the Creator hands out one shared instance. intercept(Chain) answers blank hosts
 * locally with code 0, sends other hosts once, and loops for lanravo hosts: success and listed
 * errors return, 401 refreshes the token through ApiCommon, 403 stops, a stale-location 409 waits
 * for a location fix and resends once, and exceptions sleep and retry.
 */
package com.lanravo.api;

import android.os.Build;
import com.facebook.react.modules.network.NetworkInterceptorCreator;

import com.lanravo.activity.HomeActivity;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LocationUtils;
import com.lanravo.util.LanravoPreferences;

import java.io.IOException;
import java.util.concurrent.Semaphore;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit.RequestInterceptor;

public class LanravoInterceptor implements Interceptor, RequestInterceptor
{
    /**
     * Delay between attempts after an exception. An X-Lanravo-Retry-After response header replaces
     * it for the rest of that call, read as milliseconds.
     */
    private static final int RETRY_DEFAULT = 1500; // ms
    /**
     * Counts tries ended by an exception: with 3, a call that keeps throwing is sent three times,
     * with two sleeps between, before an IOException is thrown.
     */
    private static final int MAX_SERVER_ATTEMPTS = 3;
    /**
     * Caps token refreshes on 401: apiAttempts starts at 1 and rises per refresh, so the second
     * stale-token 401 ends the loop and is returned to the caller.
     */
    private static final int MAX_API_ATTEMPTS = 2;

    /**
     * These are static, so the instance setters below change the values for every
     * LanravoInterceptor; the last value written wins.
     */
    private static ApiCommon apiCommon;

    private static String
            deviceId,
            MACAddress,
            packageId,
            location,
            fingerPrint,
            altFingerPrint,
            gameId,
            acceptLanguage,

            serverURL;

    // API Errors where we should return immediately with the HTTP result code
    private static final String[] NO_RETRY_ERRORS =
    {
        "JOIN_NEEDS_FULL_REG",
        "INVALID_JOINTOURNAMENT_REQUEST",
        "JOIN_ALREADY_PLAYING_SYNC",
        "JOIN_INSUFFICIENT_FUND",
        "DEPOSIT_ERROR",
        "DEPOSIT_DUPLICATE_PAYMENT_INFO",
        "OFFER_EXPIRED",
        "DEPOSIT_BAD_OFFER",
        "DEPOSIT_PROMO_INVALID",
        "DEPOSIT_PENDING_WITHDRAWAL",
        "CREDIT_CARD_DEPOSIT_DISABLED",
        "INVALID_USER_ID",
        "PARAMETER_VALIDATION_ERROR"
    }   ;

    /**
     * One permit: the thread that takes it starts location updates, and every thread that met a
     * stale-location error waits on it before reading the new location.
     */
    static Semaphore sLocationSemaphore = new Semaphore(1);

    /**
     * Per-instance token, read and written under the instance lock; intercept reads it before each
     * send to tell whether a 401 came from a token already replaced.
     */
    private String mAuth;

    public synchronized String getAuthHeader()
    {
        return mAuth;
    }

    public synchronized void setAuthHeader(String auth)
    {
        mAuth = auth;
    }

    /**
     * Must be set before intercept meets a 401, since the retry loop calls refreshToken on it.
     */
    public void setApiCommon(ApiCommon common)
    {
        apiCommon = common;
    }

    public void setDeviceId(String deviceId)
    {
        LanravoInterceptor.deviceId = deviceId;
    }

    public void setPackageId(String packageId)
    {
        LanravoInterceptor.packageId = packageId;
    }

    public void setLocation(String location)
    {
        LanravoInterceptor.location = location;
    }

    public void setFingerPrint(String fingerPrint)
    {
        LanravoInterceptor.fingerPrint = fingerPrint;
    }

    public void setAltFingerPrint(String altFingerPrint)
    {
        LanravoInterceptor.altFingerPrint = altFingerPrint;
    }

    public void setMACAddress(String MACAddress)
    {
        LanravoInterceptor.MACAddress = MACAddress;
    }

    public void setServerURL(String serverURL)
    {
        LanravoInterceptor.serverURL = serverURL;
    }

    public void setGameId(String gameId)
    {
        LanravoInterceptor.gameId = gameId;
    }

    public void setAcceptLanguage(String acceptLanguage)
    {
        LanravoInterceptor.acceptLanguage = acceptLanguage;
    }


    // Intercept and add lanravo headers to the request
    private Request addLanravoHeaders(Request chainRequest)
    {
        LanravoPreferences prefs = LanravoPreferences.instance();

        // header() replaces any same-named header, so re-running this on an already decorated
        // request, as the stale-location retry does, updates values instead of adding copies.
        Request.Builder requestBuilder = chainRequest.newBuilder();
        if (location != null && !"".equals(location))
            requestBuilder = requestBuilder.header("X-Lanravo-Location", location);

        if (altFingerPrint != null)
            requestBuilder = requestBuilder.header("X-Lanravo-Alternate-Fingerprint", altFingerPrint);

        requestBuilder = requestBuilder.header("Authorization", getAuthHeader());

        // OkHttp rejects null header values, so fingerprint, device id, game id, package id,
        // language, OTA version and auth token must be set before a lanravo call; the resulting
        // exception is caught by intercept's loop like a failed send.
        requestBuilder = requestBuilder
                .header("X-Lanravo-Fingerprint", fingerPrint)
                .header("X-Lanravo-Sdk-Version", "20.1.6.261")
                .header("X-Lanravo-Ota-Version", prefs.getOTAVersion())
                .header("X-Lanravo-Device-Id", deviceId)

                .header("X-Lanravo-Platform", "Android")
                .header("X-Lanravo-OS-Version", Build.VERSION.RELEASE)
                .header("X-Lanravo-Device", Build.MODEL)
                .header("Content-Type", "application/json")
                .header("X-Lanravo-Game", gameId)
                .header("X-Lanravo-Android-Package-Id", packageId)
                .header("Accept-Language", acceptLanguage);


        return requestBuilder.build();
    }

    private boolean isDeclinedDepositResponse(Response response)
    {
        // Only a 422 whose parsed error name is DEPOSIT_ERROR counts as a declined deposit.
        if (response.code() == 422)
        {
            com.lanravo.model.Error lanravoError = com.lanravo.model.Error.fromResponse(response);
            return lanravoError != null && "DEPOSIT_ERROR".equals(lanravoError.name);
        }
        return false;
    }

    private boolean isNonRetryErrorResponse(Response response)
    {
        // Matches the error name against NO_RETRY_ERRORS exactly and case-sensitively, for any
        // status code, not only 4xx.
        com.lanravo.model.Error lanravoError = com.lanravo.model.Error.fromResponse(response);
        if (lanravoError != null)
        {
            for (String name : NO_RETRY_ERRORS)
            {
                if (lanravoError.name.equals(name))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isStaleLocationResponse(Response response)
    {
        //Conflict / ( JOIN_STALE_LOCATION || JOIN_NO_LOCATION || JOIN_NO_CASH_LOCATION)
        if (response.code() == 409)
        {
            com.lanravo.model.Error lanravoError = com.lanravo.model.Error.fromResponse(response);
            return lanravoError != null && (
                    "JOIN_STALE_LOCATION".equals(lanravoError.name)
                            || "JOIN_NO_LOCATION".equals(lanravoError.name)
                            || "JOIN_NO_CASH_LOCATION".equals(lanravoError.name)
            );
        }
        return false;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        Response finalResponse = null;

        Request chainRequest = chain.request();
        String reqHost = chainRequest.url().host();

        //ignore null request url's
        if (chainRequest.url() == null || reqHost.equals("") || reqHost.equals("null") || reqHost.equals("undefined"))
        {
            // Blank or placeholder hosts are answered locally without a network call, with status
            // code 0 and a plain message, so callers see a failed response rather than an
            // exception.
            ResponseBody responseBody = ResponseBody.create(MediaType.parse("application/json"), "Invalid request, please try again");
            finalResponse = new Response.Builder()
                    .code(0)
                    .protocol(Protocol.HTTP_1_1)
                    .message("LanravoInterceptor Failure")
                    .body(responseBody)
                    .request(chainRequest)
                    .build();

            return finalResponse;
        }

        // hosts outside lanravo.com are called without the Lanravo headers
        final boolean isLanravoHost = reqHost.endsWith(".lanravo.com");
        if (! isLanravoHost )
        {
            try
            {
                // Non-lanravo hosts get one plain attempt; only an IOException sends them into the
                // loop below, which still adds no Lanravo headers for them.
                finalResponse = chain.proceed(chainRequest);
                ContraUtils.log(getClass().getSimpleName(), "d", String.format("REQUEST %s", chainRequest.url().toString()) );
                ContraUtils.log(getClass().getSimpleName(), "d", String.format("RESPONSE %d", finalResponse.code()));

                if (finalResponse == null)
                {
                    ResponseBody responseBody = ResponseBody.create(MediaType.parse("application/json"), "Unable to contact server, please try again");
                    finalResponse = new Response.Builder()
                            .code(0)
                            .protocol(Protocol.HTTP_1_1)
                            .message("LanravoInterceptor Failure")
                            .body(responseBody)
                            .request( chainRequest )
                            .build();
                }
                return finalResponse;
            }
            catch (IOException ex)
            {
                // on failure fall through to the retry loop below
            }
        }

        // Backoff starts at 1500 ms and can be replaced by the server for the rest of this call;
        // both counters start at 1 and the loop runs while neither limit is passed.
        int backoff_ms = RETRY_DEFAULT;
        int serverAttempts = 1;
        for (int apiAttempts = 1; serverAttempts <= MAX_SERVER_ATTEMPTS && apiAttempts <= MAX_API_ATTEMPTS; )
        {
            try
            {
                // build request, with Lanravo headers for lanravo.com hosts only
                Request requestWithHeaders = isLanravoHost ? addLanravoHeaders(chainRequest) : chainRequest;
                // Token read just after building this attempt's request; on a 401 it shows whether
                // the token has changed since.
                String authHeader = getAuthHeader();

                // Any exception from here on, including a non-numeric X-Lanravo-Retry-After
                // header, goes to the catch below and counts as a server attempt.
                finalResponse = chain.proceed(requestWithHeaders);
                if ( finalResponse.headers() == null )
                    break;

                // use the server's retry delay if it sends one
                if (finalResponse.header("X-Lanravo-Retry-After") != null)
                    backoff_ms = Integer.valueOf(finalResponse.header("X-Lanravo-Retry-After"));

                int responseCode = finalResponse.code();

                if ((responseCode >= 200) && (responseCode < 300))        // Success
                    return finalResponse ;

                // Declined deposits and the listed error names are returned to the caller at once,
                // with no retry.
                if (isDeclinedDepositResponse(finalResponse) || isNonRetryErrorResponse(finalResponse))
                    return finalResponse ;

                else if (finalResponse.code() == 401)
                {
                    // if Token is stale, attempt refresh and try again
                    if (authHeader.equals(getAuthHeader()))
                    {
                        // The token is refreshed only when unchanged since this attempt; if it
                        // already changed, the request is resent with the new token without using
                        // up an API attempt.
                        apiCommon.refreshToken();
                        apiAttempts++;
                    }
                    // Trace: a first 401 raises apiAttempts to 2, closes the body and retries; a
                    // second raises it to 3, so the body stays open, the loop ends and that 401 is
                    // returned.
                    if (apiAttempts <= MAX_API_ATTEMPTS)
                        finalResponse.close();
                    continue;
                }
                else if (finalResponse.code() == 403)
                {
                    break;  // fast break, fast fail
                }
                else if (isLanravoHost && isStaleLocationResponse(finalResponse))
                {
                    ContraUtils.log(getClass().getSimpleName(), "i", "Received Stale Location Error");
                    LocationUtils locationUtils = new LocationUtils(HomeActivity.getHomeActivity());

                    // start location updates
                    if (sLocationSemaphore.tryAcquire())
                    {
                        // Only the thread that wins the permit starts updates, passing this
                        // interceptor to SemaphoreReleaseTask; it keeps the permit, so its own
                        // blocking acquire below waits until the permit is released again.
                        locationUtils.startLocationUpdates(new SemaphoreReleaseTask(this));
                    }
                    //wait for location updates to my semaphore
                    sLocationSemaphore.acquireUninterruptibly();
                    // Writes the static location field, so the new value is used by every later
                    // request from any instance; the permit is then released for the next waiting
                    // thread.
                    this.location = locationUtils.getLocation();
                    sLocationSemaphore.release();
                    ContraUtils.log(getClass().getSimpleName(), "i", String.format("Retry Location Header: %s", chainRequest.header("X-Lanravo-Location")));

                    // retry once with the updated location header
                    finalResponse.close();
                    // The request is rebuilt with the fresh location and sent once more; its
                    // response is returned whatever its code, while an exception goes to the catch
                    // and the normal retry.
                    chainRequest = addLanravoHeaders(chainRequest);
                    finalResponse = chain.proceed(chainRequest);
                }
                // Every other status, such as a 5xx or a 409 not about location, is returned as is
                // without a retry.
                break;
            }
            catch (Exception ex)
            {
                ContraUtils.log(getClass().getSimpleName(), "e", ex, "Request failed");

                // Trace with defaults: failures on tries 1 and 2 raise serverAttempts to 2 and 3
                // and sleep 1500 ms each; a third failure makes it 4, and the IOException below is
                // thrown.
                if (  ++serverAttempts <= MAX_SERVER_ATTEMPTS)
                {
                    try
                    {
                        Thread.sleep( backoff_ms );
                        continue;
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends the retries at once, falling through to the throw.
                        ContraUtils.log(getClass().getSimpleName(), "e", e, "Interrupted Exception");
                    }
                }
                // Non-IO exceptions are rethrown as IOException carrying only their message.
                throw new IOException(ex.getMessage());
            }
        }

        if (finalResponse == null)
        {
            ResponseBody responseBody = ResponseBody.create(MediaType.parse("application/json"), "Unable to contact server, please try again");
            finalResponse = new Response.Builder()
                    .code(0)
                    .protocol(Protocol.HTTP_1_1)
                    .body(responseBody)
                    .message("LanravoInterceptor Failure")
                    .request(chainRequest)
                    .build();
        }

        return finalResponse;
    }

    // RetroFit Interface
    @Override
    public void intercept(RequestFacade facade)
    {
        // Retrofit 1 path: adds the same headers via addHeader, which appends rather than
        // replaces, sets no Content-Type and has no retry.
        facade.addHeader("Authorization", getAuthHeader());

        if (location != null && ! "".equals(location))
            facade.addHeader("X-Lanravo-Location", location);

        LanravoPreferences prefs = LanravoPreferences.instance();

        facade.addHeader("X-Lanravo-Fingerprint", fingerPrint);

        if (altFingerPrint != null)
            facade.addHeader("X-Lanravo-Alternate-Fingerprint", altFingerPrint);

        facade.addHeader("X-Lanravo-Ota-Version", prefs.getOTAVersion());
        facade.addHeader("X-Lanravo-Sdk-Version", "20.1.6.261");
        facade.addHeader("X-Lanravo-Device-Id", deviceId);

        facade.addHeader("X-Lanravo-Platform", "Android");
        facade.addHeader("X-Lanravo-OS-Version", Build.VERSION.RELEASE);
        facade.addHeader("X-Lanravo-Device", Build.MODEL);
        facade.addHeader("X-Lanravo-Game", gameId);
        facade.addHeader("X-Lanravo-Android-Package-Id", packageId);
        facade.addHeader("Accept-Language", acceptLanguage);
    }

    public static class Creator implements NetworkInterceptorCreator
    {
        private static LanravoInterceptor sLanravoInterceptor;

        @Override
        public Interceptor create()
        {
            // Lazily builds one interceptor held in a static field, so every Creator returns the
            // same instance and shares its token.
            if (sLanravoInterceptor == null)
            {
                sLanravoInterceptor = new LanravoInterceptor();
            }

            return sLanravoInterceptor;
        }
    }
}
