package com.evmerio.anniversarymessages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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
    public void pickedLanguageRestartsAtSplashWithItsLocaleAndDatabase() {
        // German, then Indonesian ("in", which Java 17 reports as "id")
        int[] rows = {1, 6};
        String[] codes = {"de", "in"};
        for (int i = 0; i < 2; i++) {
            LanguageChooser chooser = Robolectric.buildActivity(LanguageChooser.class).setup().get();
            ListView list = chooser.findViewById(R.id.listview1);
            list.getAdapter().getView(rows[i], null, list).findViewById(R.id.card_view).performClick();

            assertEquals(codes[i], chooser.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("languagetoload", null));
            Intent next = shadowOf(chooser).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new Locale(codes[i]), splash.getResources().getConfiguration().locale);
            assertEquals("anniversary_" + codes[i] + ".db", splash.getString(R.string.dbname));
        }
    }
}
