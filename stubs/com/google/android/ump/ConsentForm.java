// Stand-in for the User Messaging Platform (not served by any registry here): a consent form; none is shown here.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
