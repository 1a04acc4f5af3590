package com.drateno.sdk.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drateno.gsdk.utility.YLog;
import com.drateno.sdk.unity.UnityYodo1SDK;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Schedules local notifications through AlarmManager and keeps each PendingIntent under its caller
 * key so it can be cancelled later.
 */
public class Yodo1LocalPushNotification {


    private static final String TAG = Yodo1LocalPushNotification.class
            .getSimpleName();
    private static Yodo1LocalPushNotification instance = null;
    private AlarmManager alarmManager = null;
    private HashMap<String, PendingIntent> mNotificationMap;

    /**
     * Needs UnityYodo1SDK.getActivity() to be non-null here. Construction also removes every
     * notification this app currently shows.
     */
    public Yodo1LocalPushNotification() {
        alarmManager = (AlarmManager) UnityYodo1SDK.getActivity().getSystemService(Context.ALARM_SERVICE);
        mNotificationMap = new HashMap<>();
        clearAllNotification();
    }

    public static Yodo1LocalPushNotification getInstance() {

        if (instance == null) {

            instance = new Yodo1LocalPushNotification();
        }
        return instance;
    }

    /**
     * Push a notification to local terminal.
     *
     * @param notificationKey
     * @param notificationId  If to replace the old notification with the new notification, need to use the same id.
     * @param alertTime       push time later, in seconds
     * @param icon            the small icon of notification
     * @param title           the title of notification
     * @param msg             the content of notification
     */
    public void pushNotification(String notificationKey, int notificationId, long alertTime, int icon, String title, String msg) {
        Activity activity = UnityYodo1SDK.getActivity();
        YLog.d(TAG, "pushNotification notificationKey 1 :" + notificationKey + " time : " + alertTime + "s");
        if (alarmManager != null && activity != null) {
            YLog.d(TAG, "pushNotification notificationKey 2 :" + notificationKey + " time : " + alertTime + "s");

            Intent myIntent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class);
            myIntent.putExtra("title", title);
            myIntent.putExtra("msg", msg);
            myIntent.putExtra("id", notificationId);
            myIntent.putExtra("icon", icon);
            // The request code is notificationId. Setting an alarm for an equal PendingIntent
            // replaces the earlier alarm in AlarmManager; FLAG_UPDATE_CURRENT gives it the new extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A reused key overwrites the map entry, so only the latest PendingIntent stored under
            // that key can be cancelled here.
            mNotificationMap.put(notificationKey, pendingIntent);
            // alertTime is in seconds; for example, 90 gives now + 90000 ms. RTC does not wake the
            // device, so delivery can wait until it is awake.
            alarmManager.set(
                    AlarmManager.RTC,
                    Calendar.getInstance().getTimeInMillis() + alertTime * 1000,
                    pendingIntent);
        }
    }

    /**
     * Cancel a scheduled notification.
     *
     * @param notificationKey
     * @param notificationId
     */
    public void cancelNotification(String notificationKey, int notificationId) {
        // Only the key selects what to cancel; notificationId plays no part. An unknown key does
        // nothing.
        PendingIntent pendingIntent = mNotificationMap.get(notificationKey);
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            mNotificationMap.remove(notificationKey);
        }
    }

    public void cancelNotification(String notificationKey, String notificationId) {

        // Throws NumberFormatException when notificationId is not a decimal int.
        cancelNotification(notificationKey, Integer.parseInt(notificationId));

    }

    private void clearAllNotification() {

        NotificationManager mNotifyMgr = (NotificationManager) UnityYodo1SDK.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancelAll();
    }
}
