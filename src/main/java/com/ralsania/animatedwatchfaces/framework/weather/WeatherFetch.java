package com.ralsania.animatedwatchfaces.framework.weather;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.Constants;
import com.ralsania.animatedwatchfaces.framework.managers.LocationManager;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.logManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;
import com.ralsania.animatedwatchfaces.framework.tools.htmlTools;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Singleton that asks the weather service (url, a setting) for the current temperature and
 * conditions at the phone's location, and sends them to the watch on /weather as
 * temperature * 1000 + unit * 100 + icon, signed by the temperature.
 */
public class WeatherFetch {

	public static final int WEATHER_UNIT_METRIC = 1;
	public static final int WEATHER_UNIT_IMPERIAL = 2;

	private static WeatherFetch mInstanceOfWeatherFetch;
	private static String TAG = "WeatherFetch";
	private Handler mHandler = new Handler(Looper.getMainLooper());
	public String url;

	/* Last reading, in lastUnit; lastUnit 0 means no reading yet */
	private double lastTemperature;
	private int lastUnit = 0;
	private int lastIcon;

	public static WeatherFetch newInstance(Context applicationContext) {
		if (mInstanceOfWeatherFetch == null) {
			mInstanceOfWeatherFetch = new WeatherFetch(applicationContext);
		}
		return mInstanceOfWeatherFetch;
	}

	public static WeatherFetch getInstance() {
		return mInstanceOfWeatherFetch;
	}

	private WeatherFetch(Context applicationContext) {
		url = applicationContext.getString(R.string.weather_url);
	}

	public long getLastReadingTime() {
		return preferenceManager.getInstance().getLongPreference("weatherTime", 0);
	}

	/**
	 * Asks the service for the current weather in the chosen unit. Runs on a background thread;
	 * the reading is sent from the main thread.
	 */
	public void fetch() {
		Location location = LocationManager.getInstance().getLocation();
		if (location == null) {
			return;
		}
		final int unit = dataManager.getInstance().weatherUnit;
		String answer = htmlTools.loadHTMLFromNetwork(String.format(Locale.US,
				"%s?latitude=%.4f&longitude=%.4f&current_weather=true&temperature_unit=%s", url,
				location.getLatitude(), location.getLongitude(), unit == WEATHER_UNIT_IMPERIAL ? "fahrenheit" : "celsius"));
		try {
			JSONObject current = new JSONObject(answer).getJSONObject("current_weather");
			final double temperature = current.getDouble("temperature");
			final int icon = getIcon(current.getInt("weathercode"));
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					lastTemperature = temperature;
					lastUnit = unit;
					lastIcon = icon;
					preferenceManager.getInstance().setLongPreference("weatherTime", System.currentTimeMillis());
					// The user may have switched the unit during the request.
					if (dataManager.getInstance().weatherUnit != unit) {
						convertUnit(dataManager.getInstance().weatherUnit);
					} else {
						sendWeather();
					}
				}
			});
		} catch (Exception e) {
			logManager.getInstance().trace(TAG, "no weather: " + e.getMessage());
		}
	}

	/**
	 * Converts the last reading to the unit and sends it again.
	 */
	public void convertUnit(int unit) {
		if (lastUnit == 0 || lastUnit == unit) {
			return;
		}
		if (unit == WEATHER_UNIT_IMPERIAL) {
			lastTemperature = lastTemperature * 9 / 5 + 32;
		} else {
			lastTemperature = (lastTemperature - 32) * 5 / 9;
		}
		lastUnit = unit;
		sendWeather();
	}

	private void sendWeather() {
		dataManager.getInstance().connection.sendData(Constants.WEATHER_RECEIVED_PATH, encode((int) Math.round(lastTemperature), lastUnit, lastIcon));
	}

	/**
	 * As the watch decodes it: -3 degrees, unit 1, icon 6 gives -3106.
	 */
	public static int encode(int temperature, int unit, int icon) {
		int value = Math.abs(temperature) * 1000 + unit * 100 + icon;
		return temperature < 0 ? -value : value;
	}

	/**
	 * WMO weather code to the watch's icons: 1 clear, 2 partly cloudy, 3 overcast, 4 fog,
	 * 5 drizzle, 6 rain, 7 snow, 8 showers, 9 thunderstorm.
	 */
	public static int getIcon(int weatherCode) {
		if (weatherCode <= 1) return 1;
		if (weatherCode == 2) return 2;
		if (weatherCode == 3) return 3;
		if (weatherCode <= 48) return 4;
		if (weatherCode <= 57) return 5;
		if (weatherCode <= 67) return 6;
		if (weatherCode <= 77) return 7;
		if (weatherCode <= 86) return 8;
		return 9;
	}
}
