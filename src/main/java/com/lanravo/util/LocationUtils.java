/*
 * Supplies the newest last-known device location as a "latitude,longitude,timestamp" string and
 * keeps single-update requests going so that a fix becomes available. The constructor starts a
 * request at once, and getLocation starts another whenever no provider has a fix. Each request
 * delivers on one shared background HandlerThread and is paired with a one-second timer task. The
 * timer task and the listener share a one-element flag array for the optional callback.
 */
package com.lanravo.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

public class LocationUtils {
    /**
     * The static block sets the zone to GMT so that the literal 'Z' suffix matches the formatted
     * UTC time.
     */
    static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    private Context context;
    private LocationManager locationManager;
    /**
     * Shared by every instance and created on the first request; its thread is started once and
     * reused for all later requests.
     */
    private static Handler sHandler;
    private LocationListener mPendingListener;

    static {
        ISO_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public LocationUtils(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        startLocationUpdates(null);
    }

    public String getLocation() {
        Location location = null;

        long time = 0;

        // Picks the fix with the latest time across every provider; providers without a fix are
        // skipped, and since time starts at 0 a fix stamped 0 is never chosen.
        for(String prov : this.locationManager.getAllProviders()) {
            Location loc = this.locationManager.getLastKnownLocation(prov);
            if(loc == null)
                continue;
            if(loc.getTime() > time){
                time = loc.getTime();
                location = loc;
            }
        }

        String locationString = null;
        if (location == null) {
            // Returns null when no provider has a fix, and starts a new request so that a later
            // call can succeed.
            startLocationUpdates(null);
        } else {
            String locationTimeStamp = ISO_DATE_FORMAT.format(new Date(location.getTime()));
            ContraUtils.log("LocationUtils", "i", String.format("Fetching new location %f6 %f6 %s",
                    location.getLatitude(),
                    location.getLongitude(),
                    locationTimeStamp));
            // "%f" gives six decimals and the "6" is literal, so latitude 37.5 is written as
            // "37.5000006"; the default locale decides the decimal separator.
            locationString = String.format("%f6,%f6,%s", location.getLatitude(), location.getLongitude(), locationTimeStamp);
        }
        return locationString;
    }

    public boolean isLocationManagerEnabled() {
        // Emulators always report enabled, without consulting providers or settings.
        if (AppUtils.isEmulator()) {
            return true;
        }
        boolean gpsEnabled = false;

        List<String> providers = locationManager.getAllProviders();
        for (String provider : providers) {
            ContraUtils.log("LocationUtils", "d", String.format("%s Location Enabled: %B", provider, locationManager.isProviderEnabled(provider)));
            // Enabled when at least one provider, of any kind, is enabled.
            gpsEnabled |= locationManager.isProviderEnabled(provider);
        }

        try {
            int locationProvidersAllowed = android.provider.Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            ContraUtils.log(getClass().getSimpleName(), "d", String.format("Providers allowed : %d", locationProvidersAllowed));
            if (gpsEnabled) {
                // With a provider enabled, the location mode setting decides; if reading it
                // throws, the catch falls back to the provider result.
                return locationProvidersAllowed != Settings.Secure.LOCATION_MODE_OFF;
            }
        } catch (Exception e) {
            return gpsEnabled;
        }

        return gpsEnabled;
    }

    /**
     * @param fetchCallback Listener will be notified once the location update has been retrieved or timed out,
     * NULL parameter is also possible
     */
    public void startLocationUpdates(Runnable fetchCallback) {
        if(sHandler == null) {
            HandlerThread thread = new HandlerThread("com.lanravo.sdk.location");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }

        // The same array instance goes to the listener and the timeout task, so both read and set
        // one shared flag.
        final boolean[] isCallbackFired = {false};
        // Define a listener that responds to location updates
        LocationListener locationListener = new LocationChangeListener(this, fetchCallback, isCallbackFired);
        // A request still waiting for its fix is replaced, so at most one stays registered; it is
        // kept past the timeout so that a late fix still becomes the last known location.
        if (mPendingListener != null) {
            locationManager.removeUpdates(mPendingListener);
        }
        mPendingListener = locationListener;

        // Register the listener with the Location Manager to receive a single location update
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        ContraUtils.log(getClass().getSimpleName(), "i", "Request single location update");
        // Requests a single coarse, medium-power fix delivered on the background looper rather
        // than the caller's thread; the platform throws SecurityException without location
        // permission.
        locationManager.requestSingleUpdate(criteria, locationListener, sHandler.getLooper());

        // The timeout task is scheduled 1000 ms after every request, whether or not an update
        // arrives first.
        new Timer().schedule(new LocationTimeoutTask(this, fetchCallback, isCallbackFired), 1000L);
    }
}
