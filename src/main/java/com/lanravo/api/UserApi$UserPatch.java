package com.lanravo.api;

/**
 * Partial user update; email_opt_in is Boolean, so it can be null like the others.
 */
public class UserApi$UserPatch
{
    public String username;
    public String email;
    public String password;
    public String old_password;
    public String avatar_url;
    public Boolean email_opt_in;
}
