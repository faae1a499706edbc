// Stand-in for Google Mobile Ads' InterstitialAd: load answers with an ad; showing it reports shown, then dismissed.
package l2;

import android.app.Activity;
import android.content.Context;

import b2.d_2;
import b2.f_2;
import b2.l_2;

public class a_2 {
    private l_2 callback;

    /** load */
    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        d_2.answer(loadCallback, new a_2());
    }

    /** setFullScreenContentCallback */
    public void c(l_2 callback) {
        this.callback = callback;
    }

    /** show */
    public void e(Activity activity) {
        if (callback != null) callback.e();
        if (callback != null) callback.b();
    }
}
