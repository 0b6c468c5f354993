/*
 * Holds the shared string names for settings that are exchanged and stored. For most settings
 * there is a slash-prefixed path, a preference key and a reverse-domain action string. There are
 * also two integer message-type codes and a preferences name.
 */
package com.ralsania.animatedwatchfaces;

public class Constants {
    public static final String WEATHER_RECEIVED_PATH = "/weather";
    /**
     * The stored key is the string value, which differs from the constant's name. Code that reads
     * or writes this setting must use the constant, not a key guessed from its name.
     */
    public static final String PREFS_WEATHER_KEY = "toastDisconnection";

    public static final String THEME_RECEIVED_PATH = "/theme";
    public static final String PREFS_THEME_KEY = "theme";

    /**
     * One action string covers both the time and the date format paths below.
     */
    public static final String FORMAT_RECIEVED_ACTION = "com.ralsania.animatedwatchfaces.action.format.changed";
    public static final String TIME_FORMAT_RECEIVED_PATH = "/time_format";
    public static final String DATE_FORMAT_RECEIVED_PATH = "/date_format";
    public static final String PREFS_TIME_FORMAT_KEY = "timeFormat";
    public static final String PREFS_DATE_FORMAT_KEY = "dateFormat";

    public static final String WEATHER_RECIEVED_ACTION = "com.ralsania.animatedwatchfaces.action.weather.changed";
    public static final String THEME_RECIEVED_ACTION = "com.ralsania.animatedwatchfaces.action.theme.changed";
    public static final String WEARABLE_DISCONNECTED_ACTION = "com.ralsania.animatedwatchfaces.action.wearable.disconnected";

    public static final String TOAST_DISCONNECTION_RECEIVED_PATH = "/toastDisconnection";
    /**
     * As with the weather key, the string value, not the name, is what identifies the stored
     * setting.
     */
    public static final String PREFS_TOAST_DISCONNECTION_KEY = "useDimmedMode";

    public static final String SHOW_SECONDS_RECEIVED_PATH = "/showSeconds";
    public static final String PREFS_SHOW_SECONDS_KEY = "showSeconds";
    public static final String SHOW_SECONDS_RECIEVED_ACTION = "com.ralsania.animatedwatchfaces.action.showSeconds.changed";

    public static final String SHOW_WEATHER_RECEIVED_PATH = "/showWeather";
    public static final String PREFS_SHOW_WEATHER_KEY = "showWeather";
    public static final String SHOW_WEATHER_RECIEVED_ACTION = "com.ralsania.animatedwatchfaces.action.showWeather.changed";

    public static final String SMOOTH_SECONDS_RECEIVED_PATH = "/smoothSeconds";
    public static final String PREFS_SMOOTH_SECONDS_KEY = "smoothSeconds";
    public static final String SMOOTH_SECONDS_RECIEVED_ACTION = "com.ralsania.animatedwatchfaces.action.smoothseconds.changed";

    public static final String SHOW_BATTERY_RECEIVED_PATH = "/showBattery";
    public static final String PREFS_SHOW_BATTERY_KEY = "showBattery";
    public static final String SHOW_BATTERY_RECIEVED_ACTION = "com.ralsania.animatedwatchfaces.action.showBattery.changed";

    public static final String BIG_CARDS_RECEIVED_PATH = "/bigCards";
    public static final String PREFS_BIG_CARDS_KEY = "bigCards";
    public static final String BIG_CARDS_RECIEVED_ACTION = "com.ralsania.animatedwatchfaces.action.bigcards.changed";

    /**
     * These are distinct codes, 0 and 1, for integer and string message payloads, and senders and
     * receivers must agree on them.
     */
    public static final int MESSAGE_TYPE_INT = 0;
    public static final int MESSAGE_TYPE_STRING = 1;

    public static final String PREFS = "com.ralsania.animatedwatchfaces.wear.prefs";
}
