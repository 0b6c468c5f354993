/*
 * Draws an animated watch face on a canvas. An engine picks a theme from a stored number, lays out
 * display objects for a digital or analog layout, and repaints them from the clock, the battery
 * level and a stored weather value. Every setting lives in one private preferences file. Broadcast
 * receivers reload a setting when its action arrives, set invalidateHourLayer and ask for a
 * redraw. onDraw keeps an off-screen hour layer that is repainted only when that flag is set, and
 * composites it over the animated background. Three handlers pace the work: a tick just after each
 * second, a throttle on animation redraws, and a timer that hides the disconnection popup after
 * five seconds.
 */
package com.ralsania.animatedwatchfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;

import com.ralsania.animatedwatchfaces.display.AnimatedImageDisp;
import com.ralsania.animatedwatchfaces.display.BatteryDisp;
import com.ralsania.animatedwatchfaces.display.DateDisp;
import com.ralsania.animatedwatchfaces.display.DisconnectedDisp;
import com.ralsania.animatedwatchfaces.display.ImageDisp;
import com.ralsania.animatedwatchfaces.display.TimeDisp;
import com.ralsania.animatedwatchfaces.display.WeatherDisp;
import com.ralsania.animatedwatchfaces.framework.data.Theme;
import com.ralsania.animatedwatchfaces.framework.data.ThemeBuilder;
import com.ralsania.animatedwatchfaces.framework.tools.tools;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The service adds nothing beyond creating engines; all drawing state and behavior live in the
 * inner Engine, one per watch face instance the system asks for.
 */
public class WatchFaceService extends CanvasWatchFaceService {
    private static final String TAG = "animated watch face Service";

    /**
     * Shape codes kept in Engine.screenType. initTheme sets them from the watch model digit of the
     * theme number, and updateStaticGraphics passes them to the theme to choose a background
     * bitmap.
     */
    public static int SCREEN_SQUARE = 1;
    public static int SCREEN_ROUND = 2;

    /**
     * Each call builds a fresh Engine, so no drawing state is shared between engine instances.
     */
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Owns the themes, every display object, the cached hour layer, the receivers and the timing
     * handlers. All callbacks here, receivers and handler tasks included, run on the main thread,
     * so the fields are never touched concurrently.
     */
    private class Engine extends CanvasWatchFaceService.Engine {
        /**
         * Selectable themes, indexed by theme number minus one: a stored number of 5 picks element
         * 4 in initTheme.
         */
        private ArrayList<Theme> mThemesList;
        /**
         * Theme the user selected. It supplies bitmaps, hand images, weather icons and colors, and
         * carries the active-screen flag that initTheme copies onto the next theme.
         */
        private Theme mCurrentTheme;
        /**
         * Layout template in use, always one of the three templates below once initTheme has run.
         * It supplies themeType (1 for digital, 2 for analog, as drawHourLayer reads it),
         * positions, fonts, and the hasWeather and hasBattery flags.
         */
        private Theme mScreenTheme;
        private Theme mSquareDigitalTheme;
        private Theme mRoundDigitalTheme;
        private Theme mAnalogTheme;
        private Resources mResources;
        /**
         * Number of the accepted theme. It stays -1 until initTheme accepts a value, and
         * updateTime, updateDate, updateWeather and updateBattery do nothing while it is below 1.
         */
        private int mTheme;
        private AnimatedImageDisp animatedBackground;
        private ImageDisp background;
        private ImageDisp card_background;
        private DisconnectedDisp disconnected;
        private TimeDisp timeDigital;
        private DateDisp date;
        private WeatherDisp weather;
        private BatteryDisp battery;
        private ImageDisp hours_hand;
        private ImageDisp minutes_hand;
        private ImageDisp seconds_hand;
        private ImageDisp hours_hand_shadow;
        private ImageDisp minutes_hand_shadow;
        private ImageDisp seconds_hand_shadow;
        private Paint mBitmapPaint;
        /**
         * Factor handed to every setBitmap call; derived from screen width and density in
         * onCreate.
         */
        private float mScale;
        /**
         * Low-bit ambient flag from the system properties. onAmbientModeChanged reads it to decide
         * whether to turn off anti-aliasing and bitmap filtering.
         */
        boolean mLowBitAmbient;
        private int screenType=SCREEN_SQUARE;
        /**
         * Width in pixels from the display metrics. onCreate copies it into screenHeight, so
         * layout math treats the screen as square.
         */
        private int screenWidth=0;
        private int screenHeight=0;
        /**
         * Icon number decoded by updateWeather. It stays 1 until the first decode, and
         * updateStaticGraphics uses it when it reloads the weather bitmap.
         */
        private int weatherIconNb=1;
        /**
         * Chosen from the "bigCards" preference; setStyle turns it into the card peek mode.
         */
        private boolean bigCards=false;
        /**
         * Guards registerReceivers and unregisterReceivers so each runs at most once per state
         * change; Android throws when a receiver that is not registered is unregistered.
         */
        private boolean registered=false;
        /**
         * Off-screen cache of everything but the animation. onDraw creates it on the first frame
         * at canvas size and reuses it, clearing it before each repaint.
         */
        private Bitmap hourLayerBmp;
        private Canvas hourLayerCanvas;
        /**
         * Starts true so the first onDraw paints the cached layer; anything that changes text,
         * colors, hands or visibility sets it again.
         */
        private boolean invalidateHourLayer=true;
        /**
         * Mirrors the no-interruption filter; a change only triggers a redraw.
         */
        boolean mMute;




        /**
         * Receivers
         *
         */
        private IntentFilter timeChangedFilter;
        private IntentFilter timeZoneChangedFilter;
        private BroadcastReceiver timeUpdateReceiver;

        private IntentFilter themeChangedIntentFilter;
        private BroadcastReceiver themeChangedReceiver;

        private IntentFilter formatChangedIntentFilter;
        private BroadcastReceiver formatChangedReceiver;

        private IntentFilter showSecondsIntentFilter;
        private BroadcastReceiver showSecondsReceiver;

        private IntentFilter showBatteryIntentFilter;
        private BroadcastReceiver showBatteryReceiver;

        private IntentFilter showWeatherIntentFilter;
        private BroadcastReceiver showWeatherReceiver;

        private IntentFilter weatherChangedIntentFilter;
        private BroadcastReceiver weatherChangedReceiver;

        private IntentFilter wearableDisconnectedIntentFilter;
        private BroadcastReceiver wearableDisconnected;

        private IntentFilter bigCardsChangedIntentFilter;
        private BroadcastReceiver bigCardsReceiver;



        /**
         * Order matters here: preferences and style first, then themes and screen metrics,
         * receivers, display objects and their saved settings, and only then initTheme, which lays
         * out and fills those display objects. Receivers registered before the display objects
         * exist cannot fire early, because their callbacks are delivered on the main thread, which
         * is busy until this method returns.
         */
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Every setting in this engine is read from this one private preferences file, here
            // and in each receiver.
            SharedPreferences settings = getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE);
            bigCards = settings.getBoolean("bigCards", false);

            // setStyle depends only on bigCards, which is loaded just above.
            setStyle();

