/*
 * Drives the watch face through a WatchHost the way a watch would, then reads the engine's private
 * display objects by reflection to check what the face shows. Each test writes a theme number to
 * the shared preferences before the engine is created, and the engine reads it when it starts.
 * Tests then send ambient, visibility, peek-card, time-zone and tick events and let the main
 * looper run for set durations. Time checks accept any of several instants because the clock keeps
 * running while the face starts. The process-wide default time zone is restored after each test,
 * since one test changes it.
 */
package com.ralsania.animatedwatchfaces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.wearable.watchface.WatchFaceService.Engine;

import com.ralsania.animatedwatchfaces.display.AnimatedImageDisp;
import com.ralsania.animatedwatchfaces.display.BatteryHandDisp;
import com.ralsania.animatedwatchfaces.display.ImageDisp;
import com.ralsania.animatedwatchfaces.framework.data.Theme;
import com.ralsania.animatedwatchfaces.framework.data.ThemeBuilder;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The watch face as the watch drives it: started, shown, put in ambient mode, given ticks, time
 * changes and peeking cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class WatchFaceServiceTest {
    /**
     * Captured when the test instance is built, before any test changes the default, so tearDown
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Drops the managers a previous test left in static fields and runs the application's
        // onCreate again, so each test starts from an empty app state.
        TestApp.restart();
    }

    @After
    public void tearDown() {
        // TimeZone.setDefault is global to the JVM, so without this the zone change in one test
        // would leak into later tests.
        TimeZone.setDefault(zone);
    }

    static WatchHost start(int theme) {
        // commit() is synchronous, so the value is stored before the engine is created inside
        // WatchHost and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE)
                .edit().putInt(Constants.PREFS_THEME_KEY, theme).commit();
        // A battery level of 37 on a scale of 50 is what the tests later expect to see shown as
        // "74%".
        return new WatchHost(37, 50);
    }

    /** The time as the face shows it at one of the given instants (the clock runs during the test). */
    static boolean shownAt(String shown, boolean twelveHours, Calendar... instants) {
        for (Calendar c : instants) {
            // Calendar.HOUR gives 0 at noon and midnight, and a twelve-hour face shows that as 12.
            // So 00:07 gives "12:07" here, and 13:07 gives "1:07".
            int hour = twelveHours ? (c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR)) : c.get(Calendar.HOUR_OF_DAY);
            // The hour has no leading zero and the minute always has two digits, so 9:05 becomes
            // "9:05". This is the form time() is expected to produce.
            if (shown.equals(hour + String.format(":%02d", c.get(Calendar.MINUTE)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void digitalFaceShowsTimeDateWeatherAndBattery() throws IOException {
        Calendar before = Calendar.getInstance();
        WatchHost watch = start(101);
        Calendar after = Calendar.getInstance();

        Theme layout = watch.field("mScreenTheme");
        assertEquals(1, layout.themeType);
        // The face may have read the clock just before or just after a minute rolled over, so
        // either of the two instants taken around start-up counts as a match.
        assertTrue(watch.time(), shownAt(watch.time(), true, before, after));
        // The date text begins with a space, and the check uses the instant after start-up. The
        // weekday and month names come from the app's own string resources.
        assertTrue(watch.date(), watch.date().startsWith(" " + weekdayName(after) + ", " + monthName(after) + " " + after.get(Calendar.DAY_OF_MONTH)));
        assertEquals("9°", watch.weather());
        // the theme's grey icon, at the face's scale
        assertTrue(shadowOf(watch.weatherIcon().getBitmap()).getDescription().contains("weather_9_grey"));
        // The expected width is 32 times the face's scale, cut to an int the same way the cast
        // does. A scale of 1.5 would give 48.
        assertEquals((int) (32 * watch.<Float>field("mScale")), watch.weatherIcon().getWidth());
        assertEquals("74%", watch.battery());
        assertTrue(watch.frames > 0);
        ArrayList<?> frames = ReflectionHelpers.getField(watch.<AnimatedImageDisp>field("animatedBackground"), "framesList");
        // The animated background of this theme has three frames. They match the _001 to _003
        // files read from assets below.
        assertEquals(3, frames.size());
        // the grey date, weather and battery text reads on every frame of every theme
        for (Theme theme : ThemeBuilder.build()) {
            for (int frame = 1; frame <= 3; frame++) {
                // Only the top-left pixel of each background frame is sampled. The grey text is
                // assumed to sit on that colour.
                int rgb = ImageIO.read(new File("assets/" + theme.animatedBackgroundResource + "_00" + frame + ".jpg")).getRGB(0, 0);
                // This is a contrast ratio with the date colour as the lighter side, so a date
                // colour darker than the background fails it. Text with a luminance of about 0.533
                // on a black pixel gives 0.583 / 0.05, about 11.7, which is well above 4.5.
                assertTrue(theme.animatedBackgroundResource + "_00" + frame, (luminance(theme.dateColor) + 0.05) / (luminance(rgb) + 0.05) >= 4.5);
            }
        }
    }

    /**
     * Gives the relative luminance of a packed ARGB int. The alpha byte is ignored, because only
     * the low three bytes are read.
     */
    static double luminance(int rgb) {
        double sum = 0;
        // The weights are in byte order from the lowest: blue, then green, then red. That is why
        // 0.2126 for red comes last.
        double[] weights = {0.0722, 0.7152, 0.2126};
        for (int i = 0; i < 3; i++) {
            double c = ((rgb >> (8 * i)) & 255) / 255.0;
            // Turns a gamma-encoded channel into linear light before weighting it. A channel of
            // 0xc1 is 193/255 ≈ 0.757, which becomes ((0.757+0.055)/1.055)^2.4 ≈ 0.533.
            sum += weights[i] * (c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    @Test
    public void analogHandsAndShadowsTurnWithTheTime() {
        Calendar before = Calendar.getInstance();
        WatchHost watch = start(2);
        Calendar after = Calendar.getInstance();

        Theme layout = watch.field("mScreenTheme");
        assertEquals(2, layout.themeType);
        float hours = watch.<ImageDisp>field("hours_hand").getRotation();
        float minutes = watch.<ImageDisp>field("minutes_hand").getRotation();
        boolean matches = false;
        for (Calendar c : new Calendar[] {before, after}) {
            // A rotation of 0 points at three o'clock, so 90 is taken off. At 3:20 the hour hand
            // is 3*30 + 20/2 - 90 = 10 and the minute hand is 20*6 - 90 = 30. The half-degree per
            // minute of the hour hand uses integer division.
            matches |= hours == c.get(Calendar.HOUR) * 30 + c.get(Calendar.MINUTE) / 2 - 90
                    && minutes == c.get(Calendar.MINUTE) * 6 - 90;
        }
        assertTrue(hours + " " + minutes, matches);
        assertEquals(hours, watch.<ImageDisp>field("hours_hand_shadow").getRotation(), 0);
        assertEquals(minutes, watch.<ImageDisp>field("minutes_hand_shadow").getRotation(), 0);
        ImageDisp seconds = watch.field("seconds_hand");
        assertNotNull(seconds.getBitmap());
        assertEquals(seconds.getRotation(), watch.<ImageDisp>field("seconds_hand_shadow").getRotation(), 0);
        // the shadow lies 5 px right of and below its hand
        assertEquals(watch.<ImageDisp>field("hours_hand").getX() + 5, watch.<ImageDisp>field("hours_hand_shadow").getX());
        assertTrue(watch.date().contains(monthName(after)));
        assertEquals("9°", watch.weather());
        assertEquals("74%", watch.battery());
    }

    @Test
    public void ambientModeSwitchesToSleepArtAndStopsSeconds() {
        WatchHost watch = start(2);
        Bundle properties = new Bundle();
        // With low-bit ambient set, the face is expected to turn anti-aliasing off on its bitmap
        // paint, as the assertion below checks.
        properties.putBoolean(android.support.wearable.watchface.WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, true);
        watch.engine.onPropertiesChanged(properties);
        watch.engine.onAmbientModeChanged(true);
        watch.idle(Duration.ofMillis(100));

        Theme theme = watch.field("mCurrentTheme");
        assertEquals(R.drawable.background1_analog_sleep, theme.getBackgroundResource(WatchFaceService.SCREEN_SQUARE));
        assertNull(watch.<ImageDisp>field("seconds_hand").getBitmap());
        assertNull(watch.<ImageDisp>field("hours_hand_shadow").getBitmap());
        assertFalse(watch.<Paint>field("mBitmapPaint").isAntiAlias());
        // Hiding and then showing the face again while in ambient mode must not bring the animated
        // background back.
        watch.engine.onVisibilityChanged(false);
        watch.engine.onVisibilityChanged(true);
        assertTrue(ReflectionHelpers.<Boolean>getField(watch.field("animatedBackground"), "hided"));
        watch.idle(Duration.ofMillis(100));
        int frames = watch.frames;
        // In ambient mode nothing redraws without a time tick, and none is sent here, so the frame
        // count must stay the same over five seconds.
        watch.idle(Duration.ofSeconds(5));
        assertEquals(frames, watch.frames);

        watch.engine.onAmbientModeChanged(false);
        watch.idle(Duration.ofSeconds(3));
        assertTrue(watch.<Paint>field("mBitmapPaint").isAntiAlias());
        assertNotNull(watch.<ImageDisp>field("seconds_hand").getBitmap());
        // After ambient mode ends, three seconds of clock must give at least three more frames.
        // The seconds hand and the animation are running again.
        assertTrue(watch.frames >= frames + 3);
    }

    @Test
    public void digitalAmbientUsesSleepColours() {
        WatchHost watch = start(1);
        watch.engine.onAmbientModeChanged(true);
        watch.idle(Duration.ofMillis(100));
        Theme theme = watch.field("mCurrentTheme");
        assertEquals(theme.dateSleepColor, theme.getDateColor(false));
        Object date = watch.field("date");
        // In ambient mode the date text is drawn white.
        assertEquals(0xffffffff, ((com.ralsania.animatedwatchfaces.display.TextDisp) ReflectionHelpers.getField(date, "date_value")).getTextColor());
        watch.engine.onAmbientModeChanged(false);
        // No idle runs before this check, so the date colour must change back inside
        // onAmbientModeChanged itself.
        assertEquals(0xffc1c1c1, ((com.ralsania.animatedwatchfaces.display.TextDisp) ReflectionHelpers.getField(date, "date_value")).getTextColor());
    }

    @Test
    public void peekingCardGetsTheCardBackgroundAcrossTheScreen() {
        WatchHost watch = start(1);
        watch.engine.onAmbientModeChanged(true);
        // The card covers from y 200 to the bottom edge at 320. The face ignores its left and
        // right edges.
        watch.engine.onPeekCardPositionUpdate(new Rect(20, 200, 100, 320));
        watch.idle(Duration.ofMillis(100));

        ImageDisp card = watch.field("card_background");
        assertNotNull(card.getBitmap());
        assertEquals(0, card.getX());
        // The card starts at the card's top of 200 and keeps a height of 320 - 200 = 120, but it
        // is stretched from x 0 across the whole width of the screen.
        assertEquals(200, card.getY());
        assertEquals(watch.screen.getWidth(), card.getWidth());
        assertEquals(120, card.getHeight());
    }

    @Test
    public void timeZoneChangesAndMinuteTicksRefreshTheFace() {
        // The face starts five hours ahead of UTC, so a face that kept its start-up zone would
        // show a time eight hours off after the switch to GMT-03:00.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        WatchHost watch = start(101);
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
        Calendar before = Calendar.getInstance();
        // The face only sees the new zone through the broadcast. The short idle lets the receiver
        // run before the time is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        watch.idle(Duration.ofMillis(10));
        assertTrue(watch.time(), shownAt(watch.time(), true, before, Calendar.getInstance()));

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+11:00"));
        before = Calendar.getInstance();
        // A minute tick has to pick up the current default zone too. The check follows right away,
        // so the refresh must happen during the call.
        watch.engine.onTimeTick();
        assertTrue(watch.time(), shownAt(watch.time(), true, before, Calendar.getInstance()));
    }

    @Test
    public void imagesDrawWithinTheirBounds() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        AnimatedImageDisp animated = new AnimatedImageDisp();
        animated.setBitmap(1.0f, resources, "flower/theme1");
        // The second setBitmap call replaces the first. Frames load off the main thread, so the
        // test polls until loading is cleared.
        animated.setBitmap(1.0f, resources, "nature/theme2");
        PhoneHost.waitFor(() -> !animated.loading);
        ArrayList<?> frames = ReflectionHelpers.getField(animated, "framesList");
        assertEquals(3, frames.size());
        // bounds given after loading count, at their place
        animated.setBounds(10, 20, 64, 64);
        animated.drawImage(canvas, new Paint());
        // The 32-pixel frame, given bounds at (10, 20) of size 64 by 64, is scaled by 2. Its
        // corners land at (10, 20) and (74, 84).
        assertMaps(ReflectionHelpers.getField(animated, "matrix"), 32, 32, 10, 20, 74, 84);

        // margins extend the bounds once
        ImageDisp image = new ImageDisp();
        image.setBitmap(1.0f, resources, R.drawable.weather_1);
        image.setMargins(5, 5, 5, 5);
        image.setBounds(new Rect(10, 20, 110, 60));
        image.drawImage(canvas, new Paint());
        // A 5-pixel margin on each side grows the rectangle from (10,20)-(110,60) to
        // (5,15)-(115,65). The margin is applied just once, and the 32-by-32 image is stretched to
        // fill it.
        assertMaps(ReflectionHelpers.getField(image, "matrix"), 32, 32, 5, 15, 115, 65);
    }

    private static void assertMaps(Matrix matrix, int width, int height, float... corners) {
        // The image's top-left and bottom-right corners in its own pixels, before the matrix maps
        // them onto the canvas.
        float[] points = {0, 0, width, height};
        matrix.mapPoints(points);
        assertArrayEquals(corners, points, 0.01f);
    }

    @Test
    public void batteryHandTurnsWithThePercentage() {
        BatteryHandDisp hand = new BatteryHandDisp();
        hand.setBitmap(1.0f, RuntimeEnvironment.getApplication().getResources(), R.drawable.theme1_hours);
        hand.setXY(100, 100);
        // The expected values fit a straight sweep of 270 degrees from -90: each percent adds 2.7,
        // so 50% gives -90 + 135 = 45 and 0% gives -90.
        hand.setAngles(270, 0);
        hand.setValue(50);
        ImageDisp image = ReflectionHelpers.getField(hand, "battery");
        assertEquals(45, image.getRotation(), 0);
        // The hand image is centred on the point given to setXY, so its top-left corner sits half
        // its size up and to the left of (100, 100).
        assertEquals(100 - image.getWidth() / 2, image.getX());
        assertEquals(100 - image.getHeight() / 2, image.getY());
        hand.setValue(0);
        assertEquals(-90, image.getRotation(), 0);
    }

    static String weekdayName(Calendar c) {
        int[] days = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so 1 is taken off to index the array from
        // Sunday.
        return RuntimeEnvironment.getApplication().getString(days[c.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    static String monthName(Calendar c) {
        return RuntimeEnvironment.getApplication().getString(new Theme().getDateMonth(c.get(Calendar.MONTH)));
    }
}
