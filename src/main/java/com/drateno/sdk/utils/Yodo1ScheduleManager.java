/*
 * Runs caller TimerTasks by string key on one shared java.util.Timer, converting float seconds to
 * milliseconds. Each schedule call wraps the task in a SyncTask. It then cancels and drops any
 * wrapper already stored under that key, and records and schedules the new one, so a key holds at
 * most one live task. unschedule cancels the task by key. Wrapped tasks run on the Timer's
 * background thread.
 */
package com.drateno.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateno.gsdk.utility.YLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Yodo1ScheduleManager {
	private static final String TAG = Yodo1ScheduleManager.class.getSimpleName();
	private static final int ASYNC = 1;
	private static final int SYNC = 2;
	private static Yodo1ScheduleManager mInstance = null;

	/**
	 * Runs the TimerTask carried in msg.obj on the main looper. Both message codes take the same
	 * path, and a null obj is skipped.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg) {
			TimerTask task = (TimerTask) msg.obj;
			switch (msg.what) {
			case SYNC:
				if (task != null) {
					task.run();
				}
				break;

			case ASYNC:
				if (task != null) {
					task.run();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	private HashMap<Object, TimerTask> mTimerList = new HashMap<>();

	private Timer mTimer = new Timer();

	public static Yodo1ScheduleManager getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1ScheduleManager();
		}
		return mInstance;
	}

	public void scheduleDelayAndRepeat(final String tKey, final TimerTask task, float delay, float interval) {
		// Casting truncates toward zero: 1.5 s gives 1500 ms, and 0.0004 s gives 0. Timer throws
		// IllegalArgumentException for a negative delay or for a repeating period of zero or less.
		long delayMillis = (long) (delay * 1000);
		long periodMillis = (long) (interval * 1000);
		TimerTask syncTask = new SyncTask(task);
		if (mTimerList.containsKey(tKey)) {
			TimerTask previous = mTimerList.get(tKey);
			previous.cancel();
			mTimerList.remove(tKey);
		}
		// A one-shot entry stays in the map after it fires, and a later call on that key just
		// cancels the spent wrapper.
		mTimerList.put(tKey, syncTask);
		mTimer.schedule(syncTask, delayMillis, periodMillis);
	}

	public void scheduleOnceDelay(final String tKey, final TimerTask task, float delay) {
		long delayMillis = (long) (1000 * delay);
		TimerTask syncTask = new SyncTask(task);
		if (mTimerList.containsKey(tKey)) {
			TimerTask previous = mTimerList.get(tKey);
			previous.cancel();
			mTimerList.remove(tKey);
		}
		mTimerList.put(tKey, syncTask);
		mTimer.schedule(syncTask, delayMillis);
	}

	public void scheduleRepeatPeriod(final String tKey, final TimerTask task, float interval) {
		long periodMillis = (long) (1000 * interval);
		TimerTask syncTask = new SyncTask(task);
		if (mTimerList.containsKey(tKey)) {
			TimerTask previous = mTimerList.get(tKey);
			previous.cancel();
			mTimerList.remove(tKey);
		}
		mTimerList.put(tKey, syncTask);
		// The first run is due at once, then repeats every periodMillis.
		mTimer.schedule(syncTask, 0, periodMillis);
	}

	/**
	 * An unknown key does nothing.
	 */
	public void unschedule(final String tKey) {
		if (mTimerList.containsKey(tKey)) {
			TimerTask task = mTimerList.get(tKey);
			if (task != null) {
				task.cancel();
				mTimerList.remove(tKey);
			}
		}
	}



	// Wraps a task so it can be cancelled independently of the caller's instance
	private class SyncTask extends TimerTask {
		private TimerTask mTask;

		/**
		 * Each call gets a fresh wrapper, so one caller task can be scheduled again; Timer refuses
		 * a TimerTask instance that was already scheduled.
		 */
		private SyncTask(TimerTask task) {
			mTask = task;
		}

		@Override
		public void run() {
			YLog.d(TAG, "SyncTask TimerTask");
			mTask.run();
		}
	}
}
