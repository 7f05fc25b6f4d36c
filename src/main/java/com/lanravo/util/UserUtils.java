package com.lanravo.util;

import android.content.Context;

/**
 * User helpers shared by the home screens.
 */
public class UserUtils {

    /**
     * Fetches the current user from the server; the answer is stored and shown when it arrives.
     */
    public static void updateUser(Context context) {
        LanravoUserPreferences.instance(context).updateUser(context);
    }
}
