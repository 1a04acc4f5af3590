/*
 * Tests local push notifications scheduled through UnityYodo1Notification. Each test starts the
 * host, fixes the process importance that the foreground check reads, schedules an alarm, and
 * where needed fires its PendingIntent by hand and drains the main looper. It then inspects the
 * alarm-manager and notification-manager shadows. Together the tests expect a notification only
 * when the app is not in the foreground, and expect a cancel by numeric id to clear the alarm.
 */
package com.drateno.sdk.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.drateno.drateno_sdk_binding.R;
import com.drateno.sdk.PluginHost;
import com.drateno.sdk.example.UnityHostExample;
import com.drateno.sdk.unity.UnityYodo1Notification;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

public class NotificationTest extends PluginHost {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Sets this app's process to the given importance. */
    private void importance(int importance) {
        // The process list is replaced by one entry named after the package, which is what a check
        // like SysUtils.isAppOnForeground matches.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = host.getPackageName();
        process.importance = importance;
        ActivityManager am = (ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    private void pushAndFire() throws Exception {
        // Bracketing the call by the clock pins the trigger time: with before = 1000 and after =
        // 1003, the expected 90-second delay allows 91000 to 91003.
        long before = System.currentTimeMillis();
        UnityYodo1Notification.getInstance().pushNotification("daily", "7", "90", "Come back", "Your crops are ready");
        long after = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 90000 && alarm.triggerAtTime <= after + 90000);
        // Sends the PendingIntent as the alarm would on firing; the following idle runs the work
        // it causes on the main looper.
        alarm.operation.send();
        idle();
    }

    @Test
    public void alarmInTheBackgroundPostsANotificationThatOpensTheGame() throws Exception {
        start();
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        // An earlier push with the same key and id 7 but text "Stale"; the assertions below expect
        // the later text, so the second push replaces the first.
        UnityYodo1Notification.getInstance().pushNotification("daily", "7", "90", "Come back", "Stale");
        pushAndFire();
        // The notification is posted under 7, the numeric id given to pushNotification.
        Notification notification = shadowOf(notifications()).getNotification(7);
        assertEquals("Come back", shadowOf(notification).getContentTitle());
        assertEquals("Your crops are ready", shadowOf(notification).getContentText());
        assertEquals(R.drawable.push_icon, notification.icon);
        // The tap intent must target HostActivity, the class launch registered as the launcher.
        assertEquals(UnityHostExample.HostActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmInTheForegroundPostsNothing() throws Exception {
        start();
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        pushAndFire();
        // Zero means nothing was posted at all, not just nothing under id 7.
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void cancelRemovesTheAlarmAndNeedsANumericId() {
        start();
        UnityYodo1Notification.getInstance().pushNotification("daily", "7", "90", "Come back", "Later");
        UnityYodo1Notification.getInstance().cancelNotification("daily", "7");
        // Cancelling with the same key and id leaves no scheduled alarm.
        assertNull(alarms().getNextScheduledAlarm());
        // Ids must parse as integers; "seven" throws NumberFormatException out of the call.
        assertThrows(NumberFormatException.class,
                () -> UnityYodo1Notification.getInstance().cancelNotification("daily", "seven"));
    }
}
