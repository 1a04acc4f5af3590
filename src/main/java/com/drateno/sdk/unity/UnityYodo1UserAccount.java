/*
 * Bridges InAppUserBase login, leaderboards, achievements and cloud saves to Unity, sending JSON
 * status messages. init must run first, because it registers the listener that sets mIsLogin and
 * runs any pending action. leaderboardsOpen and achievementsOpen act at once when connected;
 * otherwise they store the action in mCallBack and start a login. onConnected then runs that
 * action, and onConnectionFailed discards it.
 */
package com.drateno.sdk.unity;

import com.drateno.gsdk.Yodo1ResultCallback;
import com.drateno.gsdk.useraccount.InAppUserBase;
import com.drateno.gsdk.useraccount.InAppUserListener;
import com.drateno.gsdk.useraccount.YgUser;
import com.drateno.gsdk.utility.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1UserAccount {
    private static final String TAG = UnityYodo1UserAccount.class.getSimpleName();
    private static UnityYodo1UserAccount instance = null;
    /**
     * Status codes used in both the login and cloud load messages.
     */
    private static final int CONNECT_SUCCESS = 1;
    private static final int CONNECT_FAIL = 2;
    private String gameObjectName = null;
    private String callbackName = null;
    /**
     * Set only by onConnected and cleared by login and onConnectionFailed; isConnected reads it to
     * gate cloud calls and to decide whether an action waits for login.
     */
    private boolean mIsLogin = false;

    // Action to run once the user is connected
    private UserAccountCallBack mCallBack = null;

    public static UnityYodo1UserAccount getInstance() {
        if (instance == null) {
            instance = new UnityYodo1UserAccount();
        }
        return instance;
    }

    public void init() {
        InAppUserBase.getInstance().setListener(new InAppUserListener() {
            @Override
            public void onConnected(YgUser user) {
                YLog.d(TAG, "login onConnected");
                mIsLogin = true;
                // Cleared after running so that a later connection does not open the same screen
                // again.
                if (mCallBack != null) {
                    mCallBack.executeCallBack();
                    mCallBack = null;
                }
                // gameObjectName and callbackName stay null until login() has been called, even
                // when leaderboardsOpen or achievementsOpen started this login.
                UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertResultToJsonString(CONNECT_SUCCESS, user));
            }

            @Override
            public void onConnectionFailed(String msg) {
                YLog.d(TAG, "login onConnectionFailed msg:" + msg);
                mIsLogin = false;
                // A pending leaderboard or achievement action is discarded when the login fails.
                mCallBack = null;
                UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertResultToJsonString(CONNECT_FAIL, null));
            }
        });
    }

    public void login(String gameObjectName, String callbackName) {
        // Reset before logging in, so isConnected reports false until the new onConnected arrives.
        mIsLogin = false;
        this.gameObjectName = gameObjectName;
        this.callbackName = callbackName;
        YLog.d(TAG, "login gameObjectName:" + gameObjectName + ",callbackName:" + callbackName);
        InAppUserBase.getInstance().login();
    }

    public void logout() {
        InAppUserBase.getInstance().logout();
    }

    public void leaderboardsOpen() {
        // A newer request replaces any pending action, so only the last one made while
        // disconnected runs after login.
        mCallBack = new UserAccountCallBack() {
            @Override
            public void executeCallBack() {
                InAppUserBase.getInstance().leaderboardsOpen(UnityYodo1SDK.getActivity());
            }
        };
        if (isConnected()) {
            mCallBack.executeCallBack();
            mCallBack = null;
        } else {
            InAppUserBase.getInstance().login();
        }
    }

    public void updateScore(String scoreId, String score) {
        // A null score is ignored; otherwise the text is parsed as a long, for example "1500"
        // becomes 1500, and text that is not numeric makes Long.parseLong throw
        // NumberFormatException.
        if (score != null) {
            InAppUserBase.getInstance().updateScore(UnityYodo1SDK.getActivity(), scoreId, Long.parseLong(score));
        }
    }

    public void achievementsOpen() {
        mCallBack = new UserAccountCallBack() {
            @Override
            public void executeCallBack() {
                InAppUserBase.getInstance().achievementsOpen(UnityYodo1SDK.getActivity());
            }
        };
        if (isConnected()) {
            mCallBack.executeCallBack();
            mCallBack = null;
        } else {
            InAppUserBase.getInstance().login();
        }
    }

    public void achievementsUnlock(String achievementStr) {
        InAppUserBase.getInstance().achievementsUnlock(UnityYodo1SDK.getActivity(), achievementStr);
    }

    /**
     * With a null user, as on a failed connection, every user field is sent as an empty string.
     */
    private String convertResultToJsonString(int status, YgUser user) {
        String ret = "";
        try {
            JSONObject json = new JSONObject();
            json.put("status", status);
            json.put("uid", user == null ? "" : user.uid);
            json.put("username", user == null ? "" :user.username);
            json.put("photoUrl", user == null ? "" :user.photoUrl);
            json.put("profile", user == null ? "" :user.profile);
            json.put("channel", user == null ? "" :user.channel);
            ret = json.toString();
        } catch (JSONException e) {
        }
        return ret;
    }

    private String convertCloudResultToJsonString(int status, String msg) {
        String ret = "";
        try {
            JSONObject json = new JSONObject();
            json.put("status", status);
            json.put("msg", msg);
            ret = json.toString();
        } catch (JSONException e) {
        }
        return ret;
    }

    public boolean isConnected() {
        return mIsLogin;
    }

    /**
     * The save is skipped silently when not connected.
     */
    public void saveToCloud(String saveName, String saveValue) {
        if (isConnected()) {
            InAppUserBase.getInstance().saveToCloud(saveName, saveValue);
        }
    }

    /**
     * Unlike login, replies go to the target passed in here; when not connected, a failure reply
     * with an empty msg is sent at once.
     */
    public void loadToCloud(String name, final String gameObjectName, final String callbackName) {
        if (isConnected()) {
            InAppUserBase.getInstance().loadToCloud(name, new Yodo1ResultCallback() {
                @Override
                public void onResult(Yodo1ResultCallback.ResultCode resultCode, String msg) {
                    YLog.d(TAG, "loadToCloud result : " + msg);
                    if(Yodo1ResultCallback.ResultCode.Success == resultCode){
                        UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertCloudResultToJsonString(CONNECT_SUCCESS, msg));
                    }
                    else{
                        UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertCloudResultToJsonString(CONNECT_FAIL, msg));
                    }
                }
            });
        } else {
            UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertCloudResultToJsonString(CONNECT_FAIL, ""));
        }
    }

    /**
     * Holds the one deferred action that onConnected runs.
     */
    private interface UserAccountCallBack {
        public void executeCallBack();
    }
}
