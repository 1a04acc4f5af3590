/*
 * Reads ad, store-key and analytics identifiers from string resources and passes them to
 * Yodo1GlobalSDK.init_allConfig in a single call. The call also receives the channel name and the
 * static products table, whose rows each hold a game product id, a store product id and a price
 * string. The channel name is kept in CHANNEL_NAME, which UnityYodo1Analytics reads when building
 * payment records. A separate method switches YLog output on or off.
 */
package com.drateno.sdk.unity;

import android.app.Activity;

import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.gsdk.utility.YLog;
import com.drateno.sdk.utils.Yodo1ChannelManager;
import com.drateno.sdk.utils.Yodo1Utils;
import com.drateno.drateno_sdk_binding.R;

public class UnityYodo1Config {
	
	/**
	 * Stays "" until initAllConfig runs, so payment records built earlier carry an empty channel.
	 */
	public static String CHANNEL_NAME = "";
	
	/**
	 * 
	 * 初始化所有配置
	 * 
	 */
	public static void initAllConfig() {
		// UnityYodo1SDK must already hold an activity, because every resource lookup below goes
		// through it.
		Activity activity = UnityYodo1SDK.getActivity();
		CHANNEL_NAME = Yodo1Utils.getMetaValueForKey(activity, "UMENG_CHANNEL");
		// CHANNEL_NAME ends up holding the channel manager's name, which is also passed on as the
		// analytics channel id.
		CHANNEL_NAME = Yodo1ChannelManager.getInstance().getChannelName();

		// fyber的appKey
		String fyber_app_id = activity.getString(R.string.fyber_app_id);
		// Each identifier is read from the string resources at call time, so every named resource
		// must exist in the build or getString throws.
		String fyber_security_token = activity
				.getString(R.string.fyber_security_token);
		String google_publickey = activity
				.getString(R.string.google_publickey);

		// nativex的appKey
		String nativeX_app_id = activity.getString(R.string.nativeX_app_id);

		// chartboost的appKey
		String chartboost_app_id = activity
				.getString(R.string.chartboost_app_id);
		String chartboost_app_Signature = activity
				.getString(R.string.chartboost_app_Signature);

		// supersonic的appKey
		String supersonic_app_key = activity
				.getString(R.string.supersonic_app_key);		

		// talkingdata的appId 
		String talkingdata_appId = activity
				.getString(R.string.talkingdata_appId);	
		// talkingdata的渠道号 
		String talkingdata_channelId = CHANNEL_NAME;		

		/**
		 * 参数说明 fyber_app_id
		 * 
		 * 广告平台的应用Id fyber_security_token 广告平台的应用秘钥 google_publickey google玩家账号验证秘钥
		 * 
		 * nativeX_app_id 广告平台的应用Id
		 * 
		 * chartboost_app_id 广告平台的应用Id chartboost_app_Signature 广告平台的应用签名
		 * 
		 * supersonic_app_key 广告平台的应用Key
		 * 
		 * talkingdata_appId talkingdata 的appId talkingdata_channelId talkingdata 的channelId
		 */
		Yodo1GlobalSDK.init_allConfig(fyber_app_id, fyber_security_token,
				google_publickey, nativeX_app_id, chartboost_app_id,
				chartboost_app_Signature, supersonic_app_key,
				talkingdata_appId, talkingdata_channelId, products, 3200,
				false);
	}

	/**
	 * 设置Log显示是否开启
	 * 
	 * @param flag
	 */
	public static void setLogOn(boolean flag) {
		// Affects only YLog output; it does not change anything passed to the SDK at init.
		YLog.setLogOn(flag);
	}

	/**
	 * 商品信息：游戏商品id、google商品id、价格
	 */
	public static final String[][] products = {
			//游戏商品ID,googleplay后台商品ID,美元价格
			{ "com.drateno.stampede.offer1", "com.drateno.stampede.offer1", "1" },
			{ "com.drateno.stampede.offer2", "com.drateno.stampede.offer2", "1" },
			{ "com.drateno.stampede.offer3", "com.drateno.stampede.offer3", "1" },
			{ "com.drateno.stampede.offer4", "com.drateno.stampede.offer4", "1" } };
}
