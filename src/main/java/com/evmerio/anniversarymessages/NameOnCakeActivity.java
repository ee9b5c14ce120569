/*
 * Shows the cakes in a two-column grid and sets up the static state that the grid's adapter and
 * other screens read. onCreate opens the preferences and their editor, starts loading the rewarded
 * ad, maps each drawable id to a name, and only then builds the adapter. Those statics are
 * therefore set only once this screen has been created. The chosen language is applied in
 * attachBaseContext, before onCreate runs.
 */
package com.evmerio.anniversarymessages;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * The grid of the twelve cakes. Its statics are read by DisplayCake and NameOnCakeSecondActivity:
 * the lock and "new" flags live in the same preferences file that rewardedAd writes an earned
 * reward to.
 */
public class NameOnCakeActivity extends AppCompatActivity {
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor1;
    public static String islocked = "islocked", NewKey = "NewKey";
    /**
     * Static and never cleared, so each onCreate puts the same twelve keys again with the same
     * values. Keys are drawable ids; values are names.
     */
    public static HashMap<Integer, String> hashMap = new HashMap<>();
    public static RewardLockAds rewardedAd = new RewardLockAds();
    int[] icon = {R.drawable.cake1, R.drawable.cake2, R.drawable.cake3, R.drawable.cake4, R.drawable.cake5, R.drawable.cake6,
            R.drawable.cake7, R.drawable.cake8, R.drawable.cake9, R.drawable.cake10, R.drawable.cake11, R.drawable.cake12};
    DisplayCake displayCake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nameoncake_activity);

        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        rewardedAd.loadRewardedAd(this, "MYPREFERENCE");
        for (int i = 0; i < icon.length; i++) {
            // The i + 1 makes names one-based: icon[0], which is cake1, maps to Cake_1, and
            // icon[11] maps to Cake_12.
            hashMap.put(icon[i], "Cake_" + (i + 1));
        }

        View mCustomView = getLayoutInflater().inflate(R.layout.action_bar_title, null);
        ((TextView) mCustomView.findViewById(R.id.action_bar_title)).setText(getIntent().getStringExtra("caketitle"));
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        RecyclerView recyclerView = findViewById(R.id.cakegrid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        displayCake = new DisplayCake(this, icon, this);
        recyclerView.setAdapter(displayCake);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reward earned while away unlocks its cake here.
        displayCake.notifyDataSetChanged();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The stored language code defaults to en when none has been saved.
        super.attachBaseContext(UtilsLanguage.newchangeLang(newBase, preferences.getString("languagetoload", "en")));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The configuration passed in is replaced by the application's, so the activity follows
        // the locale that newchangeLang set on the application resources.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }
}
