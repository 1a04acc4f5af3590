/*
 * Forwards player account data, mission progress, custom events and purchase or currency records
 * from Unity's string arguments to Yodo1GlobalSDK's analytics calls. One account object is kept
 * for the life of the singleton. It starts with the device id as both id and name, and
 * setAccountInfo updates it before handing it to the SDK. Recharge records take product id, price
 * and currency from UnityYodo1Payment's product data and the channel from
 * UnityYodo1Config.CHANNEL_NAME, so both must be set up before recharge calls. Numeric arguments
 * arrive as strings and are parsed here, so malformed numbers throw NumberFormatException to the
 * caller.
 */
package com.drateno.sdk.unity;

import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.gsdk.payment.ProductData;
import com.drateno.gsdk.utility.YLog;
import com.drateno.gsdk.utility.Yodo1DMPAccount;
import com.drateno.gsdk.utility.Yodo1DMPPay;
import com.drateno.sdk.utils.YDeviceIDUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Analytics {

	private static UnityYodo1Analytics instance = null;
	private static final String TAG = UnityYodo1Analytics.class.getSimpleName();

	public static UnityYodo1Analytics getInstance() {
		if (instance == null) {
			instance = new UnityYodo1Analytics();
		}
		return instance;
	}

	/**
	 * Shared across every setAccountInfo call: fields missing from a later JSON keep their earlier
	 * values.
	 */
	private Yodo1DMPAccount account = null;

	public UnityYodo1Analytics() {
		account = new Yodo1DMPAccount();
		initAccount();
	}

	/**
	 * 设置用户信息
	 */
	private void initAccount() {

		// The device id is read using whatever activity UnityYodo1SDK holds when the singleton is
		// constructed.
		if (account != null) {
			account.setAccountId(YDeviceIDUtils.getDeviceId(UnityYodo1SDK
					.getActivity()));
			account.setAccountName(YDeviceIDUtils
					.getDeviceId(UnityYodo1SDK.getActivity()));
		}
	}

	/**
	 * Turns null into "" so the empty-string defaults in setAccountInfo apply.
	 */
	private String getJsonValue(String value) {
		if (value == null) {
			YLog.d(TAG, "getJsonValue : value is null");
			return "";
		}
		return value;
	}

	/**
	 * 设置用户信息
	 * 
	 * @param jsonData
	 */
	public void setAccountInfo(String jsonData) {
		if (jsonData == null || "".equals(jsonData)) {
			YLog.d(TAG, "setAccount : json is null");
			return;
		}
		// accountId is required. When it is absent, jo.getString throws JSONException, which is
		// caught and printed, and nothing reaches the SDK. The SDK receives the account only after
		// every present field has been applied.
		try {
			JSONObject jo = new JSONObject(jsonData);
			String value = getJsonValue(jo.getString("accountId"));
			account.setAccountId(value);
			if (jo.has("accountName")) {
				value = getJsonValue(jo.getString("accountName"));
				account.setAccountName(value);
			}
			if (jo.has("accountType")) {
				value = getJsonValue(jo.getString("accountType"));
				// An empty accountType falls back to 0, the first AccountType constant. The number
				// is used as an array index into AccountType.values(), so it must be in range or
				// the lookup throws.
				if ("".equals(value)) {
					value = "0";
				}
				account.setAccountType(Yodo1DMPAccount.AccountType.values()[Integer
						.valueOf(value)]);
			}
			if (jo.has("age")) {
				value = getJsonValue(jo.getString("age"));
				// An empty age becomes 0. Non-numeric text throws NumberFormatException, which the
				// JSONException handler does not catch, so it propagates to the caller.
				if ("".equals(value)) {
					value = "0";
				}
				account.setAge(Integer.valueOf(value));
			}
			if (jo.has("gameServer")) {
				value = getJsonValue(jo.getString("gameServer"));
				account.setGameServer(value);
			}
			if (jo.has("gender")) {
				value = getJsonValue(jo.getString("gender"));
				if ("".equals(value)) {
					value = "0";
				}
				// Like accountType, gender is an ordinal index: "1" selects Gender.values()[1].
				account.setGender(Yodo1DMPAccount.Gender.values()[Integer.valueOf(value)]);
			}
			if (jo.has("level")) {
				value = getJsonValue(jo.getString("level"));
				if ("".equals(value)) {
					value = "0";
				}
				account.setLevel(Integer.valueOf(value));
			}
			YLog.d(TAG,
					"setAccount --- AccountId:" + account.getAccountId() + ","
							+ "accountName:" + account.getAccountName() + ","
							+ "accountType:" + account.getAccountType() + ","
							+ "age:" + account.getAge() + "," + "gameServer:"
							+ account.getGameServer() + "," + "gender:"
							+ account.getGender() + "," + "level:"
							+ account.getLevel());
			Yodo1GlobalSDK.setAccount(account);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置用户等级
	 * 
	 * @param level
	 */
	public void setAccountLevel(String level) {
		// The level string must be a decimal integer, or parseInt throws.
		Yodo1GlobalSDK.setPlayerLevel(Integer.parseInt(level));
	}

	/**
	 * 统计任务的开始
	 * 
	 * @param missionId
	 */
	public void onMissionBegion(String missionId) {
		Yodo1GlobalSDK.missionBegion(missionId);
	}

	/**
	 * 统计任务的完成
	 * 
	 * @param missionId
	 */
	public void onMissionCompleted(String missionId) {
		Yodo1GlobalSDK.missionCompleted(missionId);
	}

	/**
	 * 统计任务的失败
	 * 
	 * @param missionId
	 * @param cause
	 */
	public void onMissionFailed(String missionId, String cause) {
		Yodo1GlobalSDK.missionFailed(missionId, cause);
	}

	/**
	 * 自定义事件
	 * 
	 * @param eventId
	 * @param jsonData
	 */
	public void customEvent(String eventId, String jsonData) {
		// Without JSON data, or with data that does not parse, the event is not sent at all.
		if (jsonData == null || jsonData.isEmpty()) {
			return;
		}
		Map<String, Object> params = new HashMap<>();
		try {
			JSONObject json = new JSONObject(jsonData);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				YLog.d(TAG, "customEvent  " + key);
				// Every value is read with getString, so numbers and nested values reach the SDK
				// as strings.
				String value = json.getString(key);
				params.put(key, value);
			}
		} catch (JSONException e) {
			return;
		}
		Yodo1GlobalSDK.customEvent(eventId, params);
	}

	/**
	 * 用户充值请求
	 * 
	 * @param orderID
	 * @param iapId
	 * @param currencyAmount
	 * @param currencyType
	 * @param virtualCurrencyAmount
	 * @param paymentType
	 */
	public void onRechargeRequest(String orderID, String iapId,
			String currencyAmount, String currencyType,
			String virtualCurrencyAmount, String paymentType) {
		// The record is built by getYodo1DMPPay. An iapId unknown to UnityYodo1Payment yields
		// null, and the request is not reported.
		Yodo1DMPPay payInfo = getYodo1DMPPay(orderID, iapId,
				virtualCurrencyAmount);
		if (payInfo != null) {
			Yodo1GlobalSDK.onRechargeRequest(payInfo);
		}
	}

	/**
	 * 用户充值成功
	 * 
	 * @param orderID
	 * @param iapId
	 * @param virtualCurrencyAmount
	 */
	public void onRechargeSuccess(String orderID, String iapId,
			String virtualCurrencyAmount) {
		Yodo1DMPPay payInfo = getYodo1DMPPay(orderID, iapId,
				virtualCurrencyAmount);
		if (payInfo != null) {
			Yodo1GlobalSDK.onRechargeSuccess(payInfo);
		}
	}

	/**
	 * 获取支付信息
	 * 
	 * @param orderID
	 * @param iapId
	 * @param virtualCurrencyAmount
	 */
	private Yodo1DMPPay getYodo1DMPPay(String orderID, String iapId,
			String virtualCurrencyAmount) {
		ProductData item = UnityYodo1Payment.getInstance().getProductData(
				iapId);
		if (item == null) {
			return null;
		}
		String productId = item.getProducrtId();
		String productPrice = "" + item.getPrice();
		String currencyType = item.getCurrency();
		Yodo1DMPPay payInfo = new Yodo1DMPPay(orderID, productId,
				Double.parseDouble(productPrice), currencyType,
				Double.parseDouble(virtualCurrencyAmount), 1,
				UnityYodo1Config.CHANNEL_NAME);
		return payInfo;
	}

	/**
	 * 道具购买
	 * 
	 * @param price
	 * @param itemid
	 * @param itemNumber
	 * @param virtualCurrencyAmount
	 * @param paymentType
	 */
	public void onRechargeItemSuccess(Double price, String itemid,
			int itemNumber, Double virtualCurrencyAmount, int paymentType) {
		Yodo1GlobalSDK.onRechargeItemSuccess(price, itemid, itemNumber,
				virtualCurrencyAmount, paymentType);
	}

	/**
	 * 虚拟币购买
	 * 
	 * @param itemId
	 * @param itemNumber
	 * @param priceInVirtualCurrency
	 */
	public void onPurchanseGmaecoin(String itemId, String itemNumber,
			String priceInVirtualCurrency) {
		// itemNumber must be an integer string and priceInVirtualCurrency a double string; both
		// are parsed before the SDK call.
		Yodo1GlobalSDK.onPurchanseGmaecoin(itemId,
				Integer.parseInt(itemNumber),
				Double.parseDouble(priceInVirtualCurrency));
	}

	/**
	 * 道具使用
	 * 
	 * @param itemId
	 * @param useNumber
	 * @param priceInVirtualCurrency
	 */
	public void onUseItem(String itemId, String useNumber,
			String priceInVirtualCurrency) {
		Yodo1GlobalSDK
				.onUseItem(itemId, Integer.parseInt(useNumber),
						Double.parseDouble(priceInVirtualCurrency));

	}

	/**
	 * 游戏货币奖励
	 * 
	 * @param virtualCurrencyAmount
	 * @param reason
	 */
	public void onGameReward(String virtualCurrencyAmount, String reason) {
		// The trigger argument is fixed at -1 for every reward reported from here.
		int trigger = -1;
		Yodo1GlobalSDK.onGameReward(Double.parseDouble(virtualCurrencyAmount),
				trigger, reason);
	}
}
