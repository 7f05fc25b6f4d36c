/*
 * Writes to Android's log only when the logging setting in preferences is on, turning a one-letter
 * level into a Log call. If preferences are not yet set up, it gets the current Application
 * through reflection on ActivityThread and creates them. If that fails, it prints the stack trace
 * and returns without logging.
 */
package com.lanravo.util;

import android.app.Application;
import android.util.Log;

public final class ContraUtils {

    String TAG = "LANRAVO";

    public static void log(String tag, String logType, String message) {
        log(tag, logType, null, message);
    }

    public static void log(String tag, String logType, Throwable throwable, String message) {
        if(LanravoPreferences.instance() == null) {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                // currentApplication is a static method, so invoke takes null as its receiver.
                Object activityThread = activityThreadClass.getDeclaredMethod("currentApplication").invoke(null);
                LanravoPreferences.instance((Application)activityThread);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if(LanravoPreferences.instance().getLoggingStatus()) {
            boolean hasException = throwable != null;
            // An unrecognised letter leaves type at -1, so nothing is logged. The letter match is
            // case-sensitive.
            int type=-1;
            switch(logType) {
                case "v":
                    type = 0;
                    break;
                case "d":
                    type = 1;
                    break;
                case "i":
                    type = 2;
                    break;
                case "w":
                    type = 3;
                    break;
                case "e":
                    type = 4;
                    break;
                default:
            }
            // Each level passes the throwable only when one was given, and uses the two-argument
            // call otherwise.
            switch(type) {
                case 0:
                    if (hasException)
                        Log.v(tag, message, throwable);
                    else
                        Log.v(tag, message);
                    break;
                case 1:
                    if (hasException)
                        Log.i(tag, message, throwable);
                    else
                        Log.i(tag, message);
                    break;
                case 2:
                    if (hasException)
                        Log.i(tag, message, throwable);
                    else
                        Log.i(tag, message);
                    break;
                case 3:
                    if (hasException)
                        Log.w(tag, message, throwable);
                    else
                        Log.w(tag, message);
                    break;
                case 4:
                    if (hasException)
                        Log.e(tag, message, throwable);
                    else
                        Log.e(tag, message);
                    break;
                default:
            }
        }
    }
}
