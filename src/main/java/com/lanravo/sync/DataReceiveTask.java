/*
 * Delivers a received byte payload. If a sync delegate is set, run() wraps the bytes and calls it
 * directly, so that delegate must be a UnitySyncDelegate. Otherwise the call is queued on the
 * bridge under "onDidReceiveData".
 */
package com.lanravo.sync;

import com.lanravo.LanravoSync;
import com.lanravo.UnitySyncDataWrapper;

final class DataReceiveTask implements Runnable {
    private YojimboSyncBridge bridge;
    private byte[] data;

    DataReceiveTask(YojimboSyncBridge bridge, byte[] data) {
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public final void run() {
        if (LanravoSync.getDelegate() == null) {
            bridge.addCallableToQueue("onDidReceiveData", data);
        } else {
            ((LanravoSync.UnitySyncDelegate) LanravoSync.getDelegate()).onDidReceiveData(new UnitySyncDataWrapper(data));
        }
    }
}
