/*
 * Takes a snapshot of device state when getDevice is called. It records the stored device UUID,
 * whether the active network is a connected Wi-Fi link, whether the device is rooted, and which
 * enabled location providers exist. getMap copies all seven fields into a React Native map.
 * getNetworkConnectionState is a separate check for any active connection.
 */
package com.lanravo.model;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.Lanravo;
import com.lanravo.util.LanravoPreferences;

import java.util.Iterator;

public class Device {
    public final boolean gps;
    public final String id;
    /**
     * location_services and mock_location are constants, not measured, and getMap always reports
     * them as true and false.
     */
    public final boolean location_services = true;
    public final boolean mock_location = false;
    public final boolean network_location;
    public final boolean rooted;
    public final boolean wifi;

    private Device(Context context) {
        boolean isWifi;
        boolean hasGps;
        this.id = LanravoPreferences.instance(context).getDeviceUUID();
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI; a missing or disconnected network counts as not
        // Wi-Fi.
        if (info == null || !info.isConnected() || info.getType() != 1) {
            isWifi = false;
        } else {
            isWifi = true;
        }
        this.wifi = isWifi;
        this.rooted = Lanravo.isDeviceRooted();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = false;
        boolean network_location = false;
        // Scan the enabled location providers for GPS and network-based location
        Iterator it = locationManager.getProviders(true).iterator();
        // Each flag latches true once its provider name appears; for example, providers [network,
        // passive] leave gps false and set network_location true.
        while (true) {
            boolean networkSoFar = network_location;
            boolean gpsSoFar = gps;
            if (it.hasNext()) {
                String provider = (String) it.next();
                if ("gps".equals(provider)) {
                    hasGps = true;
                } else {
                    hasGps = gpsSoFar;
                }
                network_location = "network".equals(provider) ? true : networkSoFar;
                gps = hasGps;
            } else {
                // The final fields are assigned only here, when the iterator has no more
                // providers.
                this.gps = gps;
                this.network_location = network_location;
                return;
            }
        }
    }

    public static Device getDevice(Context context) {
        return new Device(context);
    }

    /**
     * Returns true only for a non-null, connected active network, of any type.
     */
    public static boolean getNetworkConnectionState(Context context) {
        boolean connected = false;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.isConnected()) {
            connected = true;
        }
        return connected;
    }

    public WritableNativeMap getMap() {
        WritableNativeMap wnm = new WritableNativeMap();
        wnm.putString("id", id);
        wnm.putBoolean("wifi", wifi);
        wnm.putBoolean("rooted", rooted);
        wnm.putBoolean("gps", gps);
        wnm.putBoolean("network_location", network_location);
        wnm.putBoolean("location_services", location_services);
        wnm.putBoolean("mock_location", mock_location);
        return wnm;
    }
}
