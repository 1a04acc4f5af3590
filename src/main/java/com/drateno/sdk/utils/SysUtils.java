/*
 * Static helpers that read facts about this package from a Context: whether its process runs in
 * the foreground, the class of its launch activity, and its application label. Each call queries
 * the activity service or the package manager afresh and keeps no state.
 */
package com.drateno.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import java.util.List;

public class SysUtils {

    /**
     * True when a running process of this package is at IMPORTANCE_FOREGROUND.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may give null; that case counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The process name must equal the package name exactly, and the importance must be
            // exactly IMPORTANCE_FOREGROUND; IMPORTANCE_VISIBLE, for example, gives false.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * The class name of the package's launch activity.
     */
    public static String getMainActivityName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Requires a launcher activity, as UnityHostExample.launch registers; without one
        // getLaunchIntentForPackage gives null and this line throws NullPointerException.
        return launch.getComponent().getClassName();
    }

    /**
     * The application label.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }
}
