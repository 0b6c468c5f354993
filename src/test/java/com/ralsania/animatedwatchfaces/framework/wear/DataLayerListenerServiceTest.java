/*
 * Sends each setting the way the phone does, through WearConnection on the data layer, and reads
 * the result on a WatchHost watch face. The result is read from stored preferences, from fields
 * read by reflection, from drawn text and from broadcasts. Each send idles the watch 100 ms so the
 * item is delivered and handled before the asserts. Setup restarts the app before creating both
 * ends. DataLayerListenerService is also fed peer connect and disconnect events directly; these
 * vibrate and show a popup only while the disconnection toast is enabled.
 */
package com.ralsania.animatedwatchfaces.framework.wear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.support.wearable.watchface.WatchFaceStyle;

import com.google.android.gms.wearable.Node;
import com.ralsania.animatedwatchfaces.Constants;
import com.ralsania.animatedwatchfaces.TestApp;
import com.ralsania.animatedwatchfaces.WatchFaceService;
import com.ralsania.animatedwatchfaces.WatchHost;
import com.ralsania.animatedwatchfaces.display.BatteryDisp;
import com.ralsania.animatedwatchfaces.display.WeatherDisp;
import com.ralsania.animatedwatchfaces.framework.data.Theme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Settings reach the watch face as data items, through the data layer and DataLayerListenerService,
 * and the face changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class DataLayerListenerServiceTest {
    private WatchHost watch;
    private WearConnection phone;

    @Before
    public void setUp() {
        TestApp.restart();
        watch = new WatchHost(80, 100);
        phone = new WearConnection(RuntimeEnvironment.getApplication());
    }

    /**
     * Sends one int setting and gives the watch time to handle it.
     */
    private void send(String path, int value) {
        phone.sendData(path, value);
        watch.idle(Duration.ofMillis(100));
    }

    private int screenType() {
        return watch.field("screenType");
    }

    @Test
    public void themeFromThePhoneSwitchesThemeAndLayout() {
        // A theme value holds the model in its hundreds and the theme below that: 302 is model 3,
        // theme 2, on a round screen. The value is also stored in the watch preferences as sent.
        send("/theme", 302);
        assertEquals(302, prefs().getInt(Constants.PREFS_THEME_KEY, 0));
        assertEquals(2, (int) watch.field("mTheme"));
        assertEquals(2, watch.<Theme>field("mScreenTheme").themeType);
        assertEquals(WatchFaceService.SCREEN_ROUND, screenType());

        // 517 is model 5, theme 17: a square screen, theme type 1 and the summer background.
        send("/theme", 517);
        assertEquals(17, (int) watch.field("mTheme"));
        assertEquals(1, watch.<Theme>field("mScreenTheme").themeType);
        assertEquals(WatchFaceService.SCREEN_SQUARE, screenType());
        assertEquals("summer/theme1", watch.<Theme>field("mCurrentTheme").animatedBackgroundResource);
        // Models 3, 6 and 7 each give a round screen.
        for (int model : new int[] {3, 6, 7}) {
            send("/theme", model * 100 + 1);
            assertEquals(WatchFaceService.SCREEN_ROUND, screenType());
        }
    }

    @Test
    public void timeAndDateFormats() {
        send("/time_format", 2);
        Calendar now = Calendar.getInstance();
        // The hour is read twice so the check still passes if the hour turns over between the
        // watch's draw and the first Calendar call. The 24-hour format shows the hour of day with
        // no leading zero.
        assertTrue(watch.time(), watch.time().startsWith(now.get(Calendar.HOUR_OF_DAY) + ":")
                || watch.time().startsWith(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"));

        send("/date_format", 2);
        // The day of month sits between spaces: date format 2 has it after a comma, and format 1
        // ends with it.
        String day = " " + now.get(Calendar.DAY_OF_MONTH) + " ";
        assertTrue(watch.date(), watch.date().contains(", " + day.trim() + " "));
        send("/date_format", 1);
        assertTrue(watch.date(), watch.date().endsWith(day));
    }

    @Test
    public void showSecondsAddsSecondsAndRedrawsEachSecond() {
        // Theme 101 is set first; its time has no seconds.
        send("/theme", 101);
        assertFalse(Pattern.matches("\\d+:\\d\\d:\\d\\d", watch.time()));
        send("/showSeconds", 1);
        assertTrue(watch.time(), Pattern.matches("\\d+:\\d\\d:\\d\\d", watch.time()));
        int frames = watch.frames;
        // each run aims 60 ms past the next second of the wall clock, which stands still here
        watch.idle(Duration.ofSeconds(6));
        // Six seconds of idle must bring at least five more frames, one redraw per second.
        assertTrue(watch.frames >= frames + 5);
        send("/showSeconds", 0);
        assertFalse(Pattern.matches("\\d+:\\d\\d:\\d\\d", watch.time()));
    }

    @Test
    public void batteryAndWeatherCanBeHidden() {
        send("/showBattery", 0);
        send("/showWeather", 0);
        assertFalse(watch.<BatteryDisp>field("battery").visible);
        assertFalse(watch.<WeatherDisp>field("weather").visible);
        // The hidden state is stored, so a newly started watch face also begins with both hidden.
        WatchHost restarted = new WatchHost(80, 100);
        assertFalse(restarted.<BatteryDisp>field("battery").visible);
        assertFalse(restarted.<WeatherDisp>field("weather").visible);
        send("/showBattery", 1);
        send("/showWeather", 1);
        assertTrue(watch.<BatteryDisp>field("battery").visible);
        assertTrue(watch.<WeatherDisp>field("weather").visible);
    }

    @Test
    public void weatherValueShowsTemperatureAndIcon() {
        // In ambient mode the face draws onto the hour layer canvas, which is inspected below.
        watch.engine.onAmbientModeChanged(true);
        // 25103 decodes as 25 degrees with icon 3; -3206 below decodes as -3 with icon 6, the sign
        // covering the whole value.
        send("/weather", 25103);
        assertEquals("25°", watch.weather());
        assertEquals(3, (int) watch.field("weatherIconNb"));
        // the next ambient frame draws it
        ShadowLegacyCanvas layer = (ShadowLegacyCanvas) Shadow.extract(watch.<Canvas>field("hourLayerCanvas"));
        String drawn = "";
        // Keeps the last drawn text that ends in a degree sign.
        for (int i = 0; i < layer.getTextHistoryCount(); i++) {
            drawn = layer.getDrawnTextEvent(i).text.endsWith("°") ? layer.getDrawnTextEvent(i).text : drawn;
        }
        assertEquals("25°", drawn);
        send("/weather", -3206);
        assertEquals("-3°", watch.weather());
        assertEquals(6, (int) watch.field("weatherIconNb"));
    }

    @Test
    public void bigCardsSwitchThePeekMode() {
        // 1 means big cards and variable peek; 0 returns to short peek.
        send("/bigCards", 1);
        assertEquals(WatchFaceStyle.PEEK_MODE_VARIABLE, peekMode());
        send("/bigCards", 0);
        assertEquals(WatchFaceStyle.PEEK_MODE_SHORT, peekMode());
    }

    private int peekMode() {
        WatchFaceStyle style = ReflectionHelpers.getField(watch.engine, "watchFaceStyle");
        return ReflectionHelpers.getField(style, "cardPeekMode");
    }

    @Test
    public void phoneLinkVibratesAndShowsTheDisconnectedPopup() {
        // The listener service is built directly so that peer events can be fed to it.
        DataLayerListenerService listener = Robolectric.setupService(DataLayerListenerService.class);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        Node peer = new Node() { };

        // With the toast off, neither connect nor disconnect vibrates or shows the popup.
        send("/toastDisconnection", 0);
        listener.onPeerConnected(peer);
        listener.onPeerDisconnected(peer);
        watch.idle(Duration.ofMillis(100));
        assertNull(shadowOf(vibrator).getPattern());
        assertFalse(watch.<Boolean>field("disconnectedShown"));

        send("/toastDisconnection", 1);
        listener.onPeerConnected(peer);
        // Connect vibrates with a short pattern and disconnect with a longer one. The disconnected
        // popup then shows and is gone again within five seconds.
        assertArrayEquals(new long[] {0, 100, 100, 100, 100}, shadowOf(vibrator).getPattern());
        listener.onPeerDisconnected(peer);
        assertArrayEquals(new long[] {0, 100, 100, 100, 100, 100, 100, 100, 100}, shadowOf(vibrator).getPattern());
        watch.idle(Duration.ofMillis(100));
        assertTrue(watch.<Boolean>field("disconnectedShown"));
        watch.idle(Duration.ofSeconds(5));
        assertFalse(watch.<Boolean>field("disconnectedShown"));
    }

    @Test
    public void smoothSecondsIsStoredAndAnnounced() {
        // The flag is stored and a SMOOTH_SECONDS_RECIEVED_ACTION broadcast is sent, found by
        // scanning all recorded broadcasts.
        send("/smoothSeconds", 1);
        assertTrue(prefs().getBoolean(Constants.PREFS_SMOOTH_SECONDS_KEY, false));
        boolean announced = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= Constants.SMOOTH_SECONDS_RECIEVED_ACTION.equals(intent.getAction());
        }
        assertTrue(announced);
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE);
    }
}
