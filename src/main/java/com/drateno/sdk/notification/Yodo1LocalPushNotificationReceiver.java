/*
 * Turns a fired alarm broadcast into a status-bar notification, but only while the app is not in
 * the foreground. Tapping the notification reopens the app's main activity, which is looked up by
 * class name at runtime. While the game is in the foreground the broadcast is dropped and nothing
 * is posted.
 */
package com.drateno.sdk.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.drateno.sdk.utils.SysUtils;
import com.drateno.drateno_sdk_binding.R;

/**
 * Handles the alarm set by Yodo1LocalPushNotification and posts a notification built from its
 * "title", "msg", "id" and "icon" extras.
 */
public class Yodo1LocalPushNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = Yodo1LocalPushNotificationReceiver.class
            .getSimpleName();

    private NotificationManager mManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "Drateno Notification onReceive");
        // A null intent is only logged; doNotification still runs with it.
        if (intent == null) {
            Log.e(TAG, "Drateno Notification intent is null");
        }
        doNotification(context, intent);
    }

    private void doNotification(Context context, Intent intent) {
        Log.e(TAG, "Drateno doNotification");
        mManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing is posted or kept here, so an alarm that fires during play is lost.
        if (SysUtils.isAppOnForeground(context)) // The game is in the foreground and do nothing
        {

        } else {
            try {
                // The main activity is found by its class name. Any exception here or below is
                // caught and printed, and no notification appears.
                String mainActivityName = SysUtils.getMainActivityName(context);
                Class<?> cls = Class.forName(mainActivityName);
                Intent intentMainActivity = new Intent(context.getApplicationContext(), cls);

                // If the main activity is already running, these flags bring that instance to the
                // front instead of stacking a new one.
                intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Request code 0 means every notification shares one PendingIntent;
                // FLAG_UPDATE_CURRENT refreshes it with this intent.
                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
                        context.getApplicationContext(), 0, intentMainActivity,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // getIdentifier returns 0 when no drawable named app_icon exists in the package.
                int appIcon = context.getResources().getIdentifier("app_icon",
                        "drawable", context.getPackageName());
                NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(
                        context);
                // A missing icon extra falls back to R.drawable.push_icon.
                localBuilder.setSmallIcon(intent.getIntExtra("icon", R.drawable.push_icon))
                        .setContentTitle(intent.getStringExtra("title"))
                        .setContentText(intent.getStringExtra("msg"))
                        .setTicker(intent.getStringExtra("title"))
                        .setAutoCancel(true)
                        .setContentIntent(pendingNotificationIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setWhen(System.currentTimeMillis())
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(), appIcon));
                // Posting with an id already on screen replaces that notification; a missing id
                // extra falls back to 0.
                mManager.notify(intent.getIntExtra("id", 0), localBuilder.getNotification());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
