/*
 * Robolectric tests of the category grid on MainActivity. They check English and German tile order
 * and images, the Instagram unlock dialog on the first tile, and DataBaseHelper copying and
 * favourites. tiles forces the RecyclerView to bind every position so tests can reach each tile.
 * tearDown resets the default locale, the static MainActivity.pos and the MyPref preferences,
 * because activities and helpers read these and they outlive a single test.
 */
package com.evmerio.anniversarymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CategoryGridTest {

    /**
     * The application context, used both for the MyPref preferences that pick the language and for
     * building DataBaseHelper instances.
     */
    Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
        MainActivity.pos = 0;
        ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Lays the grid out tall enough for every tile and returns the bound tiles. */
    static List<View> tiles(MainActivity main) {
        // Lets pending main-thread work run first, so the adapter is set and populated before the
        // grid is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.gridView1);
        // A 20000 px exact height leaves room for every row. Without it, positions beyond the
        // screen have no bound view holder, findViewHolderForAdapterPosition returns null, and the
        // loop would throw.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, grid.getWidth(), 20000);
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            tiles.add(grid.findViewHolderForAdapterPosition(i).itemView);
        }
        return tiles;
    }

    static String text(View tile) {
        return ((TextView) tile.findViewById(R.id.gridtext)).getText().toString();
    }

    @Test
    public void englishGridListsPagesWithCollageFifthAndTheirImages() {
        // Sixteen titles in alphabetical order, except "Photo Collage", which the grid puts fifth
        // (index 4).
        String[] titles = {"25th Anniversary Poems", "5th Anniversary Poems", "Anniversary Card Messages",
                "Anniversary Message", "Photo Collage", "Anniversary Message for Parents",
                "Anniversary Messages for Husband", "Anniversary Messages for Wife", "Anniversary Poem",
                "Anniversary Poem for Parents", "Anniversary Wishes", "First Anniversary Messages",
                "First Anniversary Poem", "Happy Anniversary Messages", "Name On the Cake",
                "Religious Anniversary Wishes"};
        // Drawable ids in the same order as titles, so index i pairs a title with the image its
        // tile must show.
        int[] images = {R.drawable._25th_anniversary_poems, R.drawable._5th_anniversary_poems,
                R.drawable.anniversary_card_messages, R.drawable.anniversary_message, R.drawable.photo_frame,
                R.drawable.anniversary_message_for_parents, R.drawable.anniversary_messages_for_husband,
                R.drawable.anniversary_messages_for_wife, R.drawable.anniversary_poem,
                R.drawable.anniversary_poem_for_perents, R.drawable.anniversary_wishes,
                R.drawable.first_anniversary__messages, R.drawable.first_anniversary_poem,
                R.drawable.happy_anniversary__messages, R.drawable.cake_image,
                R.drawable.religious_anniversary__wishes};
        List<View> tiles = tiles(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertEquals(titles.length, tiles.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(tiles.get(i)));
            ImageView image = tiles.get(i).findViewById(R.id.gridimage);
            // The title is passed as the assertion message so a failure names the tile.
            // getCreatedFromResId gives the resource the ImageView's drawable was loaded from.
            assertEquals(titles[i], images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void firstTileAsksToFollowOnInstagramThenOpensItsMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View first = tiles(main).get(0);
        // The first click only opens the unlock dialog; the next assertion confirms no activity
        // was started yet.
        first.findViewById(R.id.gridcard).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.unlock_title_insta),
                ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // getNextStartedActivity consumes started intents one by one. The first one here is the
        // Instagram view intent, and the next, after the tile is clicked again, is the Second
        // activity with the tile's category.
        dialog.findViewById(R.id.followBtn).performClick();
        assertEquals("https://www.instagram.com/", shadowOf(main).getNextStartedActivity().getDataString());
        first.findViewById(R.id.gridcard).performClick();
        Intent second = shadowOf(main).getNextStartedActivity();
        assertEquals(Second.class.getName(), second.getComponent().getClassName());
        assertEquals("25th Anniversary Poems", second.getStringExtra("category"));
    }

    @Test
    public void germanGridStartsWithGermanCakeTitleAndListsGermanCategories() {
        // The language is stored before MainActivity is built, so the activity reads "de" while it
        // sets up the grid.
        ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("languagetoload", "de").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        for (View tile : tiles(main)) {
            shown.add(text(tile));
        }

        // The expected German grid is the German cake title followed by the subcategories read
        // from anniversary_de.db in database order. The size check of 15 pins that database to 14
        // subcategories.
        List<String> expected = new ArrayList<>(Arrays.asList("Name auf der Torte"));
        expected.addAll(new DataBaseHelper(ctx, "anniversary_de.db").getLangSubCategory());
        assertEquals(15, expected.size());
        assertEquals(expected, shown);

        // Favourites after a tap on the last tile: FavoriteActivity's list follows the grid's.
        MainActivity.pos = shown.size() - 1;
        Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(ctx, FavoriteActivity.class).putExtra("catSize", shown.size())).setup();
    }

    @Test
    public void aDatabaseWhoseAssetCannotBeCopiedFailsToCreate() {
        // No asset exists for this database name, so copying it must surface as an IOException
        // from createDataBase.
        assertThrows(IOException.class, () -> new DataBaseHelper(ctx, "anniversary_xx.db").createDataBase());
    }

    @Test
    public void favoriteSurvivesCopyingTheDatabaseAgain() throws Exception {
        // R.string.dbname resolves to the database file for the current configuration, which is
        // the US locale after tearDown.
        DataBaseHelper helper = new DataBaseHelper(ctx, ctx.getString(R.string.dbname));
        helper.createDataBase();
        assertFalse(helper.getFavoriteMessagesid().contains("3"));
        // After this call, "3" is expected among the favourite ids.
        helper.updateFavorite(1, 3);

        // A second copy of the database must keep the favourite set before it, which the following
        // assertion checks.
        helper.createDataBase();
        assertTrue(helper.getFavoriteMessagesid().contains("3"));
    }
}
