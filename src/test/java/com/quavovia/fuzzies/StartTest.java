/*
 * Plays a first start from an empty store: the splash screen's two logos fade in order, the main
 * menu follows, and every queued asset loads with no error logged. Music then starts and the
 * first-start defaults are written to the "prefs" preferences. The test ends by tapping play and
 * waiting for MainScreen.
 */
package com.quavovia.fuzzies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.game.MainMenuScreen;
import app.game.MainScreen;
import app.game.SplashScreen;
import app.localization.GameAssets;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsSplashThenMainMenuAndPlayOpensWorldMap() throws Exception {
        // Must run before start(), so that GameData and Settings singletons left by an earlier
        // test use this test's empty preferences and this start counts as the first.
        GameDriver.freshPreferences();
        GameDriver driver = GameDriver.start();
        assertTrue(driver.screen() instanceof SplashScreen);
        // The game logo fades in and out, then the studio logo does.
        com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.Actor> logos = driver.stage().getRoot().getChildren();
        assertEquals(0, logos.get(0).getColor().a, 0.01f);
        // After 1.2 s the first logo is fully shown while the second is still transparent.
        driver.run(1.2f);
        assertEquals(1, logos.get(0).getColor().a, 0.01f);
        assertEquals(0, logos.get(1).getColor().a, 0.01f);
        // At 4.2 s in total the first logo has faded out and the second is fully shown.
        driver.run(3);
        assertEquals(0, logos.get(0).getColor().a, 0.01f);
        assertEquals(1, logos.get(1).getColor().a, 0.01f);
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 5));
        driver.run(1);

        // Every queued file was found: the asset manager's error listener logged nothing.
        assertTrue(GameAssets.INSTANCE.getAssets().isLoaded("media/sounds/fuzzy_selected.ogg"));
        assertTrue(GameAssets.INSTANCE.getAssets().isLoaded("media/sounds/fuzzy_poof2.ogg"));
        // Progress 1 means the manager has finished every queued file.
        assertEquals(1, GameAssets.INSTANCE.getAssets().getProgress(), 0);
        assertTrue(ShadowLog.getLogsForTag(GameAssets.TAG).isEmpty());
        assertTrue(GameAssets.INSTANCE.music.mainMusic.isPlaying());

        // The first start stored the defaults.
        SharedPreferences prefs = driver.activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("firstPlay", 0));
        assertEquals(100, prefs.getInt("coin", 0));
        assertEquals(5, prefs.getInt("diamond", 0));
        assertEquals(1, prefs.getInt("currentLevel", 0));
        // The level, achievement and tutorial lists are stored as JSON arrays, and only their
        // lengths are checked.
        assertEquals(135, new JSONArray(prefs.getString("levelData", "[]")).length());
        assertEquals(30, new JSONArray(prefs.getString("achievementData", "[]")).length());
        assertEquals(15, new JSONArray(prefs.getString("tutorialData", "[]")).length());

        ImageButton play = GameDriver.field(driver.screen(), "playButton");
        assertNotNull(play);
        driver.tap(play);
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
    }
}
