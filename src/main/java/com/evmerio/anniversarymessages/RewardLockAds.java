/*
 * Loads and shows one Google Mobile Ads rewarded ad that clears a per-item preference flag. The ad
 * sits in a static field shared by every instance, so loadRewardedAd must run first; it fills the
 * field asynchronously. showRewardedAd then uses the ad and clears the field once the ad is shown.
 * On reward it writes false under keyPref plus itemID into the preference file named by the latest
 * loadRewardedAd call. On dismissal it starts loading the next ad and opens
 * NameOnCakeSecondActivity.
 */
package com.evmerio.anniversarymessages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardLockAds {

    private String tag = "RewardedAdsLocks";
    /**
     * Static, so one loaded ad is shared by all instances; null means no ad is ready to show.
     */
    public static RewardedAd rewardedAd;
    private SharedPreferences sharedPreferences;
    /**
     * Per instance, set in reqAdmob and cleared by either load callback; it stops a second request
     * while one is pending.
     */
    private Boolean isAdLoading = false;
    private SharedPreferences.Editor editor;
    /**
     * Name of the preference file written on reward. Each loadRewardedAd call replaces it, so the
     * file used is the one passed to the most recent load.
     */
    private String PrefString = "MYPREFERENCE";

    public void loadRewardedAd(Activity activity, String pstring) {
        PrefString = pstring;
        // Skips the request when an ad is already cached or this instance has a load in flight, so
        // repeated calls don't stack requests.
        if (rewardedAd == null && !isAdLoading) {
            reqAdmob(new RewardedAdLoadCallback() {

                @Override
                public void onAdLoaded(RewardedAd rAd) {
                    Log.d(tag, "Ad was loaded.");
                    isAdLoading = false;
                    rewardedAd = rAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(tag, loadAdError.getMessage());
                    isAdLoading = false;
                    rewardedAd = null;
                }
            }, activity);
        }
    }

    public void showRewardedAd(Activity activity, String actname, int itemID, String keyPref, final String adUnitId) {
        if (rewardedAd != null) {
            final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(tag, "Ad was shown.");
                    rewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(tag, "Ad failed to show.");
                    // The failed ad is dropped and a new one is loaded for the next tap.
                    rewardedAd = null;
                    loadRewardedAd(activity, PrefString);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    loadRewardedAd(activity, PrefString);
                    // The next screen receives itemID plus one as a string: itemID 4 is sent as
                    // image "5".
                    int visit = itemID + 1;
                    Intent i = new Intent(activity, NameOnCakeSecondActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("image", "" + (visit));
                    activity.startActivity(i);
                }

            };
            rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.e("itemID", String.valueOf(itemID));
                    // The flag key is keyPref followed by itemID, so "lock" and 4 give "lock4".
                    // Storing false there clears the flag, and commit writes it synchronously
                    // before the callback returns.
                    sharedPreferences = activity.getSharedPreferences(PrefString, Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    editor.putBoolean(keyPref + itemID, false).commit();
                }
            });
        } else {
            // With no ad ready, no new load is started here; the user only sees a prompt to try
            // again.
            Toast.makeText(activity, "Retry", Toast.LENGTH_SHORT).show();

        }
    }

    private void reqAdmob(RewardedAdLoadCallback adLoadCallback, Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Set before the request goes out, so a load call made while it is pending is ignored.
        isAdLoading = true;
        RewardedAd.load(activity, MyApplication.AD_UNIT_ID_REWARDS, adRequest, adLoadCallback);
    }

}
