/*
 * Posts one push message to the shared push bus; PushRoutingService runs it on the main looper.
 */
package com.lanravo.push;

final class PushBusPoster implements Runnable {
    private PushMessage message;

    PushBusPoster(PushRoutingService service, PushMessage message) {
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PushRoutingService.PUSH_MESSAGE_BUS.post(this.message);
    }
}
