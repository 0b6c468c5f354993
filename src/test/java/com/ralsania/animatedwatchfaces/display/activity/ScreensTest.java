/*
 * Builds the phone activities one at a time on a restarted app and works them through clicks,
 * checking their effects through Robolectric's shadows. The things checked are the intents each
 * screen starts, the toast shown, whether the activity is finishing, and the values stored in
 * dataManager and preferenceManager. The billing class's static paid flag, which TestApp.restart
 * sets to false, decides the result of the purchase.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsania.animatedwatchfaces.PhoneHost;
import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.TestApp;
import com.ralsania.animatedwatchfaces.display.fragment.packFlowerFragment;
import com.ralsania.animatedwatchfaces.display.fragment.packNatureFragment;
import com.ralsania.animatedwatchfaces.display.fragment.packSumerFragment;
import com.ralsania.animatedwatchfaces.display.fragment.settingFragment;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.logManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The phone's screens as a user goes through them: the launcher, the intro, the welcome screen,
 * the bug report, the featured apps and the payment choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class ScreensTest {

    @Test
    public void launcherShowsThePacksAndTheSettings() {
        PhoneHost phone = new PhoneHost(2);
        // The pager holds three theme packs followed by the settings page, in this order.
        assertEquals(4, phone.pager.getAdapter().getCount());
        assertTrue(phone.page(0) instanceof packFlowerFragment);
        assertTrue(phone.page(1) instanceof packNatureFragment);
        assertTrue(phone.page(2) instanceof packSumerFragment);
        assertTrue(phone.page(3) instanceof settingFragment);
        assertEquals(phone.activity.getString(R.string.summer_themes),
                ((TextView) ((packSumerFragment) phone.page(2)).getView().findViewById(R.id.title)).getText().toString());
        // Nothing else is launched from the launcher in this setup.
        assertNull(shadowOf(phone.activity).getNextStartedActivity());
    }

    @Test
    public void introPicksTheWatchModelThenCloses() {
        TestApp.restart();
        mainActivity main = Robolectric.buildActivity(mainActivity.class).setup().get();
        // On a fresh start the launcher opens the intro straight away.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        intro.onBackPressed();
        // Pressing back in the intro moves the whole task to the background rather than closing
        // the intro alone, so the intro cannot be skipped.
        assertTrue(shadowOf(intro).isTaskMovedToBack());

        // A new intro is built from the same intent, because the first one was sent to the
        // background.
        intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        intro.findViewById(R.id.frame_watch_lgu).performClick();
        // settle runs the clock and the scroll that the pick starts. Without it the pager would
        // not have reached page 1 when it is read below.
        PhoneStart.settle(intro);
        assertEquals(7, dataManager.getInstance().watchModel);
        // The chosen model is kept both in memory and in the stored preferences, under the key
        // "watchModel". The default of 0 means a missing value would fail the check.
        assertEquals(7, preferenceManager.getInstance().getIntPreference("watchModel", 0));
        android.support.v4.view.ViewPager pager = intro.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        PhoneStart.click(intro, R.id.next);
        PhoneStart.click(intro, R.id.next);
        assertEquals(3, pager.getCurrentItem());
        PhoneStart.click(intro, R.id.finish);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void welcomeScreenStoresThePickedModel() {
        TestApp.restart();
        welcomeActivity welcome = Robolectric.buildActivity(welcomeActivity.class).setup().get();
        welcome.findViewById(R.id.frame_watch_sony).performClick();
        assertEquals(4, dataManager.getInstance().watchModel);
        assertEquals(4, preferenceManager.getInstance().getIntPreference("watchModel", 0));
        // The welcome screen closes once a single model has been picked.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void bugReportSendsTheLog() {
        TestApp.restart();
        // Thirty earlier lines come before the one being looked for, so the report has to carry
        // more than the last few entries of the log.
        for (int line = 0; line < 30; line++) {
            logManager.getInstance().trace("ScreensTest", "earlier line " + line);
        }
        logManager.getInstance().trace("ScreensTest", "something went wrong here");
        sendErrorReportActivity report = Robolectric.buildActivity(sendErrorReportActivity.class).setup().get();
        ((EditText) report.findViewById(R.id.report_text)).setText("The face froze");
        report.findViewById(R.id.report_send).performClick();

        Intent chooser = shadowOf(report).getNextStartedActivity();
        // The send intent reaches the chooser wrapped in its EXTRA_INTENT, and it is unwrapped
        // here to look at it.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("The face froze"));
        // Log entries appear in the form "tag: message".
        assertTrue(text, text.contains("ScreensTest: something went wrong here"));
        // The report text must contain no NUL characters.
        assertFalse(text.contains("\0"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void featuredAppScreensLeadToTheirStorePages() {
        TestApp.restart();
        // Each featured screen is paired with the string resource that holds its store id.
        Object[][] screens = {{wfcActivity.class, R.string.wfc_id}, {wcwActivity.class, R.string.wcw_id},
                {glimmerActivity.class, R.string.glimmer_id}, {mfpActivity.class, R.string.mfp_id}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity featured = Robolectric.buildActivity((Class<Activity>) screen[0]).setup().get();
            featured.findViewById(R.id.featured_get).performClick();
            assertEquals("market://details?id=" + featured.getString((Integer) screen[1]),
                    shadowOf(featured).getNextStartedActivity().getDataString());
        }
        Activity about = Robolectric.buildActivity(aboutActivity.class).setup().get();
        // The about screen stays open once it is set up.
        assertFalse(about.isFinishing());
    }

    @Test
    public void paymentChoiceBuysTheUnlockThroughTheStore() {
        TestApp.restart();
        paymentChooseActivity choose = Robolectric.buildActivity(paymentChooseActivity.class).setup().get();
        choose.findViewById(R.id.buy_unlock).performClick();
        // With paid false, buying fails: an error toast shows, the app stays unpaid, and the
        // screen closes.
        assertEquals(choose.getString(R.string.inapp_purchasing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(dataManager.getInstance().isPaidApplication);
        assertTrue(choose.isFinishing());

        // With paid true, the same click marks the app as paid in memory and in the stored
        // preferences. The flag stays true for later tests until TestApp.restart sets it back to
        // false.
        ReflectionHelpers.setStaticField(com.android.vending.billing.InAppBilling.class, "paid", true);
        choose = Robolectric.buildActivity(paymentChooseActivity.class).setup().get();
        choose.findViewById(R.id.buy_unlock).performClick();
        assertTrue(dataManager.getInstance().isPaidApplication);
        assertTrue(preferenceManager.getInstance().getBooleanPreference("isPaidApplication", false));

        choose = Robolectric.buildActivity(paymentChooseActivity.class).setup().get();
        // Cancel closes the screen without buying.
        choose.findViewById(R.id.cancel).performClick();
        assertTrue(choose.isFinishing());
    }
}
