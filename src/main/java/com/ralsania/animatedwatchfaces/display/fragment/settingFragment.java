/*
 * Builds and runs the settings page: onCreateView inflates the layout, applies the shared fonts
 * from the dataManager singleton, registers this fragment as the listener for every control, and
 * ticks the check boxes from dataManager's current values. Check boxes, the weather refresh button
 * and the featured tiles go through onClick. It writes each new value into dataManager, sends most
 * of them to the watch over its connection, and saves them with preferenceManager. The link rows
 * use onTouch instead, which highlights a row on press and acts on release. Both paths do nothing
 * until onShow sets isVisible, and they stop again after onHide.
 */
package com.ralsania.animatedwatchfaces.display.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.display.activity.aboutActivity;
import com.ralsania.animatedwatchfaces.display.activity.glimmerActivity;
import com.ralsania.animatedwatchfaces.display.activity.mfpActivity;
import com.ralsania.animatedwatchfaces.display.activity.sendErrorReportActivity;
import com.ralsania.animatedwatchfaces.display.activity.unlockActivity;
import com.ralsania.animatedwatchfaces.display.activity.wcwActivity;
import com.ralsania.animatedwatchfaces.display.activity.wfcActivity;
import com.ralsania.animatedwatchfaces.framework.managers.LocationManager;
import com.ralsania.animatedwatchfaces.framework.managers.PeriodicUpdateManager;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.pageManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;
import com.ralsania.animatedwatchfaces.framework.weather.WeatherFetch;

public class settingFragment extends Fragment implements IFragment, View.OnTouchListener, View.OnClickListener {
	/**
	 * Root of the inflated settings layout, set in onCreateView and cleared in onDestroy.
	 */
	private View mRootView;
	/**
	 * Tappable link rows, handled through onTouch rather than onClick so that a press can show a
	 * highlight before the action runs on release.
	 */
	private LinearLayout container_about, container_googleplus, container_the_developer, container_unlock_code, container_rate_app,
            container_translate_app, container_bug_report;
	/**
	 * The watch boxes (seven models), clock boxes, date boxes and weather unit boxes are kept as
	 * exclusive groups in code. The rest are independent switches stored as 1 or 0 in dataManager.
	 */
	private CheckBox name_watch_samsung, name_watch_lg, name_watch_moto, name_watch_sony, name_watch_zenwatch, name_watch_lgr, name_watch_lgu, 
		clocks_mode_12h, clocks_mode_24h, date_mode1, date_mode2,
        toast_disconnection, weather_celcius, weather_fahrenheit, big_cards, show_seconds, show_weather, show_battery;
	private Button weather_refresh;
	private TextView weather_location_error;
	/**
	 * Gate for onClick and onTouch: false from onCreateView and onHide, true from onShow, so input
	 * is ignored while the page is not shown.
	 */
	private boolean isVisible;
	/**
	 * Id of the view that received ACTION_DOWN, with 0 meaning no press in progress. onClickView
	 * compares against it, so a release on a different view than the one pressed does nothing.
	 */
	private int mTouchingViewId = 0;
	/**
	 * View highlighted by the current press, kept so cancelClick can clear its background later.
	 */
	private View mTouchingView = null;
    /**
     * Shared singleton holding the current setting values, the fonts and the watch connection.
     * Every handler reads and writes it.
     */
    private dataManager mDataManager;
    
