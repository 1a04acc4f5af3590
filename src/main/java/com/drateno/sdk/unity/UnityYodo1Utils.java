package com.drateno.sdk.unity;

import android.app.Activity;
import android.content.pm.PackageManager;

public class UnityYodo1Utils {

    /**
     * The versionName of the activity's package, or "" when it can't be read.
     */
    public static String getVersion() {
        Activity activity = UnityYodo1SDK.getActivity();
        try {
            String version = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
