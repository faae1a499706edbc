// Stand-in for Google Mobile Ads' AdLoadCallback: answers a load on the main looper with the ad (or an error a test sets).
package b2;

import android.os.Handler;
import android.os.Looper;

public abstract class d_2<T> {
    /** Test hook: when not null, every ad load fails with this message instead of answering with an ad. */
    public static volatile String loadError;

    /** onAdFailedToLoad */
    public void a(m_2 error) {
    }

    /** onAdLoaded */
    public void b(T ad) {
    }

    /** Used by the ad stand-ins' load(): posts the answer for ad to callback on the main looper. */
    public static <T> void answer(d_2<T> callback, T ad) {
        String error = loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) callback.a(new m_2(error));
            else callback.b(ad);
        });
    }
}
