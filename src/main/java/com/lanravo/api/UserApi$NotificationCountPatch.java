package com.lanravo.api;

/**
 * Sets the notification count; a primitive int, so never null.
 */
public class UserApi$NotificationCountPatch
{
    public int count;
}
