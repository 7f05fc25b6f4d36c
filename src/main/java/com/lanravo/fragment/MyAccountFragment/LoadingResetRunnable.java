/*
 * Clears the fragment's mIsLoading flag after blocking its own thread for 500 ms.
 */
package com.lanravo.fragment.MyAccountFragment;

// Resets mIsLoading to false after a short delay
final class LoadingResetRunnable implements Runnable {

    LoadingResetRunnable(final MyAccountFragment parentFragment) {

        accountFragment = parentFragment;
    }

    private MyAccountFragment accountFragment;

    @Override
    public final void run() {

        try {
            // If the sleep is interrupted, the flag is not cleared and keeps its current value.
            Thread.sleep(500L);
            accountFragment.mIsLoading = false;
        }
        catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }
}
