/*
 * Drives the settings page, page 3 of PhoneHost's pager, with a WatchHost listening. Each choice
 * is checked three ways: in the watch's shared preferences written through the data layer, in the
 * watch face's live state read by reflection, and in the check boxes after a fresh PhoneHost is
 * built. A model change is shown to resend the last pushed theme with the new model in its
 * hundreds. Each link on the page is shown to start the expected activity or view intent, but only
 * while the page is visible.
 */
package com.ralsania.animatedwatchfaces.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ralsania.animatedwatchfaces.Constants;
import com.ralsania.animatedwatchfaces.PhoneHost;
import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.WatchFaceService;
import com.ralsania.animatedwatchfaces.WatchHost;
import com.ralsania.animatedwatchfaces.display.BatteryDisp;
import com.ralsania.animatedwatchfaces.display.WeatherDisp;
import com.ralsania.animatedwatchfaces.display.activity.IntroActivity;
import com.ralsania.animatedwatchfaces.display.activity.aboutActivity;
import com.ralsania.animatedwatchfaces.display.activity.glimmerActivity;
import com.ralsania.animatedwatchfaces.display.activity.mainActivity;
import com.ralsania.animatedwatchfaces.display.activity.mfpActivity;
import com.ralsania.animatedwatchfaces.display.activity.sendErrorReportActivity;
import com.ralsania.animatedwatchfaces.display.activity.unlockActivity;
import com.ralsania.animatedwatchfaces.display.activity.wcwActivity;
import com.ralsania.animatedwatchfaces.display.activity.wfcActivity;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.regex.Pattern;

