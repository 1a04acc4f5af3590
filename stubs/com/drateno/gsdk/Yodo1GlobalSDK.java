/*
 * Stand-in for the global SDK this plug-in wraps (ads, billing, sign-in, analytics, online
 * params). The real SDK can't be had here. Analytics calls write one line each to
 * android.util.Log; the online-params server's side is setOnlineParam, which only tests call.
 */
package com.drateno.gsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.drateno.gsdk.utility.Yodo1DMPAccount;
import com.drateno.gsdk.utility.Yodo1DMPPay;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Yodo1GlobalSDK {
    private static final String TAG = "Yodo1GlobalSDK";
    private static final List<String> PLUGINS = Arrays.asList("Fyber", "Chartboost", "NativeX", "Supersonic");
    private static final Map<String, String> onlineParams = new HashMap<>();
    private static Activity activity;
    private static String[][] products;

    public static void init(Activity activity) {
        Yodo1GlobalSDK.activity = activity;
    }

    public static void init_allConfig(String fyberAppId, String fyberSecurityToken, String googlePublicKey,
            String nativeXAppId, String chartboostAppId, String chartboostAppSignature,
            String supersonicAppKey, String talkingdataAppId, String talkingdataChannelId,
            String[][] products, int timeout, boolean debug) {
        Yodo1GlobalSDK.products = products;
    }

    /** Rows of game product id, store product id and USD price; null when none was given. */
    public static String[][] getProducts() {
        return products;
    }

    /** The online-params server's side. */
    public static void setOnlineParam(String key, String value) {
        onlineParams.put(key, value);
    }

    public static String getConfigParams_Umeng(Activity activity, String key) {
        return onlineParams.get(key);
    }

    public static boolean isSupportPlugin(Activity activity, String name) {
        return PLUGINS.contains(name);
    }

    public static void showMoreGame(Activity activity) {
        Log.i(TAG, "showMoreGame");
    }

    public static void setAccount(Yodo1DMPAccount account) {
        Log.i(TAG, "setAccount " + account.getAccountId() + " " + account.getAccountName() + " "
                + account.getAccountType() + " " + account.getAge() + " " + account.getGameServer() + " "
                + account.getGender() + " " + account.getLevel());
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "setPlayerLevel " + level);
    }

    public static void missionBegion(String missionId) {
        Log.i(TAG, "missionBegion " + missionId);
    }

    public static void missionCompleted(String missionId) {
        Log.i(TAG, "missionCompleted " + missionId);
    }

    public static void missionFailed(String missionId, String cause) {
        Log.i(TAG, "missionFailed " + missionId + " " + cause);
    }

    public static void customEvent(String eventId, Map<String, Object> params) {
        Log.i(TAG, "customEvent " + eventId + " " + params);
    }

    public static void onRechargeRequest(Yodo1DMPPay pay) {
        Log.i(TAG, "onRechargeRequest " + pay);
    }

    public static void onRechargeSuccess(Yodo1DMPPay pay) {
        Log.i(TAG, "onRechargeSuccess " + pay);
    }

    public static void onRechargeItemSuccess(Double price, String itemId, int itemNumber,
            Double virtualCurrencyAmount, int paymentType) {
        Log.i(TAG, "onRechargeItemSuccess " + price + " " + itemId + " " + itemNumber + " "
                + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onPurchanseGmaecoin(String itemId, int itemNumber, double priceInVirtualCurrency) {
        Log.i(TAG, "onPurchanseGmaecoin " + itemId + " " + itemNumber + " " + priceInVirtualCurrency);
    }

    public static void onUseItem(String itemId, int useNumber, double priceInVirtualCurrency) {
        Log.i(TAG, "onUseItem " + itemId + " " + useNumber + " " + priceInVirtualCurrency);
    }

    public static void onGameReward(double virtualCurrencyAmount, int trigger, String reason) {
        Log.i(TAG, "onGameReward " + virtualCurrencyAmount + " " + trigger + " " + reason);
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void destroy(Activity activity) {
    }

    public static boolean onBackPressed() {
        return false;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
