/*
 * Tests the "more apps" feed served by FeedServer on a local port. It covers the six-icon strip on
 * SplashActivity with its referrer store links, and on MainActivity the feed popup and the
 * positions of promo tiles in the grid. Expected values come from parsing the same XML file the
 * server serves, so the tests follow the sample feed rather than fixed strings. await interleaves
 * real sleeps, which let the download thread progress, with advances of the main looper clock that
 * run the activities' polls.
 */
package com.evmerio.anniversarymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.NodeList;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Before
    public void setUp() {
        // FeedServer.start does nothing after the first call, so starting it before every test is
        // harmless. It also sets "moreapps.server" before any activity is built.
        FeedServer.start();
    }

    /** The texts of one tag of the sample feed, in feed order. */
    static List<String> feed(String tag) throws Exception {
        // This file is the one FeedServer serves at /android/icon_xml/anniversarymessages.xml,
        // resolved against the working directory.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("stubs/moreapps/android/icon_xml/anniversarymessages.xml")).getElementsByTagName(tag);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) texts.add(nodes.item(i).getTextContent().trim());
        return texts;
    }

    /** Lets the feed thread work while the main looper runs the activity's 200 ms polls. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 50 rounds. Each sleeps 100 ms of real time and advances the looper by 200 ms, so
        // a condition still false after about 5 s of real time fails the final assertion.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void stripShowsSixFeedAppsAndATapOpensTheStoreLinkWithReferrer() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The strip view is shown once the feed has loaded and the icons are set.
        await(() -> splash.findViewById(R.id.moreappsview).isShown());

        List<String> names = feed("name");
        List<String> shown = new ArrayList<>();
        // img and text hold the view ids of the six strip slots, in slot order.
        for (int i = 0; i < 6; i++) {
            ImageView icon = splash.findViewById(splash.img[i]);
            assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
            shown.add(((TextView) splash.findViewById(splash.text[i])).getText().toString());
            assertTrue(names.contains(shown.get(i)));
        }
        // Six distinct names means no feed app fills two slots.
        assertEquals(6, shown.stream().distinct().count());

        splash.findViewById(R.id.img1).performClick();
        // The shown name's position in the feed gives the link and campaign entries of the tapped
        // app.
        int app = names.indexOf(shown.get(0));
        String campaign = feed("campaign").get(app);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The referrer is URL-encoded: "%3D" is "=" and "%26" is "&". For a campaign "C", the link
        // ends "utm_campaign%3DC_Icon".
        assertEquals(feed("link").get(app) + "&referrer=utm_source%3DAnniversary_Messages%26utm_medium%3DMoreapps_AppIcons"
                + "%26utm_content%3D" + campaign + "_Icon%26utm_campaign%3D" + campaign + "_Icon", intent.getDataString());

        // a return to the screen redraws the strip; every link still carries one referrer
        controller.pause().resume();
        for (int i = 0; i < 6; i++) {
            splash.findViewById(splash.img[i]).performClick();
            // Splitting on "&referrer=" gives one more piece than there are occurrences, so length
            // - 1 == 1 means exactly one referrer after the redraw.
            assertEquals(1, shadowOf(splash).getNextStartedActivity().getDataString().split("&referrer=").length - 1);
        }
    }

    @Test
    public void popupOpensFromTheFeedAndPromoTilesSitAtFiveTenFifteen() throws Exception {
        // MainActivity keeps its popup state in static fields, which a previous test may have
        // changed. They are reset so the popup logic starts as on a fresh launch.
        MainActivity.startboolMoreapps = false;
        MainActivity.s_popupads = false;
        MainActivity.isDialogOpened = false;
        MainActivity.showcnt = 0;
        MainActivity.cnt = 0;
        MainActivity.popupOrder.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.displayads_text)).getText().toString();
        // The dialog text must be some feed entry's longdesc, and that entry's index gives the
        // expected button text and colour.
        int app = feed("longdesc").indexOf(text);
        assertTrue(text, app >= 0);
        Button button = dialog.findViewById(R.id.displayads_btn);
        assertEquals(feed("buttontext").get(app), button.getText().toString());
        assertEquals(Color.parseColor(feed("buttoncolor").get(app)), ((ColorDrawable) button.getBackground()).getColor());
        assertNotNull(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.displayads_img)).getDrawable()).getBitmap());

        RecyclerView.Adapter<?> grid = ((RecyclerView) main.findViewById(R.id.gridView1)).getAdapter();
        List<Integer> promos = new ArrayList<>();
        for (int p = 0; p < grid.getItemCount(); p++) {
            // Promo tiles are found as the positions whose view type differs from position 0's,
            // which is a normal category tile.
            if (grid.getItemViewType(p) != grid.getItemViewType(0)) promos.add(p);
        }
        assertEquals(Arrays.asList(5, 10, 15), promos);

        // leaving with the popup open closes it, and it comes back on every third return
        controller.pause().stop();
        assertFalse(dialog.isShowing());
        // Each return waits for showcnt to change, so the count has been updated before the next
        // stop. On the third return the loop leaves the activity resumed, with the new popup open.
        for (int visit = 1; visit <= 3; visit++) {
            int before = MainActivity.showcnt;
            controller.start().resume();
            await(() -> MainActivity.showcnt != before);
            if (visit < 3) controller.pause().stop();
        }
        // The showing dialog must be a new instance, not the one dismissed when the activity
        // stopped.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
