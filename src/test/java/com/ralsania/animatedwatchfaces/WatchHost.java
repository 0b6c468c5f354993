/*
 * Stands in for the watch around the face's service: it creates the engine, hands it a surface
 * that draws into an in-memory bitmap, and counts the frames posted. A sticky battery broadcast is
 * sent before the service starts so the face finds a battery level as soon as it registers for
 * one. Time passes only when idle is called, which runs the main looper's due tasks. The readers
 * reach into the engine's private display objects by reflection, so they depend on those field
 * names.
 */
package com.ralsania.animatedwatchfaces;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralsania.animatedwatchfaces.display.BatteryDisp;
import com.ralsania.animatedwatchfaces.display.DateDisp;
import com.ralsania.animatedwatchfaces.display.ImageDisp;
import com.ralsania.animatedwatchfaces.display.TextDisp;
import com.ralsania.animatedwatchfaces.display.TimeDisp;
import com.ralsania.animatedwatchfaces.display.WeatherDisp;
import com.ralsania.animatedwatchfaces.framework.data.Theme;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Plays the watch's part for the watch face: creates the service and its engine on a screen-sized
 * bitmap, sends the sticky battery broadcast a device always has, and reads what the face shows.
 */
public class WatchHost {
    public final WatchFaceService service;
    /**
     * The engine comes from onCreateEngine and is driven directly: onCreate, then visibility,
     * ambient and tick calls from the tests.
     */
    public final CanvasWatchFaceService.Engine engine;
    public final Bitmap screen;
    /**
     * Counts each unlockCanvasAndPost, meaning one for every frame the engine finishes drawing.
     */
    public int frames = 0;

    public WatchHost(int batteryLevel, int batteryScale) {
        Context app = RuntimeEnvironment.getApplication();
        // Sticky broadcasts are delivered to any receiver registered afterwards, so this has to
        // come before the service and engine start.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel).putExtra(BatteryManager.EXTRA_SCALE, batteryScale));
        service = Robolectric.setupService(WatchFaceService.class);
        // The bitmap is square, sized by the display's width in pixels.
        int size = service.getResources().getDisplayMetrics().widthPixels;
        screen = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        engine = ((CanvasWatchFaceService) service).onCreateEngine();
        engine.onCreate(new ScreenHolder());
        engine.onVisibilityChanged(true);
        // Lets the work the engine posted while starting, such as its first draw, run before the
        // tests read it.
        idle(Duration.ofMillis(200));
    }

    /** Runs the main thread's tasks due within the given time, as the watch's clock goes on. */
    public void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public <T> T field(String name) {
        // The caller's expected type fixes T, so asking for a field with the wrong type fails with
        // a ClassCastException where the result is used.
        return ReflectionHelpers.getField(engine, name);
    }

    public static String text(Object disp, String textField) {
        return ((TextDisp) ReflectionHelpers.getField(disp, textField)).getText();
    }

    public String time() {
        Object time = field("timeDigital");
        String shown = text(time, "hour") + text(time, "minute");
        // The hour and minute texts are joined as they are; the tests expect the result to read
        // like "9:05". The seconds text is added only when the time display shows seconds.
        return ((TimeDisp) time).getShowSeconds() ? shown + text(time, "seconds") : shown;
    }

    public String date() {
        return ((DateDisp) field("date")).getText();
    }

    public String weather() {
        return text(field("weather"), "weather_value");
    }

    public ImageDisp weatherIcon() {
        return ReflectionHelpers.getField(field("weather"), "weather_icon");
    }

    public String battery() {
        return ((BatteryDisp) field("battery")).getText();
    }

    /** What the face shows, as a person reads it. */
    public String describe() {
        Theme layout = field("mScreenTheme");
        StringBuilder s = new StringBuilder();
        // The theme number is shown as stored, together with whether the layout is digital or
        // analog, round or square, and ambient.
        s.append("theme ").append((int) field("mTheme")).append(layout.themeType == 1 ? " digital" : " analog")
                .append((int) field("screenType") == WatchFaceService.SCREEN_ROUND ? ", round" : ", square")
                .append(engine.isInAmbientMode() ? ", ambient" : "").append('\n');
        if (layout.themeType == 1) {
            s.append("time:    ").append(time()).append('\n');
        } else {
            s.append("hands:   hours ").append(hand("hours_hand")).append("°, minutes ").append(hand("minutes_hand"))
                    .append("°, seconds ").append(hand("seconds_hand")).append("°\n");
        }
        s.append("date:    ").append(date().trim()).append('\n');
        // Weather and battery lines appear only when their displays are marked visible.
        if (((WeatherDisp) field("weather")).visible) {
            s.append("weather: ").append(weather()).append(" icon ").append((int) field("weatherIconNb")).append('\n');
        }
        if (((BatteryDisp) field("battery")).visible) {
            s.append("battery: ").append(battery()).append('\n');
        }
        if ((boolean) field("disconnectedShown")) {
            s.append("popup:   ").append(service.getString(R.string.disconnected)).append('\n');
        }
        return s.append("frames drawn: ").append(frames).toString();
    }

    private String hand(String name) {
        ImageDisp hand = field(name);
        // Adds back the 90 taken off so that 12 o'clock reads 0, and adds 360 before the remainder
        // so negative rotations wrap. A rotation of -84 reads 6. A hand with no bitmap, such as
        // the seconds hand in ambient mode, reads "none".
        return hand.getBitmap() == null ? "none" : String.valueOf((int) (hand.getRotation() + 90 + 360) % 360);
    }

    private class ScreenHolder implements SurfaceHolder {
        /**
         * One canvas over the screen bitmap is handed out for every frame, so each draw paints
         * over the previous one.
         */
        private final Canvas canvas = new Canvas(screen);

        public Canvas lockCanvas() { return canvas; }
        public Canvas lockCanvas(Rect dirty) { return canvas; }
        public void unlockCanvasAndPost(Canvas canvas) { frames++; }
        public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
        public Surface getSurface() { return null; }
        public void addCallback(Callback callback) { }
        public void removeCallback(Callback callback) { }
        public boolean isCreating() { return false; }
        public void setType(int type) { }
        public void setFixedSize(int width, int height) { }
        public void setSizeFromLayout() { }
        public void setFormat(int format) { }
        public void setKeepScreenOn(boolean screenOn) { }
    }
}
