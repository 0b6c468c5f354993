package com.ralsania.animatedwatchfaces.framework.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralsania.animatedwatchfaces.framework.weather.WeatherFetch;

/**
 * Singleton that refreshes the weather: now, when the last reading is older than PERIOD, and
 * every PERIOD once started.
 */
public class PeriodicUpdateManager {

	public static final long PERIOD = 30 * 60 * 1000;

	private static PeriodicUpdateManager mInstanceOfPeriodicUpdateManager;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean running = false;

	private Runnable mTaskUpdate = new Runnable() {
		@Override
		public void run() {
			updateNow();
			mHandler.postDelayed(mTaskUpdate, PERIOD);
		}
	};

	public static PeriodicUpdateManager newInstance(Context applicationContext) {
		if (mInstanceOfPeriodicUpdateManager == null) {
			mInstanceOfPeriodicUpdateManager = new PeriodicUpdateManager();
		}
		return mInstanceOfPeriodicUpdateManager;
	}

	public static PeriodicUpdateManager getInstance() {
		return mInstanceOfPeriodicUpdateManager;
	}

	/**
	 * Fetches on a background thread; the reading is sent to the watch when it arrives.
	 */
	public void updateNow() {
		new Thread("weather") {
			@Override
			public void run() {
				WeatherFetch.getInstance().fetch();
			}
		}.start();
	}

	public void updateNowIfNeeded() {
		if (System.currentTimeMillis() - WeatherFetch.getInstance().getLastReadingTime() >= PERIOD) {
			updateNow();
		}
	}

	public void startPeriodicUpdates() {
		if (!running) {
			running = true;
			mHandler.postDelayed(mTaskUpdate, PERIOD);
		}
	}
}
