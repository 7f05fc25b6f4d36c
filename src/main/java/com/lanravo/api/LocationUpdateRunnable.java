/*
 * Runnable that, when run, tells its ApiCommon a location update has arrived by setting that flag
 * to true.
 */
package com.lanravo.api;

final class LocationUpdateRunnable implements Runnable
{
    private ApiCommon apiCommon;

    LocationUpdateRunnable(ApiCommon common)
    {
        this.apiCommon = common;
    }

    @Override
    public final void run()
    {
        apiCommon.setDidReceiveLocationUpdate(true);
    }
}
