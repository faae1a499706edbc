/*
 * Drives the endless (infinity) mode through the real screens under Robolectric, as a player
 * would: startUnlocked saves a level high enough to show the infinity card and lets each test seed
 * stored data or remote documents, and openInfinity then walks from the main menu through the
 * world map into GameScreen. Screen state is read through GameDriver.field by field name, so
 * renaming a screen field breaks these tests. The first test covers the leader banner, the name
 * panel's validation and resuming a stored board after a restart. The second covers game over on a
 * full board and where the new best score is written and shown.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.localization.GameData;
import app.localization.GameOverDialog;
import app.localization.GameUtils;
import app.localization.Translations;
import app.pet.Pet;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quavovia.fuzzies.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

@RunWith(RobolectricTestRunner.class)
public class InfinityModeTest {
    /**
     * Replaced by driver.restart() in the middle of the first test, so helpers always read
     * whichever driver is current.
     */
    private GameDriver driver;
    /**
     * Set by the instance openInfinity and read by field, text and namePanelButtons, so those
     * helpers only work after openInfinity has run.
     */
    private Object screen;

    /** A player who has reached the level that unlocks the infinity card; then the setup. */
    static GameDriver startUnlocked(Runnable setup) {
        GameDriver.freshPreferences();
        // The menu runs for one step before any data is written, so setup writes over whatever the
        // menu loaded at start.
        GameDriver driver = GameDriver.startAt(MainMenuScreen.class).run(1);
        GameData data = GameData.INSTANCE;
        // Saving GameUtils.colorCount as the reached level makes the world map show the infinity
        // card, which openInfinity taps.
        data.currentLevel = GameUtils.colorCount;
        data.saveCurrentLevel();
        setup.run();
        return driver;
    }

    /** From the main menu through the world map's infinity card; returns the endless game's screen. */
    static Object openInfinity(GameDriver driver) {
        driver.tap(GameDriver.field(driver.screen(), "playButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
        driver.run(1);
        // The infinity card is the actor named "0"; the second test finds it again by the same
        // name.
        driver.tap(driver.find(Actor.class, a -> "0".equals(a.getName())));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof GameScreen, 5));
        driver.run(1);
        // Fails if the card opened a numbered level instead of the endless game.
        assertFalse(GameDriver.field(driver.screen(), "isLevelMode"));
        return driver.screen();
    }

    private void openInfinity() {
        screen = openInfinity(driver);
    }

    private <T> T field(String name) {
        return GameDriver.field(screen, name);
    }

    private String text(String label) {
        return this.<Label>field(label).getText().toString();
    }

    private List<Actor> namePanelButtons() {
        Actor panel = field("namePanel");
        List<Actor> buttons = new ArrayList<>();
        // Buttons come back in the order driver.actors() yields them, and the tests rely on index
        // 1 being submit.
        for (Actor a : driver.actors()) if (a instanceof ImageButton && a.isDescendantOf(panel)) buttons.add(a);
        return buttons; // close, submit
    }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            // Backspace maps to KEYCODE_DEL and any other character to the KEYCODE_ constant of
            // its upper-case form, so only characters with such a constant can be typed.
            int code = c == '\b' ? KeyEvent.KEYCODE_DEL : KeyEvent.keyCodeFromString("KEYCODE_" + Character.toUpperCase(c));
            driver.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            driver.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        // A short run lets the stage handle the queued key events before the caller reads the
        // field.
        driver.run(0.1f);
    }

    @Test
    public void endlessGameWithLeaderNamePanelAndTheBoardResumedOnTheNextStart() {
        driver = startUnlocked(() -> {
            Map<String, Object> leader = new HashMap<>();
            leader.put("userUID", "leader-uid");
            leader.put("playerName", "Queen Fluff");
            leader.put("maxScore", 900);
            FirebaseFirestore.getInstance().collection("highscore").document("leader-uid").set(leader);
        });
        openInfinity();
        assertEquals("Queen Fluff", text("leaderNameLabel"));
        assertEquals("900", text("leaderScoreLabel"));

        // the name panel asks a new player's name; shorter than four letters is refused
        Actor namePanel = field("namePanel");
        assertTrue(GameDriver.shown(namePanel));
        TextField nameField = field("nameField");
        driver.tap(nameField);
        // Moving the cursor to the end makes the backspaces below delete the whole default text.
        driver.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MOVE_END)); // the tap put the cursor mid-text
        driver.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MOVE_END));
        // One backspace per existing character empties the field, so "bob" is its whole text
        // rather than being appended.
        type("\b".repeat(nameField.getText().length()) + "bob");
        assertEquals("bob", nameField.getText());
        driver.tap(namePanelButtons().get(1)).run(1);
        assertEquals(Translations.instance.get("enterValidName"), ShadowToast.getTextOfLatestToast());
        assertTrue(GameDriver.shown(namePanel));
        type("by");
        driver.tap(namePanelButtons().get(1)).run(1);
        assertFalse(GameDriver.shown(namePanel));
        assertEquals("bobby", this.<TextButton>field("playerNameButton").getLabel().getText().toString());
        assertEquals("bobby", driver.activity.getPlayerName());
        // Row 0 of each high-score row is the player name, so the submitted name must already be
        // in the host's list.
        assertTrue(driver.activity.getHighscores().stream().anyMatch(row -> row[0].equals("bobby")));

        // endless play: every move is stored; the next start resumes that board, score and move count
        BoosterTest.move(driver, screen);
        BoosterTest.move(driver, screen);
        int[][] saved = BoosterTest.copy(field("board"));
        // The values are read before the restart so they can be compared with what the new process
        // loads.
        int score = field("score"), moves = field("moveCount");
        driver = driver.restart();
        // Without this reset the flag would carry over from memory, and the final assertion would
        // not show that the name state is loaded from storage.
        GameData.INSTANCE.isPlayerNameSet = false; // as in a new process, before anything is loaded
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 15));
        driver.run(1);
        openInfinity();
        assertArrayEquals(saved, this.<int[][]>field("board"));
        assertEquals(score, (int) field("score"));
        assertEquals(moves, (int) field("moveCount"));
        // Each non-empty cell needs one Pet actor: with two empty cells, 81 - 2 = 79 pets are
        // expected.
        assertEquals(81 - countEmpty(saved), this.<Array<Pet>>field("pets").size);
        assertFalse("the name is asked once", GameDriver.shown(field("namePanel")));
    }

    private static int countEmpty(int[][] board) {
        int empty = 0;
        // Empty cells hold -1, the value the second test uses to clear cells.
        for (int[] column : board) for (int cell : column) if (cell == -1) empty++;
        return empty;
    }

    @Test
    public void aFullBoardEndsTheGameAndABeatenBestScoreIsStoredShownAndPostedToTheHost() {
        driver = startUnlocked(() -> {
            // a stored game three pets short of full, colours laid so that no line can form
            GameData data = GameData.INSTANCE;
            data.board = new int[9][9];
            // Each colour is (c + 2r) mod 7: (0,0) gives 0, its column neighbour (0,1) gives 2 and
            // its row neighbour (1,0) gives 1, so no two adjacent cells share a colour.
            for (int c = 0; c < 9; c++) for (int r = 0; r < 9; r++) data.board[c][r] = (c + 2 * r) % 7;
            data.board[0][0] = data.board[4][4] = data.board[8][8] = -1;
            data.hasSave = true;
            data.lastScore = 120;
            data.turn = 3;
            data.saveBoard();
            // A best score of 50 sits below the stored score of 120, so finishing this game must
            // raise it.
            data.saveBestScore(50);
            data.isPlayerNameSet = true;
            data.savePlayerNameSet();
        });
        openInfinity();
        assertEquals(120, (int) field("score"));
        // 81 cells minus the three emptied ones leave 78 pets.
        assertEquals(78, this.<Array<Pet>>field("pets").size);

        // one move: the three new pets fill the board and the game is over
        Pet pet = null;
        // The pet at column 0, row 1 is moved into the empty corner (0,0), which leaves its own
        // cell free for the new pets.
        for (Pet p : this.<Array<Pet>>field("pets")) if (p.col == 0 && p.row == 1) pet = p;
        BoosterTest.tapPet(driver, pet);
        Rectangle cell = this.<Rectangle[][]>field("cellRects")[0][0];
        // The centre of the target cell's rectangle is tapped so the hit lands inside that cell.
        driver.tapStage(cell.x + cell.width / 2, cell.y + cell.height / 2);
        GameOverDialog gameOver = field("gameOverDialog");
        assertTrue(driver.runUntil(gameOver::isShown, 10));
        GameData data = GameData.INSTANCE;
        data.loadBestScore();
        assertEquals(120, data.bestScore);
        assertTrue(FirebaseAnalytics.events.stream()
                .anyMatch(e -> e.first.equals("post_score") && e.second.getInt("score") == 120));
        assertEquals(120, driver.activity.getMaxScore());
        data.loadBoard();
        // hasSave read back as false shows the game-over path cleared the stored board, so the
        // next start begins afresh.
        assertFalse("a finished board is not resumed", data.hasSave);

        // back on the world map the infinity card shows the new best score
        driver.run(0.5f).tap(gameOver.levelsButton); // once the dialog has grown in
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
        driver.run(1);
        Actor card = driver.find(Actor.class, a -> "0".equals(a.getName()));
        // The card's label text must equal the new best score, which shows the map reads the value
        // saved at game over.
        assertTrue(driver.actors().stream().anyMatch(a -> a instanceof Label && a.isDescendantOf(card)
                && ((Label) a).getText().toString().equals("120")));
    }
}
