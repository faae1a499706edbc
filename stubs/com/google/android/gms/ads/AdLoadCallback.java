// Stand-in for Google Mobile Ads' AdLoadCallback: answers a load on the main looper with the ad (or an error a test sets).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<T> {
    /** Test hook: when not null, every ad load fails with this message instead of answering with an ad. */
    public static volatile String loadError;

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(T ad) {
    }

    /** Used by the ad stand-ins' load(): posts the answer for ad to callback on the main looper. */
    public static <T> void answer(AdLoadCallback<T> callback, T ad) {
        String error = loadError;
        // No request is made: the answer only waits for the main looper, unlike the SDK, which
        // fetches the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) callback.onAdFailedToLoad(new LoadAdError(error));
            else callback.onAdLoaded(ad);
        });
    }
}