	/**
	 * Inflates the page, styles and wires every control, then syncs each check box with the stored
	 * value in dataManager. Returns the root view to the framework.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_setting, container, false);
		// Starts hidden, so taps are ignored until onShow runs, even though the view exists.
		isVisible = false;
        mDataManager = dataManager.getInstance();

		((TextView) mRootView.findViewById(R.id.settings)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.weather)).setTypeface(mDataManager.textFontBold);
		((TextView) mRootView.findViewById(R.id.other)).setTypeface(mDataManager.textFontBold);
		((TextView) mRootView.findViewById(R.id.about)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.googleplus)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.get_premium)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.unlock_code)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.rate_app)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.translate_app)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.bug_report)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.mfp)).setTypeface(mDataManager.textFontLight);
		
		// The link rows are looked up and kept as fields so onDestroy can release them.
		container_about = (LinearLayout) mRootView.findViewById(R.id.container_about);
		container_googleplus = (LinearLayout) mRootView.findViewById(R.id.container_googleplus);
		container_the_developer = (LinearLayout) mRootView.findViewById(R.id.container_the_developer);
		container_unlock_code = (LinearLayout) mRootView.findViewById(R.id.container_unlock_code);
		container_rate_app = (LinearLayout) mRootView.findViewById(R.id.container_rate_app);
		container_translate_app = (LinearLayout) mRootView.findViewById(R.id.container_translate_app);
		container_bug_report = (LinearLayout) mRootView.findViewById(R.id.container_bug_report);
		
		// Rows get a touch listener, not a click listener, so onTouch can draw the pressed state
		// and fire on ACTION_UP.
		container_about.setOnTouchListener(this);
		container_googleplus.setOnTouchListener(this);
		container_the_developer.setOnTouchListener(this);
		container_unlock_code.setOnTouchListener(this);
		container_rate_app.setOnTouchListener(this);
		container_translate_app.setOnTouchListener(this);
		container_bug_report.setOnTouchListener(this);

        // Watches
		name_watch_samsung = (CheckBox) mRootView.findViewById(R.id.name_watch_samsung);
		name_watch_samsung.setTypeface(mDataManager.textFontLight);
		name_watch_lg = (CheckBox) mRootView.findViewById(R.id.name_watch_lg);
		name_watch_lg.setTypeface(mDataManager.textFontLight);
		name_watch_moto = (CheckBox) mRootView.findViewById(R.id.name_watch_moto);
		name_watch_moto.setTypeface(mDataManager.textFontLight);
		name_watch_sony = (CheckBox) mRootView.findViewById(R.id.name_watch_sony);
		name_watch_sony.setTypeface(mDataManager.textFontLight);
		name_watch_zenwatch = (CheckBox) mRootView.findViewById(R.id.name_watch_zenwatch);
		name_watch_zenwatch.setTypeface(mDataManager.textFontLight);
		name_watch_lgr = (CheckBox) mRootView.findViewById(R.id.name_watch_lgr);
		name_watch_lgr.setTypeface(mDataManager.textFontLight);
		name_watch_lgu = (CheckBox) mRootView.findViewById(R.id.name_watch_lgu);
		name_watch_lgu.setTypeface(mDataManager.textFontLight);
		// Each watch box maps to a model number from 1 to 7 in onClick. manageWatchModel then
		// keeps exactly one of them checked.
		name_watch_samsung.setOnClickListener(this);
		name_watch_lg.setOnClickListener(this);
		name_watch_moto.setOnClickListener(this);
		name_watch_sony.setOnClickListener(this);
        name_watch_zenwatch.setOnClickListener(this);
		name_watch_lgr.setOnClickListener(this);
		name_watch_lgu.setOnClickListener(this);

        // Texts
		((TextView) mRootView.findViewById(R.id.clocks_mode)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.date_mode)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.weather_desc)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.weather_unit)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.big_cards_details)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.show_seconds_details)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.wfc)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.wcw)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.mfp)).setTypeface(mDataManager.textFontLight);
		((TextView) mRootView.findViewById(R.id.glimmer)).setTypeface(mDataManager.textFontLight);

        // Clocks
		clocks_mode_12h = (CheckBox) mRootView.findViewById(R.id.clocks_mode_12h);
		// These boxes form pairs that onClick and the manage methods keep mutually exclusive.
		clocks_mode_24h = (CheckBox) mRootView.findViewById(R.id.clocks_mode_24h);
		date_mode1 = (CheckBox) mRootView.findViewById(R.id.date_mode1);
		date_mode2 = (CheckBox) mRootView.findViewById(R.id.date_mode2);
        toast_disconnection = (CheckBox) mRootView.findViewById(R.id.toast_disconnection);
		weather_celcius = (CheckBox) mRootView.findViewById(R.id.weather_celcius);
		weather_fahrenheit = (CheckBox) mRootView.findViewById(R.id.weather_fahrenheit);
		weather_refresh  = (Button) mRootView.findViewById(R.id.weather_refresh);
		weather_location_error = (TextView) mRootView.findViewById(R.id.weather_location_error);
		weather_location_error.setTypeface(mDataManager.textFontLight);
		clocks_mode_12h.setTypeface(mDataManager.textFontLight);
		clocks_mode_24h.setTypeface(mDataManager.textFontLight);
		date_mode1.setTypeface(mDataManager.textFontLight);
		date_mode2.setTypeface(mDataManager.textFontLight);
		toast_disconnection.setTypeface(mDataManager.textFontLight);
        weather_celcius.setTypeface(mDataManager.textFontLight);
        weather_fahrenheit.setTypeface(mDataManager.textFontLight);

		big_cards = (CheckBox) mRootView.findViewById(R.id.big_cards);
		show_seconds = (CheckBox) mRootView.findViewById(R.id.show_seconds);
        show_weather = (CheckBox) mRootView.findViewById(R.id.show_weather);
        show_battery = (CheckBox) mRootView.findViewById(R.id.show_battery);
		big_cards.setTypeface(mDataManager.textFontLight);
		show_seconds.setTypeface(mDataManager.textFontLight);
        show_weather.setTypeface(mDataManager.textFontLight);
        show_battery.setTypeface(mDataManager.textFontLight);
		// These controls report through onClick, which dispatches on the view id.
		clocks_mode_12h.setOnClickListener(this);
		clocks_mode_24h.setOnClickListener(this);
		date_mode1.setOnClickListener(this);
		date_mode2.setOnClickListener(this);
        toast_disconnection.setOnClickListener(this);
		weather_celcius.setOnClickListener(this);
		weather_fahrenheit.setOnClickListener(this);
		weather_refresh.setOnClickListener(this);
		big_cards.setOnClickListener(this);
		show_seconds.setOnClickListener(this);
        show_weather.setOnClickListener(this);
        show_battery.setOnClickListener(this);

		// Feature's
		mRootView.findViewById(R.id.featured_wfc).setOnClickListener(this);
		mRootView.findViewById(R.id.featured_wcw).setOnClickListener(this);
		mRootView.findViewById(R.id.featured_glimmer).setOnClickListener(this);
		mRootView.findViewById(R.id.featured_mfp).setOnClickListener(this);

		// A watchModel of 1 to 7 checks exactly one box and unchecks the other six. Any other
		// value leaves every box as the layout declares it.
		if( mDataManager.watchModel == 1 )
		{
			name_watch_samsung.setChecked(true);
			name_watch_lg.setChecked(false);
			name_watch_moto.setChecked(false);
			name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(false);
			name_watch_lgu.setChecked(false);
		}
		else if ( mDataManager.watchModel == 2 )
		{
			name_watch_samsung.setChecked(false);
			name_watch_lg.setChecked(true);
			name_watch_moto.setChecked(false);
			name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(false);
			name_watch_lgu.setChecked(false);
		}
		else if ( mDataManager.watchModel == 3 )
		{
			name_watch_samsung.setChecked(false);
			name_watch_lg.setChecked(false);
			name_watch_moto.setChecked(true);
			name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(false);
			name_watch_lgu.setChecked(false);
		}
		else if ( mDataManager.watchModel == 4 )
		{
			name_watch_samsung.setChecked(false);
			name_watch_lg.setChecked(false);
			name_watch_moto.setChecked(false);
			name_watch_sony.setChecked(true);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(false);
			name_watch_lgu.setChecked(false);
		}
        else if ( mDataManager.watchModel == 5 )
        {
            name_watch_samsung.setChecked(false);
            name_watch_lg.setChecked(false);
            name_watch_moto.setChecked(false);
            name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(true);
            name_watch_lgr.setChecked(false);
            name_watch_lgu.setChecked(false);
        }
		else if ( mDataManager.watchModel == 6 )
		{
			name_watch_samsung.setChecked(false);
			name_watch_lg.setChecked(false);
			name_watch_moto.setChecked(false);
			name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(true);
			name_watch_lgu.setChecked(false);
		}
		else if ( mDataManager.watchModel == 7 )
		{
			name_watch_samsung.setChecked(false);
			name_watch_lg.setChecked(false);
			name_watch_moto.setChecked(false);
			name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(false);
			name_watch_lgu.setChecked(true);
		}

		// Only a clockMode of 1 selects the 12h box. Any other value, such as 0 or 2, shows 24h.
		if( mDataManager.clockMode == 1 )
		{
			clocks_mode_12h.setChecked(true);
			clocks_mode_24h.setChecked(false);
		}
		else
		{
			clocks_mode_12h.setChecked(false);
			clocks_mode_24h.setChecked(true);
		}

		// Only a dateMode of 1 selects date_mode1. Any other value selects date_mode2.
		if( mDataManager.dateMode == 1 )
		{
			date_mode1.setChecked(true);
			date_mode2.setChecked(false);
		}
		else
		{
			date_mode1.setChecked(false);
			date_mode2.setChecked(true);
		}

		// Only the metric constant ticks Celsius. Every other unit value shows Fahrenheit.
		if( mDataManager.weatherUnit == WeatherFetch.WEATHER_UNIT_METRIC )
		{
			weather_celcius.setChecked(true);
			weather_fahrenheit.setChecked(false);
		}
		else
		{
			weather_celcius.setChecked(false);
			weather_fahrenheit.setChecked(true);
		}

        // The switches below are stored as int flags, where 1 means on and anything else shows
        // unchecked.
        if ( mDataManager.toastDisconnection == 1 ) {
            toast_disconnection.setChecked(true);
        } else {
            toast_disconnection.setChecked(false);
        }

		if ( mDataManager.bigCards == 1 )
		{
			big_cards.setChecked(true);
		}
		else
		{
			big_cards.setChecked(false);
		}

		if ( mDataManager.showSeconds == 1 ) {
			show_seconds.setChecked(true);
		} else {
			show_seconds.setChecked(false);
		}

        if ( mDataManager.showWeather == 1 ) {
            show_weather.setChecked(true);
        } else {
            show_weather.setChecked(false);
        }

        if ( mDataManager.showBattery == 1 ) {
            show_battery.setChecked(true);
        } else {
            show_battery.setChecked(false);
        }
		return mRootView;
	}

	/**
	 * Drops the view references and the dataManager reference. onShow tests name_watch_samsung for
	 * null, so it skips its refresh once this has run.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mRootView = null;
		container_about = null;
		container_googleplus = null;
		container_the_developer = null;
		container_unlock_code = null;
		container_rate_app = null;
		container_translate_app = null;
		container_bug_report = null;
		name_watch_samsung = null;
		name_watch_lg = null;
		name_watch_moto = null;
		name_watch_sony = null;
        name_watch_zenwatch = null;
		name_watch_lgr = null;
		name_watch_lgu = null;
        mDataManager = null;
	}

	/**
	 * Dispatches clicks by view id. For example, a tap on name_watch_lg while watchModel is 1
	 * calls manageWatchModel(2), which moves the tick to that box, stores 2, saves it and sends
	 * the theme.
	 */
	@Override
	public void onClick(View v) {
		
		// Clicks that arrive while the page is hidden are dropped without any state change.
		if (isVisible == true) {
			switch (v.getId()) {
			case R.id.name_watch_samsung:
				manageWatchModel(1);
				break;
			case R.id.name_watch_lg:
				manageWatchModel(2);
				break;
			case R.id.name_watch_moto:
				manageWatchModel(3);
				break;
			case R.id.name_watch_sony:
				manageWatchModel(4);
				break;
                case R.id.name_watch_zenwatch:
                    manageWatchModel(5);
                break;
			case R.id.name_watch_lgr:
				manageWatchModel(6);
				break;
			case R.id.name_watch_lgu:
				manageWatchModel(7);
				break;
			// The clock and date boxes pass 1 or 2, and the manage methods treat anything other
			// than 1 as the second choice.
			case R.id.clocks_mode_12h:
				manageClockMode(1);
				break;
			case R.id.clocks_mode_24h:
				manageClockMode(2);
				break;
			case R.id.date_mode1:
				manageDateMode(1);
				break;
			case R.id.date_mode2:
				manageDateMode(2);
				break;
			// A CheckBox flips its own checked state before the click listener runs, so
			// isChecked() is already the new state. For example, an unchecked box that is tapped
			// gives 1, which is sent on "/showSeconds" and saved under "showSeconds".
			case R.id.show_seconds:
				if ( show_seconds.isChecked() ) {
					mDataManager.showSeconds = 1;
				} else {
					mDataManager.showSeconds = 0;
				}
				// Send the data to the watch
				mDataManager.connection.sendData("/showSeconds", mDataManager.showSeconds);
				preferenceManager.getInstance().setIntPreference("showSeconds", mDataManager.showSeconds);
				break;
            // Same pattern as show_seconds: the new state becomes 1 or 0, then goes to the watch
            // path and the preference key with the same name.
            case R.id.show_weather:
                if ( show_weather.isChecked() ) {
                    mDataManager.showWeather = 1;
                } else {
                    mDataManager.showWeather = 0;
                }
                // Send the data to the watch
                mDataManager.connection.sendData("/showWeather", mDataManager.showWeather);
                preferenceManager.getInstance().setIntPreference("showWeather", mDataManager.showWeather);
                break;
            case R.id.show_battery:
                if ( show_battery.isChecked() ) {
                    mDataManager.showBattery = 1;
                } else {
                    mDataManager.showBattery = 0;
                }
                // Send the data to the watch
                mDataManager.connection.sendData("/showBattery", mDataManager.showBattery);
                preferenceManager.getInstance().setIntPreference("showBattery", mDataManager.showBattery);
                break;
			// The bigCards and toastDisconnection toggles follow the same read, send and save
			// order as the other switches.
			case R.id.big_cards:
				if ( big_cards.isChecked() ) {
					mDataManager.bigCards = 1;
				} else {
					mDataManager.bigCards = 0;
				}
				// Send the data to the watch
				mDataManager.connection.sendData("/bigCards", mDataManager.bigCards);
				preferenceManager.getInstance().setIntPreference("bigCards", mDataManager.bigCards);
				break;
            case R.id.toast_disconnection:
                if ( toast_disconnection.isChecked() ) {
                    mDataManager.toastDisconnection = 1;
                } else {
                    mDataManager.toastDisconnection = 0;
                }
                // Send the data to the watch
                mDataManager.connection.sendData("/toastDisconnection", mDataManager.toastDisconnection);
                preferenceManager.getInstance().setIntPreference("toastDisconnection", mDataManager.toastDisconnection);
                break;
			// The weather unit is not sent over the connection here. manageWeatherUnit stores it
			// and asks WeatherFetch to convert its data.
			case R.id.weather_fahrenheit:
				manageWeatherUnit(WeatherFetch.WEATHER_UNIT_IMPERIAL);
				break;
			case R.id.weather_celcius:
				manageWeatherUnit(WeatherFetch.WEATHER_UNIT_METRIC);
				break;
			// Asks the periodic updater for an immediate update instead of waiting for its
			// schedule.
			case R.id.weather_refresh:
				PeriodicUpdateManager.getInstance().updateNow();
				break;
			// Each featured tile starts its own activity. The Intent is built with the application
			// context held by pageManager and launched through the host activity.
			case R.id.featured_wfc:
				
				getActivity().startActivity(new Intent(pageManager.getInstance().mApplicationContext, wfcActivity.class));
				break;
			case R.id.featured_wcw:
				
				getActivity().startActivity(new Intent(pageManager.getInstance().mApplicationContext, wcwActivity.class));
				break;
			case R.id.featured_glimmer:
				
				getActivity().startActivity(new Intent(pageManager.getInstance().mApplicationContext, glimmerActivity.class));
				break;
			case R.id.featured_mfp:
				
				getActivity().startActivity(new Intent(pageManager.getInstance().mApplicationContext, mfpActivity.class));
				break;
			default:
				break;
			
			}
		}	
	}
	/**
	 * Makes the watch boxes behave like radio buttons. Tapping the box that is already checked
	 * first unchecks it through the CheckBox toggle, and this method checks it again. Because the
	 * value then equals watchModel, nothing is saved or sent.
	 */
	private void manageWatchModel(int val)
	{
		if ( val == 1 )
		{
			name_watch_samsung.setChecked(true);
			name_watch_lg.setChecked(false);
			name_watch_moto.setChecked(false);
			name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(false);
			name_watch_lgu.setChecked(false);
		}
		else if ( val == 2 )
		{
			name_watch_samsung.setChecked(false);
			name_watch_lg.setChecked(true);
			name_watch_moto.setChecked(false);
			name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(false);
			name_watch_lgu.setChecked(false);
		}
		else if ( val == 3 )
		{
			name_watch_samsung.setChecked(false);
			name_watch_lg.setChecked(false);
			name_watch_moto.setChecked(true);
			name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(false);
			name_watch_lgu.setChecked(false);
		}
		else if ( val == 4 )
		{
			name_watch_samsung.setChecked(false);
			name_watch_lg.setChecked(false);
			name_watch_moto.setChecked(false);
			name_watch_sony.setChecked(true);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(false);
			name_watch_lgu.setChecked(false);
		}
        else if ( val == 5 )
        {
            name_watch_samsung.setChecked(false);
            name_watch_lg.setChecked(false);
            name_watch_moto.setChecked(false);
            name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(true);
            name_watch_lgr.setChecked(false);
            name_watch_lgu.setChecked(false);
        }
		else if ( val == 6 )
		{
			name_watch_samsung.setChecked(false);
			name_watch_lg.setChecked(false);
			name_watch_moto.setChecked(false);
			name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(true);
			name_watch_lgu.setChecked(false);
		}
		else if ( val == 7 )
		{
			name_watch_samsung.setChecked(false);
			name_watch_lg.setChecked(false);
			name_watch_moto.setChecked(false);
			name_watch_sony.setChecked(false);
            name_watch_zenwatch.setChecked(false);
			name_watch_lgr.setChecked(false);
			name_watch_lgu.setChecked(true);
		}

		// Saving and sending happen only on a real change, so repeat taps on the current model
		// cause no preference write or theme send.
		if (mDataManager.watchModel != val) {
            mDataManager.watchModel = val;
            preferenceManager.getInstance().setIntPreference("watchModel", mDataManager.watchModel);

			mDataManager.sendTheme(-1);
        }
	}
	/**
	 * Keeps the 12h and 24h boxes exclusive, with 1 meaning 12h and any other value meaning 24h.
	 */
	private void manageClockMode(int val)
	{
		if ( val == 1 )
		{
			clocks_mode_12h.setChecked(true);
			clocks_mode_24h.setChecked(false);
		}
		else
		{
			clocks_mode_12h.setChecked(false);
			clocks_mode_24h.setChecked(true);
		}
		// Only a changed mode is sent to the watch on "/time_format" and saved under "clockMode".
		// Re-tapping the current choice just restores its tick.
		if (mDataManager.clockMode != val) {
            mDataManager.clockMode = val;
            mDataManager.connection.sendData("/time_format", mDataManager.clockMode);
            preferenceManager.getInstance().setIntPreference("clockMode", mDataManager.clockMode);
        }
	}
	/**
	 * Keeps the Celsius and Fahrenheit boxes exclusive. Any value other than the metric constant
	 * ticks Fahrenheit.
	 */
	private void manageWeatherUnit(int val)
	{
		if ( val == WeatherFetch.WEATHER_UNIT_METRIC )
		{
			weather_celcius.setChecked(true);
			weather_fahrenheit.setChecked(false);
		}
		else
		{
			weather_celcius.setChecked(false);
			weather_fahrenheit.setChecked(true);
		}
		if (mDataManager.weatherUnit != val) {
            mDataManager.weatherUnit = val;
            preferenceManager.getInstance().setIntPreference("weatherUnit", mDataManager.weatherUnit);
            // Runs after the new unit is stored and saved, passing the new value so the weather
            // data is converted into it.
            WeatherFetch.getInstance().convertUnit(mDataManager.weatherUnit);
        }
	}
	/**
	 * Keeps the two date boxes exclusive, with 1 meaning date_mode1 and any other value meaning
	 * date_mode2. A change is sent on "/date_format" and saved under "dateMode".
	 */
	private void manageDateMode(int val)
	{
		if ( val == 1 )
		{
			date_mode1.setChecked(true);
			date_mode2.setChecked(false);
		}
		else
		{
			date_mode1.setChecked(false);
			date_mode2.setChecked(true);
		}
		if (mDataManager.dateMode != val) {
            mDataManager.dateMode = val;
            mDataManager.connection.sendData("/date_format", mDataManager.dateMode);
            preferenceManager.getInstance().setIntPreference("dateMode", mDataManager.dateMode);

        }
	}

