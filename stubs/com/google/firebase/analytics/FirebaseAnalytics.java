// Stand-in for Firebase Analytics: keeps every logged event in a list and writes it to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    /** Every event logged in this process, oldest first: (name, copy of its parameters). Tests may read or clear it. */
    public static final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // Events are only kept in memory and logged here; nothing is sent, unlike Firebase
        // Analytics.
        Bundle copy = params == null ? null : new Bundle(params);
        events.add(Pair.create(name, copy));
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + copy);
    }
}
