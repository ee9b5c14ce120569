package com.evmerio.anniversarymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashWaitsFiveSecondsThenStartOpensMainActivity() {
        SplashActivity2 splash2 = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, shadowOf(splash2).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash2).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View start = splash.findViewById(R.id.startbtn);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitPanelWhereNoHidesItAndYesQuits() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        View exitlayout = splash.findViewById(R.id.exitlayout);
        assertEquals(View.INVISIBLE, exitlayout.getVisibility());

        splash.onBackPressed();
        assertEquals(View.VISIBLE, exitlayout.getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.startbtn).getVisibility());

        splash.findViewById(R.id.nobtn).performClick();
        assertEquals(View.INVISIBLE, exitlayout.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.startbtn).getVisibility());

        splash.onBackPressed();
        splash.findViewById(R.id.yesbtn).performClick();
        assertTrue(splash.isFinishing());
    }
}
