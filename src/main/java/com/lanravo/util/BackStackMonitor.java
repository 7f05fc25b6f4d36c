package com.lanravo.util;

/**
 * A fragment that may handle the back key before its activity does.
 */
public interface BackStackMonitor {
    /**
     * @return true when the back press was handled.
     */
    boolean onBackPressed();
}
