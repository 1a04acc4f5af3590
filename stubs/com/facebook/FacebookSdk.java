/*
 * Stand-in for the Facebook SDK, which can't be had here: it keeps the context that the share
 * dialog uses to find the Facebook app.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context context;

    public static void sdkInitialize(Context context) {
        FacebookSdk.context = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
