/*
 * Counts started activities to tell a return from the background, and on such a return shows a
 * cached app-open ad over the activity being started. fetchAd keeps at most one loaded ad in
 * appOpenAd. showAdIfAvailable uses that ad, and the dismiss or show-failure callback clears it
 * and fetches the next one. As a result, appOpenAd and isShowingAd are shared between the
 * lifecycle callbacks and the ad callbacks.
 */
package com.evmerio.anniversarymessages;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad and shows it when the app comes back to the foreground, which it tells from
 * the started activities. A shown ad is replaced by a new load.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private final MyApplication myApplication;
    private AppOpenAd appOpenAd;
    /**
     * wasInBackground starts false, so the first launch never shows an ad. It turns true only when
     * the started count falls to zero, and nothing sets it back.
     */
    private boolean isShowingAd = false, wasInBackground = false;
    private int startedActivities = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        // An ad already held is kept; a load starts only while the field is null.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(myApplication, MyApplication.AD_UNIT_ID_OPEN_AD, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, loadAdError.getMessage());
                    }
                });
    }

    private void showAdIfAvailable(Activity activity) {
        // When an ad is on screen or none is loaded, nothing is shown. fetchAd then loads only if
        // the field is null.
        if (isShowingAd || appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show is handled as a dismissal: the ad is dropped and a new one is
                // fetched.
                onAdDismissedFullScreenContent();
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the count from before this start. Going from 0 to 1 means
        // nothing was visible, as after leaving with the home button. Switching screens inside the
        // app starts the next activity before the last one stops, so the count goes from 1 to 2
        // and nothing is shown.
        if (startedActivities++ == 0 && wasInBackground) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
