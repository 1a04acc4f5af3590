/*
 * Stand-in for the global SDK's logger: d/e/v to android.util.Log while on.
 */
package com.drateno.gsdk.utility;

import android.util.Log;

public class YLog {
    private static boolean logOn = true;

    public static void setLogOn(boolean flag) {
        logOn = flag;
    }

    public static void d(String tag, String msg) {
        if (logOn) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logOn) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (logOn) {
            Log.v(tag, msg);
        }
    }
}
