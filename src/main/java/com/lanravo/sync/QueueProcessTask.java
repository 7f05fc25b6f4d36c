/*
 * Runnable wrapper that runs the bridge's static processQueuedData when executed.
 */
package com.lanravo.sync;

final class QueueProcessTask implements Runnable {
    @Override
    public final void run() {
        YojimboSyncBridge.processQueuedData();
    }
}
