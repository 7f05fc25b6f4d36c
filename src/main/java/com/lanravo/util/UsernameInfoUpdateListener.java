package com.lanravo.util;

/**
 * Sends a username the user entered.
 */
public interface UsernameInfoUpdateListener {
    void updateUsername(String newUsername);
}
