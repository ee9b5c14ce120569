/*
 * Checks that an interstitial which fails to show does not stop the next one from showing.
 * TestInterstitial takes the place of the static InterstitialAds.interstitial. It counts calls to
 * show and posts its result callback to the main looper, so the callback only fires when
 * leaveCakeEditor idles that looper. reset clears the shared static ad state around every test,
 * and each run of leaveCakeEditor builds a new cake editor for image "1".
 */
package com.evmerio.anniversarymessages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** An interstitial that counts its shows and then reports, on the main thread, whether it could show. */
    static class TestInterstitial extends InterstitialAd {
        final boolean fails;
        FullScreenContentCallback callback;
        /**
         * Incremented on each show call, so the test can tell whether the editor tried to show
         * this ad.
         */
        int shown;

        TestInterstitial(boolean fails) {
            this.fails = fails;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shown++;
            // Posting instead of calling inline keeps the callback asynchronous, so it runs only
            // when the main looper is idled after the back presses.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (fails) callback.onAdFailedToShowFullScreenContent(new AdError(0, "Failed to show.", "test"));
                else callback.onAdShowedFullScreenContent();
            });
        }
    }

    /**
     * Runs both before and after each test, because InterstitialAds keeps static fields that would
     * otherwise carry one test's ad and showbool into the next.
     */
    @Before
    @After
    public void reset() {
        InterstitialAds.interstitial = null;
        InterstitialAds.showbool = true;
    }

    /** Presses back twice in the cake editor: the second press (or the first, on later visits) shows the interstitial. */
    static void leaveCakeEditor() {
        NameOnCakeSecondActivity editor = Robolectric.buildActivity(NameOnCakeSecondActivity.class,
                new Intent().putExtra("image", "1")).setup().get();
        editor.onBackPressed();
        editor.onBackPressed();
        // Idling runs the callbacks that TestInterstitial.show posted, including the failure
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInterstitialThatFailsToShowDoesNotBlockTheNextOne() {
        TestInterstitial failing = new TestInterstitial(true);
        InterstitialAds.interstitial = failing;
        leaveCakeEditor();
        assertEquals(1, failing.shown);

        // A fresh ad goes into the same static slot. If the earlier failure had left the ad flow
        // blocked, next.shown would stay 0 and the assertion would fail.
        TestInterstitial next = new TestInterstitial(false);
        InterstitialAds.interstitial = next;
        leaveCakeEditor();
        assertEquals(1, next.shown);
    }
}
