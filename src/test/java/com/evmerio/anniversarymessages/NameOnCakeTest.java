/*
 * Tests the name-on-cake flow: the locked cake grid unlocked by a rewarded ad, drawing a name on a
 * cake, saving it to the gallery and sharing it, and NameOnCakeSecondActivity.trim. TestRewardedAd
 * plays a full rewarded view synchronously inside show, so the reward and dismissal happen before
 * the click returns. Saves go to output streams registered on Robolectric's content resolver at
 * MediaStore URIs whose ids follow the resolver's insert ids. Native graphics mode makes Canvas
 * really draw, so captionPixels can count the drawn caption in the saved JPEG.
 */
package com.evmerio.anniversarymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameOnCakeTest {

    /** A rewarded ad that shows at once: the user watches it to the end, then closes it. */
    static class TestRewardedAd extends RewardedAd {
        /**
         * Stored so show can report shown and dismissed through the callback the app set.
         */
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            // Calls come in the order a real ad reports them: shown, reward earned (with a null
            // reward item), then dismissed.
            callback.onAdShowedFullScreenContent();
            listener.onUserEarnedReward(null);
            callback.onAdDismissedFullScreenContent();
        }
    }

    @After
    public void tearDown() {
        // RewardLockAds.rewardedAd is static, so it is cleared to keep the loaded test ad from
        // reaching later tests.
        RewardLockAds.rewardedAd = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A 1000 dp tall screen lets all 12 cakes lay out at once, so the grid has 12 children and a
     * bound holder for every position.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void lockedCakeUnlocksOnlyThroughAnEarnedReward() {
        ActivityController<NameOnCakeActivity> controller = Robolectric.buildActivity(NameOnCakeActivity.class,
                new Intent().putExtra("caketitle", "Name On the Cake")).setup();
        idle();
        NameOnCakeActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.cakegrid);
        assertEquals(12, grid.getChildCount());
        for (int i = 0; i < 12; i++) {
            DisplayCake.ViewHolder holder = (DisplayCake.ViewHolder) grid.findViewHolderForAdapterPosition(i);
            assertNotNull(holder.image.getDrawable());
            // Every cake but the last (index 11) starts locked.
            assertEquals(i != 11, holder.locklayout.getVisibility() == View.VISIBLE);
        }

        View lock = ((DisplayCake.ViewHolder) grid.findViewHolderForAdapterPosition(2)).locklayout;
        // With no rewarded ad loaded, a tap only shows "Retry" and islocked2 keeps its default
        // true.
        lock.performClick();
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());
        assertTrue(NameOnCakeActivity.sharedPreferences.getBoolean("islocked2", true));

        RewardLockAds.rewardedAd = new TestRewardedAd();
        lock.performClick();
        idle();
        assertFalse(NameOnCakeActivity.sharedPreferences.getBoolean("islocked2", true));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameOnCakeSecondActivity.class.getName(), editor.getComponent().getClassName());
        // Adapter position 2 opens the editor with image "3", one more than the position.
        assertEquals("3", editor.getStringExtra("image"));

        // Pausing and resuming makes the grid read the preference again and hide the lock on cake
        // 3.
        controller.pause().resume();
        idle();
        assertEquals(View.INVISIBLE, ((DisplayCake.ViewHolder) grid.findViewHolderForAdapterPosition(2)).locklayout.getVisibility());
    }

    /** Pixels of a saved JPEG near cake 1's caption colour, #601919. */
    static int captionPixels(ByteArrayOutputStream jpeg) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                // A pixel counts when its summed RGB distance from 0x60, 0x19, 0x19 is under 60,
                // which allows for JPEG colour shifts. For example, 0x70, 0x20, 0x10 gives 16 + 7
                // + 9 = 32 and counts.
                if (Math.abs(Color.red(p) - 0x60) + Math.abs(Color.green(p) - 0x19) + Math.abs(Color.blue(p) - 0x19) < 60) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Types the name, applies it, saves the cake and returns the JPEG written, and closed, to the gallery. */
    static ByteArrayOutputStream saveName(NameOnCakeSecondActivity activity, String name, int id) {
        ((EditText) activity.findViewById(R.id.caption)).setText(name);
        activity.findViewById(R.id.processing).performClick();
        idle();
        boolean[] closed = {false};
        // close is overridden only to record that the activity closed the stream; the bytes stay
        // readable afterwards.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // The content resolver hands this stream to the next write at that URI. The id must match
        // the id the save's insert receives.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + id), jpeg);
        activity.findViewById(R.id.button1).performClick();
        idle();
        assertEquals(activity.getString(R.string.ImageSave), ShadowToast.getTextOfLatestToast());
        assertTrue(closed[0]);
        return jpeg;
    }

    @Test
    public void nameIsDrawnOnTheCakeSavedAndShared() {
        // Runs AsyncTasks inline on the calling thread, so work started by a click is done when
        // idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NameOnCakeSecondActivity activity = Robolectric.buildActivity(NameOnCakeSecondActivity.class,
                new Intent().putExtra("image", "1")).setup().get();
        idle();
        // With an empty caption, saving only shows the "please enter name" toast and inserts
        // nothing.
        activity.findViewById(R.id.button1).performClick();
        assertEquals(activity.getString(R.string.pleaseEnterName), ShadowToast.getTextOfLatestToast());

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Inserts then get ids 1, 2 and 3: the two saves and then the share.
        resolver.setNextDatabaseIdForInserts(1);
        int shortName = captionPixels(saveName(activity, "Ann", 1));
        int longName = captionPixels(saveName(activity, "Ann Annabella", 2));
        assertEquals(2, resolver.getInsertStatements().size());
        // The longer name must cover at least 60 more caption-coloured pixels than "Ann". The
        // message shows both counts on failure.
        assertTrue(shortName + " -> " + longName, longName > shortName + 60);

        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/3"), new ByteArrayOutputStream());
        // Sharing inserts a third image, and the started chooser intent wraps the share intent in
        // EXTRA_INTENT.
        activity.findViewById(R.id.button2).performClick();
        idle();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/3"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void trimKeepsTheTopRowsOfAWideCanvas() {
        // A 40 x 10 transparent bitmap with one red pixel in row 0 and one in row 9.
        Bitmap wide = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        wide.setPixel(30, 0, Color.RED);
        wide.setPixel(2, 9, Color.RED);
        // the first opaque row is row 0, found right of the first opaque column
        assertEquals(10, NameOnCakeSecondActivity.trim(wide).getHeight());
    }
}
