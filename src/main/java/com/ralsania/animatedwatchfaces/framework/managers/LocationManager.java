package com.ralsania.animatedwatchfaces.framework.managers;

import android.content.Context;
import android.location.Location;

/**
 * Singleton giving the device's last known location from Android's location service.
 * location_error is true while none can be had.
 */
public class LocationManager {

	private static LocationManager mInstanceOfLocationManager;
	private Context mApplicationContext;
	public boolean location_error = false;

	public static LocationManager newInstance(Context applicationContext) {
		if (mInstanceOfLocationManager == null) {
			mInstanceOfLocationManager = new LocationManager(applicationContext);
		}
		return mInstanceOfLocationManager;
	}

	public static LocationManager getInstance() {
		return mInstanceOfLocationManager;
	}

	private LocationManager(Context applicationContext) {
		mApplicationContext = applicationContext;
	}

	/**
	 * The newest of the last known locations of the enabled providers, or null.
	 */
	public Location getLocation() {
		android.location.LocationManager service = (android.location.LocationManager) mApplicationContext.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : service.getProviders(true)) {
				Location location = service.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			best = null;
		}
		location_error = (best == null);
		return best;
	}
}
