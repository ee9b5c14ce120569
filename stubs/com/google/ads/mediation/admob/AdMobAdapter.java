// Stand-in for the Google Mobile Ads SDK (not served by any registry here): the AdMob mediation adapter, named as the key of network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
