/*
 * Holds one interstitial ad in static state and limits how often it may be shown. loadAdMob
 * requests an ad unless one is held or a load is running. displayInterstitial shows the held ad
 * only while showbool allows, then drops it and requests another. After a dismissal, startRunnable
 * starts a two-step timer on mHandler: the first run schedules a delayed second run, which allows
 * showing again and removes pending callbacks. Because every field is static, all activities share
 * the same ad, flags and timer.
 */
package com.evmerio.anniversarymessages;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAds {
    public static InterstitialAd interstitial,exitinterstitial;
    public static final String MyPREFERENCES = "MyPrefs";

    static AdRequest adRequest,adRequest2 ;
    /**
     * Set while a load request is in flight so loadAdMob does not start a second one.
     */
    public static Boolean isInterAdLoading= false;

    /**
     * Integer arithmetic gives 60000 * 1 / 2 = 30000 ms between the two timer runs.
     */
    public static int interstitialTimer=60000*1/2;
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class;
     * both timer runs execute there.
     */
    public static Handler mHandler = new Handler();
    /**
     * showbool gates display, startbool is true while the timer is armed, and stopbool lets
     * stopRunnable remove pending runs.
     */
    public static boolean showbool=true,stopbool=false,startbool=false,exitbool=false;

    /**
     * 0 means the next run is the first step; 1 means it is the second.
     */
    static int timerCount=0;
    public static Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {

            Log.e("interstitial","initil value "+interstitialTimer );
            // First step: mark the timer as started and schedule this same runnable to run again
            // after interstitialTimer, 30000 ms.
            if (timerCount==0)
            {
                timerCount++;
                startbool=true;

                int duration=interstitialTimer;
                mHandler.postDelayed(changeAdBool, duration);

                Log.e("interstitial timer",""+duration );
                Log.e("AAAAA", "*****  "+timerCount);

            }
            else {

                // Second step: showing is allowed again, the counter resets for the next cycle,
                // and any pending run is removed.
                showbool=true;
                Log.e("AAAAA", "true");
                timerCount=0;
                stopbool=true;
                stopRunnable();
            }

        }
    };
    public static void displayInterstitial(final Activity activity) {
        // Show the interstitial if it is loaded, otherwise request a new one.
        if (interstitial != null && showbool) {
            // The callback is attached before show so that dismissal and failure events reach it.
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    super.onAdDismissedFullScreenContent();
                    // Resetting the counter and startbool lets startRunnable pass its guard and
                    // start a fresh cycle.
                    timerCount = 0;
                    startbool = false;
                    startRunnable();
                    interstitial = null;
                    Req_Admob(2, activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    // The failed ad is dropped and showing is allowed again, so a fresh ad can show.
                    showbool = true;
                    interstitial = null;
                    Req_Admob(2, activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // The ad is single-use, so the reference is cleared as soon as it shows; a
                    // later displayInterstitial call takes the else branch and requests a new one.
                    interstitial = null;
                }
            });


            interstitial.show(activity);
            // Blocks further shows until the timer's second run, or a failure to show, sets
            // showbool again.
            showbool = false;


            Log.e("TAG", "The interstitial ad was ready yet.");
        } else {
            Log.e("TAG", "The interstitial ad wasn't ready yet.");
            Req_Admob(2, activity);
        }
    }
    public static void loadAdMob(final Activity activity) {
        // Loads only when no ad is held and no request is pending.
        if (interstitial==null && !isInterAdLoading) {

            adRequest = new AdRequest.Builder().build();
            isInterAdLoading = true;
            InterstitialAd.load(activity, MyApplication.AD_UNIT_ID_INTER,adRequest,new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // The loading flag is cleared on failure as well as on success;
                            // otherwise the guard above would block every later load.
                            interstitial = null;
                            isInterAdLoading = false;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            isInterAdLoading = false;
                            interstitial = interstitialAd;
                        }
                    });

        }
    }
    /**
     * Fills the shared adRequest and only loads when test is 2; loadAdMob then builds its own
     * request.
     */
    static void Req_Admob(int test, Activity activity) {
        adRequest = new AdRequest.Builder().build();
        if(test==2){
            loadAdMob(activity);
        }

    }

    public static void stopRunnable() {
        // Pending runs are removed only after the second timer step has set stopbool.
        if(stopbool) {
            Log.e("AAAAA", "stoprunnable");
            mHandler.removeCallbacks(changeAdBool);
        }
    }
    public static void startRunnable(){
        // Runs the first step at once on the calling thread; that step sets startbool and
        // schedules the second. showbool is then cleared, so nothing shows for about 30 s, and
        // calls made while the timer is armed do nothing.
        if(!startbool)
        {
            changeAdBool.run();
            showbool=false;
            stopbool=false;
            Log.e("AAAAA", "startrunnable");
        }
    }
}