            // Initialize themes
            mThemesList=ThemeBuilder.build();
            // -1 marks that no theme has been accepted yet, which blocks the update methods until
            // initTheme succeeds.
            mTheme=-1;
            mSquareDigitalTheme=ThemeBuilder.buildSquareDigital();
            mRoundDigitalTheme=ThemeBuilder.buildRoundDigital();
            mAnalogTheme=ThemeBuilder.buildAnalog();

            // screen sizes
            DisplayMetrics metrics = WatchFaceService.this.getResources().getDisplayMetrics();
            // Only the width is read; the height is set equal to it on the next line.
            screenWidth=metrics.widthPixels;
            screenHeight=screenWidth;

            // scaling to correct mobile resolution issues
            mScale = screenWidth/320.0f;
            if (metrics.density!=1.5f) {
                mScale = mScale*1.5f/metrics.density;
            }

            // Application resources are kept so that setBitmap can load drawables long after this
            // method returns.
            mResources = WatchFaceService.this.getApplicationContext().getResources();

            // Shared by every draw call. onAmbientModeChanged turns anti-aliasing and filtering
            // off and back on for low-bit ambient screens.
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
            mBitmapPaint.setFilterBitmap(true);

            // Creates all receiver objects and registers them in one step.
            initReceivers();

            // Initialize elements
            animatedBackground = new AnimatedImageDisp();

            background = new ImageDisp();
            card_background = new ImageDisp();
            disconnected = new DisconnectedDisp();
            // The disconnection popup gets a fixed size, margins and position here; initTheme
            // never resets it, so these values hold across theme changes.
            disconnected.setTextSize(30);
            disconnected.setMargins(90,45,50,55);
            disconnected.setXY(100,80);
            disconnected.setText(WatchFaceService.this.getString(R.string.disconnected));
            timeDigital = new TimeDisp();
            date = new DateDisp();
            weather = new WeatherDisp();
            battery = new BatteryDisp();
            hours_hand = new ImageDisp();
            minutes_hand = new ImageDisp();
            seconds_hand = new ImageDisp();
            hours_hand_shadow = new ImageDisp();
            minutes_hand_shadow = new ImageDisp();
            seconds_hand_shadow = new ImageDisp();

            // timeFormat 1, the default, makes updateTime convert hours to a 1–12 clock;
            // dateFormat picks the field order in updateDate.
            timeDigital.timeFormat = getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getInt("timeFormat", 1);
            timeDigital.setShowSeconds(getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getBoolean("showSeconds", false));
            date.dateFormat = getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getInt("dateFormat", 1);
            // Visibility flags default to shown; the matching receivers reload them when their
            // broadcast arrives.
            battery.visible = settings.getBoolean("showBattery", true);
            weather.visible = settings.getBoolean("showWeather", true);



            Log.i(TAG, "STARTING COMPOSITION");

            // The stored theme number may carry a watch-model hundreds digit, for example 312;
            // initTheme decodes it.
            int theme = getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getInt("theme", 1);
            initTheme(theme);

