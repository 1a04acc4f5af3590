/*
 * Tests UnityYodo1Manager and the plug-in's start-up: the channel name set at start, lifecycle
 * forwarding through the host, online params with the version suffix, app info and a repeatable
 * device id, and the alert dialog's answer sent back to Unity.
 */
package com.drateno.sdk.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.sdk.PluginHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class ManagerTest extends PluginHost {

    @Test
    public void startFillsTheChannelAndForwardsTheLifecycle() {
        start();
        // The channel name must already be filled once start returns.
        assertEquals("GP_01", UnityYodo1Config.CHANNEL_NAME);
        controller.pause().stop();
        // The host finishing shows the plug-in's onBackPressed returned false, so default handling
        // ran.
        host.onBackPressed();
        assertTrue(host.isFinishing());
        controller.destroy();
    }

    @Test
    public void onlineParamsCarryTheVersionSuffix() {
        // Set before start with the suffix written out, the same key param("Greeting", "hello")
        // would store.
        Yodo1GlobalSDK.setOnlineParam("Greeting_1_0", "hello");
        start();
        assertEquals("hello", UnityYodo1Manager.getInstance().getUMOnlineParams("Greeting"));
        // A missing param reads as the empty string rather than null.
        assertEquals("", UnityYodo1Manager.getInstance().getUMOnlineParams("Missing"));
    }

    @Test
    public void appInfoAndAStableDeviceId() {
        start();
        UnityYodo1Manager manager = UnityYodo1Manager.getInstance();
        assertEquals("com.drateno.drateno_sdk_binding", manager.getAppPackageName());
        // In the test app the application label equals the package name.
        assertEquals("com.drateno.drateno_sdk_binding", manager.getAppName());
        String id = manager.generateDeviceId();
        assertFalse(id.isEmpty());
        // A second call must give the same id, from ANDROID_ID or the UUID kept in preferences.
        assertEquals(id, manager.generateDeviceId());
    }

    @Test
    public void showMoreGameAsksTheGlobalSdk() {
        start();
        UnityYodo1Manager.getInstance().showMoreGame();
        assertEquals(Arrays.asList("showMoreGame"), logs("Yodo1GlobalSDK"));
    }

    @Test
    public void alertSendsOneOnConfirmAndZeroOnCancelOrBack() {
        start();
        UnityYodo1Manager manager = UnityYodo1Manager.getInstance();
        String[] answers = new String[3];
        // Three rounds answer the same alert by the positive button, the negative button and back;
        // each must send to Menu.OnAlert.
        for (int i = 0; i < 3; i++) {
            manager.showAlert("Title", "Text", "OK", "No", "Menu", "OnAlert");
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (i == 0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else if (i == 1) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            } else {
                dialog.onBackPressed();
            }
            // Idling after the click lets the dialog's callback send its answer before it is read.
            idle();
            assertArrayEquals(new String[] {"Menu", "OnAlert"}, Arrays.copyOf(lastMessage(), 2));
            answers[i] = lastMessage()[2];
        }
        assertArrayEquals(new String[] {"1", "0", "0"}, answers);
        // Exactly three messages show each dialog answered once, never twice.
        assertEquals(3, host.messages.size());
    }
}
