// Stand-in for the Google Mobile Ads SDK (not served by any registry here): no ad server can be reached, so every request ends in "No fill." on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdServer {
    private AdServer() {
    }

    public static void request(Consumer<LoadAdError> onAdFailedToLoad) {
        LoadAdError error = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> onAdFailedToLoad.accept(error));
    }
}
