/*
 * Checks StartActivity's locked entries under Robolectric. A tap on a locked entry shows the
 * rewarded ad held in the static Rewards.rewardedAd. A reward unlocks that entry and stores the
 * unlock in preferences, and an unlocked photo entry opens the gallery and shows the picked image.
 * Tests put a TestRewardedAd in that field to control whether showing succeeds. reset clears the
 * static state after each test because it persists from one test to the next.
 */
package com.tz.photo.collage.filter.editor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;

import com.evmerio.anniversarymessages.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap compress and decode real, which the picked-photo test needs in
 * order to get a 7 by 5 image back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    /** A rewarded ad that "loads" in the test and earns its reward when shown, or fails to show. */
    static class TestRewardedAd extends RewardedAd {
        /**
         * Kept so that show can report a failure through the callback the activity registered.
         */
        FullScreenContentCallback callback;
        boolean failsToShow;
        /**
         * Counts calls to show, failed ones included, since it is increased before the failure
         * check.
         */
        int shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
            callback = fullScreenContentCallback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            shown++;
            if (failsToShow) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "Failed to show.", "test"));
                return;
            }
            // A successful show grants the reward at once, with amount 1 and type "reward", and
            // calls no full-screen callback.
            listener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "reward";
                }
            });
        }
    }

    @After
    public void reset() {
        // The consent status, the held ad and both unlock flags are static, so they are cleared to
        // keep one test's state out of the next.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.UNKNOWN);
        Rewards.rewardedAd = null;
        StartActivity.unlock_photo = false;
        StartActivity.unlock_pip = false;
    }

    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void lockedEntriesRunTheRewardedAdAndTheRewardUnlocksThatEntry() {
        StartActivity activity = start();
        Button photo = activity.findViewById(R.id.photo_collage);
        Button pip = activity.findViewById(R.id.picture_in_picture);
        String photoLocked = activity.getString(R.string.locked_entry, activity.getString(R.string.photo_collage));
        String pipLocked = activity.getString(R.string.locked_entry, activity.getString(R.string.picture_in_picture));
        assertEquals(photoLocked, photo.getText().toString());
        assertEquals(pipLocked, pip.getText().toString());

        // No ad is held yet, so the tap only shows the "Retry" toast, starts nothing and leaves
        // the entry locked.
        photo.performClick();
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(photoLocked, photo.getText().toString());

        Rewards.rewardedAd = new TestRewardedAd();
        pip.performClick();
        assertTrue(StartActivity.unlock_pip);
        // The picture-in-picture unlock is stored under "locked1", and the photo entry stays
        // locked, so each entry keeps its own flag.
        assertFalse(activity.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).getBoolean("locked1", true));
        assertEquals(activity.getString(R.string.picture_in_picture), pip.getText().toString());
        assertEquals(photoLocked, photo.getText().toString());
    }

    @Test
    public void anAdThatFailsToShowIsDroppedSoTheNextTapDoesNotShowItAgain() {
        StartActivity activity = start();
        TestRewardedAd broken = new TestRewardedAd();
        broken.failsToShow = true;
        Rewards.rewardedAd = broken;
        Button photo = activity.findViewById(R.id.photo_collage);
        photo.performClick();
        // Runs whatever the failure callback posted before the second tap.
        shadowOf(getMainLooper()).idle();
        photo.performClick();
        // One show across two taps, followed by "Retry", shows that the failed ad was dropped and
        // not kept for the next tap.
        assertEquals(1, broken.shown);
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNonPersonalizedConsentInTheEeaIsStoredForTheAdRequest() {
        Context context = RuntimeEnvironment.getApplication();
        // The consent stub answers every update with the status set here and counts the location
        // as in the EEA or unknown.
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        start();
        assertTrue(context.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).getBoolean("googleads_consent_np", false));
    }

    @Test
    public void aStoredUnlockPicksAPhotoFromTheGalleryAndShowsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Storing "locked" as false unlocks the photo entry before the activity reads its
        // preferences, so the tap goes straight to the gallery.
        context.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("locked", false).commit();
        File png = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StartActivity activity = start();
        ((Button) activity.findViewById(R.id.photo_collage)).performClick();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // Delivers the file URI as the answer to the same request that the activity started.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        BitmapDrawable shown = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.picked_photo)).getDrawable();
        // Getting a 7 by 5 bitmap back shows that the file was decoded without scaling.
        assertEquals(7, shown.getBitmap().getWidth());
        assertEquals(5, shown.getBitmap().getHeight());
    }
}
