package com.lanravo.api;

/**
 * Holds one email-or-username value that identifies the account to reset.
 */
public class UserApi$ResetData
{
    public String email_or_username;
}
