/*
 * Loads and shows one rewarded ad, held in a static field shared by every instance, and asks for
 * EU consent before requesting it. loadRewardedAd starts a load only when no ad is held. It opens
 * the preference file, then euConsent decides whether the consent SDK must be asked, and reqAdmob
 * builds a personalized or non-personalized request from the stored flag. showRewardedAd displays
 * the held ad and clears it once shown. It reloads after dismissal or failure, and on reward it
 * clears a preference key and may set an unlock flag on StartActivity. The reward listener writes
 * through the editor that euConsent creates, so a load must have run on the same instance first.
 */
package com.tz.photo.collage.filter.editor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;


public class Rewards {

    /**
     * Log tag used by the ad callbacks.
     */
    private String tag = "RewardedAdsLocks";
    /**
     * Static, so all instances share one ad; null means none is ready, which allows a new load and
     * makes showRewardedAd fall back to a toast.
     */
    public static RewardedAd rewardedAd;
    /**
     * Name of the preference file; replaced by the caller's name whenever a load starts, then
     * opened by euConsent.
     */
    private String PrefString = "MYPREFERENCE1";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Does nothing while an ad is held, so repeated calls don't stack requests; the result arrives
     * later through the callback, not as a return value.
     */
    public void loadRewardedAd(final Activity activity,String AD_UNIT_ID_REWARDS, String PrefString1){

        if (rewardedAd == null) {
            // Must be set before euConsent, which opens the preference file under this name.
            PrefString = PrefString1;
            final RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    Log.d(tag, "Ad was loaded.");
                    // Stored in the static field so showRewardedAd can find it.
                    rewardedAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Leaving the field null lets the next loadRewardedAd call try again.
                    rewardedAd = null;
                }
            };

            euConsent(activity, adLoadCallback, AD_UNIT_ID_REWARDS, activity);

        }
    }

    /**
     * Shows the held ad if one is ready, otherwise a Retry toast; a reward writes false under
     * keyPref in the preference file opened by the last load.
     */
    public void showRewardedAd(final Activity activity, final String actname, String prefName,final String keyPref, String AD_UNIT_ID_REWARDS) {

        if (rewardedAd != null) {
            final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(tag, "Ad was shown.");
                    // Cleared once shown so the same ad is not shown twice and the null check in
                    // loadRewardedAd lets a new load through.
                    rewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(tag, "Ad failed to show.");
                    // The failed ad is dropped and a new one is loaded for the next tap.
                    rewardedAd = null;
                    loadRewardedAd(activity, AD_UNIT_ID_REWARDS, PrefString);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Preload the next ad once this one is closed
                    loadRewardedAd(activity, AD_UNIT_ID_REWARDS, PrefString);
                }
            };

            // The callback is attached before show so the shown, failed and dismissed events are
            // all caught.
            rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {

                    // commit writes synchronously, so the cleared lock is on disk before the
                    // static flags below change.
                    editor.putBoolean(keyPref, false);
                    editor.commit();
                    // Only the keys "locked" and "locked1" set an unlock flag; any other key just
                    // updates the preference.
                    if (keyPref.equals("locked")) {
                        StartActivity.unlock_photo = true;
                    }else if (keyPref.equals("locked1")) {
                        StartActivity.unlock_pip = true;
                    }
                }
            });
        } else {

            Toast.makeText(activity, "Retry", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every branch ends in reqAdmob, so a load always starts; the consent SDK is asked only when
     * no flag is stored and the device is in, or may be in, the EEA.
     */
    private void euConsent(final Context context, final RewardedAdLoadCallback adLoadCallback, final String id, final Activity activity) {

        // The preferences and editor are kept in fields because reqAdmob and the reward listener
        // both use them.
        sharedPreferences = context.getSharedPreferences(PrefString, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-0000000000000000"};
        // Either stored flag skips the consent query entirely.
        if (sharedPreferences.getBoolean("googleads_consent_np", false) || sharedPreferences.getBoolean("googleads_consent", false)) {
            reqAdmob(adLoadCallback, id, activity);
        } else {
            if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
                reqAdmob(adLoadCallback, id, activity);
            } else {
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // UNKNOWN or NON_PERSONALIZED inside the EEA stores the non-personalized
                        // flag. PERSONALIZED loads without touching it.
                        if (consentStatus == ConsentStatus.UNKNOWN || consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                // No consent, or consent to non-personalized ads only, in the EEA:
                                // fall back to non-personalized ads
                                editor.putBoolean("googleads_consent_np", true);
                                editor.apply();
                                // Keeps the consent SDK's status in line with the flag just
                                // stored.
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                reqAdmob(adLoadCallback, id, activity);
                            } else {
                                reqAdmob(adLoadCallback, id, activity);
                            }
                        } else {
                            reqAdmob(adLoadCallback, id, activity);
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // A failed query still loads; since neither flag was stored on this path,
                        // reqAdmob builds a personalized request.
                        reqAdmob(adLoadCallback, id, activity);
                    }
                });
            }
        }
    }

    /**
     * Picks the request type from the stored non-personalized flag alone.
     */
    private void reqAdmob(RewardedAdLoadCallback adLoadCallback, String id, Activity activity) {
        AdRequest adRequest;

        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob for non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // Asynchronous; the outcome comes back through adLoadCallback.
        RewardedAd.load(activity, id, adRequest, adLoadCallback);
    }

}
