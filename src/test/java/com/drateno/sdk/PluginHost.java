/*
 * Base for the plug-in's Robolectric tests. Before each test it nulls the self-typed static field
 * of every listed class, empties Yodo1GlobalSDK's online-param map and sets purchases unpaid, so
 * no state carries over from an earlier test. Subclasses then set params, call start, and read
 * results from the host's message list or from INFO log lines. Params set before start are already
 * present when the plug-in initializes, which AdvertisingTest relies on.
 */
package com.drateno.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.gsdk.payment.InAppPurchaseBase;
import com.drateno.sdk.example.UnityHostExample;
import com.drateno.sdk.example.UnityHostExample.HostActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Starts the plug-in as a game does, through the example's host activity, with fresh singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginHost {
    /**
     * Each name must load; a ClassNotFoundException from Class.forName fails setup before any test
     * body runs.
     */
    private static final String[] SINGLETONS = {
            "com.drateno.sdk.unity.UnityYodo1Manager", "com.drateno.sdk.unity.UnityYodo1Advertising",
            "com.drateno.sdk.unity.UnityYodo1Analytics", "com.drateno.sdk.unity.UnityYodo1Payment",
            "com.drateno.sdk.unity.UnityYodo1UserAccount", "com.drateno.sdk.unity.UnityYodo1Share",
            "com.drateno.sdk.unity.UnityYodo1Notification", "com.drateno.sdk.share.FacebookHelper",
            "com.drateno.sdk.notification.Yodo1LocalPushNotification",
            "com.drateno.sdk.utils.Yodo1ChannelManager", "com.drateno.sdk.utils.Yodo1ScheduleManager",
            "com.drateno.gsdk.rewardvideo.InAppAdvertBase", "com.drateno.gsdk.useraccount.InAppUserBase"};

    protected ActivityController<HostActivity> controller;
    protected HostActivity host;

    @Before
    public void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> cls = Class.forName(name);
            for (Field field : cls.getDeclaredFields()) {
                // Only static fields whose declared type is the class itself are cleared, leaving
                // constants and other statics untouched.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The map is cleared in place rather than replaced, so any reference the SDK already holds
        // sees it empty; the field is read as a static Map.
        Field params = Yodo1GlobalSDK.class.getDeclaredField("onlineParams");
        params.setAccessible(true);
        ((Map<?, ?>) params.get(null)).clear();
        InAppPurchaseBase.setPaid(false);
    }

    protected HostActivity start() {
        // The controller is kept so tests can drive later lifecycle steps such as pause, stop and
        // destroy.
        controller = UnityHostExample.launch();
        host = controller.get();
        return host;
    }

    /** An online param for this app's version, 1.0. */
    protected static void param(String key, String value) {
        // For example, param("VideoAd_All", "on") stores the key VideoAd_All_1_0.
        Yodo1GlobalSDK.setOnlineParam(key + "_1_0", value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String[] lastMessage() {
        // Throws IndexOutOfBoundsException when no message has arrived, so tests expecting silence
        // check messages.isEmpty() instead.
        return host.messages.get(host.messages.size() - 1);
    }

    protected JSONObject lastJson() throws Exception {
        // The third element is the message body; a body that is not a JSON object throws
        // JSONException.
        return new JSONObject(lastMessage()[2]);
    }

    /** The lines a stand-in wrote under tag. */
    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only INFO entries are kept, in logged order, so debug or warning lines under the
            // same tag don't affect the assertions.
            if (item.type == Log.INFO) {
                lines.add(item.msg);
            }
        }
        return lines;
    }
}
