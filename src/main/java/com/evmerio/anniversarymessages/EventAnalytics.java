/*
 * Thin wrapper over FirebaseAnalytics: the constructor obtains the instance and turns collection
 * on. trackEvent logs an event named "New_" plus the category, with a single string parameter
 * keyed by action and valued by label, or with no parameters when action is null. For example,
 * ("Name_On_Cake", "clicked", "X") logs event New_Name_On_Cake with clicked=X.
 */
package com.evmerio.anniversarymessages;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventAnalytics {
    private static FirebaseAnalytics mFirebaseAnalytics;
    String event;

    EventAnalytics(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

    }


    public void trackEvent( String category, String action, String label,boolean isEvent,boolean isScreen ) {

            event= "New_"+category;
            Log.d("log_event",event+"/"+action+"/"+label);
        if(action == null) {
            mFirebaseAnalytics.logEvent(event, null);
        }
        else {
            Bundle params = new Bundle();
            params.putString(action, label);
            mFirebaseAnalytics.logEvent(event, params);

        }
    }
}
