/*
 * Keeps a day counter in the "sp_yodo1games" preferences and turns it into a channel name such as
 * "GP_03", or "GP_MAX" once the counter passes 14. The constructor loads the stored timestamp and
 * day. init then advances the day if a local midnight has passed, saves both values and fixes the
 * name that getChannelName returns. The singleton builds once, so this check runs once per
 * process.
 */
package com.drateno.sdk.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.drateno.sdk.unity.UnityYodo1SDK;

import java.util.TimeZone;

public class Yodo1ChannelManager {
	private static Yodo1ChannelManager mInstance = null;

	private String TIME_KEY = "Yodo1DayManager_PrevTimeStamp";
	private String COUNT_KEY = "Yodo1DayManager_Day";
	private String ChannelKey = "GP_";
	private String ChannelMaxKey = "GP_MAX";

	private String mChannelName = "";
	private long mPrevTimeStamp = 0L;
	private long PerDaySeconds = 86400L;
	private int MAX_DAY = 14;
	private int mDay = 0;
	private SharedPreferences mDataManager = null;

	public Yodo1ChannelManager() {
		super();
		// UnityYodo1SDK.getActivity() must already return an activity when getInstance is first
		// called.
		mDataManager = UnityYodo1SDK.getActivity().getSharedPreferences("sp_yodo1games", Activity.MODE_PRIVATE);
		mPrevTimeStamp = mDataManager.getLong(TIME_KEY, 0L);
		// A first run has no timestamp and starts at day 1, giving "GP_01" without advancing.
		mDay = mDataManager.getInt(COUNT_KEY, 1);
		init();
	}

	public static Yodo1ChannelManager getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1ChannelManager();
		}
		return mInstance;
	}

	private void init() {
		// Once past the cap, neither the timestamp nor the day is advanced or saved again.
		if (mDay > MAX_DAY) {
			mChannelName = ChannelMaxKey;
			return;
		} else {
			long currentTimeStamp = System.currentTimeMillis() / 1000;
			if (mPrevTimeStamp > 0L) {
				// A local midnight was crossed since the last stored timestamp
				TimeZone zone = TimeZone.getDefault();
				// getOffset takes and returns milliseconds, so the local time is in seconds and
				// the modulo below measures seconds since local midnight.
				long prevLocal = mPrevTimeStamp + zone.getOffset(mPrevTimeStamp * 1000) / 1000;
				long currentLocal = currentTimeStamp + zone.getOffset(currentTimeStamp * 1000) / 1000;
				long remain = prevLocal % PerDaySeconds + (currentLocal - prevLocal < 0L ? 0L : currentLocal - prevLocal);
				// With the last stamp 3600 s past local midnight and 90000 s elapsed, 93600 >= 86400 and the day
				// advances. A clock set back counts as zero elapsed. At most one day is added per
				// construction.
				if (remain >= PerDaySeconds) {
					mDay += 1;
				}
			}

			if (mDay > MAX_DAY) {
				mChannelName = ChannelMaxKey;
			} else {
				// The two digits are appended as strings: day 7 gives "GP_" + 0 + 7 = "GP_07", and
				// day 14 gives "GP_14".
				mChannelName = ChannelKey + mDay / 10 + mDay % 10;
			}
			mPrevTimeStamp = currentTimeStamp;
			SaveDayData();
		}

	}

	private void SaveDayData() {
		SharedPreferences.Editor editor = mDataManager.edit();
		editor.putLong(TIME_KEY, mPrevTimeStamp);
		editor.putInt(COUNT_KEY, mDay);
		// commit writes synchronously, so the values are stored before the constructor returns.
		editor.commit();
	}

	public String getChannelName() {
		return mChannelName;
	}

}
