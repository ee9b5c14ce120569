/*
 * Goes from the splash screen's settings button into the settings list and checks its five rows in
 * one pass. It checks each row's label, the view intent of the first four rows, the help row with
 * no mail app, and the consent status that the last row posts.
 */
package com.evmerio.anniversarymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsListsEntriesAndEachOpensItsTarget() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.settingsbtn).performClick();
        // Settings is built from the intent that the splash actually started, so any extras it
        // carries reach the screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = settings.findViewById(R.id.recycler_view);
        int[] names = {R.string.Privacy_Policy, R.string.rate, R.string.moreapps, R.string.help, R.string.Update_Consent};
        // There are only four targets, because the fifth row, consent, starts no activity and is
        // checked below by the status it posts.
        String[] targets = {"http://www.company.example/privacy/",
                "market://details?id=com.evmerio.anniversarymessages",
                "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID",
                "mailto:support@company.example"};
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            TextView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textsettings);
            assertEquals(settings.getString(names[i]), row.getText().toString());
        }
        for (int i = 0; i < 4; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textsettings).performClick();
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(targets[i], intent.getDataString());
        }

        // with no mail app, the help row opens nothing and the screen stays
        shadowOf(settings.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so
        // passing here with nothing started means the help tap handles that case itself.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textsettings).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Switched off again so the check does not apply to later starts.
        shadowOf(settings.getApplication()).checkActivities(false);

        List<Integer> posted = new ArrayList<>();
        // observeForever adds each posted value to the list, so the assertion below checks both
        // the number of posts (two) and their values (both 3).
        GoogleMobileAdsConsentManager.Companion.getInstance(settings).getConsentStatus().observeForever(posted::add);
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.textsettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3, 3), posted);
    }
}
