package com.quavovia.fuzzies;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.platform.AdController;

import b2.f_2;
import b2.l_2;
import b2.m_2;

/**
 * Both ads are requested only in this constructor with the same request. Each is cleared after
 * use.
 */
public class AdManager implements AdController {
    private final Activity activity;
    private final SharedPreferences prefs;
    private s2.b_2 rewardedAd;
    private l2.a_2 interstitialAd;

    AdManager(Activity activity) {
        this.activity = activity;
        // "result" in "adprefs" holds 0 when the rewarded ad failed to load or show, 1 when it
        // loaded, and 2 when the reward was earned.
        prefs = this.activity.getSharedPreferences("adprefs", Context.MODE_PRIVATE);
        f_2 adRequest = new f_2.a_2().c();
        s2.b_2.b(activity,"ca-app-pub-0000000000000000/0000000000", adRequest, new s2.c_2() {
            @Override
            public void a(m_2 loadAdError) {
                Log.d("REWARDER-AD", loadAdError.c());
                rewardedAd = null;
                saveResult(0);
            }

            @Override
            public void b(s2.b_2 ad) {
                rewardedAd = ad;
                saveResult(1);
                Log.d("REWARDER-AD", "Ad was loaded.");
                rewardedAd.c(new l_2() {
                    @Override
                    public void b() {
                        Log.d("REWARDER-AD", "Ad was dismissed.");
                        // Cleared on dismissal, so a used ad is not shown again. Later calls log
                        // that it is not ready.
                        rewardedAd = null;

                    }

                    @Override
                    public void c(b2.a_2 adError) {
                        Log.d("REWARDER-AD", "Ad failed to show.");
                        saveResult(0);
                    }

                    @Override
                    public void e() {
                        Log.d("REWARDER-AD", "Ad was shown.");
                    }
                });
            }

        });

        l2.a_2.b(activity, "ca-app-pub-0000000000000000/1111111111", adRequest, new l2.b_2() {
            @Override
            public void a(m_2 loadAdError) {
                Log.i("REWARDER-AD", loadAdError.c());
                interstitialAd = null;
            }

            @Override
            public void b(l2.a_2 ad) {
                interstitialAd = ad;
                Log.i("REWARDER-AD", "onAdLoaded");
                interstitialAd.c(new l_2() {
                    @Override
                    public void b() {
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void c(b2.a_2 adError) {
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void e() {
                        // Cleared once shown, so the interstitial appears at most once.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    private void showInterstitial() {
        if (interstitialAd != null) interstitialAd.e(this.activity);
        else
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
    }

    private void onRewardEarned(s2.a_2 rewardItem) {
        Log.d("REWARDER-AD", "The user earned the reward.");
        saveResult(2);
    }

    private void showRewardedVideo() {
        Log.d("REWARDER-AD", "Show video ad called.");
        if (rewardedAd != null)
            rewardedAd.d(activity, rewardItem -> onRewardEarned(rewardItem));
        else
            Log.d("REWARDER-AD", "The rewarded ad wasn't ready yet.");
    }

    /**
     * apply() writes in the background. The last value saved wins.
     */
    private void saveResult(int result) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("result", result);
        prefsEditor.apply();
    }

    @Override
    public void start() {

    }

    @Override
    public void showInterstitialAd() {
        // Ads are shown on the UI thread, which lets the game call this from its render thread.
        activity.runOnUiThread(() -> showInterstitial());
    }

    @Override
    public void showRewardedAd(boolean enable) {
        activity.runOnUiThread(() -> showRewardedVideo());
    }

    @Override
    public void destroy() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }
}
