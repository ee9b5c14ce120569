/*
 * Tests the launch path: a five-second wait in SplashActivity2, SplashActivity's start and exit
 * buttons, and app-open ads on launch and on return to the foreground. It also checks how remote
 * config values are stored in preferences. LoadedAppOpenAd and FetchedRemoteConfig are Robolectric
 * shadows. They replace AppOpenAd.load and parts of FirebaseRemoteConfig, and tests opt into them
 * through @Config, which also instruments those packages so the shadows can apply. TestAppOpenAd
 * records where it was shown and keeps its callback so tests can dismiss it or fail it by hand.
 */
package com.evmerio.anniversarymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashWaitsFiveSecondsThenStartOpensMainActivity() {
        ActivityController<SplashActivity2> controller2 = Robolectric.buildActivity(SplashActivity2.class).setup();
        SplashActivity2 splash2 = controller2.get();
        // 4900 ms is just short of five seconds, so nothing may have started yet. The extra 200 ms
        // (5100 in total) must produce the SplashActivity intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, shadowOf(splash2).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash2).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // coming back to the splash closes it rather than showing the loading screen again
        controller2.pause().stop().start().resume();
        assertTrue(splash2.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Idling lets SplashActivity finish loading, after which the start button is visible and
        // the progress bar gone.
        shadowOf(Looper.getMainLooper()).idle();
        View start = splash.findViewById(R.id.startbtn);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Launches with appopen_on_launch stored and waits out the five seconds, when the ad loads. */
    static SplashActivity2 launchWithAppOpenAd() {
        // The app-open-on-launch flag lives under key "123" in MySharedPref, the same key that
        // fetchedRemoteConfigLandsInThePrefsTheAppReads checks after "appopen_on_launch" is
        // fetched.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
                .edit().putBoolean("123", true).commit();
        SplashActivity2 splash2 = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        return splash2;
    }

    @Test
    @Config(instrumentedPackages = "com.google.android.gms.ads.appopen", shadows = LoadedAppOpenAd.class)
    public void withAppOpenOnLaunchTheAdShowsFirstAndItsDismissalOpensSplashActivity() {
        SplashActivity2 splash2 = launchWithAppOpenAd();
        // The ad shows in the splash itself and nothing starts until the ad's callback reports an
        // outcome.
        assertEquals(splash2, LoadedAppOpenAd.ad.shownIn);
        assertEquals(null, shadowOf(splash2).getNextStartedActivity());

        // TestAppOpenAd.show never calls the callback itself, so the test dismisses the ad through
        // the stored callback.
        LoadedAppOpenAd.ad.callback.onAdDismissedFullScreenContent();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(splash2).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash2.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "com.google.android.gms.ads.appopen", shadows = LoadedAppOpenAd.class)
    public void anAppOpenAdThatFailsToShowStillOpensSplashActivity() {
        SplashActivity2 splash2 = launchWithAppOpenAd();
        LoadedAppOpenAd.ad.callback.onAdFailedToShowFullScreenContent(new AdError(0, "Failed to show.", "test"));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(splash2).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash2.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "com.google.android.gms.ads.appopen", shadows = LoadedAppOpenAd.class)
    public void appOpenAdShowsWhenTheAppComesBackToTheForeground() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Building SplashActivity triggers the shadowed load, which stores the new ad in
        // LoadedAppOpenAd.ad. The ad is not shown on the first launch, only after the activity is
        // stopped and started again.
        TestAppOpenAd ad = LoadedAppOpenAd.ad;
        assertEquals(null, ad.shownIn);
        controller.pause().stop();
        controller.start();
        assertEquals(controller.get(), ad.shownIn);
    }

    /** Makes AppOpenAd.load succeed, with an ad that records where it was shown. */
    @Implements(AppOpenAd.class)
    public static class LoadedAppOpenAd {
        /**
         * Static so a test can reach the ad that the app loaded; each load replaces it with a new
         * instance.
         */
        static TestAppOpenAd ad;

        @Implementation
        public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                                AppOpenAd.AppOpenAdLoadCallback loadCallback) {
            // Reports success synchronously inside load, so the ad is ready before load returns.
            loadCallback.onAdLoaded(ad = new TestAppOpenAd());
        }
    }

    /**
     * show only records the activity; outcomes come from tests calling the stored
     * FullScreenContentCallback.
     */
    static class TestAppOpenAd extends AppOpenAd {
        FullScreenContentCallback callback;
        Activity shownIn;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownIn = activity;
        }
    }

    @Test
    @Config(instrumentedPackages = "com.google.firebase.remoteconfig", shadows = FetchedRemoteConfig.class)
    public void fetchedRemoteConfigLandsInThePrefsTheAppReads() {
        // Robolectric has already run the application's onCreate before the test body. Idling the
        // main looper lets the completed fetchAndActivate task deliver its listeners.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getBoolean("123", false));
        assertEquals("tt", prefs.getString("saved_tiktok", null));
        assertEquals("ig", prefs.getString("saved_insta", null));
        // With "ShowTiktok" true in the fetched JSON, first_run_tiktok is stored as true.
        assertTrue(prefs.getBoolean("first_run_tiktok", false));

        // once the TikTok button was tapped, remote config no longer changes first_run_tiktok
        prefs.edit().putBoolean("run_tiktok", true).commit();
        // The shadow's static map is changed in place, so the next fetch returns "ShowTiktok"
        // false with new handles.
        FetchedRemoteConfig.values.put("Name_TikTok_Insta", "{\"ShowTiktok\":false, \"tiktok\":\"tt2\", \"insta\":\"ig2\"}");
        // Calling onCreate again repeats the fetch, so the new values are stored.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ig2", prefs.getString("saved_insta", null));
        // saved_insta takes the new value while first_run_tiktok stays true, because run_tiktok is
        // now set.
        assertTrue(prefs.getBoolean("first_run_tiktok", false));
    }

    /** Makes fetchAndActivate succeed, with the values a console would have published. */
    @Implements(FirebaseRemoteConfig.class)
    public static class FetchedRemoteConfig {
        /**
         * Copied into a HashMap because Map.of is immutable and tests put new values into this
         * map.
         */
        static Map<String, String> values = new HashMap<>(Map.of("appopen_on_launch", "true",
                "Name_TikTok_Insta", "{\"ShowTiktok\":true, \"tiktok\":\"tt\", \"insta\":\"ig\"}"));

        @Implementation
        public Task<Boolean> fetchAndActivate() {
            return Tasks.forResult(true);
        }

        @Implementation
        public String getString(String key) {
            return values.get(key);
        }

        @Implementation
        public boolean getBoolean(String key) {
            // Boolean.parseBoolean gives false for a missing key (null) or any text other than
            // "true", ignoring case.
            return Boolean.parseBoolean(values.get(key));
        }
    }

    @Test
    public void backOnMainActivityReturnsToTheExitPanel() {
        // SplashActivity is set up first so it sits under MainActivity, as it would after the
        // start button.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Resuming the splash after MainActivity finishes must show the exit panel and leave
        // MainActivity.exitbool false.
        controller.pause().resume();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.exitlayout).getVisibility());
        assertFalse(MainActivity.exitbool);
    }

    @Test
    public void backOpensTheExitPanelWhereNoHidesItAndYesQuits() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        View exitlayout = splash.findViewById(R.id.exitlayout);
        // The panel starts INVISIBLE, not GONE, and the checks below compare against INVISIBLE
        // exactly.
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
