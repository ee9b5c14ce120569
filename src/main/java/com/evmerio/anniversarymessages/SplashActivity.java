/*
 * Runs the start screen: it gathers ad consent, opens the main, settings or store screens, and
 * fills six promo tiles from a downloaded app list. onCreate binds the views and observes the
 * consent status, which decides when the start button takes the place of the progress bar.
 * onResume either redraws the tiles or starts a handler poll on the MoreappsData parser. Once the
 * parser reports ready, MoreAppsMethod copies its lists and calls MoreAppsDisplayMethod, which
 * shows the tiles only when every icon file decodes. The back button, or a true
 * MainActivity.exitbool seen in onResume, shows an exit panel whose buttons quit or go back.
 */
package com.evmerio.anniversarymessages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    Button startbtn, yesbtn, nobtn, rateusbtn;
    TextView exittext, moreappstxt, titletxt;
    /**
     * Display size in pixels, read in onCreate; sw sets the height of the consent dialog's button.
     */
    int sw, sh;
    Typeface typeface2;
    /**
     * Positions into the parallel app lists. MoreAppsMethod fills it with 0..n-1 and
     * MoreAppsDisplayMethod shuffles it, so tile i shows app moreapps.get(i). onClick uses the
     * same mapping to pick the link for a tapped tile.
     */
    ArrayList<Integer> moreapps;
    ImageButton settingsbtn;
    LinearLayout exitlayout, moreappsview;
    Dialog dialogD;
    String appurl = "https://play.google.com/store/apps/details?id=com.evmerio.anniversarymessages";

    /**
     * Six tiles: slot i pairs imageView[i] with textView[i], bound from the ids at the same index
     * of img and text.
     */
    ImageView[] imageView = new ImageView[6];
    TextView[] textView = new TextView[6];
    int[] img = new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5
            , R.id.img6};
    int[] text = new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4
            , R.id.text5, R.id.text6};

    ProgressBar progressBar;

    /**
     * Set true by the yes button just before finishAffinity, and reset to false on each onResume;
     * being static, it outlives this instance.
     */
    public static boolean showadonsplash;
    /**
     * Static, so the consent dialog's listener and the consent observer write through the same
     * preferences and editor that onCreate sets up.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Sent to MainActivity as the "count" extra; it is not assigned in this class.
     */
    public static int popcount;

    //dynamic more apps
    private String URL2 = "http://moreapps.example/android/icon_xml/anniversarymessages.xml";

    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * activity; the poll therefore runs on the UI thread.
     */
    private Handler mHandlerMoreapps = new Handler();
    /**
     * True while a poll is active. It keeps startRunnable from building a second parser, and it
     * keeps stopRunnable from removing callbacks when none are scheduled.
     */
    private boolean startboolMoreapps = false;

    /**
     * Becomes utm_source in the referrer that MoreAppsDisplayMethod appends to each store link;
     * mediumicon below becomes utm_medium.
     */
    private String source = "Anniversary_Messages";
    private String mediumicon = "Moreapps_AppIcons";

    /**
     * Parallel lists: index k of app_name_2, icon_name_2, app_link_2 and campaign_name_2 describes
     * the same app. MoreAppsMethod replaces those four with the parser's lists.
     */
    private ArrayList<String> ldesc_2 = new ArrayList<String>();
    private ArrayList<String> app_name_2 = new ArrayList<String>();
    private ArrayList<String> icon_name_2 = new ArrayList<String>();
    private ArrayList<String> btn_text_2 = new ArrayList<String>();
    private ArrayList<String> bigbanner1_name_2 = new ArrayList<String>();
    private ArrayList<String> app_link_2 = new ArrayList<String>();
    private ArrayList<String> campaign_name_2 = new ArrayList<String>();
    private ArrayList<String> install_btncolor_2 = new ArrayList<String>();
    private ArrayList<String> install_textcolor_2 = new ArrayList<String>();
    /**
     * True once the poll has found the parser's data. onCreate clears it, because a new instance
     * must not redraw with empty lists; onResume combines it with moreapps to choose between
     * redrawing and polling.
     */
    private static boolean showIconAds = false;
    /**
     * Null until startRunnable builds it, which is why each CloseParserMA call first checks for
     * null.
     */
    private MoreappsData parser1;

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The static fields are assigned here, before gatherConsent and the observer, both of
        // which use them.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.Companion.getInstance(this);
        UmpUtilKt.gatherConsent(this
                , googleMobileAdsConsentManager
                , sharedPreferences
        );

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sw = metrics.widthPixels;
        sh = metrics.heightPixels;

        typeface2 = Typeface.createFromAsset(getAssets(), "fonts/JosefinSlab-SemiBold.ttf");

        showIconAds = false;
        settingsbtn = findViewById(R.id.settingsbtn);
        progressBar = findViewById(R.id.progressBar);
        settingsbtn.setVisibility(View.VISIBLE);
        settingsbtn.setOnClickListener(this);

        publisherIds = new String[]{
                "pub-XXXXXXXXXXXXXXXX",
        };

        // Binds all six tiles to this activity as click listener; onClick tells them apart by view
        // id.
        for (int i = 0; i < 6; i++) {
            imageView[i] = findViewById(img[i]);
            textView[i] = findViewById(text[i]);

            imageView[i].setTag(i);

            imageView[i].setOnClickListener(this);
        }
        // Starts empty rather than null, because onResume calls moreapps.size() before any parser
        // data exists.
        moreapps = new ArrayList<>();

        startbtn = findViewById(R.id.startbtn);
        startbtn.setOnClickListener(this);
        startbtn.setTypeface(typeface2);

        titletxt = findViewById(R.id.title);
        titletxt.setTypeface(typeface2);

        exittext = findViewById(R.id.exitmsg);
        exittext.setTypeface(typeface2);

        moreappstxt = findViewById(R.id.moreappstxt);
        moreappstxt.setTypeface(typeface2);

        yesbtn = findViewById(R.id.yesbtn);
        yesbtn.setOnClickListener(this);
        yesbtn.setTypeface(typeface2);

        nobtn = findViewById(R.id.nobtn);
        nobtn.setOnClickListener(this);
        nobtn.setTypeface(typeface2);

        rateusbtn = findViewById(R.id.ratebtn);
        rateusbtn.setOnClickListener(this);
        rateusbtn.setTypeface(typeface2);

        exitlayout = findViewById(R.id.exitlayout);
        // The exit panel stays hidden until a back press or MainActivity.exitbool shows it; the
        // tiles panel stays hidden until every icon has decoded.
        exitlayout.setVisibility(View.INVISIBLE);
        moreappsview = findViewById(R.id.moreappsview);
        moreappsview.setVisibility(View.INVISIBLE);

        // The LiveData observer is tied to this activity's lifecycle. Status 1, 3 or 111 swaps the
        // progress bar for the start button, and only 1 also stores has_user_consent. Any other
        // value hides the start button and keeps the progress bar spinning.
        googleMobileAdsConsentManager.getConsentStatus().observe(this, integer -> {
            if (integer == 1) {
                startbtn.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                editor.putBoolean("has_user_consent", true).apply();
            } else if (integer == 3) {
                startbtn.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else if (integer == 111) {
                startbtn.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                startbtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        switch (i) {
            case R.id.startbtn:
                // The parser is closed and the poll stopped before MainActivity opens, so no poll
                // keeps running behind it. This activity is not finished, so returning runs
                // onResume again.
                System.gc();

                if (parser1 != null) parser1.CloseParserMA();
                stopRunnable();

                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("count", popcount);
                SplashActivity.this.startActivity(intent);

                break;

            case R.id.yesbtn:
                // finishAffinity closes this activity together with the ones below it in the task.
                showadonsplash = true;
                SplashActivity.this.finishAffinity();
                break;

            case R.id.nobtn:
                // Undoes what onBackPressed and the exitbool branch of onResume hid.
                MainActivity.exitbool = false;
                exitlayout.setVisibility(View.INVISIBLE);
                startbtn.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.VISIBLE);
                break;

            case R.id.settingsbtn:
                // Settings opens first, then the parser and poll are shut down. On return,
                // onResume restarts the poll if app_link_2 is still empty.
                Intent intent1 = new Intent(SplashActivity.this, SettingsActivity.class);
                startActivity(intent1);
                if (parser1 != null) parser1.CloseParserMA();
                stopRunnable();
                break;

            case R.id.ratebtn:
                // Logs the rate tap, then hands appurl to whichever app handles ACTION_VIEW for
                // it.
                MyApplication.eventAnalytics.trackEvent(getApplicationContext().getString(R.string.Exit),
                        getApplicationContext().getString(R.string.Exit),
                        getApplicationContext().getString(R.string.Rate_the_App),
                        false,false);
                Uri uri = Uri.parse(appurl);
                Intent i2 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i2);
                break;

            case R.id.img1:
                // moreapps.get(0) maps slot 0 to the app drawn there. Its link already carries the
                // referrer appended during display. The other five cases do the same for slots 1
                // to 5.
                MyApplication.eventAnalytics.trackEvent("More_Apps", "icon", app_name_2.get(moreapps.get(0)), false, false);
                Uri uri2 = Uri.parse(app_link_2.get(moreapps.get(0)));
                Intent j = new Intent(Intent.ACTION_VIEW, uri2);
                startActivity(j);
                break;

            case R.id.img2:
                MyApplication.eventAnalytics.trackEvent("More_Apps", "icon", app_name_2.get(moreapps.get(1)), false, false);
                Uri uri22 = Uri.parse(app_link_2.get(moreapps.get(1)));
                Intent j2 = new Intent(Intent.ACTION_VIEW, uri22);
                startActivity(j2);
                break;

            case R.id.img3:
                MyApplication.eventAnalytics.trackEvent("More_Apps", "icon", app_name_2.get(moreapps.get(2)), false, false);
                Uri uri23 = Uri.parse(app_link_2.get(moreapps.get(2)));
                Intent j3 = new Intent(Intent.ACTION_VIEW, uri23);
                startActivity(j3);
                break;

            case R.id.img4:
                MyApplication.eventAnalytics.trackEvent("More_Apps", "icon", app_name_2.get(moreapps.get(3)), false, false);
                Uri uri4 = Uri.parse(app_link_2.get(moreapps.get(3)));
                Intent j4 = new Intent(Intent.ACTION_VIEW, uri4);
                startActivity(j4);
                break;

            case R.id.img5:
                MyApplication.eventAnalytics.trackEvent("More_Apps", "icon", app_name_2.get(moreapps.get(4)), false, false);
                Uri uri5 = Uri.parse(app_link_2.get(moreapps.get(4)));
                Intent j5 = new Intent(Intent.ACTION_VIEW, uri5);
                startActivity(j5);
                break;

            case R.id.img6:
                MyApplication.eventAnalytics.trackEvent("More_Apps", "icon", app_name_2.get(moreapps.get(5)), false, false);
                Uri uri6 = Uri.parse(app_link_2.get(moreapps.get(5)));
                Intent j6 = new Intent(Intent.ACTION_VIEW, uri6);
                startActivity(j6);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen; it only shows the exit panel.
        exitlayout.setVisibility(View.VISIBLE);
        startbtn.setVisibility(View.INVISIBLE);
        titletxt.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {

        // Cleared on each return, so it stays true only in the brief window between the yes button
        // and finishAffinity.
        showadonsplash = false;

        super.onResume();
        IronSource.onResume(this);

        // Redraws only when data has arrived and the list is non-empty. Otherwise a poll starts
        // only if no links have loaded. Example: a parser that returned zero apps leaves
        // showIconAds true but moreapps and app_link_2 empty, so this resume starts a new poll.
        if (showIconAds && moreapps.size() > 0) {
            MoreAppsDisplayMethod();
        } else {
            if (app_link_2.size() <= 0) {
                startRunnable();
            }
        }

        // When removeads is not stored as true, displayInterstitial2 is called. The flag is then
        // cleared so the next resume does not reopen the panel.
        if (MainActivity.exitbool) {
            exitlayout.setVisibility(View.VISIBLE);
            startbtn.setVisibility(View.INVISIBLE);
            titletxt.setVisibility(View.INVISIBLE);
            if(!loadData(this)){
                MainActivity.displayInterstitial2();
            }
            MainActivity.exitbool=false;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the chosen language from MyPref (default "en") and wraps the base context with it
        // before the activity uses any resources.
        SharedPreferences pref = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String lang = pref.getString("languagetoload", "en");
        super.attachBaseContext(UtilsLanguage.newchangeLang(newBase, lang));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Ignores the given override and reapplies the application's own configuration.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    /**
     * Reads removeads from the preferences file named after the package; false when the key is
     * absent.
     */
    public static boolean loadData(Context c) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        boolean blue = sharedPreferences.getBoolean("removeads", false);
        Log.d("loaddata %d", blue + "");
        return blue;
    }

    String[] publisherIds;

    /**
     * Builds a dialog that cannot be cancelled and returns early when one is already showing, so
     * repeated calls do not stack dialogs. The agree button writes googleads_consent with commit,
     * which writes synchronously, and then closes the dialog. The second text view opens the
     * privacy page.
     */
    public void EUCONSENT_DEMO() {
        if (dialogD != null && dialogD.isShowing()) {
            return;
        }
        final View privacyPolicyAlert = View.inflate(this, R.layout.consent_iagree, null);
        dialogD = new Dialog(this);
        dialogD.getWindow();
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(privacyPolicyAlert);
        dialogD.setCancelable(false);

        TextView displayadtextView = dialogD.findViewById(R.id.displayads_text);
        displayadtextView.setTextColor(Color.BLACK);
        displayadtextView.setText(getResources().getString(R.string.privacy_policy));
        Button iagree = dialogD.findViewById(R.id.btn_agree);
        iagree.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"CommitPrefEdits", "CommitTransaction"})
            @Override
            public void onClick(View v) {
                editor.putBoolean("googleads_consent", true);
                editor.commit();
                dialogD.cancel();
            }
        });
        TextView policylink = dialogD.findViewById(R.id.displayads_text2);
        policylink.setTextColor(Color.BLACK);
        policylink.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.privacy-policy.example/privacy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Text sizes step down with the screen size class, while the button height grows as a
        // share of width. For example, an xlarge screen with sw 1600 gives int(1600×0.11) = 176
        // px, and a normal screen with sw 1080 gives int(1080×0.15) = 162 px.
        if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            displayadtextView.setTypeface(typeface2);
            displayadtextView.setTextSize(34);

            policylink.setTypeface(typeface2);
            policylink.setTextSize(30);

            iagree.setTypeface(typeface2);
            iagree.setTextSize(38);
            iagree.getLayoutParams().height = (int) (sw * 0.11);
        } else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            displayadtextView.setTypeface(typeface2);
            displayadtextView.setTextSize(30);

            policylink.setTypeface(typeface2);
            policylink.setTextSize(26);

            iagree.setTypeface(typeface2);
            iagree.setTextSize(32);
            iagree.getLayoutParams().height = (int) (sw * 0.13);
        } else {
            displayadtextView.setTypeface(typeface2);
            displayadtextView.setTextSize(20);

            policylink.setTypeface(typeface2);
            policylink.setTextSize(18);

            iagree.setTypeface(typeface2);
            iagree.setTextSize(24);
            iagree.getLayoutParams().height = (int) (sw * 0.15);
        }
        // No window is shown for an activity that is already finishing.
        if (!isFinishing()) {
            //show dialog
            dialogD.show();
        }
    }

    //For Initialize more apps
    private void MoreAppsMethod() {
        // The parser's lists replace the local ones, and moreapps becomes their positions; 4 app
        // names give [0, 1, 2, 3]. A failure here is only logged, and the second block still tries
        // to display whatever moreapps holds.
        try {
            app_name_2 = parser1.getAppName();
            icon_name_2 = parser1.getIcon();
            app_link_2 = parser1.getAppLink();
            campaign_name_2 = parser1.getCampaignName();
            Log.e("AAAd*", "" + icon_name_2);
            Log.e("AAAd*", "app name = " + app_name_2);

            //to save the array list
            moreapps = new ArrayList<Integer>();
            for (int i = 0; i < app_name_2.size(); i++) {
                moreapps.add(i);
            }

            Log.e("AAAd*", "app name = " + app_name_2.size() + "     moreapps = " + moreapps.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (moreapps.size() > 0) {
                MoreAppsDisplayMethod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first pass tries each icon file. Any missing file triggers a new icon download. The
     * tiles are drawn only when decodedCount equals the app count. Example: of 8 apps, 2 icons
     * missing gives missingCount 2 and decodedCount 6. That starts the download and leaves the
     * tiles hidden; a later onResume calls this method again.
     */
    private void MoreAppsDisplayMethod() {
        //check if all icons are down or not
        int missingCount = 0, decodedCount = 0;
        // decodedCount counts icons that decode and missingCount counts missing files. A file that
        // exists but fails to decode counts toward neither.
        for (int i = 0; i < app_name_2.size(); i++) {
            try {
                File destf;
                try {
                    // An icon list shorter than the name list ends the check here, with nothing
                    // shown.
                    destf = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name_2.get(i));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                InputStream iconStream = new FileInputStream(destf);
                Bitmap icon = BitmapFactory.decodeStream(iconStream);
                iconStream.close();
                //if icon is not equal to null
                if (icon != null) {
                    decodedCount++;
                    Log.e("jjjj", "icon_name " + icon_name_2.get(i));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                missingCount++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //set different files
        if (missingCount <= app_name_2.size() && missingCount > 0) {
            //then it will check again if icon is not downloaded
            parser1.DownloadImageAgain("icon"); //it download image again
            Log.e("AAAAA", "download image again");
        }
        Log.e("jjjj", "cnti " + decodedCount + " app_name " + app_name_2.size());
        //if all images are downloaded then display it
        if (decodedCount == app_name_2.size()) {
            //randomize the apps to show
            try {
                // The shuffle gives each redraw a new random order, and the first six entries fill
                // the tiles. With fewer than six apps, moreapps.get(i) throws at the first empty
                // slot; the IndexOutOfBoundsException catch then returns before the panel becomes
                // visible. With 4 apps, slots 0 to 3 are set and i = 4 ends the method.
                Collections.shuffle(moreapps);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("moreapps", "moreapps " + moreapps);
            for (int i = 0; i < 6; i++) {
                try {
                    File destf = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name_2.get(moreapps.get(i)));
                    //To decode file
                    InputStream iconStream = new FileInputStream(destf);
                    Bitmap icon = BitmapFactory.decodeStream(iconStream);
                    iconStream.close();
                    imageView[i].setImageBitmap(icon);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                textView[i].setText(app_name_2.get(moreapps.get(i)));
                textView[i].setTypeface(typeface2);

                //set the dynamic links with utm codes, once: a redraw finds them already set
                if (!app_link_2.get(moreapps.get(i)).contains("&referrer=")) {
                    app_link_2.set(moreapps.get(i), app_link_2.get(moreapps.get(i)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D"
                            + mediumicon + "%26utm_content%3D" + campaign_name_2.get(moreapps.get(i)) + "_Icon%26utm_campaign%3D" + campaign_name_2.get(moreapps.get(i)) + "_Icon");
                }
            }
            // Reached only after all six slots are filled.
            moreappsview.setVisibility(View.VISIBLE);
        } else {
            Log.e("AAAAA", "Data incomplete" + app_name_2);
        }
    }

    //For more apps runnable
    //check if we get the data or not
    private Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            // The parser's ready flag is checked every 200 ms until it turns true. The poll then
            // stops and the data is processed.
            if (!parser1.getVAlBool()) {
                //Poll again until the data is ready
                mHandlerMoreapps.postDelayed(changeAdBool, 200);
                showIconAds = false;
            } else {
                stopRunnable();
                MoreAppsMethod();
                showIconAds = true;
            }
        }
    };

    //For stopping more apps runnble
    private void stopRunnable() {
        // removeCallbacks drops the poll that is already scheduled, so it cannot repost itself.
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable   SA");
            mHandlerMoreapps.removeCallbacks(changeAdBool);
            startboolMoreapps = false;
        }
    }

    //For starting more apps runnable
    private void startRunnable() {
        // Builds the parser, requests the icon XML from URL2, and then runs the check once at
        // once, instead of after a delay, so a parser that is already ready is handled without
        // waiting.
        if (!startboolMoreapps) {
            //Allows network requests on the main thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            startboolMoreapps = true;
            //initialize parser
            parser1 = new MoreappsData(this);
            //pass context and url
            parser1.getXMLString(this, URL2, "icon", 1, 0, 0, 0);
            Log.e("parsername1", "Moreapps getData startrunnable   SA " + parser1.getAppName().size());

            changeAdBool.run();
        }
    }
}
