/*
 * Settings screen with a vertical list of actions: the privacy policy page, store rating, the
 * developer's store page, a support mail composer and, when required, the ad consent form.
 * attachBaseContext chooses the UI language from a saved preference before any resources are read.
 * onCreate builds the list of labels, styles a custom action-bar title and hands the list to the
 * inner SettingsAdapter. Each row dispatches on its position in a click listener, so the
 * position-to-action mapping depends on the order in which onCreate adds the labels.
 */
package com.evmerio.anniversarymessages;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {
    String[] publisherIds;
    Activity activity;
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    SharedPreferences sharedPreferences;
    Typeface typeface;
    SharedPreferences.Editor editor;
    int sw, sh;
    private RecyclerView recyclerView;
    private SettingsAdapter mAdapter;
    public ArrayList<String> settingsItems;

    @Override
    protected void attachBaseContext(Context newBase) {

        // Wraps the base context with the language code saved under "languagetoload" in the
        // "MyPref" file, defaulting to "en", so every string read later in onCreate comes out in
        // that language.
        super.attachBaseContext(UtilsLanguage.newchangeLang(newBase, newBase.getApplicationContext()
                .getSharedPreferences("MyPref", MODE_PRIVATE).getString("languagetoload", "en")));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Applies the application's current configuration in place of the override passed in.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        activity = this;
        // Consent manager singleton; below it decides whether the consent row is shown, and case 4
        // passes it to the privacy form.
        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.Companion.getInstance(this);
        // Every device above API level 9 gets a thread policy that permits all operations, so
        // StrictMode doesn't flag disk or network calls on the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The order of settingsItems must match the switch cases in onClick: 0 privacy, 1 rate, 2 more apps, 3
        // help, 4 consent. Inserting an entry means renumbering those cases.
        settingsItems = new ArrayList<>();
        settingsItems.add(activity.getResources().getString(R.string.Privacy_Policy));
        settingsItems.add(activity.getResources().getString(R.string.rate));
        settingsItems.add(activity.getResources().getString(R.string.moreapps));
        settingsItems.add(activity.getResources().getString(R.string.help));
        // The consent row is appended only when privacy options are required, so the list has four
        // or five entries and case 4 is reachable only then.
        if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
            settingsItems.add(activity.getResources().getString(R.string.Update_Consent));
        }
        Log.e("AAAAAAAAAAAA", "" + settingsItems);
        sharedPreferences = this.getSharedPreferences(
                "MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // sw and sh hold the display width and height in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        sw = displayMetrics.widthPixels;
        sh = displayMetrics.heightPixels;
        this.getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The custom view replaces the default title, which was blanked above; its TextView then
        // gets the localized settings string.
        View mCustomView = mInflater.inflate(R.layout.action_bar_title, null);
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        TextView title = mCustomView.findViewById(R.id.action_bar_title);
        title.setText(activity.getResources().getString(R.string.settings));
        title.setTypeface(MainActivity.face1);
        // Adds 35 pixels to the top padding to push the title text down.
        title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + 35, title.getPaddingRight(), title.getPaddingBottom());

        // Title size follows MainActivity.screen_size: 1 gives 40, 2 gives 28, and any other value
        // gives 20.
        if (MainActivity.screen_size == 1) {

            title.setTextSize(40);

        } else if (MainActivity.screen_size == 2) {
            title.setTextSize(28);

        } else {
            title.setTextSize(20);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The adapter keeps this same list object, not a copy.
        mAdapter = new SettingsAdapter(settingsItems);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow acts as Back. The call still passes to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.MyViewHolder> {

        /**
         * Same list object as settingsItems; row positions index into it directly.
         */
        private ArrayList<String> arrlist;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public MyViewHolder(View view) {
                super(view);
                label = view.findViewById(R.id.textsettings);
            }
        }


        public SettingsAdapter(ArrayList<String> inputGroupArr) {
            this.arrlist = inputGroupArr;
        }

        @Override
        public SettingsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_items, parent, false);
            return new SettingsAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final SettingsAdapter.MyViewHolder holder, int position) {
            // The position read at bind time is captured by the click listener below, so each
            // row's action is fixed by where the row sat when it was bound.
            final int position1 = holder.getAdapterPosition();
            holder.label.setText(arrlist.get(position1));

            // Every branch sets the same typeface; only the text size differs.
            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                holder.label.setTypeface(typeface);
                holder.label.setTextSize(34);

            } else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                holder.label.setTypeface(typeface);
                holder.label.setTextSize(26);

            } else {
                holder.label.setTypeface(typeface);
                holder.label.setTextSize(18);
            }
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    Uri uri;
                    // Dispatches on the captured position, which matches the order in which
                    // onCreate added the labels.
                    switch (position1) {
                        case 0:
                            MyApplication.eventAnalytics.trackEvent("Settings", "privacy_policy", "clicked", false, false);
                            uri = Uri.parse("http://www.company.example/privacy/");
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(intent);
                            break;
                        case 1:
                            MyApplication.eventAnalytics.trackEvent("Settings", "rateus", "clicked", false, false);
                            // The market: scheme targets an installed store app. With none, the
                            // ActivityNotFoundException falls back to the same details page over
                            // https.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                            // Prints the web store address to standard output whichever branch
                            // ran.
                            System.out.print(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            break;
                        case 2:
                            MyApplication.eventAnalytics.trackEvent("Settings", "moreapps", "clicked", false, false);
                            // Opens the developer's page on the Play Store website, with no
                            // fallback if nothing handles the intent.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/dev?id=" + "YOUR_DEVELOPER_ID")));
                            break;
                        case 3:
                            MyApplication.eventAnalytics.trackEvent("Settings", "help_feedback", "clicked", false, false);
                            // Opens a mail composer addressed to support through a mailto: URI. With
                            // no mail app, nothing opens.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + "" + "support@company.example")));
                            } catch (ActivityNotFoundException anfe) {
                                anfe.printStackTrace();
                            }

                            break;
                        case 4:
                            // Shows the consent form through the shared consent manager; this row
                            // exists only when onCreate added the fifth entry.
                            UmpUtilKt.showPrivacyForm(activity, googleMobileAdsConsentManager);
                            break;
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Logs the count each time the RecyclerView asks for it.
            Log.e("AAAAAAAAAAAA", "" + arrlist.size());
            return arrlist.size();
        }
    }
}
