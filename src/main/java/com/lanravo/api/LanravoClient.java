/*
 * Static helpers that configure a Retrofit 1 RestAdapter.Builder and turn a built RestAdapter into
 * the LanravoApi, PaymentApi and UserApi interfaces. setClientRetry builds one OkHttp client with
 * the shared LanravoInterceptor, certificate pins unless a custom environment is set, and
 * 30-second timeouts, makes React Native use that same client, and hands it to the builder. setup
 * or setupTransactions then choose the game or payment base URL. All these builder calls come
 * before build(), whose adapter is then passed to the get...Instance methods.
 */
package com.lanravo.api;

import android.content.Context;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.lanravo.util.LanravoPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit.RestAdapter;

public class LanravoClient
{
    /**
     * Throwing here means even a reflective instantiation fails; every member is static.
     */
    private LanravoClient ()
    {
        throw new RuntimeException ("LanravoClient should only be used statically");
    }

    public static LanravoApi getApiInstance(RestAdapter restAdapter)
    {
        return restAdapter.create(LanravoApi.class);
    }

    public static PaymentApi getPaymentApiInstance(RestAdapter restAdapter)
    {
        return restAdapter.create(PaymentApi.class);
    }

    public static UserApi getUserApiInstance(RestAdapter restAdapter)
    {
        return restAdapter.create(UserApi.class);
    }

    public static void setClientRetry (RestAdapter.Builder restAdapterBuilder, ApiCommon apiCommon, LanravoPreferences prefs)
    {
        // OkHttp's own connection retry is off, leaving retries to the interceptor's loop; the
        // Creator returns one shared interceptor, so its headers and token are common to every
        // client built here.
        final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new LanravoInterceptor.Creator().create())
                .retryOnConnectionFailure(false);

        if (! prefs.isCustomEnvironment())
            okHttpClientBuilder.certificatePinner(new CertificatePinner.Builder()
                            .add("*.lanravo.com", "sha1/8EK6YGX9hI0X0XYgRMgkPedeTDo=")
                            .add("*.ts.lanravo.com", "sha1/8EK6YGX9hI0X0XYgRMgkPedeTDo=")
                            .add("*.ts.staging.lanravo.com", "sha1/8EK6YGX9hI0X0XYgRMgkPedeTDo=")
                            .add("*.staging.lanravo.com", "sha1/8EK6YGX9hI0X0XYgRMgkPedeTDo=")
                            .build()
            );

        okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        final OkHttpClient okHttpClient = okHttpClientBuilder.build();

        OkHttpClientProvider.replaceOkHttpClient(okHttpClient);
        restAdapterBuilder.setClient(new Ok3Client(okHttpClient));
    }


    // use the game endpoint
    public static void setup(RestAdapter.Builder restAdapterBuilder, LanravoPreferences prefs, Context c)
    {
        // Whichever of setup or setupTransactions runs last on a builder sets its endpoint.
        restAdapterBuilder.setEndpoint( prefs.getLanravoGameUrl() );
    }

    // use the payment endpoint
    public static void setupTransactions (RestAdapter.Builder restAdapterBuilder, LanravoPreferences prefs, Context c)
    {
        restAdapterBuilder.setEndpoint( prefs.getLanravoPaymentUrl() );
    }
}
