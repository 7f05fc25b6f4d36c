package com.lanravo.api;

import android.content.Context;

import com.lanravo.model.Device;

/**
 * Body for accepting a match, holding only the current device's details.
 */
public class UserApi$AcceptRematch
{
    public final Device device;

    public UserApi$AcceptRematch(Context context)
    {
        this.device = Device.getDevice(context);
    }
}
