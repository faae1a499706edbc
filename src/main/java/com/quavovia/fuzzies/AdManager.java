/*
 * Loads one rewarded ad and one interstitial ad when it is built, keeps each in a field until it
 * is used up, and shows them on the UI thread when the game asks through the AdController methods.
 * The rewarded ad's progress is written as an int under "result" in the "adprefs" preferences: 0
 * when it fails to load or to show, 1 when it loads, and 2 when the reward is earned, so the key
 * holds only the latest step. The lifecycle overrides do nothing here.
 */
package com.quavovia.fuzzies;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.platform.AdController;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdManager implements AdController {
    private final Activity activity;
    private final SharedPreferences prefs;
    /**
     * Set by the load callback and cleared when the ad is dismissed, so null means not loaded yet,
     * load failed, or already watched; in each case showRewardedVideo only logs.
     */
    private RewardedAd rewardedAd;
    /**
     * Cleared as soon as the ad is shown, so each loaded interstitial can appear once; later calls
     * to showInterstitial only log.
     */
    private InterstitialAd interstitialAd;

    AdManager(Activity activity) {
        this.activity = activity;
        prefs = this.activity.getSharedPreferences("adprefs", Context.MODE_PRIVATE);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Both loads are asynchronous: the constructor returns before either callback runs, so a
        // show call made right after construction finds a null field.
        RewardedAd.load(activity,"ca-app-pub-0000000000000000/0000000000", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("REWARDER-AD", loadAdError.getMessage());
                rewardedAd = null;
                saveResult(0);
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                saveResult(1);
                Log.d("REWARDER-AD", "Ad was loaded.");
                // The content callback is attached to this ad object at load time, so its
                // dismissal and show failure are seen even though the field may change later.
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("REWARDER-AD", "Ad was dismissed.");
                        rewardedAd = null;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("REWARDER-AD", "Ad failed to show.");
                        // Overwrites the 1 saved at load time with 0.
                        saveResult(0);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("REWARDER-AD", "Ad was shown.");
                    }
                });
            }

        });

        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/1111111111", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("REWARDER-AD", loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("REWARDER-AD", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared on show rather than on dismiss, so a second call while the ad is
                        // still on screen finds no ad to show.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    private void showInterstitial() {
        if (interstitialAd != null) interstitialAd.show(this.activity);
        else
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
    }

    /**
     * Reached only through the reward listener passed to show; writes 2 over the 1 saved at load
     * time.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        Log.d("REWARDER-AD", "The user earned the reward.");
        saveResult(2);
    }

    private void showRewardedVideo() {
        Log.d("REWARDER-AD", "Show video ad called.");
        if (rewardedAd != null)
            rewardedAd.show(activity, rewardItem -> onRewardEarned(rewardItem));
        else
            Log.d("REWARDER-AD", "The rewarded ad wasn't ready yet.");
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background; each call
     * replaces the previous value under the same key.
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
        // Ads must be shown on the UI thread, and callers may be on another thread such as the
        // libGDX render thread, so the call is posted with runOnUiThread.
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
