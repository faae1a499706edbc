/*
 * Declares the ad actions and lifecycle forwards an implementation must provide; no behaviour is
 * defined here.
 */
package app.platform;

/**
 * The ads a launcher can show, and the activity lifecycle calls it forwards to them.
 */
public interface AdController {
    void start();

    void showInterstitialAd();

    void showRewardedAd(boolean enable);

    void destroy();

    void pause();

    void resume();

    void stop();
}
