/*
 * Declares the host services the game calls. None is implemented here, so their behaviour,
 * blocking and threading depend on the implementing launcher.
 */
package app.platform;

import java.util.List;

/**
 * What the game asks of the platform that hosts it (AndroidLauncher): ads, analytics, the
 * player's name and the shared high score table.
 */
public interface AppContext {
    void levelUp(int level);

    void showInterstitial();

    void showRewardedVideo(boolean enable);

    String getPlayerName();

    void postScore(int score);

    /**
     * Up to 20 entries of {playerName, maxScore}, highest first.
     */
    List<String[]> getHighscores();

    void showMessage(String message);

    int getMaxScore();

    void setMaxScore(int maxScore);

    void setPlayerName(String playerName);
}
