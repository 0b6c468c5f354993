/*
 * Holds the shared names for the preferences file and the two message payload type codes. It also
 * holds the paths under which setting values arrive, such as weather, date and time formats,
 * battery, theme, seconds display and card size.
 */
package com.ralsania.animatedwatchfaces.framework;

public class Constants {
    public static final String PREFS = "com.ralsania.animatedwatchfaces.prefs";

    /**
     * A message of type 0 carries an int payload and a message of type 1 carries a string payload.
     */
    public static final int MESSAGE_TYPE_INT = 0;
    public static final int MESSAGE_TYPE_STRING = 1;

    /**
     * Each path starts with a slash and names one setting, so the sending and receiving sides must
     * use these exact strings.
     */
    public static final String WEATHER_RECEIVED_PATH = "/weather";
    public static final String DATE_FORMAT_RECEIVED_PATH = "/date_format";
    public static final String TIME_FORMAT_RECEIVED_PATH = "/time_format";
    public static final String SHOW_BATTERY_RECEIVED_PATH = "/showBattery";
    public static final String THEME_RECEIVED_PATH = "/theme";
    public static final String SHOW_WEATHER_RECEIVED_PATH = "/showWeather";
    public static final String SHOW_SECONDS_RECEIVED_PATH = "/showSeconds";
    public static final String BIG_CARDS_RECEIVED_PATH = "/bigCards";
    public static final String TOAST_DISCONNECTION_RECEIVED_PATH = "/toastDisconnection";
    public static final String SMOOTH_SECONDS_RECEIVED_PATH = "/smoothSeconds";
}
