/*
 * Drives the message list screen Second and the favorites screen through Robolectric, against the
 * database that setUp builds. Each test opens Second with a category name and idles the main
 * looper so the list is bound. It then reads rows by adapter position through row, text and heart.
 * Expected values come from DataBaseHelper queries on the same database, so the tests compare the
 * screen with what the database holds rather than with fixed strings.
 */
package com.evmerio.anniversarymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SecondTest {

    Context ctx;
    DataBaseHelper helper;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        helper = new DataBaseHelper(ctx, ctx.getString(R.string.dbname));
        helper.createDataBase();
        // These are static values and so outlive a single test; the German test sets localeName to
        // "de", so each test starts again from English here.
        MainActivity.localeName = "en";
        MainActivity.pos = 0;
    }

    Second open(String category) {
        Intent intent = new Intent(ctx, Second.class).putExtra("category", category).putExtra("mRecycler", 16);
        Second second = Robolectric.buildActivity(Second.class, intent).setup().get();
        // Runs the tasks posted to the main looper during setup, so the adapter has bound its rows
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return second;
    }

    static View row(Activity activity, int pos) {
        RecyclerView list = activity.findViewById(R.id.favlist);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // only ask for rows near the top of the list.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.phototext)).getText().toString();
    }

    static int heart(View row) {
        // The shadow records which resource the drawable was loaded from, so the heart state can
        // be compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.favimg)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoryOpensWithItsMessages() {
        ArrayList<String> messages = helper.getMessages(helper.getpage_id("25th Anniversary Poems"));
        Second second = open("25th Anniversary Poems");

        assertFalse(messages.isEmpty());
        assertEquals(messages.size(), ((RecyclerView) second.findViewById(R.id.favlist)).getAdapter().getItemCount());
        // The row shows the stored message rendered from HTML, so the expected text goes through
        // Html.fromHtml too.
        assertEquals(Html.fromHtml(messages.get(1)).toString(), text(row(second, 1)));
        assertTrue(text(row(second, 1)).contains("\n"));
        assertEquals("25th Anniversary Poems", ((TextView) second.getSupportActionBar().getCustomView()).getText().toString());
    }

    @Test
    public void heartMarksFavoriteThatFavoritesListsAndUnmarks() {
        View row = row(open("Anniversary Wishes"), 1);
        assertEquals(R.drawable.black_heart, heart(row));
        row.findViewById(R.id.favimg).performClick();
        assertEquals(R.drawable.redheart, heart(row));

        Intent intent = new Intent(ctx, FavoriteActivity.class).putExtra("catSize", 16);
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one favorite is expected, so this count holds only if nothing was marked in the
        // same database before this test.
        assertEquals(1, ((RecyclerView) favorites.findViewById(R.id.favlist)).getAdapter().getItemCount());
        assertEquals(text(row), text(row(favorites, 0)));

        row(favorites, 0).findViewById(R.id.favimg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the heart in the favorites list unmarks the message, and position 0 then shows
        // the black heart.
        assertEquals(R.drawable.black_heart, heart(row(favorites, 0)));
    }

    @Test
    @Config(qualifiers = "de")
    public void otherLanguageMarksInItsOwnTables() throws Exception {
        // German is chosen in three places: the stored language preference, the static localeName
        // and the de resource qualifier.
        ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("languagetoload", "de").commit();
        MainActivity.localeName = "de";
        String category = helper.getLangSubCategory().get(0);
        Second second = open(category);

        assertEquals(helper.getLangMessages(helper.langGetpage_id(category)).size(),
                ((RecyclerView) second.findViewById(R.id.favlist)).getAdapter().getItemCount());
        row(second, 0).findViewById(R.id.favimg).performClick();
        // The favorite is read back through getLangFavoriteMessages, the language favorites, and
        // compared after HTML rendering.
        assertEquals(text(row(second, 0)), Html.fromHtml((String) helper.getLangFavoriteMessages().get(0)).toString());
    }

    @Test
    public void copyPutsMessageOnClipboard() {
        Second second = open("Anniversary Wishes");
        row(second, 1).findViewById(R.id.copytextlayout).performClick();

        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(row(second, 1)), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareTextStartsChooserWithMessage() {
        Second second = open("Anniversary Wishes");
        row(second, 1).findViewById(R.id.sharetxtlayout).performClick();

        Intent chooser = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // startsWith lets the shared text carry more after the message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(row(second, 1))));
    }
}
