package com.drateno.sdk.unity;

import com.drateno.sdk.notification.Yodo1LocalPushNotification;
import com.drateno.drateno_sdk_binding.R;

/**
 * Wrapper for local push notifications. The constructor creates the notification singleton early.
 */
public class UnityYodo1Notification {

	private static UnityYodo1Notification instance = null;
	private static final String TAG = UnityYodo1Notification.class.getSimpleName();
	
	public static UnityYodo1Notification getInstance() 
	{
		if(instance == null)
		{
			instance = new UnityYodo1Notification();
		}
		return instance;
	}
	
	private int mIcon = R.drawable.push_icon; 
	
	public UnityYodo1Notification()
	{
		Yodo1LocalPushNotification.getInstance();
	}
	
	public void setIcon(int id)
	{
		mIcon = id;
	}
	/**
	 * 添加一个本地通知
	 * @param notificationKey
	 * @param notificationId
	 * @param timestamp
	 * @param title
	 * @param text
	 */
	public void pushNotification(String notificationKey,String notificationId,String timestamp,String title,String text)
	{
		// The id and timestamp strings are parsed and throw NumberFormatException on bad input.
		// The icon is the one given to setIcon, else the push_icon resource.
		Yodo1LocalPushNotification.getInstance().pushNotification(notificationKey,Integer.parseInt(notificationId), Long.parseLong(timestamp), mIcon, title, text);
	}
	
	public void cancelNotification(String notificationKey,String notificationId)
	{
		 // The id is passed on as a string, unparsed.
		 Yodo1LocalPushNotification.getInstance().cancelNotification(notificationKey,notificationId);
	}
}
