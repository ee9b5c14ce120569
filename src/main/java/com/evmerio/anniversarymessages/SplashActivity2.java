/*
 * Shows a loading screen for five seconds, then either shows an app-open ad or goes straight to
 * SplashActivity. The choice comes from the boolean stored under key "123" in MySharedPref, which
 * is read once in onCreate. mIsShowingAd starts true and is cleared on the paths that leave
 * without an ad, so onResume finishes this activity when the user comes back to it. The ad path
 * finishes it itself after the ad closes. onDestroy drops the pending delayed task.
 */
package com.evmerio.anniversarymessages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class SplashActivity2 extends AppCompatActivity {

    /**
     * Delay in milliseconds before the ad or the next screen.
     */
    int DelayTime=5000;
    TextView textView;
    /**
     * Stays true while an ad may still be shown. onResume finishes the activity only after a path
     * without an ad has cleared it.
     */
    private boolean mIsShowingAd = true;
    /**
     * Set in onCreate before the delayed load reads it.
     */
    static String AD_UNIT_ID_OPEN_AD="";
    static Context context;
    Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        getSupportActionBar().hide();

        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/JosefinSlab-SemiBold.ttf");

        textView=findViewById(R.id.title1);
        textView.setTypeface(typeface);

        AD_UNIT_ID_OPEN_AD = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        // The listener does nothing, and the load five seconds later does not wait for
        // initialization to finish.
        MobileAds.initialize(SplashActivity2.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        ImageView gifImageView = findViewById(R.id.gifImageView);

        // Load the GIF using Glide
        Glide.with(this)
                .load(R.raw.loading)
                .into(gifImageView);

        SharedPreferences sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // Read once here; a change made during the delay is not seen by the runnable.
        Boolean appOpenOnLaunch = sh.getBoolean("123", false);

        handler=new Handler();
        // Posted to this handler, so onDestroy can cancel it.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

             if(appOpenOnLaunch){
                    AdRequest request = new AdRequest.Builder().build();

                    AppOpenAd.load(SplashActivity2.this, AD_UNIT_ID_OPEN_AD,
                            request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Moves on without finish(); onResume finishes this activity
                                    // if the user comes back to it.
                                    mIsShowingAd = false;
                                    startActivity(new Intent(SplashActivity2.this, SplashActivity.class)
                                            );
                                    Log.i("AppOpenManager1", "Failed");
                                }

                                @Override
                                public void onAdLoaded(AppOpenAd appOpenAd) {
                                    appOpenAd.show(SplashActivity2.this);
                                    // The callback is set right after show. Dismissal, or a failure
                                    // to show, moves on and finishes this activity.
                                    appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Intent intent = new Intent(SplashActivity2.this, SplashActivity.class);
                                            startActivity(intent);
                                            finish();

                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            onAdDismissedFullScreenContent();
                                        }
                                    });

                                    Log.i("AppOpenManager1", "Succed");

                                }
                            });
                }else {
                    // With no ad wanted, the next screen opens without finish(), and onResume
                    // closes this activity if the user comes back.
                    mIsShowingAd = false;
                    startActivity(new Intent(SplashActivity2.this,SplashActivity.class));
                }

            }
        },DelayTime);



    }

    @Override
    protected void onDestroy() {
        // A splash closed within the five seconds opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back on the loading screen after a path without an ad, so it closes instead of being
        // shown again.
        if (!mIsShowingAd) {
            finish();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the language stored in MyPref, defaulting to "en", just as SplashActivity does.
        SharedPreferences pref = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String lang = pref.getString("languagetoload", "en");
        super.attachBaseContext(UtilsLanguage.newchangeLang(newBase, lang));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Replaces the passed override with the application's current configuration.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }
}
