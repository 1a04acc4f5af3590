/*
 * Static entry point for the Unity side. init stores the activity and the message listener, loads
 * config, starts Yodo1GlobalSDK and then creates each bridge singleton so that their constructors
 * run early. The lifecycle and result methods forward to Yodo1GlobalSDK. unitySendMessage is the
 * route every bridge class shown here uses to deliver its JSON results back to Unity.
 */
package com.drateno.sdk.unity;

import android.app.Activity;
import android.content.Intent;

import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.sdk.share.FacebookHelper;
import com.drateno.sdk.unity.listener.UnityYodo1MessageListener;

public class UnityYodo1SDK {
    private static final String TAG = UnityYodo1SDK.class.getSimpleName();

    /**
     * Set by init and read by the other bridges through getActivity.
     */
    private static Activity activity = null;
    private static UnityYodo1MessageListener listener = null;

    public static void init(Activity activity, UnityYodo1MessageListener listener) {
        UnityYodo1SDK.activity = activity;
        UnityYodo1SDK.listener = listener;
        // Config is loaded before Yodo1GlobalSDK.init, and logging is switched off after it.
        UnityYodo1Config.initAllConfig();
        Yodo1GlobalSDK.init(activity);

        UnityYodo1Config.setLogOn(false);

        // Each getInstance call builds its singleton now; UnityYodo1Payment's constructor, for
        // instance, registers its purchase listener at this point.
        UnityYodo1Manager.getInstance();
        UnityYodo1Advertising.getInstance();
        UnityYodo1Analytics.getInstance();
        UnityYodo1Payment.getInstance();
        UnityYodo1UserAccount.getInstance();
        FacebookHelper.getInstance();
    }

    public static void setIcon (int res) {
        UnityYodo1Notification.getInstance().setIcon(res);
    }

    public static void onDestroy(Activity activity) {
        Yodo1GlobalSDK.destroy(activity);
    }

    public static void onResume(Activity activity) {
        Yodo1GlobalSDK.onResume(activity);
    }

    public static void onPause(Activity activity) {
        Yodo1GlobalSDK.onPause(activity);
    }

    public static void onStart(Activity activity) {
        Yodo1GlobalSDK.onStart(activity);
    }

    public static void onStop(Activity activity) {
        Yodo1GlobalSDK.onStop(activity);
    }

    public static boolean onBackPressed() {
        return Yodo1GlobalSDK.onBackPressed();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        Yodo1GlobalSDK.onActivityResult(activity, requestCode, resultCode, data);

        // Activity results go to both the global SDK and FacebookHelper.
        FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Messages are dropped without notice when init has not supplied a listener.
     */
    public static void unitySendMessage(String gameObjectName, String methodName, String message) {
        if (listener != null) {
            listener.unitySendMessage(gameObjectName, methodName, message);
        }
    }
}
