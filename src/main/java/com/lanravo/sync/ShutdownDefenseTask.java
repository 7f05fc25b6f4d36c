/*
 * Fallback from handleMatchCompleted that disconnects the client unless onMatchCompleted(boolean)
 * removes it first.
 */
package com.lanravo.sync;

final class ShutdownDefenseTask implements Runnable {
    @Override
    public final void run() {
        YojimboSyncBridge.disconnectClient();
    }
}
