/*
 * Sets up app-wide services when the process starts: the ad SDK and ad unit id statics, the
 * app-open manager, analytics, and two Remote Config fetches. One fetch stores the
 * appopen_on_launch flag. The other stores the Instagram and TikTok usernames and the TikTok lock
 * flag in MYPREFERENCE, where MainActivity_Adapter.unlockUsingInsta reads them. updateLanguage
 * picks a language code from MyPref and applies it to a context's resources, and it runs again on
 * every configuration change. MultiDex is installed in attachBaseContext, before onCreate runs.
 */
package com.evmerio.anniversarymessages;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Set in onCreate and read statically by other classes, such as the tile clicks in
     * MainActivity_Adapter.
     */
    public static EventAnalytics eventAnalytics;
    public static Boolean testing ;
    /**
     * These ad unit ids are filled in onCreate, so code reading them before that sees the initial
     * values.
     */
    static String AD_UNIT_ID = "", ADMOB_AD_UNIT_ID = "", AD_UNIT_ID_INTER = "",
            AD_UNIT_ID_OPEN_AD = "", PLACEMENT_ID_NATIVE_AD = "", AD_UNIT_ID_INTER_EXIT = "";
    public static String AD_UNIT_ID_REWARDS = "";
    public static String REWARD_UNIT_ID = "";
    private static final String PROPERTY_ID = "YOUR_ANALYTICS_PROPERTY_ID";
    public static Boolean appOpenOnLaunch;
    public static AppOpenManager appOpenManager;
    public static String FlurryAPIKey="YOUR_FLURRY_API_KEY";



    public static String icon_URL_Popup =
            "http://popup-banners.example/android/popupbanner_xml/anniversarymessages.xml";
    Context context;

    @Override
    public void onCreate() {
        try {
            // Loads and initializes the AsyncTask class on the main thread before any other setup;
            // any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        super.onCreate();
        AppLovinSdk.initializeSdk(this);
        AD_UNIT_ID_OPEN_AD = "YOUR_AD_UNIT_ID_OPEN_AD";
        PLACEMENT_ID_NATIVE_AD = "YOUR_PLACEMENT_ID_NATIVE_AD";
        ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

        AD_UNIT_ID = "YOUR_AD_UNIT_ID";
        AD_UNIT_ID_INTER = "YOUR_AD_UNIT_ID_INTER";
        AD_UNIT_ID_INTER_EXIT = "YOUR_AD_UNIT_ID_INTER_EXIT";
        AD_UNIT_ID_REWARDS = "YOUR_AD_UNIT_ID_REWARDS";


        // The ad unit ids are assigned above this point, so the manager sees them if it reads them
        // while being built.
        appOpenManager = new AppOpenManager(MyApplication.this);

        eventAnalytics = new EventAnalytics(this);

        FirebaseApp.initializeApp(this);

        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        Map<String, Object> remoteconfigdefaults = new HashMap<>();
        // false is used for appopen_on_launch when no remote value has been activated.
        remoteconfigdefaults.put("appopen_on_launch", false);
        mFirebaseRemoteConfig.setDefaultsAsync(remoteconfigdefaults);

        // The listener runs later, after onCreate has returned, so appOpenOnLaunch can still be
        // null while the first screens start.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // appOpenOnLaunch stays null until a fetch succeeds. The result is also stored in
                    // MySharedPref under "123" for later launches.
                    appOpenOnLaunch = mFirebaseRemoteConfig.getBoolean("appopen_on_launch");
                    SharedPreferences.Editor editor = getSharedPreferences("MySharedPref",
                            MODE_PRIVATE).edit();
                    editor.putBoolean("123", appOpenOnLaunch);
                    editor.commit();

                }
            }
        });


        FirebaseApp.initializeApp(this);

        // Initialize Remote Config
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettingss = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // Set fetch interval to 1 hour
                .build();

        remoteConfig.setConfigSettingsAsync(configSettingss);

        // Set default values
        Map<String, Object> defaults = new HashMap<>();
        // With these defaults the parse below gives ShowTiktok false and empty usernames.
        defaults.put("Name_TikTok_Insta", "{\"ShowTiktok\":false, \"tiktok\":\"\", \"insta\":\"\"}");
        remoteConfig.setDefaultsAsync(defaults);

        // Fetch the latest values
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    // A failed fetch leaves the saved usernames and lock flags as they were.
                    if (task.isSuccessful()) {

                        String string = remoteConfig.getString("Name_TikTok_Insta");

                        try {
                            JSONObject jsonObject = new JSONObject(string);

                            // The opt methods fall back to the given default when a key is missing
                            // or has the wrong type.
                            boolean showTiktok = jsonObject.optBoolean("ShowTiktok", false);
                            String tiktok = jsonObject.optString("tiktok", "");
                            String instagram = jsonObject.optString("insta", "");


                            // Save in SharedPreferences
                            SharedPreferences sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("saved_tiktok", tiktok);
                            editor.putString("saved_insta", instagram);
                            editor.apply();


                            // run_tiktok is set true only by the TikTok follow button in
                            // MainActivity_Adapter.unlockUsingInsta.
                            boolean run_tiktok = sharedPreferences.getBoolean("run_tiktok", false);

                            if (!run_tiktok){
                                // Example: ShowTiktok true with run_tiktok false stores
                                // first_run_tiktok true, so a tap on tile 1 shows the TikTok
                                // dialog.
                                editor.putBoolean("first_run_tiktok",showTiktok).commit();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON skips every write in this block.
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * Picks a language code and applies it. For a device language in the list, the first call
     * stores that code in languagetoload and sets languagetoloadoncedone. Later calls reuse the
     * stored code even if the device language changes: a first run in "fr" keeps "fr" after a
     * switch to "de". For a language not in the list, the stored code is used, or "en" if none was
     * stored.
     */
    public static void updateLanguage(Context context) {
        SharedPreferences sh = context.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        SharedPreferences.Editor editor = sh.edit();

        String s;



        if (Locale.getDefault().getLanguage().contains("hi") ||
                Locale.getDefault().getLanguage().contains("nb") ||
                Locale.getDefault().getLanguage().contains("sv") ||
                Locale.getDefault().getLanguage().contains("es") ||
                Locale.getDefault().getLanguage().contains("de") ||
                Locale.getDefault().getLanguage().contains("it") ||
                Locale.getDefault().getLanguage().contains("ms") ||
                Locale.getDefault().getLanguage().contains("ru") ||
                Locale.getDefault().getLanguage().contains("nl") ||
                Locale.getDefault().getLanguage().contains("fi") ||
                Locale.getDefault().getLanguage().contains("el") ||
                Locale.getDefault().getLanguage().contains("in") ||
                Locale.getDefault().getLanguage().contains("vi") ||
                Locale.getDefault().getLanguage().contains("tl") ||
                Locale.getDefault().getLanguage().contains("fr") ||
                Locale.getDefault().getLanguage().contains("pt") ||
                Locale.getDefault().getLanguage().contains("tr") ||
                Locale.getDefault().getLanguage().contains("zh") ||
                Locale.getDefault().getLanguage().contains("ko") ||
                Locale.getDefault().getLanguage().contains("da") ||
                Locale.getDefault().getLanguage().contains("pl") ||
                Locale.getDefault().getLanguage().contains("ja") ||
                Locale.getDefault().getLanguage().contains("th")) {
            if (!(sh.getBoolean("languagetoloadoncedone", false))) {
                editor.putString("languagetoload", Locale.getDefault().getLanguage());
                editor.apply();
                editor.putBoolean("languagetoloadoncedone", true);
                editor.apply();
            }
            s = sh.getString("languagetoload", Locale.getDefault().getLanguage());
            Log.e("AAAAAAAAAAAAAAAAAAAAAAA", "if  " + Locale.getDefault().getLanguage() + "      s = " + sh.getString("languagetoload", "en"));
        } else {
            s = sh.getString("languagetoload", "en");
            Log.e("AAAAAAAAAAAAAAAAAAAAAAA", "else  " + Locale.getDefault().getLanguage() + "      s = " + sh.getString("languagetoload", "en"));
        }


        // Hands the chosen code to the overload that applies it to resources.
        updateLanguage(context, s);
    }

    //update locale according to language
    public static void updateLanguage(Context c, String lang) {
        Locale locale = new Locale(lang);
        // Also changes the process default, so Locale.getDefault returns the chosen language
        // afterwards.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        // setLocale exists only from API 24; older versions set the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The configuration is resolved through a derived context, then pushed into this
            // context's own resources, so later resource lookups here use the language.
            c.getResources().updateConfiguration(c.createConfigurationContext(configuration).getResources().getConfiguration(),
                    c.getResources().getDisplayMetrics());
        } else {
            c.getResources().updateConfiguration(configuration, c.getResources().getDisplayMetrics());
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A system configuration change would bring back the device language, so the chosen
        // language is applied again.
        updateLanguage(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load during startup.
        MultiDex.install(this);
    }


}
