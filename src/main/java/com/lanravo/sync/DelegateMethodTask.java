/*
 * Argument-free form of the delegate task: call() invokes the bridge's callSyncDelegateMethod with
 * the stored name and a null argument, then returns null.
 */
package com.lanravo.sync;

import java.util.concurrent.Callable;

final class DelegateMethodTask implements Callable {
    private YojimboSyncBridge bridge;
    private String methodName;

    DelegateMethodTask(YojimboSyncBridge bridge, String methodName) {
        this.bridge = bridge;
        this.methodName = methodName;
    }

    @Override
    public final Object call() throws Exception {
        bridge.callSyncDelegateMethod(this.methodName, null);
        return null;
    }
}
