/*
 * Tests that a chosen language is stored, restarts the app at SplashActivity, and switches both
 * the locale and the database name resource. LanguageChooser rows are built straight from its
 * ListView adapter. The application also reapplies the stored language when its configuration
 * changes. tearDown clears MyPref and restores the US locale so later tests start in English.
 */
package com.evmerio.anniversarymessages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void pickedLanguageRestartsAtSplashWithItsLocaleDatabaseAndCheckMark() {
        LanguageChooser chooser = Robolectric.buildActivity(LanguageChooser.class).setup().get();
        ListView list = chooser.findViewById(R.id.listview1);
        // The view for position 6 is built straight from the adapter, and a click on its card
        // stores that row's language code, which the test expects to be "in".
        list.getAdapter().getView(6, null, list).findViewById(R.id.card_view).performClick();

        assertEquals("in", chooser.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("languagetoload", null));
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The flags must match exactly, so an extra or missing flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Idling lets SplashActivity finish the locale change it applies during setup before the
        // configuration is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new Locale("in"), splash.getResources().getConfiguration().locale);
        // The dbname resource follows the locale, so under "in" it names the "in" database file.
        assertEquals("anniversary_in.db", splash.getString(R.string.dbname));

        // A fresh chooser reads the stored choice and must mark row 6 with the check drawable.
        chooser = Robolectric.buildActivity(LanguageChooser.class).setup().get();
        list = chooser.findViewById(R.id.listview1);
        ImageView check = list.getAdapter().getView(6, null, list).findViewById(R.id.selectedLang);
        assertEquals(R.drawable.cm_ic_check, shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aConfigurationChangeKeepsTheAppInTheStoredLanguage() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("languagetoload", "de").commit();
        // Passing the current configuration is enough: the application reapplies the stored "de",
        // so dbname then resolves to the German database.
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals("anniversary_de.db", app.getString(R.string.dbname));
    }
}
