package com.lanravo.api;

/**
 * Placeholder POST body; every instance carries the same fixed value.
 */
public class UserApi$DummyRequest
{
    public final String bar;

    public UserApi$DummyRequest()
    {
        bar = "kat";
    }
}
