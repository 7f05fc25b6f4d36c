package com.lanravo.example;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.activity.HomeActivity;
import com.lanravo.react.LanravoAPIManagerModule;
import com.lanravo.react.LanravoModule;
import com.lanravo.react.ReactVersusManagerModule;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Plays the part of the home screen's JS, which the project does not hold: it asks the SDK's
 * native modules for the player's credential, reads the tournaments and joins a match on the
 * server as the JS's fetch calls do, and passes the match to the game through the versus module.
 */
public final class HomeScript {
    private final ReactContext react;
    /**
     * Set by the credential callback and sent with every call; it stays null until that callback
     * runs.
     */
    private String token;

    public HomeScript(HomeActivity home) {
        react = home.getReactInstanceManager().getCurrentReactContext();
        react.getNativeModule(LanravoAPIManagerModule.class).fetchAuthCredential(new Callback() {
            @Override
            public void invoke(Object... args) {
                token = (String) args[0];
            }
        });
    }

    /** Joins a match of the named tournament for the signed-in user and hands it to the game. */
    public JSONObject playMatch(String userId, String tournamentName) throws Exception {
        JSONObject tournament = null;
        JSONArray categories = new JSONArray(call("GET", "/v1/tournament_categories", null));
        for (int i = 0; i < categories.length(); i++) {
            JSONArray tournaments = categories.getJSONObject(i).getJSONArray("tournaments");
            for (int j = 0; j < tournaments.length(); j++) {
                // When several tournaments share the name, the last one wins; with no match,
                // tournament stays null and the getString below throws NullPointerException.
                if (tournamentName.equals(tournaments.getJSONObject(j).getString("name"))) {
                    tournament = tournaments.getJSONObject(j);
                }
            }
        }
        // The match is created on the server before it is handed to the game, so the game gets a
        // match the server already holds.
        JSONObject match = new JSONObject(call("POST", "/v1/users/" + userId + "/matches",
                new JSONObject().put("tournament", tournament.getString("id")).toString()));
        // Both objects go through toMap, so native code gets bridge maps the way the JS would pass
        // them.
        react.getNativeModule(ReactVersusManagerModule.class)
                .passControlToPublisherForJoin(toMap(tournament), toMap(match));
        return match;
    }

    /** Reads a match back from the server, as the home's results screen does. */
    public JSONObject match(String userId, String matchId) throws Exception {
        return new JSONObject(call("GET", "/v1/users/" + userId + "/matches/" + matchId, null));
    }

    /** Opens a match's replay from its results, as the home's JS does. */
    public void watchReplay(String userId, String matchId) throws Exception {
        react.getNativeModule(LanravoModule.class).gotoReplay(toMap(match(userId, matchId)), null, null);
    }

    /** Redeems a promo code as the store's JS does: checks it, claims it and shows the SDK's congratulations. */
    public JSONObject redeemPromoCode(String code) throws Exception {
        JSONObject promo = new JSONObject(call("GET", "/v1/promos/" + code, null));
        if (!promo.getBoolean("valid")) {
            throw new IOException("The promo code " + code + " is not valid");
        }
        // The promo is sent back exactly as it was read.
        JSONObject claimed = new JSONObject(call("PATCH", "/v1/promos/" + code, promo.toString()));
        react.getNativeModule(LanravoModule.class).showPromoCodeCongrats(toMap(claimed));
        return claimed;
    }

    /** Saves a guest's account with an email and password, as the JS's save account flow does. */
    public void saveAccount(String userId, String email, String password) throws Exception {
        call("PATCH", "/v1/users/" + userId,
                new JSONObject().put("email", email).put("password", password).toString());
        // The native user is refreshed from the saved account before the flow is told it has
        // finished.
        react.getNativeModule(LanravoModule.class).updateNativeUser();
        react.getNativeModule(LanravoModule.class).saveAccountFlowDidFinish();
    }

    public String call(String method, String path, String body) throws IOException {
        // HttpURLConnection rejects PATCH as a request method, so PATCH goes through OkHttp.
        if ("PATCH".equals(method)) {
            return patch(path, body);
        }
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://localhost:" + StandInServer.PORT + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For a status of 400 or more the error stream is read, so the server's error body ends up
        // in the exception message.
        try (InputStream in = connection.getResponseCode() < 400
                ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            if (connection.getResponseCode() >= 400) {
                throw new IOException(method + " " + path + ": " + out);
            }
            return out.toString("UTF-8");
        }
    }

    /** A PATCH, which HttpURLConnection does not send, as the JS's fetch sends it. */
    private String patch(String path, String body) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://localhost:" + StandInServer.PORT + path)
                .header("Authorization", "Bearer " + token)
                .patch(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
            // isSuccessful is true only for 200 to 299; any other status throws, with the body in
            // the message.
            if (!response.isSuccessful()) {
                throw new IOException("PATCH " + path + ": " + response.body().string());
            }
            return response.body().string();
        }
    }

    /** JSON as the bridge hands it to native code. */
    public static WritableMap toMap(JSONObject json) throws Exception {
        WritableMap map = new WritableNativeMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // JSONObject.NULL is checked first, so it becomes a bridge null and not the string
            // "null".
            if (value == JSONObject.NULL) {
                map.putNull(key);
            } else if (value instanceof JSONObject) {
                map.putMap(key, toMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, toArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else {
                // Strings, and any other type, go as their toString().
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    private static WritableArray toArray(JSONArray json) throws Exception {
        WritableArray array = new WritableNativeArray();
        for (int i = 0; i < json.length(); i++) {
            // Arrays are simpler than maps: every number goes as a double (3 becomes 3.0), and
            // booleans, nulls and nested arrays go as strings, such as "true".
            Object value = json.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(toMap((JSONObject) value));
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }
}
