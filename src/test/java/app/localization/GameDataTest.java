/*
 * Robolectric tests of GameData's achievement bookkeeping. They start the game so storage is
 * available, then reset the stored achievement rows, counter and game stats with
 * freshAchievements. Stats are added with addGameStats and evaluated with checkAchievements or
 * updateAchievements. Every check reads back through loadAchievements, so the assertions see
 * stored values and not in-memory copies. The first test reaches the same code through a real game
 * over, played from the menu through the map to the board.
 */
package app.localization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameScreen;
import app.game.MainMenuScreen;
import app.game.MainScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quavovia.fuzzies.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.badlogic.gdx.math.Rectangle;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
    /** Stored defaults as a first start writes them: the achievement rows, no counter, no stats. */
    private static GameData freshAchievements() {
        // The counter and stats are cleared after the rows are loaded, so a test's first check
        // counts only what it adds itself.
        GameData data = GameData.INSTANCE;
        data.initAchievements();
        data.loadAchievements();
        data.achievementCounter = 0;
        data.saveAchievementCounter();
        data.gameStats = new int[24];
        data.saveGameStats();
        return data;
    }

    /** The stored row of an achievement: [id, type, target, completed, progress, mode, reward, collected]. */
    private static int[] row(int id) {
        // Reloads on every call, so repeated calls after each check see the newly stored row.
        GameData.INSTANCE.loadAchievements();
        return GameData.INSTANCE.achievements[id - 1];
    }

    private static int storedCounter() {
        GameData.INSTANCE.loadAchievementCounter();
        return GameData.INSTANCE.achievementCounter;
    }

    /** A tap on a board cell's centre. */
    private static void tapCell(GameDriver driver, int c, int r) {
        // cellRects is indexed [column][row]. The tap lands at the cell's centre in stage
        // coordinates, and the run lets the move play out.
        Rectangle cell = ((Rectangle[][]) GameDriver.field(driver.screen(), "cellRects"))[c][r];
        driver.tapStage(cell.x + cell.width / 2, cell.y + cell.height / 2);
        driver.run(0.5f);
    }

    @Test
    public void gameOverAddsTheGamesStatsAndAdvancesAchievements() {
        GameDriver driver = GameDriver.startAt(MainMenuScreen.class).run(1);
        GameData data = freshAchievements();
        // Earlier play left 40 blue pets counted; this game is saved with 80 pets and 1200 points.
        data.gameStats[0] = 40;
        data.saveGameStats();
        data.currentLevel = 8;
        data.saveCurrentLevel();
        data.isPlayerNameSet = true;
        data.savePlayerNameSet();
        data.isNewWorldUnlocked = false; // no new-world message over the world map
        data.saveNewWorldUnlocked();
        data.board = new int[9][9];
        // Each cell gets (c + 2r) % 7. For example, row 0 reads 0, 1, 2, … across, and cell [8][8]
        // is emptied by the assignment below.
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 9; r++) data.board[c][r] = (c + 2 * r) % 7; // no five alike in any line
        }
        data.board[8][8] = -1;
        data.hasSave = true;
        data.lastScore = 1200;
        data.turn = 30;
        data.saveBoard();
        // Without the reset, a leftover state from an earlier test could make the board ignore
        // taps.
        GameUtils.state = GameUtils.State.OK; // a static another test may have left mid-move

        driver.tap(GameDriver.field(driver.screen(), "playButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
        driver.run(1);
        driver.tap(driver.find(Actor.class, a -> "0".equals(a.getName()))); // the infinity card
        assertTrue(driver.runUntil(() -> driver.screen() instanceof GameScreen, 5));
        driver.run(2);
        // The pet beside the only empty cell moves into it; the pet that appears fills the board.
        tapCell(driver, 7, 8);
        tapCell(driver, 8, 8);
        GameOverDialog dialog = GameDriver.field(driver.screen(), "gameOverDialog");
        assertTrue(driver.runUntil(dialog::isShown, 5));

        assertArrayEquals(new int[] {8, 8, 1000, 1, 1000, 1, 6, 0}, row(8)); // best score reached 1000
        // The 1200 points count as progress toward a higher target that is not reached, so this
        // achievement stays open.
        assertEquals(1200, row(23)[4]);
        assertEquals(0, row(23)[3]);
        assertEquals(8, row(7)[4]); // levels unlocked
        assertEquals(40, row(14)[4]); // stored blue total added
        assertEquals(0, row(2)[4]);
        // Only achievement 8 is completed by this game over, so the counter stored from 0 becomes
        // 1.
        assertEquals(1, storedCounter());
    }

    @Test
    public void addGameStatsKeepsMaximaForScoreAndComboAndAddsTheRest() {
        GameDriver.startAt(MainMenuScreen.class);
        GameData data = freshAchievements();
        int[] game = new int[24];
        // After two additions, index 0 adds (5 + 5 = 10), indexes 8 and 22 keep the larger value
        // (300 over 200, 6 over 4), and index 3's -2 leaves the stored value at 0 rather than -4.
        game[0] = 5;
        game[8] = 300;
        game[22] = 4;
        game[3] = -2;
        data.addGameStats(game);
        game[8] = 200;
        game[22] = 6;
        data.addGameStats(game);
        // Clearing the field forces the values to come from storage.
        data.gameStats = null;
        data.loadGameStats();
        assertEquals(10, data.gameStats[0]);
        assertEquals(300, data.gameStats[8]);
        assertEquals(6, data.gameStats[22]);
        assertEquals(0, data.gameStats[3]);
    }

    @Test
    public void checkAchievementsRules() {
        GameDriver.startAt(MainMenuScreen.class);
        GameData data = freshAchievements();
        int[] game = new int[24];
        game[19] = 3; // full columns: type 4, only outside level mode
        // Unlocked level 21 (GameUtils.INFINITY_KEY_LEVEL) counts for "all boosters" (>=) but not for "Infinity Kingdom" (>).
        data.checkAchievements(game, 20, true);
        // Level 20 gives no progress toward achievement 2, and 21 gives 1.
        assertEquals(0, row(2)[4]);
        data.checkAchievements(game, 21, true);
        assertEquals(1, row(2)[4]);
        assertEquals(0, row(3)[3]);
        assertEquals(0, row(4)[4]);
        // Nothing is completed yet, so the counter stays 0.
        assertEquals(0, storedCounter());

        // With false as the third argument, the 3 full columns count toward achievement 4. Level
        // 22 also completes achievement 3 and raises the counter to 1.
        data.checkAchievements(game, 22, false);
        assertEquals(2, row(2)[4]);
        assertEquals(1, row(3)[3]);
        assertEquals(3, row(4)[4]);
        assertEquals(1, storedCounter());

        // Added stats complete at the target, clamped, and are cleared once counted.
        data.loadAchievements();
        // 90 plus 30 reaches 120. Achievement 19 stops at its target of 100 and is completed,
        // while achievement 20 keeps all 120.
        int[] rocks = new int[24];
        rocks[7] = 90;
        data.addGameStats(rocks);
        data.checkAchievements(game, 1, true);
        rocks[7] = 30;
        data.addGameStats(rocks);
        data.loadAchievements(); // as every caller does before a check
        data.checkAchievements(game, 1, true);
        assertArrayEquals(new int[] {19, 19, 100, 1, 100, 0, 8, 0}, row(19));
        assertEquals(120, row(20)[4]);
        data.loadGameStats();
        // The stat is cleared after it is counted, so the same 120 is never added twice.
        assertEquals(0, data.gameStats[7]);
        // A completed achievement stays as it is and is counted once.
        data.checkAchievements(game, 22, false);
        // Repeating the check leaves 3 and 4 unchanged. The counter still rises by 1, to 2,
        // because the clamped achievement 19 was completed above.
        assertEquals(1, row(3)[3]);
        assertEquals(3, row(4)[4]);
        assertEquals(2, storedCounter());
    }

    @Test
    public void shopStatsCompleteAchievementsAndCollectedRewardIsStored() {
        GameDriver.startAt(MainMenuScreen.class);
        GameData data = freshAchievements();
        // One purchase, 120 diamonds and 30000 coins spent complete achievements 1, 25 and 27.
        // Achievements 26 and 28 only record the totals, which stores a counter of 3.
        data.gameStats[23] = 1; // purchases
        data.gameStats[11] = 120; // diamonds spent
        data.gameStats[12] = 30000; // coins spent
        data.saveGameStats();
        data.updateAchievements();
        assertEquals(1, row(1)[3]);
        assertArrayEquals(new int[] {25, 22, 100, 1, 100, 0, 8, 0}, row(25));
        assertEquals(120, row(26)[4]);
        assertEquals(1, row(27)[3]);
        assertEquals(30000, row(28)[4]);
        assertEquals(3, storedCounter());
        // the shop closed again with no purchase: the totals were counted once and cleared
        data.updateAchievements();
        // The totals were cleared when counted, so a second update changes neither the progress
        // nor the counter.
        assertEquals(120, row(26)[4]);
        assertEquals(3, storedCounter());

        Achievement collected = new Achievement(row(25));
        collected.collected = 1;
        // Marks index 7 (collected) on the stored row, and an Achievement built from the reloaded
        // row reads it back.
        data.updateAchievement(collected);
        assertEquals(1, row(25)[7]);
        assertEquals(1, new Achievement(row(25)).collected);
    }
}
