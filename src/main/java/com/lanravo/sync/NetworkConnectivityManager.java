/*
 * Measures network quality by timing an HTTP HEAD request to the game server's availability
 * endpoint. It reports the elapsed milliseconds, plus whether the active network is Wi-Fi, to a
 * React Native callback. The timeouts come from a client property that is read once, when the
 * class loads. A request that fails with an I/O error reports a fixed disconnect value instead of
 * a time. The single shared instance keeps the last measured time in a field between calls.
 */
package com.lanravo.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.activity.HomeActivity;
import com.lanravo.util.LanravoPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

public class NetworkConnectivityManager
{

    private static final int LATENCY_DISCONNECT;
    private static final String HEAD = "HEAD";
    private static final String PING = "ping";
    private static final String IS_WIFI = "isWifi";
    private static final String UTF_8 = "UTF-8";
    private static final String RESPONSE = "Response:";
    protected static NetworkConnectivityManager instance;
    public static final String MAX_LATENCY_CLIENT_PROPERTY = "sync_rttb_min_ping_strength_millis";
    private static int MAX_LATENCY_DEFAULT = 3000;
    private long mPingTime;

    public static final int MAX_LATENCY_TIME_MILLIS;

    static
    {
        int maxLatencyInt = LanravoPreferences.getIntClientProperty(MAX_LATENCY_CLIENT_PROPERTY);
        if (maxLatencyInt == -1)
        {
            maxLatencyInt = MAX_LATENCY_DEFAULT;
        }
        // A property value of -1 is treated as unset. The default 3000 plus the 500 ms margin
        // gives 3500 ms for both the connect and read timeouts, and LATENCY_DISCONNECT becomes
        // 3500 × 3500 = 12,250,000.
        maxLatencyInt += 500;
        MAX_LATENCY_TIME_MILLIS = maxLatencyInt;
        LATENCY_DISCONNECT = MAX_LATENCY_TIME_MILLIS * MAX_LATENCY_TIME_MILLIS;
    }

    private NetworkConnectivityManager() { }

    public static NetworkConnectivityManager getInstance()
    {
        if (instance == null)
        {
            synchronized (NetworkConnectivityManager.class)
            {
                if (instance == null)
                {
                    instance = new NetworkConnectivityManager();
                }
            }
        }
        return instance;
    }


    private WritableMap asWritableMap(long pingTime, boolean isWifi)
    {
        WritableMap params = new WritableNativeMap();
        // The time is narrowed to int for the bridge map, and the disconnect value 12,250,000 fits
        // within that range.
        params.putInt(PING, (int) pingTime);
        params.putBoolean(IS_WIFI, isWifi);
        return params;
    }

    // "\\A" matches only the start of input, so the scanner returns the whole stream as one token
    private String convertStreamToString(InputStream is)
    {
        Scanner s = new Scanner(is, UTF_8).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private void executeRequest(URL url) throws IOException
    {
        // The clock starts before the connection is opened, so the measured time covers
        // connecting, sending the HEAD request and reading the whole body.
        long ms = System.currentTimeMillis();
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(MAX_LATENCY_TIME_MILLIS);
        urlConnection.setConnectTimeout(MAX_LATENCY_TIME_MILLIS);
        urlConnection.setUseCaches(false);
        urlConnection.setDoInput(true);
        urlConnection.setRequestMethod(HEAD);
        urlConnection.connect();
        InputStream is = urlConnection.getInputStream();
        String response = convertStreamToString(is);
        Log.d(RESPONSE, response);
        mPingTime = System.currentTimeMillis() - ms;
    }

    private boolean isWifi()
    {
        ConnectivityManager connManager = (ConnectivityManager) HomeActivity.getHomeActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        return mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void checkSignalStrengthWithPing(Callback callback)
    {

        String baseURL = LanravoPreferences.instance(HomeActivity.getHomeActivity()).getLanravoGameUrl();

        try
        {
            URL url = new URL(baseURL);
            // The leading slash makes the path absolute, so it replaces any path on the configured
            // base URL and keeps only that URL's scheme, host and port.
            URL availabilityTestUrl = new URL(url, "/status/available");
            executeRequest(availabilityTestUrl);
        }
        catch (MalformedURLException e)
        {
            // A malformed base URL leaves mPingTime unchanged, so the callback gets the previous
            // measurement, or 0 if nothing has been measured yet.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            mPingTime = LATENCY_DISCONNECT;
        }
        // The callback is invoked exactly once on every path, including after either exception.
        callback.invoke(asWritableMap(mPingTime, isWifi()));
    }
}