            // Starts the per-second tick; the first run comes 100 ms from now.
            startSecondsUpdate();


        }
        /**
         * The two branches build the same style except for the card peek mode: short peek when
         * bigCards is off, variable peek when it is on. Calling it again replaces the style in
         * effect, which is how the big-cards receiver applies a change.
         */
        private void setStyle() {

            if (!bigCards) {
                setWatchFaceStyle(new WatchFaceStyle.Builder(WatchFaceService.this)
                                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                                .setHotwordIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                                .setStatusBarGravity(Gravity.TOP | Gravity.RIGHT)
                                .setShowSystemUiTime(false)
                                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT)
                                .setCardProgressMode(0)
                                .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR)
                                .build());
            }
            else {
                setWatchFaceStyle(new WatchFaceStyle.Builder(WatchFaceService.this)
                                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                                .setHotwordIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                                .setStatusBarGravity(Gravity.TOP | Gravity.RIGHT)
                                .setShowSystemUiTime(false)
                                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                                .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT)
                                .setCardProgressMode(0)
                                .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR)
                                .build());
            }
        }

        /**
         * Builds one receiver and filter per custom action, plus a time receiver shared by the
         * time-change and time-zone filters. Each receiver re-checks the action and then reloads
         * its setting from preferences rather than from the intent. The method ends by registering
         * them all.
         */
        private void initReceivers() {
            //
            // TIME UPDATE RECEIVER
            //
            timeChangedFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
            timeZoneChangedFilter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            // Handles a time tick, a time set or a time-zone change by refreshing time, date,
            // battery and weather in one updateDatas pass.
            timeUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ( Intent.ACTION_TIME_TICK.equals(intent.getAction())
                            || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())
                            || Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                        Log.i(TAG, "RECEIVED : ACTION_TIME_TICK");
                        updateDatas();
                    }
                }
            };

            //
            // THEME CHANGED RECEIVER
            //
            themeChangedIntentFilter = new IntentFilter("com.ralsania.animatedwatchfaces.action.theme.changed");
            // Reads the theme number from preferences, default 1, and hands it to initTheme; the
            // broadcast carries no data of its own.
            themeChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.ralsania.animatedwatchfaces.action.theme.changed".equals(intent.getAction())) {
                        int value = getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getInt("theme", 1);
                        Log.i(TAG, "RECEIVED : THEME_RECIEVED_ACTION : " + value);

                        initTheme(value);
                    }
                }
            };

            //
            // FORMAT CHANGED RECEIVER
            //
            formatChangedIntentFilter = new IntentFilter("com.ralsania.animatedwatchfaces.action.format.changed");
            // Time and date formats are reloaded together, and the date and time text is rebuilt
            // before the redraw request so the next frame shows the new format.
            formatChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.ralsania.animatedwatchfaces.action.format.changed".equals(intent.getAction())) {
                        Log.i(TAG, "RECEIVED : FORMAT_RECIEVED_ACTION");
                        invalidateHourLayer=true;
                        timeDigital.timeFormat = getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getInt("timeFormat", 1);
                        date.dateFormat = getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getInt("dateFormat", 1);
                        updateDate();
                        updateTime();
                        invalidate();
                    }
                }
            };

            //
            // SHOW SECONDS RECEIVER
            //
            showSecondsIntentFilter = new IntentFilter("com.ralsania.animatedwatchfaces.action.showSeconds.changed");
            // Only the time display depends on this flag, so only updateTime runs before the
            // redraw.
            showSecondsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.ralsania.animatedwatchfaces.action.showSeconds.changed".equals(intent.getAction())) {
                        Log.i(TAG, "RECEIVED : SHOW_SECONDS_RECIEVED_ACTION");
                        invalidateHourLayer=true;
                        timeDigital.setShowSeconds(getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getBoolean("showSeconds", false));
                        updateTime();
                        invalidate();
                    }
                }
            };

            //
            // SHOW BATTERY RECEIVER
            //
            showBatteryIntentFilter = new IntentFilter("com.ralsania.animatedwatchfaces.action.showBattery.changed");
            // Only the visibility flag changes; the battery text itself is refreshed by
            // updateDatas on the next time event.
            showBatteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.ralsania.animatedwatchfaces.action.showBattery.changed".equals(intent.getAction())) {
                        Log.i(TAG, "RECEIVED : SHOW_BATTERY_RECIEVED_ACTION");
                        invalidateHourLayer=true;
                        battery.visible=getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getBoolean("showBattery", true);
                        invalidate();
                    }
                }
            };

            //
            // SHOW WEATHER RECEIVER
            //
            showWeatherIntentFilter = new IntentFilter("com.ralsania.animatedwatchfaces.action.showWeather.changed");
            // Like the battery receiver, this only flips visibility and forces the cached layer to
            // repaint.
            showWeatherReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.ralsania.animatedwatchfaces.action.showWeather.changed".equals(intent.getAction())) {
                        Log.i(TAG, "RECEIVED : SHOW_WEATHER_RECIEVED_ACTION");
                        invalidateHourLayer=true;
                        weather.visible=getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getBoolean("showWeather", true);
                        invalidate();

                    }
                }
            };


            //
            // WEATHER RECEIVER
            //
            weatherChangedIntentFilter = new IntentFilter("com.ralsania.animatedwatchfaces.action.weather.changed");
            // updateWeather reads the encoded weather value from preferences and sets the text and
            // icon before the redraw.
            weatherChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.ralsania.animatedwatchfaces.action.weather.changed".equals(intent.getAction())) {
                        Log.i(TAG, "RECEIVED : WEATHER_RECIEVED_ACTION");
                        invalidateHourLayer=true;

                        updateWeather();

                        invalidate();
                    }
                }
            };

            //
            // WEARABLE DISCONNECTED RECEIVER
            //
            wearableDisconnectedIntentFilter = new IntentFilter("com.ralsania.animatedwatchfaces.action.wearable.disconnected");
            // Shows the disconnection popup and arms its five-second timer.
            wearableDisconnected = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.ralsania.animatedwatchfaces.action.wearable.disconnected".equals(intent.getAction())) {
                        Log.i(TAG, "RECEIVED : WEARABLE_DISCONNECTED_ACTION");
                        launchDisconnectedPopup();

                    }
                }
            };


            //
            // BIG CARDS CHANGED RECEIVER
            //
            bigCardsChangedIntentFilter = new IntentFilter("com.ralsania.animatedwatchfaces.action.bigcards.changed");
            // Reapplies the window style with the new peek mode. Nothing the engine draws depends
            // on this, so no redraw is requested.
            bigCardsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.ralsania.animatedwatchfaces.action.bigcards.changed".equals(intent.getAction())) {
                        Log.i(TAG, "RECEIVED : BIG_CARDS_RECIEVED_ACTION");

                        bigCards = getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getBoolean("bigCards", false);
                        setStyle();

                    }
                }
            };

            //
            // REGISTERING ALL RECEIVERS
            //
            registerReceivers();


        }

        /**
         * All receivers are registered on the application context. timeUpdateReceiver is
         * registered twice, once per filter, so it hears both time-set and time-zone broadcasts.
         */
        private void registerReceivers() {
            if (!registered) {
                registered=true;
                WatchFaceService.this.getApplicationContext().registerReceiver(timeUpdateReceiver, timeChangedFilter);
                WatchFaceService.this.getApplicationContext().registerReceiver(timeUpdateReceiver, timeZoneChangedFilter);
                WatchFaceService.this.getApplicationContext().registerReceiver(themeChangedReceiver, themeChangedIntentFilter);
                WatchFaceService.this.getApplicationContext().registerReceiver(formatChangedReceiver, formatChangedIntentFilter);
                WatchFaceService.this.getApplicationContext().registerReceiver(weatherChangedReceiver, weatherChangedIntentFilter);
                WatchFaceService.this.getApplicationContext().registerReceiver(wearableDisconnected, wearableDisconnectedIntentFilter);
                WatchFaceService.this.getApplicationContext().registerReceiver(bigCardsReceiver, bigCardsChangedIntentFilter);
                WatchFaceService.this.getApplicationContext().registerReceiver(showSecondsReceiver, showSecondsIntentFilter);
                WatchFaceService.this.getApplicationContext().registerReceiver(showWeatherReceiver, showWeatherIntentFilter);
                WatchFaceService.this.getApplicationContext().registerReceiver(showBatteryReceiver, showBatteryIntentFilter);
            }
        }

        /**
         * One unregisterReceiver call per receiver drops every filter it was registered with, so
         * timeUpdateReceiver needs only one call despite its two registrations.
         */
        private void unregisterReceivers() {
            if (registered) {
                registered=false;
                WatchFaceService.this.getApplicationContext().unregisterReceiver(timeUpdateReceiver);
                WatchFaceService.this.getApplicationContext().unregisterReceiver(themeChangedReceiver);
                WatchFaceService.this.getApplicationContext().unregisterReceiver(formatChangedReceiver);
                WatchFaceService.this.getApplicationContext().unregisterReceiver(weatherChangedReceiver);
                WatchFaceService.this.getApplicationContext().unregisterReceiver(wearableDisconnected);
                WatchFaceService.this.getApplicationContext().unregisterReceiver(bigCardsReceiver);
                WatchFaceService.this.getApplicationContext().unregisterReceiver(showSecondsReceiver);
                WatchFaceService.this.getApplicationContext().unregisterReceiver(showWeatherReceiver);
                WatchFaceService.this.getApplicationContext().unregisterReceiver(showBatteryReceiver);
            }
        }


        /**
         * The low-bit flag is only stored here; the paint is adjusted the next time ambient mode
         * changes.
         */
        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            Log.i(TAG, "onPropertiesChanged: low-bit ambient = " + mLowBitAmbient);
        }

        /**
         * The system calls this at least once a minute, including in ambient mode, where the
         * per-second tick is stopped; it keeps time, date, battery and weather current.
         */
        @Override
        public void onTimeTick() {
            super.onTimeTick();
            Log.i(TAG, "onTimeTick: ambient = " + isInAmbientMode());

            updateDatas();
        }

        /**
         * Switches every piece of mode-dependent state and then rebuilds the graphics for the new
         * mode through updateWholeScreen.
         */
        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            Log.d(TAG, "onAmbientModeChanged: " + "inAmbientMode " + inAmbientMode);

            // A pending throttled redraw is dropped so no animation frame is requested after the
            // switch.
            mHandlerPause.removeCallbacks(mTaskPause);

            // Both the user theme and the layout template track the active (non-ambient) state.
            // updateWholeScreen reads the template's flag, and updateTime passes the user theme's
            // flag to the digital time.
            mCurrentTheme.setActiveScreen(!inAmbientMode);
            mScreenTheme.setActiveScreen(!inAmbientMode);

            // Anti-aliasing and filtering are off only when the screen is both in ambient mode and
            // low-bit; any other combination restores them.
            if (inAmbientMode && mLowBitAmbient) {
                mBitmapPaint.setAntiAlias(false);
                mBitmapPaint.setFilterBitmap(false);
            } else {
                mBitmapPaint.setAntiAlias(true);
                mBitmapPaint.setFilterBitmap(true);
            }

            updateWholeScreen();
        }

        /**
         * Picks the sleep or normal card background from the template's active flag, rebuilds all
         * graphics, and then stops or starts the per-second tick. In ambient mode only onTimeTick
         * keeps the face updated.
         */
        private void updateWholeScreen() {
            if (!mScreenTheme.getActiveScreen()) {
                card_background.setBitmap(mScale, mResources, R.drawable.card_background_sleep);
                updateGraphics();
                stopSecondsUpdate();
            }
            else {
                card_background.setBitmap(mScale, mResources, R.drawable.card_background);
                updateGraphics();
                startSecondsUpdate();

            }
        }


        /**
         * Becoming visible restarts the tick and refreshes all data, and shows the animation only
         * when not in ambient mode. Becoming hidden hides the animation and stops the tick.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            Log.d(TAG, "onVisibilityChanged: " + "visible " + visible);

            if (visible) {
                startSecondsUpdate();
                updateDatas();
                if (!isInAmbientMode()) {
                    animatedBackground.showBitmap();
                }
            }
            else {
                animatedBackground.hideBitmap();
                stopSecondsUpdate();
            }
        }


        /**
         * The passed rectangle is widened in place to the full screen width while keeping the
         * card's top and bottom, and becomes the card background's bounds.
         */
        @Override
        public void onPeekCardPositionUpdate(Rect bounds) {
            super.onPeekCardPositionUpdate(bounds);

            Log.d(TAG, "onPeekCardPositionUpdate: " + bounds);
            // Example: a peek card reported at (20, 240, 300, 320) on a 320-pixel screen becomes
            // (0, 240, 320, 320).
            bounds.set(0, bounds.top, screenWidth, bounds.bottom);
            card_background.setBounds(bounds);
            invalidate();
        }

        /**
         * Only the no-interruption filter counts as mute; any other filter value unmutes.
         */
        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            boolean inMuteMode = (interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE);

            Log.d(TAG, "onInterruptionFilterChanged: " + "inMuteMode " + inMuteMode);

            // Redraws only when the mute state really changes, so repeated identical notifications
            // cost nothing.
            if (mMute != inMuteMode) {
                mMute = inMuteMode;
                invalidate();
            }
        }

        /**
         * Cancels the tick, unregisters the receivers, releases every display object, then drops
         * all references. Receivers go before the fields are nulled because their handlers
         * dereference those fields.
         */
        @Override
        public void onDestroy() {
            mHandlerTime.removeCallbacks(mTaskTime);

            // Safe to reach even if registration never completed, because of the registered flag.
            unregisterReceivers();

            animatedBackground.onDestroy();
            background.onDestroy();
            card_background.onDestroy();
            hours_hand.onDestroy();
            minutes_hand.onDestroy();
            seconds_hand.onDestroy();
            hours_hand_shadow.onDestroy();
            minutes_hand_shadow.onDestroy();
            seconds_hand_shadow.onDestroy();
            timeDigital.onDestroy();
            date.onDestroy();
            weather.onDestroy();
            battery.onDestroy();
            disconnected.onDestroy();
            // Clearing the list leaves no theme for a later initTheme call to accept; the engine
            // is not meant to be reused after this.
            mThemesList.clear();
            mCurrentTheme=null;
            mScreenTheme=null;
            mSquareDigitalTheme=null;
            mRoundDigitalTheme=null;
            mAnalogTheme=null;
            animatedBackground=null;
            background=null;
            card_background=null;
            hours_hand=null;
            minutes_hand=null;
            seconds_hand=null;
            hours_hand_shadow=null;
            minutes_hand_shadow=null;
            seconds_hand_shadow=null;
            timeDigital=null;
            date=null;
            weather=null;
            battery=null;
            disconnected=null;
            mBitmapPaint = null;
            mResources=null;
            hourLayerBmp=null;
            hourLayerCanvas=null;

            // The superclass is called last, after this engine's own resources are released.
            super.onDestroy();
        }



        /**
         * Reloads everything that depends on theme or mode (hand bitmaps, static bitmaps and
         * colors), recomputes the time, and marks the cached layer for repaint before asking for a
         * frame.
         */
        private void updateGraphics() {
            Log.i(TAG, "----- updateGraphics()");
            invalidateHourLayer=true;

            createHands();

            updateStaticGraphics();

            updateTime();

            invalidate();

        }
        /**
         * Refreshes the data-driven content: time, date, battery text and weather text. It runs on
         * time events, on becoming visible and at the end of initTheme.
         */
        private void updateDatas() {
            Log.i(TAG, "----- updateDatas()");
            invalidateHourLayer=true;
            updateTime();
            updateDate();
            updateBattery();
            updateWeather();
            invalidate();
        }

        /**
         * Paints in layers: black, the animated background, the cached hour layer, then in ambient
         * mode a displaced card background, and on top the disconnection popup. It then decides
         * when the next animation frame should be drawn from how long this one took.
         */
        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Nothing is drawn until initTheme has set a layout template.
            if (mScreenTheme!=null) {
                // Start of the render timer used by the frame pacing below.
                long time=System.currentTimeMillis();


                // Black fill keeps areas the animation does not cover from showing the previous
                // frame.
                canvas.drawColor(Color.BLACK);




                //
                // draw hour layer
                //
                if (invalidateHourLayer) {
                    // The bitmap is sized from the first canvas and kept; later repaints clear it
                    // to transparent rather than allocating a new one.
                    if (hourLayerBmp==null) {
                        hourLayerBmp=Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        hourLayerCanvas=new Canvas(hourLayerBmp);
                    }
                    else {
                        // CLEAR makes every pixel transparent, so the animated background shows
                        // through wherever drawHourLayer paints nothing.
                        hourLayerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    }

                    // Repaints the static content into hourLayerCanvas only; the flag is reset
                    // right after so steady frames reuse the cached bitmap.
                    drawHourLayer();

                    invalidateHourLayer=false;
                }


                //
                // animated background
                //
                animatedBackground.drawImage(canvas, mBitmapPaint);



                //
                // hour layer
                //
                canvas.drawBitmap(hourLayerBmp , 0  , 0, mBitmapPaint);




                // A card at y = 0 has not been placed by a peek update; the card background is
                // drawn only in ambient mode and only after the card has moved.
                if (card_background.getY()!=0 && isInAmbientMode()) {
                    card_background.drawImage(canvas, mBitmapPaint); // drawn last, over the hour layer
                }

                // Set by launchDisconnectedPopup and cleared by the five-second task, so the popup
                // lasts about five seconds.
                if (disconnectedShown) {
                    disconnected.draw(canvas, mBitmapPaint);
                }


                // schedule a new drawing only if the watch face is visible
                if (isVisible() && !isInAmbientMode() && (!animatedBackground.endVideo)) {
                    time=System.currentTimeMillis()-time;
                    // Frames slower than 300 ms back off: the next frame is requested after one
                    // second.
                    if (time>300) {
                        Log.e("eee", "render time too long = " + time);
                        // last render call is too long, wait before drawing again
                        mHandlerPause.removeCallbacks(mTaskPause);
                        mHandlerPause.postDelayed(mTaskPause, 1000);
                    }
                    else if (time<20) {
                        mHandlerPause.removeCallbacks(mTaskPause);
                        // A fast frame is padded to about a 40 ms cycle minus 10. Example: a 5 ms
                        // render waits 40 − 5 − 10 = 25 ms before the next invalidate.
                        mHandlerPause.postDelayed(mTaskPause, 40-time-10);
                    }
                    else {
                        // A render between 20 and 300 ms asks for the next frame at once, with no
                        // extra delay.
                        invalidate();
                    }
                }
            }
        }

        /**
         * Paints the static part of the face into the cached layer: background, then optional
         * battery and weather, then date and time text for digital layouts or date and hands for
         * analog ones. It draws only onto hourLayerCanvas, so it needs onDraw to have created that
         * canvas first.
         */
        private void drawHourLayer() {
            background.drawImage(hourLayerCanvas, mBitmapPaint);

            // Battery and weather are drawn only when the layout template supports them; the
            // visible flags set by the receivers live in the display objects themselves.
            if (mScreenTheme.hasBattery) {
                battery.draw(hourLayerCanvas, mBitmapPaint);
            }
            if (mScreenTheme.hasWeather) {
                weather.draw(hourLayerCanvas, mBitmapPaint);
            }


            // themeType 1 draws text time; themeType 2 draws hands. Any other value draws only the
            // background, battery and weather.
            if (mScreenTheme.themeType == 1) {
                date.draw(hourLayerCanvas, mBitmapPaint);
                timeDigital.draw(hourLayerCanvas);
            }
            else if (mScreenTheme.themeType == 2) {

                date.draw(hourLayerCanvas, mBitmapPaint);

                // Each shadow is drawn before its hand so the hand covers it; hour, minute and
                // second pairs are stacked in that order.
                hours_hand_shadow.drawImage(hourLayerCanvas, mBitmapPaint);
                hours_hand.drawImage(hourLayerCanvas, mBitmapPaint);
                minutes_hand_shadow.drawImage(hourLayerCanvas, mBitmapPaint);
                minutes_hand.drawImage(hourLayerCanvas, mBitmapPaint);
                // The seconds hand is left out in ambient mode, when the per-second tick is
                // stopped and it would stay frozen.
                if (!isInAmbientMode()) {
                    seconds_hand_shadow.drawImage(hourLayerCanvas, mBitmapPaint);
                    seconds_hand.drawImage(hourLayerCanvas, mBitmapPaint);
                }
            }

        }



        /**
         * Example: on a 320-pixel screen a hand 40 wide and 200 tall lands at x = 160 − 20 = 140
         * and y = 160 − 100 = 60. Integer division drops half pixels.
         */
        private void positionCentered(ImageDisp img) {
            img.setX(screenWidth/2-img.getWidth()/2);
            img.setY(screenHeight/2-img.getHeight()/2);
        }





        /**
         * Decodes the theme number, selects the user theme and the layout template, resets and
         * reconfigures every themed display, then rebuilds graphics and data. Only numbers that
         * end up between 1 and the list size are accepted. screenType and mScreenTheme are set to
         * square and square digital before the range check, so they hold those values even when
         * the number is rejected.
         */
        private void initTheme(int newTheme) {
            Log.i(TAG, "INIT THEME " + newTheme);

            screenType=SCREEN_SQUARE;
            mScreenTheme=mSquareDigitalTheme;

            // theme is like xyy with x = watch model
            //                        yy = theme number
            if (newTheme>100) {
                // Example: 312 gives watch model 3 (round) and theme 12; 205 gives model 2
                // (square) and theme 5. A value of exactly 100 is not decoded and then fails the
                // range check unless the list holds 100 themes.
                int watchModel=newTheme/100;
                Log.i(TAG, "WATCH MODEL " + watchModel);

                // Models 1, 2, 4 and 5 are square; every other model number is treated as round.
                if (watchModel==1 || watchModel==2 || watchModel==4 || watchModel==5) { // square models
                    screenType=SCREEN_SQUARE;
                }
                else { // any other model is round
                    screenType=SCREEN_ROUND;
                }
                newTheme=newTheme-(100*watchModel);
                Log.i(TAG, "FINALLY THEME " + newTheme);
            }

            // The range check guarantees that mTheme − 1 is a valid list index.
            if (newTheme>=1 && newTheme<=mThemesList.size()) {
                mTheme = newTheme;

                Theme nextTheme=mThemesList.get(mTheme - 1);
                if (mCurrentTheme!=null) {
                    // The active-screen state moves to the new theme, so switching themes in
                    // ambient mode keeps the ambient colors.
                    nextTheme.setActiveScreen(mCurrentTheme.getActiveScreen());
                }
                mCurrentTheme = nextTheme;



                // Digital user themes use the square or round digital template to match the
                // screen; every non-digital theme uses the one analog template whatever the screen
                // shape.
                if (screenType==SCREEN_SQUARE) {
                    if (mCurrentTheme.themeType==1) {
                        mScreenTheme=mSquareDigitalTheme;
                    }
                    else {
                        mScreenTheme=mAnalogTheme;
                    }
                }
                if (screenType==SCREEN_ROUND) {
                    if (mCurrentTheme.themeType==1) {
                        mScreenTheme=mRoundDigitalTheme;
                    }
                    else {
                        mScreenTheme=mAnalogTheme;
                    }
                }

                // Themed displays are reset before reconfiguration so no position or bitmap from
                // the previous theme survives; the popup and card background are left as they are.
                animatedBackground.reset();
                background.reset();
                timeDigital.reset();
                date.reset();
                weather.reset();
                battery.reset();
                hours_hand.reset();
                minutes_hand.reset();
                seconds_hand.reset();
                hours_hand_shadow.reset();
                minutes_hand_shadow.reset();
                seconds_hand_shadow.reset();

                // Both backgrounds span the whole square screen from the top-left corner.
                background.setXY(0, 0);
                background.setWidthHeight(screenWidth, screenHeight);

                animatedBackground.setXY(0, 0);
                animatedBackground.setWidthHeight(screenWidth, screenHeight);
                // The animation comes from the user theme, while positions and fonts come from the
                // layout template.
                animatedBackground.setBitmap(mScale, mResources, mCurrentTheme.animatedBackgroundResource);
                animatedBackground.setLoop(mCurrentTheme.animatedBackgroundResourceLoop);
                animatedBackground.useAlphaAnimation=false;


                // position of time digital
                if (mScreenTheme.themeType==1) {
                    // Only the digital layout configures the time display, using the screen width
                    // and the template's vertical position and centering flag.
                    timeDigital.configure(WatchFaceService.this.getApplicationContext(), screenWidth, mScreenTheme.timeDigitalPositionY, mScreenTheme.timeDigitalPositionCentered);
                    date.setTextColor(Color.WHITE);
                    date.setTypeface(Typeface.createFromAsset(WatchFaceService.this.getAssets(), mScreenTheme.dateFont));
                    date.setTextSize(mScreenTheme.dateFontSize);
                    // Screens narrower than 320 pixels get fonts 3 points smaller than the
                    // template's size; the same rule applies to weather and battery below.
                    if (screenWidth < 320) {
                        date.setTextSize(mScreenTheme.dateFontSize - 3);
                    }
                    date.setMargins(mScreenTheme.dateMarginLeft, mScreenTheme.dateMarginTop, mScreenTheme.dateMarginRight, mScreenTheme.dateMarginBottom);
                    date.setCentered(mScreenTheme.datePositionCentered);
                }

                // The analog layout sets up the same date styling as the digital branch but leaves
                // the time display unconfigured.
                if (mScreenTheme.themeType==2) {
                    date.setTextColor(Color.WHITE);
                    date.setTypeface(Typeface.createFromAsset(WatchFaceService.this.getAssets(), mScreenTheme.dateFont));
                    date.setTextSize(mScreenTheme.dateFontSize);
                    if (screenWidth < 320) {
                        date.setTextSize(mScreenTheme.dateFontSize - 3);
                    }
                    date.setMargins(mScreenTheme.dateMarginLeft, mScreenTheme.dateMarginTop, mScreenTheme.dateMarginRight, mScreenTheme.dateMarginBottom);
                    date.setCentered(mScreenTheme.datePositionCentered);
                }


                // Weather size and position are computed from screenWidth passed as both width and
                // height, in keeping with the square-screen assumption; the last argument 1 asks
                // for width, 2 for height.
                if (mScreenTheme.hasWeather) {
                    weather.setWidthHeight(mScreenTheme.getWeatherSize(screenWidth, screenWidth, 1), mScreenTheme.getWeatherSize(screenWidth, screenWidth, 2));
                    weather.setTextColor(Color.WHITE);
                    weather.setTypeface(Typeface.createFromAsset(WatchFaceService.this.getAssets(), mScreenTheme.weatherFont));
                    weather.setTextSize(mScreenTheme.weatherFontSize);
                    if (screenWidth<320) {
                        weather.setTextSize(mScreenTheme.weatherFontSize - 3);
                    }
                    weather.setMargins(mScreenTheme.weatherMarginLeft, mScreenTheme.weatherMarginTop, mScreenTheme.weatherMarginRight, mScreenTheme.weatherMarginBottom);
                    weather.setCentered(mScreenTheme.weatherPositionCentered);

                    positionWeather();

                }

                // Battery setup follows the weather pattern and adds right alignment.
                if (mScreenTheme.hasBattery) {
                    battery.setWidthHeight(mScreenTheme.getBatterySize(screenWidth, screenWidth, 1), mScreenTheme.getBatterySize(screenWidth, screenWidth, 2));
                    // The battery color is the only color here that follows the current ambient
                    // state; the others are set by updateStaticGraphics.
                    battery.setTextColor(mScreenTheme.getBatteryColor(!isInAmbientMode()));
                    battery.setTypeface(Typeface.createFromAsset(WatchFaceService.this.getAssets(), mScreenTheme.batteryFont));
                    battery.setTextSize(mScreenTheme.batteryFontSize);
                    if (screenWidth<320) {
                        battery.setTextSize(mScreenTheme.batteryFontSize - 3);
                    }
                    battery.setMargins(mScreenTheme.batteryMarginLeft, mScreenTheme.batteryMarginTop, mScreenTheme.batteryMarginRight, mScreenTheme.batteryMarginBottom);
                    battery.setCentered(mScreenTheme.batteryPositionCentered);
                    battery.setAlignRight(mScreenTheme.batteryPositionAlignRight);

                    positionBattery();
                }


                // Date position is always set, whether or not weather or battery exist.
                positionDate();

                // updateGraphics loads hands and static graphics for the new theme; updateDatas
                // then fills in date, battery and weather text.
                updateGraphics();
                updateDatas();

            }


        }


        /**
         * Scales a length designed for a 320-pixel screen: 160 on a 400-pixel screen gives 160 ×
         * 400 / 320 = 200. Multiplying first keeps integer precision.
         */
        private int getScaledValue(int n) {
            return n*screenWidth/320;
        }

        /**
         * Only analog layouts get hand bitmaps; digital layouts leave the hand displays empty, and
         * drawHourLayer never draws them.
         */
        private void createHands() {
            if (mScreenTheme.themeType==2) {
                // Index 0, 1 and 2 select the hour, minute and second images from the user theme.
                hours_hand.setBitmap(mScale, mResources, mCurrentTheme.getHandResource(0));
                minutes_hand.setBitmap(mScale, mResources, mCurrentTheme.getHandResource(1));
                seconds_hand.setBitmap(mScale, mResources, mCurrentTheme.getHandResource(2));
                hours_hand_shadow.setBitmap(mScale, mResources, mCurrentTheme.getHandShadowResource(0));
                minutes_hand_shadow.setBitmap(mScale, mResources, mCurrentTheme.getHandShadowResource(1));
                seconds_hand_shadow.setBitmap(mScale, mResources, mCurrentTheme.getHandShadowResource(2));
                // Hands are centered before the shadows are placed, because the shadows copy the
                // hands' positions.
                positionCentered(hours_hand);
                positionCentered(minutes_hand);
                positionCentered(seconds_hand);
                // Each shadow sits 5 pixels right of and below its hand.
                hours_hand_shadow.setX(hours_hand.getX()+5);
                minutes_hand_shadow.setX(minutes_hand.getX()+5);
                seconds_hand_shadow.setX(seconds_hand.getX()+5);
                hours_hand_shadow.setY(hours_hand.getY()+5);
                minutes_hand_shadow.setY(minutes_hand.getY()+5);
                seconds_hand_shadow.setY(seconds_hand.getY()+5);
            }
        }
        /**
         * Column 1 of the template's date position is x and 2 is y, computed from width and
         * height.
         */
        private void positionDate() {
            date.setCentered(mScreenTheme.datePositionCentered);
            date.setX(mScreenTheme.getDatePosition(screenWidth, screenHeight, 1));
            date.setY(mScreenTheme.getDatePosition(screenWidth, screenHeight, 2));
        }
        /**
         * Skipped when the template has no weather; positions come from screenWidth used for both
         * dimensions.
         */
        private void positionWeather() {
            if (mScreenTheme.hasWeather) {
                weather.setCentered(mScreenTheme.weatherPositionCentered);
                weather.setX(mScreenTheme.getWeatherPosition(screenWidth, screenWidth, 1));
                weather.setY(mScreenTheme.getWeatherPosition(screenWidth, screenWidth, 2));
            }
        }
        /**
         * Same rule as positionWeather, for the battery display.
         */
        private void positionBattery() {
            if (mScreenTheme.hasBattery) {
                battery.setCentered(mScreenTheme.batteryPositionCentered);
                battery.setX(mScreenTheme.getBatteryPosition(screenWidth, screenWidth, 1));
                battery.setY(mScreenTheme.getBatteryPosition(screenWidth, screenWidth, 2));
            }
        }


        /**
         * Applies every mode-dependent bitmap and color: popup background and text color,
         * animation visibility, the screen-shape background and the text colors for active or
         * ambient mode. It also reloads the weather icon for the last decoded icon number.
         */
        private void updateStaticGraphics() {
            if (isInAmbientMode()) {
                // Ambient mode gets the sleep popup background with white text, interactive mode
                // the normal background with black text.
                disconnected.setBackgroundBitmap(mScale, mResources, R.drawable.disconected_background_sleep);
                disconnected.setTextColor(Color.WHITE);
            }
            else {
                disconnected.setBackgroundBitmap(mScale, mResources, R.drawable.disconected_background);
                disconnected.setTextColor(Color.BLACK);
            }

            if (isInAmbientMode()) {
                animatedBackground.hideBitmap();
            }
            else {
                animatedBackground.showBitmap();
            }

            // screenType lets the theme choose a square or round background.
            background.setBitmap(mScale, mResources, mCurrentTheme.getBackgroundResource(screenType));


            // The theme colors take true for an active screen, so the ambient colors are chosen by
            // passing false.
            timeDigital.setTextColor(mCurrentTheme.getTimeDigitalColor(!isInAmbientMode()));
            date.setTextColor(mCurrentTheme.getDateColor(!isInAmbientMode()));
            weather.setTextColor(mCurrentTheme.getWeatherColor(!isInAmbientMode()));
            weather.setBitmap(mScale, mResources, mCurrentTheme.getWeatherIcon(weatherIconNb));
            battery.setTextColor(mCurrentTheme.getBatteryColor(!isInAmbientMode()));

        }

        /**
         * Reads the current clock and either sets digital text or rotates the hands. Angles are in
         * degrees: at 12:00 every hand gets −90 and at 3:00 the hour hand gets 0. Nothing happens
         * before a valid theme is accepted.
         */
        private void updateTime() {
            Log.i(TAG, "UPDATE TIME ");
            if (mTheme >= 1 && mCurrentTheme != null) {
                Calendar cal = Calendar.getInstance();
                int hours = cal.get(Calendar.HOUR_OF_DAY);
                // With the default format 1, the 24-hour value becomes 1–12: 13 becomes 1, 0
                // becomes 12, and 12 stays 12. Any other format keeps 0–23.
                if (timeDigital.timeFormat == 1) {
                    if (hours > 12) {
                        hours = hours - 12;
                    } else if (hours == 0) {
                        hours = 12;
                    }
                }

                // The hour hand uses the 0–11 value from Calendar.HOUR regardless of the time
                // format.
                int hours12h = cal.get(Calendar.HOUR);
                int minutes = cal.get(Calendar.MINUTE);
                int seconds = cal.get(Calendar.SECOND);

                // The active-screen flag goes to the time display together with the time.
                if (mScreenTheme.themeType==1) {
                    timeDigital.setTime(hours, minutes, seconds, mCurrentTheme.getActiveScreen());
                }
                if (mScreenTheme.themeType==2) {
                    // Example at 3:30: 3 × 30 + 30 × 360 / 720 − 90 = 90 + 15 − 90 = 15. Integer
                    // division moves the hour hand half a degree per minute, rounded down.
                    int angle=hours12h * 360 / 12 + minutes * 360 / 720 - 90;
                    hours_hand.setRotation(angle);
                    if (hours_hand_shadow!=null) {
                        hours_hand_shadow.setRotation(angle);
                    }
                    if (minutes_hand != null) {
                        // Minutes and seconds both advance 6 degrees per unit: 15 minutes gives 90
                        // − 90 = 0.
                        minutes_hand.setRotation(minutes * 360 / 60 - 90);
                    }
                    if (minutes_hand_shadow != null) {
                        minutes_hand_shadow.setRotation(minutes * 360 / 60 - 90);
                    }
                    if (seconds_hand != null) {
                        seconds_hand.setRotation(seconds * 360 / 60 - 90);
                    }
                    if (seconds_hand_shadow != null) {
                        seconds_hand_shadow.setRotation(seconds * 360 / 60 - 90);
                    }
                }
            }
        }



        /**
         * Builds the date string for the layout template. Full layouts get weekday, month name and
         * day, in an order chosen by dateFormat; compact layouts get the day with an optional
         * month word or number.
         */
        private void updateDate() {
            Log.i(TAG, "UPDATE DATE ");
            if (mTheme >= 1 && mCurrentTheme != null) {
                Calendar cal = Calendar.getInstance();
                // The full form keeps a leading space and ends with a trailing space, for example
                // " Monday, March 5 " for format 1 or " Monday, 5 March " for format 2. Any other
                // format leaves the string as the single space.
                String dateStr = " ";
                if (mScreenTheme.dateDisplayFull) {
                    if (date.dateFormat==1) {
                        dateStr=dateStr + getWeekDay() + ", ";
                        dateStr=dateStr + getMonth() + " ";
                        dateStr=dateStr + cal.get(Calendar.DAY_OF_MONTH) + " ";
                    }
                    else if (date.dateFormat==2) {
                        dateStr=dateStr + getWeekDay() + ", ";
                        dateStr=dateStr + cal.get(Calendar.DAY_OF_MONTH) + " ";
                        dateStr=dateStr + getMonth() + " ";
                    }
                    date.setText(dateStr);
                }
                else {
                    // The compact form starts with the bare day number; the month word, when used,
                    // is upper-cased from the template's string resource.
                    dateStr=""+ cal.get(Calendar.DAY_OF_MONTH);
                    if (mScreenTheme.dateDisplayMonthWord) {
                        dateStr=dateStr+" "+getString(mScreenTheme.getDateMonth(cal.get(Calendar.MONTH))).toUpperCase();
                    }
                    else if (mScreenTheme.dateDisplayMonthNumber) {
                        // Format 1 puts the month first and any other format the day first: 5
                        // March gives "3/5" or "5/3". Calendar months start at 0, hence the +1.
                        if (date.dateFormat==1) {
                            dateStr = (cal.get(Calendar.MONTH)+1)+"/" + dateStr;
                        }
                        else {
                            dateStr = dateStr + "/" + (cal.get(Calendar.MONTH)+1);
                        }
                    }

                    // put space if only one digit, like " 3 "
                    if (dateStr.length()==1) {
                        // Only a bare one-digit day is padded, for example "3" becomes " 3 ",
                        // since any month suffix makes the string longer than one character.
                        dateStr=" "+dateStr+" ";
                    }
                    date.setText(dateStr);

                }
            }
        }
        /**
         * Decodes the stored weather value into temperature, unit and icon, then sets the degree
         * text and the icon bitmap. Only layouts with weather are updated, and nothing happens
         * before a valid theme.
         */
        private void updateWeather() {
            Log.i(TAG, "UPDATE WEATHER ");
            if (mTheme>=1 && mCurrentTheme!=null) {
                if (mScreenTheme.hasWeather) {

                    // value is encoded as temperature * 1000 + unit * 100 + icon, signed by the temperature
                    int value = getBaseContext().getSharedPreferences("com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getInt("toastDisconnection", 9109);
                    boolean negative=false;
                    if (value<0) {
                        value=value*-1;
                        negative=true;
                    }
                    int temperature = value / 1000;
                    int unit = (value - (temperature * 1000)) / 100;
                    int icon = (value - (temperature * 1000) - (unit * 100));

                    if (negative) {
                        temperature=temperature*-1;
                    }
                    Log.i(TAG, "WEATHER = temparature : " + temperature + "  unit : " + unit + "  icon : " + icon);

                    weather.setText("" + temperature + "\u00b0");
                    // Storing the icon number lets updateStaticGraphics restore the same icon
                    // after a mode or theme change.
                    weatherIconNb=icon;
                    // The icon number from the stored value selects the theme's weather icon, as
                    // updateStaticGraphics does.
                    weather.setBitmap(mScale, mResources, mCurrentTheme.getWeatherIcon(weatherIconNb));
                }
            }
        }

        /**
         * Reads the battery percentage from the sticky battery broadcast and sets it as text;
         * layouts without a battery skip it.
         */
        private void updateBattery() {
            Log.i(TAG, "UPDATE BATTERY");
            if (mTheme >= 1 && mCurrentTheme != null) {

                if (mScreenTheme.hasBattery) {
                    // Registering a null receiver only returns the last sticky battery intent; no
                    // receiver stays registered.
                    Intent batteryIntent = WatchFaceService.this.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                    // 50 is shown when either extra is missing.
                    int batteryLevel = 50;

                    if (level != -1 && scale != -1) {
                        // Example: level 150 on scale 200 gives 75; float division keeps fractions
                        // before rounding.
                        batteryLevel=Math.round(level / (float) scale * 100);
                    }

                    battery.setText("" + batteryLevel + "%");
                }

            }
        }
        /**
         * The value returned by tools.getDayOfTheWeek chooses the string: 0 gives the Sunday
         * string through 6 for Saturday, and any other value returns an empty string.
         */
        private String getWeekDay() {
            String day="";
            int dayInt=Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            dayInt=tools.getDayOfTheWeek(dayInt);
            if (dayInt==0) {
                day=WatchFaceService.this.getString(R.string.sunday);
            }
            else if (dayInt==1) {
                day=WatchFaceService.this.getString(R.string.monday);
            }
            else if (dayInt==2) {
                day=WatchFaceService.this.getString(R.string.tuesday);
            }
            else if (dayInt==3) {
                day=WatchFaceService.this.getString(R.string.wednesday);
            }
            else if (dayInt==4) {
                day=WatchFaceService.this.getString(R.string.thursday);
            }
            else if (dayInt==5) {
                day=WatchFaceService.this.getString(R.string.friday);
            }
            else if (dayInt==6) {
                day=WatchFaceService.this.getString(R.string.saturday);
            }
            return day;
        }

        /**
         * The value returned by tools.getMonth chooses the string: 0 gives the January string
         * through 11 for December, and any other value returns an empty string.
         */
        private String getMonth() {
            String month="";
            int monthInt=Calendar.getInstance().get(Calendar.MONTH);
            monthInt=tools.getMonth(monthInt);
            if (monthInt==0) {
                month=WatchFaceService.this.getString(R.string.january);
            }
            else if (monthInt==1) {
                month=WatchFaceService.this.getString(R.string.february);
            }
            else if (monthInt==2) {
                month=WatchFaceService.this.getString(R.string.march);
            }
            else if (monthInt==3) {
                month=WatchFaceService.this.getString(R.string.april);
            }
            else if (monthInt==4) {
                month=WatchFaceService.this.getString(R.string.may);
            }
            else if (monthInt==5) {
                month=WatchFaceService.this.getString(R.string.june);
            }
            else if (monthInt==6) {
                month=WatchFaceService.this.getString(R.string.july);
            }
            else if (monthInt==7) {
                month=WatchFaceService.this.getString(R.string.august);
            }
            else if (monthInt==8) {
                month=WatchFaceService.this.getString(R.string.september);
            }
            else if (monthInt==9) {
                month=WatchFaceService.this.getString(R.string.october);
            }
            else if (monthInt==10) {
                month=WatchFaceService.this.getString(R.string.november);
            }
            else if (monthInt==11) {
                month=WatchFaceService.this.getString(R.string.december);
            }
            return month;
        }



        /**
         * True while the disconnection popup should be drawn; set by launchDisconnectedPopup and
         * cleared by mTaskDisconnected.
         */
        private boolean disconnectedShown=false;
        /**
         * Repeated disconnections restart the timer, so the popup stays until five seconds after
         * the last one.
         */
        private void launchDisconnectedPopup() {
            disconnectedShown=true;

            mHandlerDisconnected.removeCallbacks(mTaskDisconnected);
            mHandlerDisconnected.postDelayed(mTaskDisconnected, 5000);

            invalidate();
        }

        /**
         * Throttle for animation frames: onDraw posts mTaskPause with a delay, and the task only
         * requests the next frame.
         */
        private Handler mHandlerPause = new Handler();
        private Runnable mTaskPause = new Runnable() {
            @Override
            public void run() {
                mHandlerPause.removeCallbacks(mTaskPause);
                invalidate();
            }
        };

        /**
         * One-shot timer that hides the popup and redraws.
         */
        private Handler mHandlerDisconnected = new Handler();
        private Runnable mTaskDisconnected = new Runnable() {
            @Override
            public void run() {
                disconnectedShown=false;
                mHandlerDisconnected.removeCallbacks(mTaskDisconnected);
                invalidate();
            }
        };

        /**
         * Removing first means repeated calls never stack ticks; the first tick runs 100 ms later.
         */
        private void startSecondsUpdate() {
            mHandlerTime.removeCallbacks(mTaskTime);
            mHandlerTime.postDelayed(mTaskTime, 100);
        }
        /**
         * Cancels only the pending tick; a tick already running has either rescheduled itself or
         * ended the chain.
         */
        private void stopSecondsUpdate() {
            mHandlerTime.removeCallbacks(mTaskTime);
        }


        private Handler mHandlerTime = new Handler();
        /**
         * Each tick schedules the next one for 60 ms after the coming second boundary, and only
         * while visible and interactive. Example: at 340 ms past the second the delay is 1000 −
         * 340 + 60 = 720 ms. The current tick still updates and redraws even when it does not
         * reschedule.
         */
        private Runnable mTaskTime = new Runnable() {
            @Override
            public void run() {
                mHandlerTime.removeCallbacks(mTaskTime);
                if (isVisible() && !isInAmbientMode()) {

                    int milliseconds = Calendar.getInstance().get(Calendar.MILLISECOND);
                    mHandlerTime.postDelayed(mTaskTime, 1000 - milliseconds + 60);
                }
                // Digital layouts recompute the whole time so the seconds text changes; analog
                // layouts rotate only the seconds hand and its shadow, while the hour and minute
                // hands wait for updateTime.
                if (mScreenTheme.themeType==1) {
                    invalidateHourLayer = true;
                    updateTime();
                }
                if (mScreenTheme.themeType==2) {
                    invalidateHourLayer = true;
                    if (seconds_hand != null) {
                        seconds_hand.setRotation(Calendar.getInstance().get(Calendar.SECOND) * 360 / 60 - 90);
                    }
                    if (seconds_hand_shadow != null) {
                        seconds_hand_shadow.setRotation(Calendar.getInstance().get(Calendar.SECOND) * 360 / 60 - 90);
                    }
                }
                // The cached layer was flagged above, so this frame repaints it with the new time.
                invalidate();
            }
        };

    }
}
