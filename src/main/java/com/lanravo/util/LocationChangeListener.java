package com.lanravo.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Date;

/**
 * Runs the callback on a location update unless the shared flag says it already ran.
 */
final class LocationChangeListener implements LocationListener {
    private Runnable runnable;
    /**
     * A one-element array shared with LocationTimeoutTask so both see the same flag.
     */
    private boolean[] timeoutFlag;

    LocationChangeListener(LocationUtils locationUtils, Runnable runnable, boolean[] zArr) {
        this.runnable = runnable;
        this.timeoutFlag = zArr;
    }

    @Override
    public final void onLocationChanged(Location location) {
        ContraUtils.log(getClass().getSimpleName(), "i", String.format("Received Location: %s", String.format("%f6,%f6,%s", Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()), LocationUtils.ISO_DATE_FORMAT.format(new Date(location.getTime())))));
        // The first of the update and the timeout sets the flag and runs the callback; the other
        // is then ignored.
        if (this.runnable != null && !this.timeoutFlag[0]) {
            this.timeoutFlag[0] = true;
            this.runnable.run();
        }
    }

    @Override
    public final void onProviderDisabled(String str) {
    }

    @Override
    public final void onProviderEnabled(String str) {
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