/**
 * The settings page: each choice is stored, shown again on the next start and sent to the watch;
 * its links open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class settingFragmentTest {

    /**
     * Clicks, then idles 100 ms so the data item reaches the watch before the asserts.
     */
    private static void click(settingFragment settings, int id) {
        settings.getView().findViewById(id).performClick();
        PhoneHost.idle(Duration.ofMillis(100));
    }

    private static boolean checked(settingFragment settings, int id) {
        return ((CheckBox) settings.getView().findViewById(id)).isChecked();
    }

    /**
     * Reads the watch's shared preferences; -1 means the key was never written.
     */
    private static int watchPref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE).getInt(key, -1);
    }

    @Test
    public void settingsAreStoredSentToTheWatchAndShownAgain() throws PackageManager.NameNotFoundException {
        WatchHost watch = new WatchHost(80, 100);
        PhoneHost phone = new PhoneHost(1);
        settingFragment settings = phone.page(3);
        // On first start the Samsung model and the 12-hour clock are checked.
        assertTrue(checked(settings, R.id.name_watch_samsung));
        assertTrue(checked(settings, R.id.clocks_mode_12h));
        ViewGroup list = (ViewGroup) settings.getView().findViewById(R.id.clocks_mode_12h).getParent();
        // The 12-hour option sits directly after the clocks_mode entry in the same parent.
        assertEquals(list.indexOfChild(list.findViewById(R.id.clocks_mode)) + 1, list.indexOfChild(list.findViewById(R.id.clocks_mode_12h)));
        // the launcher and the intro stay upright when the phone turns, so the page is never made again
        for (Class<?> screen : new Class<?>[] {mainActivity.class, IntroActivity.class}) {
            // A portrait lock in the manifest means rotation does not recreate the screen; it is
            // read from PackageManager for both activities.
            ActivityInfo info = phone.activity.getPackageManager().getActivityInfo(new ComponentName(phone.activity, screen), 0);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, info.screenOrientation);
        }

        click(settings, R.id.clocks_mode_24h);
        click(settings, R.id.date_mode2);
        click(settings, R.id.show_seconds);
        click(settings, R.id.show_battery);
        click(settings, R.id.show_weather);
        click(settings, R.id.big_cards);
        click(settings, R.id.toast_disconnection);

        // The 24-hour clock and the second date mode are sent as 2, and the disconnection toast
        // switched off is sent as 0.
        assertEquals(2, watchPref(Constants.PREFS_TIME_FORMAT_KEY));
        assertEquals(2, watchPref(Constants.PREFS_DATE_FORMAT_KEY));
        assertEquals(0, watchPref(Constants.PREFS_TOAST_DISCONNECTION_KEY));
        // The watch time now includes seconds; the failure message carries the actual time text.
        assertTrue(watch.time(), Pattern.matches("\\d+:\\d\\d:\\d\\d", watch.time()));
        assertFalse(watch.<BatteryDisp>field("battery").visible);
        assertFalse(watch.<WeatherDisp>field("weather").visible);
        WatchFaceStyle style = ReflectionHelpers.getField(watch.engine, "watchFaceStyle");
        // Big cards set variable card peeking on the watch face style.
        assertEquals(WatchFaceStyle.PEEK_MODE_VARIABLE, (int) ReflectionHelpers.getField(style, "cardPeekMode"));

        // A new host reads the stored preferences, so every click above must show again here.
        phone = new PhoneHost(1);
        settings = phone.page(3);
        assertFalse(checked(settings, R.id.clocks_mode_12h));
        assertTrue(checked(settings, R.id.clocks_mode_24h));
        assertTrue(checked(settings, R.id.date_mode2));
        assertTrue(checked(settings, R.id.show_seconds));
        assertFalse(checked(settings, R.id.show_battery));
        assertFalse(checked(settings, R.id.show_weather));
        assertTrue(checked(settings, R.id.big_cards));
        assertFalse(checked(settings, R.id.toast_disconnection));
    }

    @Test
    public void modelChangeResendsTheLastThemePushed() {
        WatchHost watch = new WatchHost(80, 100);
        PhoneHost phone = new PhoneHost(1);
        settingFragment settings = phone.page(3);
        // Choosing a model stores it as 3 but, with no theme pushed yet, writes nothing to the
        // watch's theme key.
        click(settings, R.id.name_watch_moto);
        assertEquals(-1, watchPref(Constants.PREFS_THEME_KEY));
        assertEquals(3, preferenceManager.getInstance().getIntPreference("watchModel", 0));

        // Pushing theme 4 sends the model times 100 plus the theme: 3 * 100 + 4 = 304.
        dataManager.getInstance().sendTheme(4);
        PhoneHost.idle(Duration.ofMillis(100));
        assertEquals(304, watchPref(Constants.PREFS_THEME_KEY));
        // Each model change resends theme 4 with the new model, giving 404 and then 704, and the
        // watch layout follows: square for this model, round for the next.
        click(settings, R.id.name_watch_sony);
        assertEquals(404, watchPref(Constants.PREFS_THEME_KEY));
        assertEquals(WatchFaceService.SCREEN_SQUARE, (int) watch.field("screenType"));
        click(settings, R.id.name_watch_lgu);
        assertEquals(704, watchPref(Constants.PREFS_THEME_KEY));
        assertEquals(WatchFaceService.SCREEN_ROUND, (int) watch.field("screenType"));
        // Model options are exclusive: checking one unchecks the previous one.
        assertTrue(checked(settings, R.id.name_watch_lgu));
        assertFalse(checked(settings, R.id.name_watch_sony));
    }

    @Test
    public void linksOpenTheirScreens() {
        PhoneHost phone = new PhoneHost(2);
        settingFragment settings = phone.page(3);
        // Rows whose tap starts one of the app's own activities, matched by class name.
        Object[][] rows = {
                {R.id.container_about, aboutActivity.class}, {R.id.container_unlock_code, unlockActivity.class},
                {R.id.container_bug_report, sendErrorReportActivity.class}};
        for (Object[] row : rows) {
            PhoneHost.tap(settings.getView().findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(phone.activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Rows whose tap opens a view intent with the given data string; the ids are stored as
        // text to fit this string table and are parsed back below.
        String[][] pages = {
                {"" + R.id.container_googleplus, "https://profile.example/posts"},
                {"" + R.id.container_the_developer, "market://details?id=" + phone.activity.getString(R.string.paid_app_id)},
                {"" + R.id.container_rate_app, "market://details?id=" + phone.activity.getPackageName()},
                {"" + R.id.container_translate_app, phone.activity.getString(R.string.translate_url)}};
        for (String[] page : pages) {
            PhoneHost.tap(settings.getView().findViewById(Integer.parseInt(page[0])));
            Intent intent = shadowOf(phone.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(page[1], intent.getDataString());
        }
        // Featured entries are clicked with an idle, and each starts its own activity.
        Object[][] featured = {
                {R.id.featured_wfc, wfcActivity.class}, {R.id.featured_wcw, wcwActivity.class},
                {R.id.featured_glimmer, glimmerActivity.class}, {R.id.featured_mfp, mfpActivity.class}};
        for (Object[] row : featured) {
            click(settings, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(phone.activity).getNextStartedActivity().getComponent().getClassName());
        }

        // hidden, the page takes no input
        phone.page(2);
        PhoneHost.tap(settings.getView().findViewById(R.id.container_about));
        assertNull(shadowOf(phone.activity).getNextStartedActivity());
    }
}
