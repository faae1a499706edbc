/*
 * Runs when the world card's fade-out ends. It cancels the screen's countdown timer, stops the
 * world-select music when music is on, and opens LevelSelectScreen for the listener's world.
 */
package app.game;

import app.localization.GameAssets;

class LevelStartRunnable implements Runnable{

    final LevelButtonListener listener;

    LevelStartRunnable(LevelButtonListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.screen.timer.cancel();
        if (listener.screen.gameData.musicOn) GameAssets.INSTANCE.music.worldSelectMusic.stop();
        listener.screen.game.setScreen(
                new LevelSelectScreen(listener.screen.game,listener.worldIndex, listener.screen.gameHost));
    }
}