	/**
	 * Press handling for the link rows. ACTION_DOWN records and highlights the view, ACTION_UP
	 * runs the row's action only if it is the same view, and ACTION_CANCEL just clears the
	 * highlight.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (isVisible == true) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouchingViewId = v.getId();
				mTouchingView = v;
				// A Spinner gets false so it can handle its own touch, and it is never given the
				// press highlight.
				if (v instanceof Spinner) {
					return false;
				} else {
					// The ARGB colour 0x33FFFFFF is white at alpha 0x33 (51 of 255), a light
					// overlay over the row while the finger is down.
					v.setBackgroundColor(0x33FFFFFF);
				}
				break;

			case MotionEvent.ACTION_UP:
				// onClickView receives the id of the view being released and compares it with the
				// recorded id. cancelClick then always clears the highlight and the record.
				onClickView(v.getId());
				cancelClick();
				break;

			// A cancelled gesture, such as the parent taking over a scroll, removes the highlight
			// and runs no action.
			case MotionEvent.ACTION_CANCEL:
				cancelClick();
				if (v instanceof Spinner) {
					return false;
				}
				break;
			}
			// Returning true consumes the ACTION_DOWN, which is what keeps the later ACTION_UP
			// coming to this listener. While hidden it also returns true, so touches are swallowed
			// with no effect.
			return true;
		} else {
			return true;
		}
	}
	/**
	 * Runs the action for a released row only if it matches the row pressed. With no press
	 * recorded the id is 0, so a stray release matches nothing. Returns true in every case, and
	 * onTouch ignores the result.
	 */
	private boolean onClickView(int viewId)
	{
		if (mTouchingViewId != viewId) {
			return true;
		}
		switch (viewId)
		{
			case R.id.container_about:
				getActivity().startActivity(new Intent(pageManager.getInstance().mApplicationContext, aboutActivity.class));
				break;
			case R.id.container_googleplus:
				// Opens an external page with ACTION_VIEW through the fragment's own
				// startActivity. The other rows go through getActivity().
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://profile.example/posts")));
				break;
			case R.id.container_the_developer:
				// These rows delegate to dataManager helpers, passing the current host activity.
				mDataManager.aboutTheDevelopper(getActivity());
				break;
			case R.id.container_unlock_code:
				getActivity().startActivity(new Intent(pageManager.getInstance().mApplicationContext, unlockActivity.class));
				break;
			case R.id.container_rate_app:
				mDataManager.rateTheApp(getActivity());
				break;
			case R.id.container_translate_app:
				mDataManager.askTranslation(getActivity());
				break;

			case R.id.container_bug_report:
				getActivity().startActivity(new Intent(pageManager.getInstance().mApplicationContext, sendErrorReportActivity.class));
				break;
	
			default:
				break;
		}
		return true;
	}
	/**
	 * Restores a transparent background on the pressed view unless it is a Spinner, which was
	 * never highlighted. Then it resets the record so the next press starts fresh.
	 */
	private void cancelClick() {
		if (mTouchingView != null && !(mTouchingView instanceof Spinner)) {
			mTouchingView.setBackgroundColor(Color.TRANSPARENT);
		}
		mTouchingViewId  = 0;
		mTouchingView = null;
	}
	/**
	 * Returns false, reporting the key as not handled by this page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return false;
	}

	/**
	 * Returns false, reporting the menu item as not handled by this page.
	 */
	@Override
	public boolean optionsItemSelected(MenuItem item) {
		
		return false;
	}

