/*
 * Opens level selection by tapping a world card on the map after MainScreenTest.openMap has saved
 * a given progress level, then checks locking, navigation, paging and assets. openWorld waits for
 * LevelSelectScreen and lets its entry settle. level finds a level button whose name is its
 * number, and pageLabel reads the screen's page indicator. Each test starts from a fresh map.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.localization.GameAssets;
import app.localization.SnapScrollPane;
import app.localization.Translations;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quavovia.fuzzies.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Level selection, reached from the world map's cards as a player does. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectScreenTest {
    private static GameDriver openWorld(GameDriver driver, int world) {
        driver.tap(MainScreenTest.card(driver, world));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof LevelSelectScreen, 2));
        // Half a second lets the screen's entry finish so later taps and drags hit actors in their
        // final places.
        driver.run(0.5f);
        return driver;
    }

    private static Actor level(GameDriver driver, int number) {
        return driver.find(Button.class, b -> Integer.toString(number).equals(b.getName()));
    }

    private static String pageLabel(GameDriver driver) {
        return MainScreenTest.text(GameDriver.field(driver.screen(), "infoLabel"));
    }

    @Test
    public void unlockedLevelsOpenTheGameAndBackReturnsToTheWorldMap() {
        GameDriver driver = MainScreenTest.openMap(d -> MainScreenTest.level(d, 5));
        openWorld(driver, 1);
        driver.tap(GameDriver.field(driver.screen(), "backButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 2));
        driver.run(0.5f);
        // Leaves by the driver's back action rather than the back button, so both exits are
        // covered.
        openWorld(driver, 1).back();
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 2));
        driver.run(0.5f);

        openWorld(driver, 1);
        Actor locked = level(driver, 6);
        Vector2 at = locked.localToStageCoordinates(new Vector2(locked.getWidth() / 2, locked.getHeight() / 2));
        // Checks that a tap at the centre of level 6 reaches that button, so the screen staying
        // put below is down to the lock and not to a missed tap.
        assertTrue(driver.stage().hit(at.x, at.y, true).isDescendantOf(locked));
        driver.tap(locked).run(1);
        assertTrue("level 6 is locked at progress 5", driver.screen() instanceof LevelSelectScreen);
        driver.tap(level(driver, 5));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof GameScreen, 2));
        assertEquals(5, (int) GameDriver.field(driver.screen(), "levelNumber"));
        assertEquals(1, (int) GameDriver.field(driver.screen(), "worldIndex"));
    }

    @Test
    public void theListOpensOnThePageOfTheLatestUnlockedLevel() {
        GameDriver driver = openWorld(MainScreenTest.openMap(d -> MainScreenTest.level(d, 45)), 2);
        // At progress 45 the list opens on page 1 of world 2, which must therefore hold level 45.
        assertEquals("1 / 2", pageLabel(driver));
        driver.tap(level(driver, 45));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof GameScreen, 2));
        assertEquals(45, (int) GameDriver.field(driver.screen(), "levelNumber"));
    }

    @Test
    public void pagesSnapToAPage() {
        GameDriver driver = openWorld(MainScreenTest.openMap(d -> MainScreenTest.level(d, 1)), 1);
        SnapScrollPane pane = driver.find(SnapScrollPane.class, p -> true);
        Group pages = (Group) pane.getChildren().get(0);
        Actor page = pages.getChildren().get(1);
        // the second page centred, as far as the pane scrolls
        float second = Math.min(page.getX() - (pane.getWidth() - page.getWidth()) / 2, pane.getMaxX());
        // Drag points sit 20 units above the pane's bottom edge, so the drags land on the pane.
        float y = pane.localToStageCoordinates(new Vector2(0, 20)).y;
        assertEquals("1 / 2", pageLabel(driver));
        assertEquals(0, pane.getScrollX(), 0.01);

        // Dragging from x 400 to 100 moves the content 300 units left, past the snap threshold, so
        // the pane settles on the second page.
        driver.drag(400, y, 100, y); // a little past the first page's middle
        assertEquals(second, pane.getScrollX(), 0.01);
        assertEquals("2 / 2", pageLabel(driver));

        driver.drag(100, y, 400, y); // back, short of the first page's middle
        assertEquals(0, pane.getScrollX(), 0.01);
        assertEquals("1 / 2", pageLabel(driver));
    }

    @Test
    public void everyWorldsLevelSelectionOpensWithNoAssetError() {
        GameDriver driver = MainScreenTest.openMap(d -> MainScreenTest.level(d, 91));
        String[] names = {"greenForest", "autumnLeaf", "nomadicDesert", "springPicnic"};
        for (int world = 1; world <= 4; world++) {
            openWorld(driver, world);
            assertEquals(world, (int) GameDriver.field(driver.screen(), "worldIndex"));
            String name = Translations.instance.get(names[world - 1]);
            assertTrue(name, driver.find(Label.class, l -> name.equals(l.getText().toString())) != null);
            // world * 30 - 29 gives 1, 31, 61 and 91, and progress 91 unlocks up to the last of
            // these.
            assertTrue(level(driver, world * 30 - 29) != null);
            driver.back();
            assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 2));
            driver.run(0.5f);
        }
        // Any asset failure is logged under GameAssets.TAG, so an empty log shows that all four
        // worlds loaded their assets.
        assertEquals(0, ShadowLog.getLogsForTag(GameAssets.TAG).size());
    }
}
