package com.evmerio.anniversarymessages

import android.app.Activity
import android.content.SharedPreferences
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Asks for the consent information, shows the form where it is required, then posts the status:
 * 1 not required, 3 obtained, or 111 when the update or the form failed. Once ads may be requested,
 * "googleads_consent" is stored as true in prefs.
 */
fun gatherConsent(activity: Activity, manager: GoogleMobileAdsConsentManager, prefs: SharedPreferences) {
    val consentInformation = manager.consentInformation
    val finish = { status: Int ->
        if (consentInformation.canRequestAds()) {
            prefs.edit().putBoolean("googleads_consent", true).apply()
        }
        manager.consentStatus.postValue(status)
    }
    consentInformation.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            finish(if (formError != null) 111 else consentInformation.consentStatus)
        }
    }, { finish(111) })
}

fun showPrivacyForm(activity: Activity, manager: GoogleMobileAdsConsentManager) {
    UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
        manager.consentStatus.postValue(if (formError != null) 111 else manager.consentInformation.consentStatus)
    }
}
