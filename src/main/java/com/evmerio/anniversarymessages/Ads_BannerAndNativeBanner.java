/*
 * Tries a native ad in the placeholder first and falls back to a banner only when that load fails.
 * LoadNativeANDBannerAds builds one request that both ads share and keeps the banner in a field.
 * The adsOnResume, adsOnPause and adsOnDestroy forwarders act on that banner, so they need
 * LoadNativeANDBannerAds to have run first.
 */
package com.evmerio.anniversarymessages;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A native ad in the placeholder, and a banner in adsLayout when the native ad fails, as
 * FavoriteActivity does inline. adsLayout shows only once a banner loads.
 */
public class Ads_BannerAndNativeBanner {
    /**
     * Set only in LoadNativeANDBannerAds. Each lifecycle forwarder dereferences it, so calling one
     * before that method throws a NullPointerException.
     */
    private AdView adView;

    public void LoadNativeANDBannerAds(final Activity activity, final LinearLayout adsLayout, final FrameLayout adPlaceholder) {
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID);
        // The layout is hidden before the banner is attached, so the empty slot takes no space
        // while the native ad is being tried.
        adsLayout.setVisibility(View.GONE);
        adsLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsLayout.setVisibility(View.VISIBLE);
            }
        });

        AdLoader adLoader = new AdLoader.Builder(activity, MyApplication.ADMOB_AD_UNIT_ID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.ad_app_install, null);
                        FavoriteActivity.populateAppInstallAdView(nativeAd, nativeAdView);
                        // Clearing first keeps a single native view in the placeholder if this
                        // callback fires again.
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(nativeAdView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // This failure callback is the only place the banner is requested, and it
                        // reuses the same request object. When the native ad loads, the banner is
                        // never loaded.
                        adView.loadAd(adRequest);
                    }
                })
                .build();
        adLoader.loadAd(adRequest);
    }

    public void adsOnResume() {
        adView.resume();
    }

    public void adsOnPause() {
        adView.pause();
    }

    public void adsOnDestroy() {
        adView.destroy();
    }
}