	/**
	 * Marks the page visible, which enables onClick and onTouch. If the views still exist, it
	 * refreshes the watch model, clock mode and date mode boxes and the location error label from
	 * current state, since those values may have changed while the page was hidden.
	 */
	@Override
	public void onShow() {
		isVisible = true;
		// The null checks skip the refresh before onCreateView has set the boxes and after
		// onDestroy has cleared them.
		if (name_watch_samsung != null) {
			if (name_watch_lg != null) {
				// Same mapping as in onCreateView: 1 to 7 ticks one box, and other values leave
				// the boxes unchanged.
				if (mDataManager.watchModel == 1) {
					name_watch_samsung.setChecked(true);
					name_watch_lg.setChecked(false);
					name_watch_moto.setChecked(false);
					name_watch_sony.setChecked(false);
                    name_watch_zenwatch.setChecked(false);
					name_watch_lgr.setChecked(false);
					name_watch_lgu.setChecked(false);
				} else if (mDataManager.watchModel == 2) {
					name_watch_samsung.setChecked(false);
					name_watch_lg.setChecked(true);
					name_watch_moto.setChecked(false);
					name_watch_sony.setChecked(false);
                    name_watch_zenwatch.setChecked(false);
					name_watch_lgr.setChecked(false);
					name_watch_lgu.setChecked(false);
				} else if (mDataManager.watchModel == 3) {
					name_watch_samsung.setChecked(false);
					name_watch_lg.setChecked(false);
					name_watch_moto.setChecked(true);
					name_watch_sony.setChecked(false);
                    name_watch_zenwatch.setChecked(false);
					name_watch_lgr.setChecked(false);
					name_watch_lgu.setChecked(false);
				} else if (mDataManager.watchModel == 4) {
					name_watch_samsung.setChecked(false);
					name_watch_lg.setChecked(false);
					name_watch_moto.setChecked(false);
					name_watch_sony.setChecked(true);
                    name_watch_zenwatch.setChecked(false);
					name_watch_lgr.setChecked(false);
					name_watch_lgu.setChecked(false);
				}
                else if ( mDataManager.watchModel == 5 )
                {
                    name_watch_samsung.setChecked(false);
                    name_watch_lg.setChecked(false);
                    name_watch_moto.setChecked(false);
                    name_watch_sony.setChecked(false);
                    name_watch_zenwatch.setChecked(true);
                    name_watch_lgr.setChecked(false);
                    name_watch_lgu.setChecked(false);
                }
                else if (mDataManager.watchModel == 6) {
					name_watch_samsung.setChecked(false);
					name_watch_lg.setChecked(false);
					name_watch_moto.setChecked(false);
					name_watch_sony.setChecked(false);
                    name_watch_zenwatch.setChecked(false);
					name_watch_lgr.setChecked(true);
					name_watch_lgu.setChecked(false);
				} else if (mDataManager.watchModel == 7) {
					name_watch_samsung.setChecked(false);
					name_watch_lg.setChecked(false);
					name_watch_moto.setChecked(false);
					name_watch_sony.setChecked(false);
                    name_watch_zenwatch.setChecked(false);
					name_watch_lgr.setChecked(false);
					name_watch_lgu.setChecked(true);
				}
				
				if (mDataManager.clockMode == 1) {
					clocks_mode_12h.setChecked(true);
					clocks_mode_24h.setChecked(false);
				} else {
					clocks_mode_12h.setChecked(false);
					clocks_mode_24h.setChecked(true);
				}
				
				if (mDataManager.dateMode == 1) {
					date_mode1.setChecked(true);
					date_mode2.setChecked(false);
				} else {
					date_mode1.setChecked(false);
					date_mode2.setChecked(true);
				}
				// LocationManager may not exist yet, which counts as no error. INVISIBLE hides the
				// label but keeps its space, so the layout does not shift when it appears.
				if (LocationManager.getInstance() != null && LocationManager.getInstance().location_error) {
					weather_location_error.setVisibility(View.VISIBLE);
				} else {
					weather_location_error.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Disables click and touch handling until the next onShow.
	 */
	@Override
	public void onHide() {
		isVisible = false;
	}
	
	
	/**
	 * Scroll state changes of the pager need no action on this page.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
