// Stand-in for Play services' Task: a task that is already finished.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** The listener runs on the main looper. */
    public Task addOnCompleteListener(Activity activity, OnCompleteListener listener) {
        // The listener is not removed when the activity stops, unlike Play services, which removes
        // an activity-scoped listener in onStop.
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
