/*
 * Checks that LocationUtils runs its callback exactly once when a network fix arrives. The shadow
 * LocationManager has its network provider enabled, updates start with a counting callback, a fix
 * stamped with the current time is simulated, and after a 1.5-second wait the count must be 1.
 */
package com.lanravo.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    @Test
    public void aFixBeforeTheTimeoutRunsTheCallbackOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AtomicInteger runs = new AtomicInteger();
        new LocationUtils(context).startLocationUpdates(runs::incrementAndGet);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // The 1500 ms sleep is real time, so any second run of the callback inside that window
        // would make the count 2 and fail the check.
        Thread.sleep(1500);
        assertEquals(1, runs.get());
    }
}
