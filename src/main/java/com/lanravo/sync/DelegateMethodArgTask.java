/*
 * Defers a named delegate call that takes one argument. When executed, call() passes the stored
 * name and argument to the bridge's callSyncDelegateMethod and always returns null.
 */
package com.lanravo.sync;

import java.util.concurrent.Callable;

final class DelegateMethodArgTask implements Callable {
    private YojimboSyncBridge bridge;
    private String methodName;
    private Object argument;

    DelegateMethodArgTask(YojimboSyncBridge bridge, String methodName, Object argument) {
        this.bridge = bridge;
        this.methodName = methodName;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        bridge.callSyncDelegateMethod(this.methodName, this.argument);
        return null;
    }
}
