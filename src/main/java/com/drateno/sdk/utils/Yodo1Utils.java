/*
 * Package-manager lookups through a Context: the package name, and one string from the
 * application's meta-data bundle.
 */
package com.drateno.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Yodo1Utils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The string of the &lt;application&gt; meta-data named key, or null when there is none.
     */
    public static String getMetaValueForKey(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Null stands for a missing bundle, an absent key, or a value that is not a String,
            // since Bundle.getString gives null in each case.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // Looks up the app's own package; the exception is mapped to null, the same as an
            // absent key.
            return null;
        }
    }
}
