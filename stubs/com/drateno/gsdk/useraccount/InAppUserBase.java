/*
 * Stand-in for the global SDK's sign-in and cloud saves (Google Play Games), which can't be had
 * here: login signs in a local player, cloud saves stay in memory, and the leaderboard and
 * achievement calls write a log line instead of showing a screen.
 */
package com.drateno.gsdk.useraccount;

import android.app.Activity;
import android.util.Log;

import com.drateno.gsdk.Yodo1ResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InAppUserBase {
    private static final String TAG = "InAppUserBase";
    private static InAppUserBase instance;

    private final Map<String, String> cloud = new HashMap<>();
    private InAppUserListener listener;
    private YgUser user;

    public static InAppUserBase getInstance() {
        if (instance == null) {
            instance = new InAppUserBase();
        }
        return instance;
    }

    public void setListener(InAppUserListener listener) {
        this.listener = listener;
    }

    public void login() {
        if (user == null) {
            user = new YgUser();
            user.uid = UUID.randomUUID().toString();
            user.username = "Local player";
            user.photoUrl = "";
            user.profile = "";
            user.channel = "local";
        }
        if (listener != null) {
            listener.onConnected(user);
        }
    }

    public void logout() {
        user = null;
    }

    public void leaderboardsOpen(Activity activity) {
        Log.i(TAG, "leaderboardsOpen");
    }

    public void updateScore(Activity activity, String scoreId, long score) {
        Log.i(TAG, "updateScore " + scoreId + " " + score);
    }

    public void achievementsOpen(Activity activity) {
        Log.i(TAG, "achievementsOpen");
    }

    public void achievementsUnlock(Activity activity, String achievement) {
        Log.i(TAG, "achievementsUnlock " + achievement);
    }

    public void saveToCloud(String name, String value) {
        cloud.put(name, value);
    }

    public void loadToCloud(String name, Yodo1ResultCallback callback) {
        String value = cloud.get(name);
        if (value == null) {
            callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "no saved data named " + name);
        } else {
            callback.onResult(Yodo1ResultCallback.ResultCode.Success, value);
        }
    }
}
