/*
 * Exercises the pack pages of the phone app through PhoneHost, which builds the pager whose pages
 * are homeFragment instances, and through WatchHost where a push must reach the watch face. Rows
 * are clicked through the list's own item-click path, and private views are read with
 * ReflectionHelpers. Dialogs, toasts and started activities are read from Robolectric shadows. A
 * choice is stored in preferenceManager and comes back on the next start; a free choice can be
 * pushed, while a locked one opens the buy popup, whose outcome depends on the static paid flag of
 * InAppBilling.
 */
package com.ralsania.animatedwatchfaces.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralsania.animatedwatchfaces.PhoneHost;
import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.WatchHost;
import com.ralsania.animatedwatchfaces.WatchFaceService;
import com.ralsania.animatedwatchfaces.framework.animations.animationManager;
import com.ralsania.animatedwatchfaces.framework.animations.animationObject;
import com.ralsania.animatedwatchfaces.framework.data.Theme;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The pack pages: previews, the choice on the watch's art, pushing to the watch, the buy popup and
 * the prompts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class homeFragmentTest {

    /**
     * Binds the row fresh from the adapter and clicks it at the same position, then idles 400 ms
     * so the choice's posted work and animations finish before the asserts.
     */
    private static void clickRow(homeFragment page, int position) {
        ListView list = page.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        PhoneHost.idle(Duration.ofMillis(400));
    }

    private static View row(homeFragment page, int position) {
        ListView list = page.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The push button's label tells whether the chosen face can be sent (push_to_watch) or must be
     * bought first (get_theme).
     */
    private static String pushTitle(homeFragment page) {
        return ((Button) page.getView().findViewById(R.id.push)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void packPageShowsPreviewsAndKeepsTheChoice() {
        PhoneHost phone = new PhoneHost(1);
        homeFragment flower = phone.page(0);
        // The flower pack lists nine rows; the last one leads to the next pack, as checked below.
        assertEquals(9, flower.getListView().getCount());
        assertEquals(View.VISIBLE, row(flower, 1).findViewById(R.id.glow).getVisibility());
        assertEquals(View.INVISIBLE, row(flower, 2).findViewById(R.id.glow).getVisibility());

        // Row 3 is stored as id 4, one more than its position, and is locked, so the button asks
        // to get the theme.
        clickRow(flower, 3);
        assertEquals(4, preferenceManager.getInstance().getIntPreference("flowerWatchFaceId", 0));
        assertEquals(phone.activity.getString(R.string.get_theme), pushTitle(flower));
        // Row 1 becomes face 2, which is free: the stage shows preview2 with the free tag.
        clickRow(flower, 1);
        assertEquals(2, flower.selectedWatchFaceId);
        assertEquals(phone.activity.getString(R.string.push_to_watch), pushTitle(flower));
        ImageView onStage = ReflectionHelpers.getField(flower, "choice_watchFace2");
        assertEquals(R.drawable.preview2, shadowOf(onStage.getDrawable()).getCreatedFromResId());
        ImageView tag = ReflectionHelpers.getField(flower, "watchLabel2");
        assertEquals(R.drawable.tag_free, shadowOf(tag.getDrawable()).getCreatedFromResId());
        // the whole watch shows in the scene
        View watch = ReflectionHelpers.getField(flower, "choice_watch2");
        // The watch's top plus its height must fit inside the scene's height, so no part of the
        // watch is cut off at this screen size.
        assertTrue(watch.getY() + watch.getLayoutParams().height <= flower.getView().findViewById(R.id.scene).getHeight());

        // on the next start the stored choice comes back
        phone = new PhoneHost(3);
        flower = phone.page(0);
        assertEquals(2, flower.selectedWatchFaceId);
        onStage = ReflectionHelpers.getField(flower, "choice_watchFace2");
        // With this host the stored face 2 is restored and staged with its round preview.
        assertEquals(R.drawable.preview2_round, shadowOf(onStage.getDrawable()).getCreatedFromResId());

        // the last row leads to the next pack, the settings icon to the settings
        clickRow(flower, 8);
        // Clicking row 8 moves the pager from page 0 to page 1; the settings icon then jumps to
        // page 3.
        assertEquals(1, phone.pager.getCurrentItem());
        homeFragment nature = phone.page(1);
        PhoneHost.tap(nature.getView().findViewById(R.id.settings));
        assertEquals(3, phone.pager.getCurrentItem());
    }

    @Test
    public void pushingAFreeThemeSwitchesTheWatchFace() {
        // The watch is created first so that a face exists to receive the pushed theme.
        WatchHost watch = new WatchHost(80, 100);
        PhoneHost phone = new PhoneHost(6);
        homeFragment summer = phone.page(2);
        // Summer row 0 is free, so the push goes straight out; the watch then idles 100 ms to take
        // in the data.
        clickRow(summer, 0);
        summer.getView().findViewById(R.id.push).performClick();
        watch.idle(Duration.ofMillis(100));

        // Theme 17, a round screen and theme type 1 show that the face switched; the periodic
        // update manager is also left running.
        assertEquals(17, (int) watch.field("mTheme"));
        assertEquals(WatchFaceService.SCREEN_ROUND, (int) watch.field("screenType"));
        assertEquals(1, watch.<Theme>field("mScreenTheme").themeType);
        assertTrue((Boolean) ReflectionHelpers.getField(com.ralsania.animatedwatchfaces.framework.managers.PeriodicUpdateManager.getInstance(), "running"));
    }

    @Test
    public void lockedThemeOpensTheBuyPopupAndStaysLocked() {
        PhoneHost phone = new PhoneHost(1);
        homeFragment nature = phone.page(1);
        // Nature row 2 is locked, so pushing opens the buy popup instead of sending.
        clickRow(nature, 2);
        nature.getView().findViewById(R.id.push).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        // With InAppBilling's paid flag unset the purchase fails: the popup closes, an error toast
        // shows, and the pack stays locked with the button still reading get_theme.
        popup.findViewById(R.id.pay_pack).performClick();
        assertFalse(popup.isShowing());
        assertEquals(phone.activity.getString(R.string.inapp_purchasing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(dataManager.getInstance().isPaidPackNature);
        assertEquals(phone.activity.getString(R.string.get_theme), pushTitle(nature));

        nature.getView().findViewById(R.id.push).performClick();
        // The paid-app choice opens the store page for the paid app id.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_app).performClick();
        Intent store = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals("market://details?id=" + phone.activity.getString(R.string.paid_app_id), store.getDataString());

        nature.getView().findViewById(R.id.push).performClick();
        popup = ShadowDialog.getLatestDialog();
        // Cancel only closes the popup; no activity is started.
        popup.findViewById(R.id.cancel).performClick();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(phone.activity).getNextStartedActivity());
    }

    @Test
    public void paidPurchaseUnlocksThePack() {
        PhoneHost phone = new PhoneHost(1);
        // The static paid flag is set before the page is built so the purchase made from the popup
        // succeeds.
        ReflectionHelpers.setStaticField(com.android.vending.billing.InAppBilling.class, "paid", true);
        homeFragment nature = phone.page(1);
        clickRow(nature, 2);
        nature.getView().findViewById(R.id.push).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_pack).performClick();

        // The purchase is kept both in memory and in preferences, and the nature button now
        // pushes.
        assertTrue(dataManager.getInstance().isPaidPackNature);
        assertTrue(preferenceManager.getInstance().getBooleanPreference("isPaidPackNature", false));
        assertEquals(phone.activity.getString(R.string.push_to_watch), pushTitle(nature));
        homeFragment summer = phone.page(2);
        // Summer row 3 stays locked: buying the nature pack unlocks only that pack.
        clickRow(summer, 3);
        assertEquals(phone.activity.getString(R.string.get_theme), pushTitle(summer));
    }

    @Test
    public void cancellingASlideStopsEachOfItsAnimations() {
        View view = new View(RuntimeEnvironment.getApplication());
        animationManager slides = new animationManager((target, tag) -> { }, 320, 320);
        animationObject slide = new animationObject();
        slide.translationXBegin = 0;
        slide.translationXEnd = 100;
        slide.alphaBegin = 0.5f;
        slide.alphaEnd = 1;
        slide.duration = 300;
        // Animates translation from 0 to 100 and alpha from 0.5 to 1 over 300 ms with no delay.
        slides.animate(view, slide, 0);
        slides.cancelAllAnimations();
        // Idling well past the 300 ms duration shows that nothing runs on after the cancel: the
        // view keeps alpha 0.5 and translation 0 instead of reaching 1 and 100.
        PhoneHost.idle(Duration.ofSeconds(1));
        assertEquals(0, view.getTranslationX(), 0);
        assertEquals(0.5f, view.getAlpha(), 0);
    }

    @Test
    public void ratingAndTranslationPromptsComeWhenDue() {
        PhoneHost phone = new PhoneHost(1);
        homeFragment flower = phone.page(0);
        PhoneHost.idle(Duration.ofSeconds(2));
        // The first showing happened when the page was built, so counting starts at 2; after the
        // third showing the translation prompt is up.
        for (int shows = 2; shows <= 3; shows++) {
            flower.onShow();
            PhoneHost.idle(Duration.ofSeconds(2));
        }
        AlertDialog translate = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(translate);
        assertEquals(phone.activity.getString(R.string.translate_message), shadowOf(translate).getMessage().toString());
        // Accepting opens the translate URL; the short idle lets the click's posted work run.
        translate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneHost.idle(Duration.ofMillis(10));
        assertEquals(phone.activity.getString(R.string.translate_url), shadowOf(phone.activity).getNextStartedActivity().getDataString());

        // Two more showings, five in all, bring up the rating prompt, and accepting it opens the
        // app's own store page.
        for (int shows = 4; shows <= 5; shows++) {
            flower.onShow();
            PhoneHost.idle(Duration.ofSeconds(2));
        }
        AlertDialog rate = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(phone.activity.getString(R.string.rate_message), shadowOf(rate).getMessage().toString());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneHost.idle(Duration.ofMillis(10));
        assertEquals("market://details?id=" + phone.activity.getPackageName(), shadowOf(phone.activity).getNextStartedActivity().getDataString());
    }
}
