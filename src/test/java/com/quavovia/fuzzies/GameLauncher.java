/*
 * Runs the game for a set number of seconds under Robolectric and prints each screen's simple
 * class name as it first appears, to watch the start-up flow rather than assert anything.
 */
package com.quavovia.fuzzies;

import com.badlogic.gdx.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the game as its Android host would: Robolectric builds AndroidLauncher, then the main looper
 * runs the game's frames for -Dseconds (default 12) while each screen is printed as it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    @Test
    public void run() {
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Game game = (Game) activity.getApplicationListener();
        Object shown = null;
        // The "seconds" system property, default 12, becomes a frame count: 12 s gives 720.
        long frames = Math.round(Double.parseDouble(System.getProperty("seconds", "12")) * 60);
        for (long frame = 0; frame < frames; frame++) {
            // 1000 / 60 is integer division, so each frame moves the looper clock 16 ms.
            ShadowLooper.idleMainLooper(1000 / 60, TimeUnit.MILLISECONDS);
            // Compared by identity, so a line prints only when a different screen object is set.
            if (game.getScreen() != shown) {
                shown = game.getScreen();
                System.out.println("Screen: " + shown.getClass().getSimpleName());
            }
        }
    }
}
