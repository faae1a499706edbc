// Stand-in for Google Mobile Ads' RewardedAd: load answers with an ad; showing it reports shown, the reward, then dismissed.
package s2;

import android.app.Activity;
import android.content.Context;

import b2.d_2;
import b2.f_2;
import b2.l_2;
import b2.s_2;

public class b_2 {
    private l_2 callback;

    /** load */
    public static void b(Context context, String adUnitId, f_2 request, c_2 loadCallback) {
        d_2.answer(loadCallback, new b_2());
    }

    /** setFullScreenContentCallback */
    public void c(l_2 callback) {
        this.callback = callback;
    }

    /** show(Activity, OnUserEarnedRewardListener) */
    public void d(Activity activity, s_2 rewardListener) {
        if (callback != null) callback.e();
        rewardListener.a(new a_2());
        if (callback != null) callback.b();
    }
}
