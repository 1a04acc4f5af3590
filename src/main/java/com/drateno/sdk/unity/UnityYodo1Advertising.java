/*
 * Picks which rewarded-video ad channels to use from version-specific online config values, then
 * plays a rewarded video for a Unity caller and reports the outcome back as JSON. When the
 * singleton is first created, the constructor reads up to two slot parameters through
 * UnityYodo1Manager. It keeps each slot whose plugin is switched on and supported, and hands the
 * resulting channel list to InAppAdvertBase. showRewardVideo checks the activity, then the global
 * VideoAd_All switch, then whether an ad is available. Each early exit sends one message through
 * UnityYodo1SDK.unitySendMessage, and each listener event sends one more.
 */
package com.drateno.sdk.unity;

import android.app.Activity;

import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.gsdk.rewardvideo.AdvertChannel;
import com.drateno.gsdk.rewardvideo.InAppAdvertBase;
import com.drateno.gsdk.rewardvideo.RewardVideoManager;
import com.drateno.gsdk.rewardvideo.Yodo1RewardVideoListener;
import com.drateno.gsdk.utility.YLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Advertising 
{
	/**
	 * Created lazily on the first getInstance call, so the channel setup in the constructor runs
	 * once, using the online parameters and activity present at that moment.
	 */
	private static UnityYodo1Advertising instance = null;
	private static final String TAG = UnityYodo1Advertising.class.getSimpleName();
	public static UnityYodo1Advertising getInstance()
	{
		if(instance == null)
		{
			instance = new UnityYodo1Advertising();
		}
		return instance;
	}
	
	/**
	 * These names are both the expected values of the Video_N_Index parameters and the plugin
	 * names passed to Yodo1GlobalSDK.isSupportPlugin.
	 */
	private static final String PLUGIN_FYBER_NAME 				= "Fyber";
	private static final String PLUGIN_CHARTBOOST_NAME 			= "Chartboost";
	private static final String PLUGIN_NATIVEX_NAME 			= "NativeX";
	private static final String PLUGIN_SUPERSONIC_NAME 			= "Supersonic";
	
	/**
	 * 视频未看完
	 */
	private static final int RESULT_NOT_FINISH = 0;
	/**
	 * 视频已看完
	 */
	private static final int RESULT_FINISH = 1;
	/**
	 * 播放出错
	 */
	private static final int RESULT_ERROR = 2;

	public UnityYodo1Advertising()
	{
		setRewardVideoList();
	}
	
	/**
	 * Builds the ordered channel list from slots 1 and 2. For slot i, the value of Video_i_Index
	 * is used as a plugin name. For example, if Video_1_Index is "Chartboost", the code looks up
	 * Video_Chartboost_Enable; if that is "on" and the plugin is supported,
	 * AdvertChannel.ChartBoost is added. Slot 1's channel comes before slot 2's, and the list is
	 * handed on even when it is empty.
	 */
	private void setRewardVideoList() 
	{
		ArrayList<AdvertChannel> rewardList = new ArrayList<AdvertChannel>();
		
		for(int i =1;i<=2 ; i++)
		{
			String index_key = "Video_"+i+"_Index";
			String advertIndex = UnityYodo1Manager.getInstance().getUMOnlineParams(index_key);
			String enable_key = "Video_"+advertIndex+"_Enable";
			String enable_value = UnityYodo1Manager.getInstance().getUMOnlineParams(enable_key);
			
			// A missing parameter comes back as "", so an absent enable flag counts as off. The
			// match is exact and case-sensitive.
			if(enable_value.equals("on"))
			{
				String plugin = checkAvailable(advertIndex);
				if(PLUGIN_FYBER_NAME.equals(plugin))
				{
					rewardList.add(AdvertChannel.Fyber);
				}
				else if(PLUGIN_CHARTBOOST_NAME.equals(plugin))
				{
					rewardList.add(AdvertChannel.ChartBoost);
				}
				else if(PLUGIN_NATIVEX_NAME.equals(plugin))
				{
					rewardList.add(AdvertChannel.NativeX);
				}
				else if(PLUGIN_SUPERSONIC_NAME.equals(plugin))
				{
					rewardList.add(AdvertChannel.SuperSonic);
				}
			}	
		}

		InAppAdvertBase.getInstance().setRewardVideoList(rewardList);
	}
	
	/**
	 * Returns the constant only when sdkName equals one of the four plugin names exactly and the
	 * SDK reports that plugin as supported for the current activity. Otherwise it returns "",
	 * which matches no branch in setRewardVideoList, so the slot is skipped.
	 */
	private String checkAvailable(String sdkName)
	{
		Activity activity = UnityYodo1SDK.getActivity();
		if(sdkName.equals(PLUGIN_FYBER_NAME) && Yodo1GlobalSDK.isSupportPlugin(activity, PLUGIN_FYBER_NAME))
		{
			return PLUGIN_FYBER_NAME;
		}
		else if(sdkName.equals(PLUGIN_CHARTBOOST_NAME) && Yodo1GlobalSDK.isSupportPlugin(activity, PLUGIN_CHARTBOOST_NAME))
		{
			return PLUGIN_CHARTBOOST_NAME;
		}
		else if(sdkName.equals(PLUGIN_NATIVEX_NAME) && Yodo1GlobalSDK.isSupportPlugin(activity, PLUGIN_NATIVEX_NAME))
		{
			return PLUGIN_NATIVEX_NAME;
		}
		else if(sdkName.equals(PLUGIN_SUPERSONIC_NAME) && Yodo1GlobalSDK.isSupportPlugin(activity, PLUGIN_SUPERSONIC_NAME))
		{
			return PLUGIN_SUPERSONIC_NAME;
		}
		return "";
	}
	
	
	/**
	 * The result is delivered asynchronously as a Unity message to gameObject and callbackName,
	 * not as a return value.
	 */
	public void showRewardVideo(final String gameObject, final String callbackName) 
	{
		YLog.d(TAG, "showRewardVideo");
		Activity mActivity = UnityYodo1SDK.getActivity();
		// Each guard reports RESULT_NOT_FINISH with a reason text and stops, so the caller still
		// gets an answer when no video plays.
		if(mActivity == null)
		{
			UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(0, RESULT_NOT_FINISH, "Activity is null"));
			return;
		}
		
		if(!switchAdVideo()){
			UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(0, RESULT_NOT_FINISH, "VideoAd_All off"));
			return;
		}
		if(!hasAdVideo()){
			UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(0, RESULT_NOT_FINISH, "No advertising"));
			return;
		}
		InAppAdvertBase.getInstance().showRewardVideo(UnityYodo1SDK.getActivity(), new Yodo1RewardVideoListener() 
		{
			@Override
			public void onCallbackEvent(RewardVideoManager.RewardVideoEvent event, AdvertChannel channel, String message) 
			{
				YLog.d(TAG, "event = "+event);
				
				int result;

				// ERROR and any event not listed here both map to RESULT_ERROR, so arg1 on the
				// Unity side is always 0, 1 or 2.
				switch (event) 
				{
				case ERROR:
					result = RESULT_ERROR;
					YLog.d(TAG, "showRewardVideo ERROR message = "+message);
					break;
				case VIDEO_NOFINISH:
					result = RESULT_NOT_FINISH;
					break;
				case VIDEO_FINISH:
					result = RESULT_FINISH;
					YLog.d(TAG, "showRewardVideo VIDEO_FINISH message = "+message);
					break;
				default:
					result = RESULT_ERROR;
					break;
				}
				// awards is 0 in every message this class sends. The video outcome travels in arg1
				// and the SDK's text in msg.
				UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(0, result, message));
			}
		});
	}
	
	/**
	 * Asks the ad layer whether a reward video can be shown now for the current activity. This
	 * does not look at the VideoAd_All switch.
	 */
	public boolean hasAdVideo()
	{
		boolean res = InAppAdvertBase.getInstance().isShowRewardVideo(UnityYodo1SDK.getActivity());
		YLog.d(TAG, "hasAdVideo "+res);
		return res;
	}
	
	/**
	 * True only when the versioned VideoAd_All parameter is exactly "on". A missing parameter
	 * reads as "" and gives false.
	 */
	public boolean switchAdVideo()
	{
		String value = UnityYodo1Manager.getInstance().getUMOnlineParams("VideoAd_All");
		if(value.equals("on"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * A finished video produces, for example, {"awards":0,"arg1":1,"msg":"..."}. A JSONException
	 * is swallowed, so the returned string is still valid JSON but may lack the later keys.
	 */
	private String convertShowRewardToJsonStr(int awards, int arg1, String msg){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("awards", awards);
			jsonObj.put("arg1", arg1);
			jsonObj.put("msg", msg);
		} catch (JSONException e) {
			// ignore..
		}
		return jsonObj.toString();
	}
}
