/*
 * Each screen is built from the intent that the previous one started. idle advances the main
 * looper's clock instead of waiting, except where real sleeps give background work time to post
 * back.
 */
package com.evmerio.anniversarymessages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command: runs the app from its launcher, past the 5 s splash and the start
 * button into MainActivity, and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FeedServer.start();
        Activity splash2 = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        print(splash2);
        // Advances the looper clock by 5 s, which fires the splash's delayed start of the next
        // screen.
        idle(5000);
        Intent next = shadowOf(splash2).getNextStartedActivity();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        View moreapps = splash.findViewById(R.id.moreappsview);
        // Up to 50 rounds of 100 ms real sleep plus 200 ms of looper time; the loop ends after
        // about 5 s real time, or as soon as moreappsview is shown.
        for (int i = 0; i < 50 && !moreapps.isShown(); i++) {
            Thread.sleep(100);
            idle(200);
        }
        print(splash);
        splash.findViewById(R.id.startbtn).performClick();
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        idle(1000);
        print(main);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group skips its
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and each kept text goes on its own indented line after the
        // screen's header.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
