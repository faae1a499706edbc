/*
 * Drives the game under Robolectric through GameDriver taps and frame runs to check boosters and
 * undo. Each test writes state into GameData.INSTANCE and saves it to the preferences before the
 * screens that load it open. It then keeps the current screen in the screen field and reads that
 * screen's fields by name. tapPet, move and copy are static so other tests can call them with
 * their own driver and screen. Every runUntil result is asserted, so a stuck animation fails the
 * test instead of hanging it.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.localization.GameData;
import app.localization.GameUtils;
import app.pet.Pet;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.quavovia.fuzzies.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

@RunWith(RobolectricTestRunner.class)
public class BoosterTest {
    private GameDriver driver;
    private Object screen;

    /** From the start to level 48 (a pet turns hungry every 5 moves) with one of each booster stored. */
    private void openLevel48WithOneOfEachBooster() {
        // Fresh preferences make every run start from a first launch; level 48 and one of each
        // booster are saved before Play, so the screens that follow read them from storage.
        GameDriver.freshPreferences();
        driver = GameDriver.startAt(MainMenuScreen.class);
        driver.run(1);
        GameData data = GameData.INSTANCE;
        data.currentLevel = 48;
        data.saveCurrentLevel();
        data.hammers = data.destroyers = data.colorBrushes = data.undos = data.cupcakes = 1;
        data.saveBoosters();
        driver.tap(GameDriver.field(driver.screen(), "playButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
        driver.run(1);
        // The world map card is found by its LevelButtonListener with world index 2, not by
        // position.
        driver.tap(driver.find(Actor.class, a -> GameDriver.listeners(a)
                .anyMatch(l -> l instanceof LevelButtonListener && ((LevelButtonListener) l).worldIndex == 2)));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof LevelSelectScreen, 5));
        driver.run(1);
        openLevel48();
    }

    private <T> T field(String name) {
        return GameDriver.field(screen, name);
    }

    private void tapPet(Pet pet) {
        tapPet(driver, pet);
    }

    /**
     * Taps the centre of the pet's body rectangle in stage coordinates.
     */
    static void tapPet(GameDriver driver, Pet pet) {
        Rectangle r = pet.getBodyRect();
        driver.tapStage(r.x + r.width / 2, r.y + r.height / 2);
    }

    private Pet pet(java.util.function.Predicate<Pet> matches) {
        // Returns the first matching pet still on the board in the pets array's order, or null.
        for (Pet pet : this.<Array<Pet>>field("pets")) if (!pet.removed && matches.test(pet)) return pet;
        return null;
    }

    /** One move: a pet walks to an empty side-by-side cell; waits until the board takes taps again. */
    static void move(GameDriver driver, Object screen) {
        // Tries pets in array order and, for each, the cells at column +1, column -1, row +1 and
        // row -1 in that order. The first in-board neighbour holding -1 on the 9x9 board is the
        // move.
        int[][] board = GameDriver.field(screen, "board");
        Rectangle[][] cells = GameDriver.field(screen, "cellRects");
        int before = GameDriver.field(screen, "moveCount");
        for (Pet pet : GameDriver.<Array<Pet>>field(screen, "pets")) {
            if (pet.isRock() || pet.removed) continue;
            for (int[] step : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int c = pet.col + step[0], r = pet.row + step[1];
                if (c < 0 || r < 0 || c > 8 || r > 8 || board[c][r] != -1) continue;
                tapPet(driver, pet);
                driver.tapStage(cells[c][r].x + cells[c][r].width / 2, cells[c][r].y + cells[c][r].height / 2);
                // Waits up to 10 for moveCount to pass its old value and the state to return to
                // OK, so the next step starts on a still board.
                assertTrue(driver.runUntil(() -> (int) GameDriver.field(screen, "moveCount") > before
                        && GameUtils.state == GameUtils.State.OK, 10));
                return;
            }
        }
        fail("no pet can move");
    }

    private int[][] board() {
        return copy(field("board"));
    }

    static int[][] copy(int[][] board) {
        // Clones each column so later board changes don't reach the snapshot; nine columns are
        // assumed.
        int[][] copy = new int[9][];
        for (int c = 0; c < 9; c++) copy[c] = board[c].clone();
        return copy;
    }

    /** A booster count as the game stored it in its preferences. */
    private static int stored(String key) {
        // Reads the store the game writes; it returns -1 when the key is missing, so an absent
        // count can't pass for 0.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).getInt(key, -1);
    }

    private boolean disabledLook(String button, String drawable) {
        Skin skin = field("skin");
        Button b = field(button);
        // Compares drawable identity: the button's up drawable must be the very skin drawable
        // named with _disabled appended.
        return b.getStyle().up == skin.getDrawable(drawable + "_disabled");
    }

    /** Waits until the board takes taps again (pets done appearing, popping, eating). */
    private void settle() {
        assertTrue(driver.runUntil(() -> GameUtils.state == GameUtils.State.OK, 15));
    }

    private void openLevel48() {
        // The level button is found by its name, the level number as text.
        driver.tap(driver.find(Button.class, b -> "48".equals(b.getName())));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof GameScreen, 5));
        driver.run(1);
        screen = driver.screen();
        Actor levelPanel = field("levelPanel");
        List<Actor> panelButtons = new ArrayList<>();
        // Collects the panel's image buttons in stage actor order; the last one is taken as the
        // play button.
        for (Actor a : driver.actors()) if (a instanceof ImageButton && a.isDescendantOf(levelPanel)) panelButtons.add(a);
        driver.tap(panelButtons.get(panelButtons.size() - 1)); // play
        driver.run(1);
    }

    /** An endless game resumed from a stored board, two moves played; cells (else empty) and boosters as the setup sets them. */
    private void openStoredBoard(java.util.function.Consumer<GameData> setup) {
        // The board is filled with -1 before setup places cells, and turn 2 is stored, so the
        // first move on this board brings moveCount to 3.
        driver = InfinityModeTest.startUnlocked(() -> {
            GameData data = GameData.INSTANCE;
            data.board = new int[9][9];
            for (int[] column : data.board) java.util.Arrays.fill(column, -1);
            setup.accept(data);
            data.hasSave = true;
            data.lastScore = 0;
            data.turn = 2;
            data.saveBoard();
            data.isPlayerNameSet = true;
            data.savePlayerNameSet();
            data.saveBoosters();
        });
        screen = InfinityModeTest.openInfinity(driver);
    }

    /** The undo button, then the confirming dialog's button. */
    private void undo() {
        driver.tap(field("undoButton"));
        // Half a second lets the confirming dialog appear before it is searched for.
        driver.run(0.5f);
        Dialog dialog = driver.find(Dialog.class, d -> true);
        // The confirming button is the first image button inside the dialog in actor order.
        driver.tap(driver.find(ImageButton.class, b -> b.isDescendantOf(dialog)));
        driver.run(1);
    }

    @Test
    public void aHammeredRockComesBackAsARockOnUndo() {
        // a rock at (4,4), a pet at (0,0)
        openStoredBoard(data -> {
            data.board[4][4] = 7;
            data.board[0][0] = 1;
            data.hammers = data.undos = 1;
        });

        driver.tap(field("hammerButton"));
        tapPet(pet(Pet::isRock));
        // The hammer empties the cell right away, before the board settles.
        assertEquals(-1, this.<int[][]>field("board")[4][4]);
        settle();
        undo();
        // Undo restores both the board value 7 and the pet's rock state, not just a pet on that
        // cell.
        assertEquals(7, this.<int[][]>field("board")[4][4]);
        assertTrue(pet(p -> p.col == 4 && p.row == 4).isRock());
    }

    @Test
    public void aMoveMakingThreeLinesCountsTheMovedPetOnceAndUndoTakesBackOnlyWhatWasCollected() {
        // colour 1 in row 4, column 4 and the diagonal up to (4,4), empty; the pet at (8,8) walks there; a pet of colour 2 at (8,0)
        openStoredBoard(data -> {
            // Worked counts: with k from 0 to 3 this fills row 4, column 4 and the diagonal from
            // (0,0), twelve distinct cells since k never reaches 4. With the pet from (8,8)
            // landing on (4,4), three lines of five clear 12 + 1 = 13 pets, leaving only the
            // colour 2 pet, so ballCount is 1.
            for (int k = 0; k < 4; k++) data.board[k][4] = data.board[4][k] = data.board[k][k] = 1;
            data.board[8][8] = 1;
            data.board[8][0] = 2;
            data.undos = 2;
        });
        Rectangle[][] cells = field("cellRects");
        tapPet(pet(p -> p.col == 8 && p.row == 8));
        driver.tapStage(cells[4][4].x + cells[4][4].width / 2, cells[4][4].y + cells[4][4].height / 2);
        assertTrue(driver.runUntil(() -> (int) field("moveCount") == 3 && GameUtils.state == GameUtils.State.OK, 10));
        // Thirteen collected of colour 1 shows the moved pet, which lies in all three lines,
        // counted once.
        assertEquals(13, this.<int[]>field("colorCounts")[1]);
        assertEquals(1, (int) field("ballCount"));

        // three pets appear after a move that clears nothing; its undo takes them away and leaves what was collected
        move(driver, screen);
        // Only the colour 2 pet can move; its move clears nothing, so three new pets join it.
        assertEquals(1 + 3, (int) field("ballCount"));
        undo();
        settle();
        assertEquals(1, (int) field("ballCount"));
        assertArrayEquals(new int[] {0, 13, 0, 0, 0, 0, 0, 0}, field("colorCounts"));
        // undoing the three lines brings back their pets, the moved one once, where it came from, and takes back what they counted
        undo();
        settle();
        // Fourteen is the twelve line pets, the moved pet back at (8,8) and the colour 2 pet.
        assertEquals(14, (int) field("ballCount"));
        assertEquals(-1, this.<int[][]>field("board")[4][4]);
        assertEquals(1, this.<int[][]>field("board")[8][8]);
        assertArrayEquals(new int[8], field("colorCounts"));
    }

    @Test
    public void eachBoosterWorksOnceThenItsCountIsZeroStoredAndItIsDisabled() {
        openLevel48WithOneOfEachBooster();
        GameData data = GameData.INSTANCE;

        // cupcake: a pet turns hungry every five moves; the cupcake feeds it
        for (int k = 0; k < 15 && pet(Pet::isHungry) == null; k++) move(driver, screen);
        // The loop stops after 15 moves; if no pet turned hungry by then, hungry is null and the
        // tap on it fails.
        Pet hungry = pet(Pet::isHungry);
        driver.tap(field("cupcakeButton"));
        tapPet(hungry);
        assertFalse(hungry.isHungry());
        assertEquals(3f, GameDriver.<Float>field(hungry, "animTime"), 0.1f); // it eats for three seconds
        // Each booster's count is checked in storage right after use, before settling, so the zero
        // must be saved at once.
        assertEquals(0, stored("cupcake"));
        settle();

        // hammer: smashes the tapped pet
        int moves = field("moveCount");
        // The snapshot is taken before the hammer, so the undo below must restore the whole board
        // to it.
        int[][] before = board();
        Pet target = pet(p -> !p.isRock() && p.colorIndex != moves);
        int col = target.col, row = target.row, color = target.colorIndex;
        driver.tap(field("hammerButton"));
        tapPet(target);
        assertEquals(-1, this.<int[][]>field("board")[col][row]);
        assertEquals(0, stored("hammer"));
        assertTrue(disabledLook("hammerButton", "hammer"));
        settle();

        // undo (confirmed in a dialog): the smashed pet comes back in its own colour
        undo();
        assertArrayEquals(before, this.<int[][]>field("board"));
        assertEquals(color, pet(p -> p.col == col && p.row == row).colorIndex);
        assertEquals(0, stored("undo"));
        assertTrue(disabledLook("undoButton", "undo"));
        settle();

        // destroyer: every pet of the tapped colour goes
        Pet victim = pet(p -> !p.isRock());
        int victimColor = victim.colorIndex;
        driver.tap(field("destroyerButton"));
        tapPet(victim);
        // No cell anywhere may still hold the victim's colour index.
        for (int[] column : this.<int[][]>field("board")) for (int cell : column) assertNotEquals(victimColor, cell);
        assertEquals(0, stored("destroyer"));
        assertTrue(disabledLook("destroyerButton", "destroyer"));
        settle();

        // colour brush: the pets within two cells take the tapped pet's colour (or clear as a line)
        Pet centre = pet(p -> !p.isRock());
        int c0 = centre.col, r0 = centre.row, brush = centre.colorIndex;
        driver.tap(field("colorChangerButton"));
        tapPet(centre);
        int[][] brushed = field("board");
        // Checks the square within two columns and two rows of the centre, clipped to 0..8; for a
        // centre at (0,0) that is columns and rows 0 to 2. Each cell there must be empty, the
        // brush colour or a rock (7).
        for (int c = Math.max(0, c0 - 2); c <= Math.min(8, c0 + 2); c++) {
            for (int r = Math.max(0, r0 - 2); r <= Math.min(8, r0 + 2); r++) {
                assertTrue(brushed[c][r] == -1 || brushed[c][r] == brush || brushed[c][r] == 7);
            }
        }
        assertEquals(0, stored("colorChanger"));
        assertTrue(disabledLook("colorChangerButton", "color_brush"));
        settle();

        // at zero the buttons do nothing: a tap on a pet only selects it, undo asks nothing
        int[][] still = board();
        for (String button : new String[] {"hammerButton", "destroyerButton", "colorChangerButton"}) {
            driver.tap(field(button));
            tapPet(pet(p -> !p.isRock()));
            assertArrayEquals(still, this.<int[][]>field("board"));
        }
        driver.tap(field("undoButton"));
        driver.run(0.5f);
        assertNull(driver.find(Dialog.class, d -> true));

        // the level opened again loads the stored zeros and starts with the boosters disabled
        driver.tap(field("pauseButton"));
        driver.run(0.5f);
        driver.tap(field("exitButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof LevelSelectScreen, 5));
        driver.run(1);
        // The in-memory counts are set to 9 before the level reopens; labels showing 0 prove the
        // level takes the stored values instead.
        data.hammers = data.destroyers = data.colorBrushes = data.undos = data.cupcakes = 9;
        openLevel48();
        for (String label : new String[] {"hammerLabel", "destroyerLabel", "colorChangerLabel", "undoLabel", "cupcakeLabel"}) {
            assertEquals(label, "0", this.<Label>field(label).getText().toString());
        }
        assertTrue(disabledLook("hammerButton", "hammer"));
        assertTrue(disabledLook("destroyerButton", "destroyer"));
        assertTrue(disabledLook("colorChangerButton", "color_brush"));
        assertTrue(disabledLook("undoButton", "undo"));
    }
}
