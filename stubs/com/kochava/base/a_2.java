// Stand-in for the Kochava attribution tracker: there is no attribution server, so it keeps what it is handed on the device.
package com.kochava.base;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class a_2 {

    private static b_2 configuration;
    private static String deviceId = "";
    static final List<String[]> EVENTS = new ArrayList<>();
    static final List<Map<String, String>> IDENTITY_LINKS = new ArrayList<>();

    private a_2() {
    }

    /** Starts the tracker; the device id is made on the device once and kept. */
    public static synchronized void a(b_2 config) {
        configuration = config;
        SharedPreferences prefs = config.context.getSharedPreferences("kochava", 0);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = "KA" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", deviceId).apply();
        }
    }

    /** Records an event with its data. */
    public static synchronized void a(String eventName, String eventData) {
        EVENTS.add(new String[]{eventName, eventData});
    }

    /** Records an identity link. */
    public static synchronized void a(c_2 identityLink) {
        IDENTITY_LINKS.add(identityLink.ids);
    }

    /** The attribution data: with no attribution server there is none. */
    public static synchronized String b() {
        return "";
    }

    /** The device id, empty until the tracker is started. */
    public static synchronized String c() {
        return deviceId;
    }
}
