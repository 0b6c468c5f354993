package com.ralsania.animatedwatchfaces;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Starts the watch face as the watch's face picker does, with the theme given as -Dtheme (model *
 * 100 + theme id, for example 2, 101 or 402), and prints what the face shows.
 * Run: mvn -q test -Dtest=WatchFaceStart -Dtheme=402
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class WatchFaceStart {
    @Test
    public void start() {
        int theme = Integer.parseInt(System.getProperty("theme", "1"));
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE)
                .edit().putInt(Constants.PREFS_THEME_KEY, theme).commit();
        WatchHost watch = new WatchHost(80, 100);
        watch.idle(Duration.ofSeconds(2));
        System.out.println(watch.describe());
    }
}
