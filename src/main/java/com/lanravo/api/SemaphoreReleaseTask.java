package com.lanravo.api;

final class SemaphoreReleaseTask implements Runnable {

    SemaphoreReleaseTask(LanravoInterceptor interceptor) {
    }

    @Override
    public void run() {
        // Release a permit on the interceptor's location semaphore.
        LanravoInterceptor.sLocationSemaphore.release();
    }
}
