/*
 * Fetches the body of one URL with an HTTP GET on a background thread and returns it as text. On
 * an IOException it returns an empty string instead. The result is passed on the main thread to
 * the listener set through setListener, which has to be set before the result arrives to receive
 * it.
 */
package com.lanravo.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class RetrieveData extends AsyncTask<String, String, String> {

    private JsonGetterListener listener;

    private String convertStreamToString(java.io.InputStream is) {

        // The \A delimiter matches only at the start of input, so next() returns the whole stream,
        // and an empty stream returns "".
        Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private String downloadUrl(String myurl) throws IOException {
        URL url = new URL(myurl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The read timeout is 10 seconds and the connect timeout 15 seconds, both in milliseconds.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(15000);
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        connection.connect();
        // For HTTP error statuses getInputStream throws an IOException, which doInBackground turns
        // into an empty result.
        InputStream is = connection.getInputStream();

        String response = convertStreamToString(is);

        if (is != null) {
            is.close();
        }

        return response;
    }

    @Override
    protected String doInBackground(String... uri) {
        // Only the first argument is fetched. Calling with no arguments throws outside the try
        // block.
        ContraUtils.log(this.getClass().getSimpleName(), "d", uri[0]);
        String responseString = "";
        try {
            responseString = downloadUrl(uri[0]);

            ContraUtils.log(this.getClass().getSimpleName(), "d", responseString);
        } catch (IOException e) {
            ContraUtils.log(this.getClass().getSimpleName(), "e", "Getting response error");
        }
        return responseString;
    }

    @Override
    protected void onPostExecute(String jsonString) {
        // onPostExecute runs on the main thread; without a listener the result is dropped.
        if (listener != null) {
            listener.onJsonStringRetrieved(jsonString);
        }
    }

    public void setListener(JsonGetterListener listener) {
        this.listener = listener;
    }

    /**
     * An empty string can mean either a failed request or an empty body; the listener cannot tell
     * which.
     */
    public interface JsonGetterListener {
        void onJsonStringRetrieved(String jsonString);
    }
}
