// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a native ad's media.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
