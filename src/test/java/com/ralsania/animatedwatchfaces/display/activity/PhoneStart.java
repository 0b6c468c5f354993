/*
 * Walks the phone app the way a user first meets it and prints what each screen shows, starting
 * from a freshly restarted app. The launcher on that first start opens the intro, which is built
 * from the intent the launcher started; the launcher is paused and stopped behind it, then resumed
 * once the intro finishes. Clicks only find views that are visible on screen, and every click is
 * followed by a run of the clock long enough for the pager's scroll to finish.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsania.animatedwatchfaces.R;

import com.ralsania.animatedwatchfaces.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the phone app at its launcher as a user does: on a fresh install (the intro opens, a
 * watch model is picked and the intro is gone through), then again later, and prints the text
 * each screen shows.
 * Run: mvn -q test -Dtest=PhoneStart
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {
    @Test
    public void start() {
        TestApp.restart();
        ActivityController<mainActivity> main = Robolectric.buildActivity(mainActivity.class).setup();
        // The intro is built from the very intent the launcher started, so it gets whatever extras
        // the launcher put in it.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // The launcher is taken to its stopped state because the intro now covers it. It is
        // brought back after the intro finishes.
        main.pause().stop();
        print("Fresh install, the intro:", intro);
        click(intro, R.id.frame_watch_samsung);
        print("After picking a watch:", intro);
        // Picking a watch has already moved the pager to page 1, so two clicks on next reach the
        // last page, where finish sits.
        click(intro, R.id.next);
        click(intro, R.id.next);
        print("Last page of the intro:", intro);
        click(intro, R.id.finish);
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        print("Back at the launcher:", main.get());

        // The app is restarted, but what the first run stored is left in place, so the launcher
        // shows up as it would on a later launch.
        TestApp.restart();
        print("Later start, the launcher:", Robolectric.buildActivity(mainActivity.class).setup().get());
    }

    /** Clicks the view of that id that is on screen, and lets the pager scroll. */
    static void click(Activity activity, int id) {
        // Throws a NullPointerException if no visible view has that id.
        find(activity.getWindow().getDecorView(), id).performClick();
        settle(activity);
    }

    /** Lets the pager's scroll run to its end. */
    static void settle(Activity activity) {
        // Fifty steps of 20 ms move the clock on by one second.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // computeScroll is what a draw pass calls to move a running scroll forward. Here
            // nothing draws, so calling it directly is what lets the pager settle.
            activity.getWindow().getDecorView().computeScroll();
            ViewPager pager = activity.findViewById(R.id.pager);
            if (pager != null) {
                pager.computeScroll();
            }
        }
    }

    private static View find(View view, int id) {
        // A view that is not visible is skipped together with all its children. This keeps the
        // pager's off-screen pages, which reuse ids such as next, from being found.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // The search goes depth-first in child order and returns the first visible match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void print(String title, Activity activity) {
        StringBuilder s = new StringBuilder(title).append('\n');
        collect(activity.getWindow().getDecorView(), s);
        System.out.println(s);
    }

    private static void collect(View view, StringBuilder s) {
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // A list is reported as a count of its items. Its visible rows are still walked below, so
        // their text is printed too.
        if (view instanceof ListView) {
            s.append("  [a list of ").append(((ListView) view).getCount()).append(" previews]\n");
        }
        // TextViews include buttons and edit fields, so their labels print as well. Empty ones are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            s.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), s);
            }
        }
    }
}
