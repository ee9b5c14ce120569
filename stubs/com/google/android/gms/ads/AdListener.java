// Stand-in for the Google Mobile Ads SDK (not served by any registry here): ad events of banners and ad loaders.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
