package com.ralsania.animatedwatchfaces;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.ralsania.animatedwatchfaces.display.activity.mainActivity;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the phone app at its launcher with a watch model already chosen, and plays the user's
 * part on its pages.
 */
public class PhoneHost {
    public final ActivityController<mainActivity> controller;
    public final mainActivity activity;
    public final ViewPager pager;

    public PhoneHost(int watchModel) {
        this(watchModel, () -> { });
    }

    /** configure runs once the app has started, before the launcher does. */
    public PhoneHost(int watchModel, Runnable configure) {
        TestApp.restart();
        preferenceManager.getInstance().setIntPreference("watchModel", watchModel);
        TestApp.restart();
        configure.run();
        // the user has let the app know the phone's location, for the weather
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(mainActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.pager);
    }

    @SuppressWarnings("unchecked")
    public <T> T page(int position) {
        pager.setCurrentItem(position, false);
        idle(Duration.ofMillis(10));
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits, for 10 s at most, for work on other threads to reach the main thread. */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger down and up on the view, as on rows that act on touch. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(Duration.ofMillis(10));
    }
}
