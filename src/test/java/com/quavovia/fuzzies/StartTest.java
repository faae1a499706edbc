package com.quavovia.fuzzies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.game.MainMenuScreen;
import app.game.MainScreen;
import app.game.SplashScreen;
import app.localization.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsSplashThenMainMenuAndPlayOpensWorldMap() {
        GameDriver driver = GameDriver.start();
        assertTrue(driver.screen() instanceof SplashScreen);
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 15));
        driver.run(1);
        GameData data = GameData.INSTANCE;
        assertEquals(100, data.coins);
        assertEquals(5, data.diamonds);
        i1.h_2 play = GameDriver.field(driver.screen(), "playButton");
        assertNotNull(play);
        driver.tap(play);
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
    }
}
