/*
 * Plays the Unity player's part under Robolectric. HostActivity initializes the plug-in in
 * onCreate, passing itself as both the activity and the message listener. It forwards each
 * lifecycle callback, back press and activity result to UnityYodo1SDK and records every message
 * the plug-in sends back. launch registers HostActivity as the package's launcher before building
 * it. run then reads the calls file and invokes each line on the named class's getInstance()
 * object, draining the main looper after each call so posted work has sent its messages before the
 * next line runs.
 */
package com.drateno.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.drateno.sdk.unity.UnityYodo1SDK;
import com.drateno.sdk.unity.listener.UnityYodo1MessageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The Unity player's part: a host activity that starts the plug-in as a game does, and a run that
 * calls the plug-in's public methods from a file, as game scripts do.
 * Run: mvn -q test -Dtest=UnityHostExample -Dcalls=FILE
 * FILE has one call a line, tab-separated: a class's simple name in com.drateno.sdk.unity, a
 * method, then its arguments ("null" for null).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** Stands in for Unity's player activity. */
    public static class HostActivity extends Activity implements UnityYodo1MessageListener {
        /** Each message as {gameObject, method, message}, in the order they came. */
        public final List<String[]> messages = new ArrayList<>();

        /**
         * super.onCreate runs before init, so the plug-in receives an activity that is already
         * created.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            UnityYodo1SDK.init(this, this);
        }

        @Override
        public void unitySendMessage(String gameObjectName, String methodName, String message) {
            // The entry is stored before printing; tests read the newest entry at index size - 1.
            messages.add(new String[] {gameObjectName, methodName, message});
            System.out.println(gameObjectName + "." + methodName + ": " + message);
        }

        /**
         * Each lifecycle override calls super first and then the matching UnityYodo1SDK method
         * with this activity, so the plug-in sees the platform's start, resume, pause, stop and
         * destroy order.
         */
        @Override
        protected void onStart() {
            super.onStart();
            UnityYodo1SDK.onStart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            UnityYodo1SDK.onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            UnityYodo1SDK.onPause(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            UnityYodo1SDK.onStop(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            UnityYodo1SDK.onDestroy(this);
        }

        @Override
        public void onBackPressed() {
            // Default back handling, which finishes the activity, runs only when the plug-in
            // returns false; ManagerTest expects isFinishing afterwards.
            if (!UnityYodo1SDK.onBackPressed()) {
                super.onBackPressed();
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            UnityYodo1SDK.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /** Makes HostActivity the package's launcher activity, as a game's manifest does, and starts it. */
    public static ActivityController<HostActivity> launch() {
        // Registering the activity and a MAIN/LAUNCHER filter makes a launch-intent lookup such as
        // SysUtils.getMainActivityName resolve to HostActivity; without the filter that lookup
        // gets no intent.
        ComponentName host = new ComponentName(RuntimeEnvironment.getApplication(), HostActivity.class);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(host);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(host, launcher);
        // setup() drives create, start, postCreate, resume and visible, so init, onStart and
        // onResume have all reached the plug-in before launch returns.
        return Robolectric.buildActivity(HostActivity.class).setup();
    }

    @Test
    public void run() throws Exception {
        launch();
        // Routes android.util.Log output to stdout, so plug-in logs interleave with the printed
        // messages.
        ShadowLog.stream = System.out;
        // The calls property must be set; without it Paths.get receives null and throws
        // NullPointerException.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            // Only blank or whitespace-only lines are skipped; other lines are not trimmed, so
            // stray spaces stay in names and arguments.
            if (line.trim().isEmpty()) {
                continue;
            }
            // A limit of -1 keeps trailing empty fields: "UnityYodo1Manager\tgetUMOnlineParams\t"
            // splits into three parts, so one argument, the empty string.
            String[] parts = line.split("\t", -1);
            Class<?> cls = Class.forName("com.drateno.sdk.unity." + parts[0]);
            // Every class named in the file must have a public static getInstance(); null is the
            // receiver because the method is static.
            Object target = cls.getMethod("getInstance").invoke(null);
            // The method is chosen by name and argument count only; if overloads share a count,
            // the first that getMethods returns is used.
            Method method = find(cls, parts[1], parts.length - 2);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = convert(parts[i + 2], types[i]);
            }
            Object result = method.invoke(target, args);
            // Runs tasks the call posted to the main looper, so their messages arrive before the
            // result is printed and before the next line runs.
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println(parts[0] + "." + parts[1] + " returned: " + result);
            }
        }
    }

    /**
     * Searches public methods, inherited ones included, and throws IllegalArgumentException naming
     * the class, method and count when none matches.
     */
    private static Method find(Class<?> cls, String name, int argCount) {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("no method " + cls.getSimpleName() + "." + name + " with " + argCount + " arguments");
    }

    /**
     * The literal "null" becomes null for any parameter type; int, long and double (and their
     * wrappers) are parsed and throw NumberFormatException on bad text; any other type receives
     * the raw string.
     */
    private static Object convert(String value, Class<?> type) {
        if (value.equals("null")) {
            return null;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(value);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(value);
        }
        return value;
    }
}
