package com.ralsania.animatedwatchfaces.framework.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;
import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.Constants;
import com.ralsania.animatedwatchfaces.framework.events.billingEvents;
import com.ralsania.animatedwatchfaces.framework.wear.WearConnection;
import com.ralsania.animatedwatchfaces.framework.weather.WeatherFetch;

import java.util.ArrayList;

/**
 * Singleton holding the phone app's state: the settings sent to the watch, what is paid, the
 * fonts and the connection to the watch.
 */
public class dataManager {

	public static boolean DEV_MODE = false;
	public static String appName = "animatedwatchfaces";

	/* Pack ids as the pack pages set them; PACK_APP buys the whole app */
	public static final int PACK_FLOWER = 0;
	public static final int PACK_NATURE = 1;
	public static final int PACK_SUMMER = 2;
	public static final int PACK_APP = 3;
	private static final String[] PACK_PREFERENCES = {"isPaidPackFlower", "isPaidPackNature", "isPaidPackSummer", "isPaidApplication"};
	private static final String[] PACK_SKUS = {"pack_flower", "pack_nature", "pack_summer", "unlock_all"};

	private static dataManager mInstanceOfDataManager;
	private ArrayList<billingEvents> listenerBilling = new ArrayList<billingEvents>();

	public Typeface textFontThin, textFontLight, textFontBold;

	/* Settings, with the watch's own defaults; 0 means no watch model chosen yet */
	public int watchModel, clockMode, dateMode, weatherUnit, toastDisconnection, bigCards, showSeconds, showWeather, showBattery;

	public boolean isPaidApplication, isPaidPackFlower, isPaidPackNature, isPaidPackSummer;

	/* Licence server that answers unlock codes */
	public String server;

	public WearConnection connection;

	public static dataManager newInstance(Context applicationContext) {
		if (mInstanceOfDataManager == null) {
			mInstanceOfDataManager = new dataManager(applicationContext);
		}
		return mInstanceOfDataManager;
	}

	public static dataManager getInstance() {
		return mInstanceOfDataManager;
	}

	private dataManager(Context applicationContext) {
		preferenceManager prefs = preferenceManager.getInstance();

		textFontThin = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/robotothin.ttf");
		textFontLight = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/robotolight.ttf");
		textFontBold = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/robotobold.ttf");

		watchModel = prefs.getIntPreference("watchModel", 0);
		clockMode = prefs.getIntPreference("clockMode", 1);
		dateMode = prefs.getIntPreference("dateMode", 1);
		weatherUnit = prefs.getIntPreference("weatherUnit", WeatherFetch.WEATHER_UNIT_METRIC);
		toastDisconnection = prefs.getIntPreference("toastDisconnection", 1);
		bigCards = prefs.getIntPreference("bigCards", 0);
		showSeconds = prefs.getIntPreference("showSeconds", 0);
		showWeather = prefs.getIntPreference("showWeather", 1);
		showBattery = prefs.getIntPreference("showBattery", 1);

		for (int pack = PACK_FLOWER; pack <= PACK_APP; pack++) {
			if (prefs.getBooleanPreference(PACK_PREFERENCES[pack], false) || InAppBilling.isOwned(applicationContext, PACK_SKUS[pack])) {
				setPaid(pack);
			}
		}

		server = applicationContext.getString(R.string.unlock_server);
		connection = new WearConnection(applicationContext);
	}

	private void setPaid(int packID) {
		if (packID == PACK_FLOWER) isPaidPackFlower = true;
		else if (packID == PACK_NATURE) isPaidPackNature = true;
		else if (packID == PACK_SUMMER) isPaidPackSummer = true;
		else if (packID == PACK_APP) isPaidApplication = true;
		preferenceManager.getInstance().setBooleanPreference(PACK_PREFERENCES[packID], true);
	}

	/* Billing */
	public void registerBillingListener(billingEvents listener) {
		listenerBilling.add(listener);
	}

	public void unregisterBillingListener(billingEvents listener) {
		listenerBilling.remove(listener);
	}

	/**
	 * Buys a pack, or the whole app with PACK_APP, through the store. Only a paid answer unlocks.
	 */
	public void payAPack(int packID, Activity activity) {
		if (InAppBilling.purchase(activity, PACK_SKUS[packID])) {
			setPaid(packID);
			for (billingEvents listener : new ArrayList<billingEvents>(listenerBilling)) {
				listener.onPaidAppStatusChanged();
			}
		} else {
			Toast.makeText(activity, R.string.inapp_purchasing_error, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends a theme to the watch as watchModel * 100 + id. -1 sends the last theme pushed again,
	 * for the current model, and nothing when none was pushed yet.
	 */
	public void sendTheme(int id) {
		if (id == -1) {
			id = preferenceManager.getInstance().getIntPreference("lastThemeId", -1);
			if (id == -1) return;
		}
		preferenceManager.getInstance().setIntPreference("lastThemeId", id);
		connection.sendData(Constants.THEME_RECEIVED_PATH, watchModel * 100 + id);
	}

	/* Store pages and prompts */
	public void aboutTheDevelopper(Activity activity) {
		openStorePage(activity, activity.getString(R.string.paid_app_id));
	}

	public void rateTheApp(Activity activity) {
		preferenceManager.getInstance().setBooleanPreference("rateDone", true);
		openStorePage(activity, activity.getPackageName());
	}

	public void askTranslation(Activity activity) {
		preferenceManager.getInstance().setBooleanPreference("translateDone", true);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.translate_url))));
	}

	public void openStorePage(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	/**
	 * Asks for a rating on the 5th pack-page check, until the user has rated. A check runs on each
	 * showing of a pack page, and on resume for the off-screen neighbour page too.
	 */
	public void popupRateIfNeeded(final Activity activity) {
		if (isPopupDue(activity, "rate", 5)) {
			showPopup(activity, R.string.rate_message, R.string.rate_app, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					rateTheApp(activity);
				}
			});
		}
	}

	/**
	 * Asks for help with translation on the 3rd pack-page check (counted as for the rating), until
	 * the user has answered.
	 */
	public void popupTranslateIfNeeded(final Activity activity) {
		if (isPopupDue(activity, "translate", 3)) {
			showPopup(activity, R.string.translate_message, R.string.translate_app, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					askTranslation(activity);
				}
			});
		}
	}

	private boolean isPopupDue(Activity activity, String name, int dueCount) {
		if (activity == null || preferenceManager.getInstance().getBooleanPreference(name + "Done", false)) {
			return false;
		}
		int count = preferenceManager.getInstance().getIntPreference(name + "Count", 0) + 1;
		preferenceManager.getInstance().setIntPreference(name + "Count", count);
		return count == dueCount;
	}

	private void showPopup(Activity activity, int message, int action, DialogInterface.OnClickListener onAction) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(action, onAction)
				.setNegativeButton(R.string.later, null)
				.show();
	}
}
