/*
 * Plays levels and endless boards end to end under Robolectric. open reaches a GameScreen from a
 * first launch through the menu, world map and level selection after writing chosen state into
 * GameData and the preferences. The tests then tap cells, wait with runUntil and read the screen's
 * fields by name. move chooses each move as a player would, using reachable and lineAt on a board
 * copy to pick the target cell and predict how many pets it clears. settled is the common wait
 * condition, so each step starts with no pet walking, appearing or popping.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.localization.BoosterType;
import app.localization.GameData;
import app.localization.GameOverDialog;
import app.localization.GameUtils;
import app.localization.Level;
import app.localization.LevelCompleteDialog;
import app.localization.RewardDialog;
import app.pet.Pet;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.quavovia.fuzzies.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Predicate;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** Playing a level, reached from the start through the world map and level selection; the board is played by taps on its cells. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private GameDriver driver;

    private <T> T field(String name) {
        return GameDriver.field(driver.screen(), name);
    }

    private static SharedPreferences prefs() {
        // The same preferences store the game writes, read directly so tests can check what was
        // saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    private static String text(Object label) {
        return ((Label) label).getText().toString();
    }

    /** A first start, the state stored as the game stores it, then Play, a card of the world map and (number > 0) a level's button. */
    private void open(int progress, Consumer<GameData> state, Predicate<Actor> card, int number) {
        // The state callback runs after the progress is saved and before Play, so the boards and
        // level tables it stores are in place when the screens load them. With number 0, the card
        // itself must open the game screen.
        GameDriver.freshPreferences();
        driver = GameDriver.startAt(MainMenuScreen.class);
        driver.run(1);
        GameData data = GameData.INSTANCE;
        data.currentLevel = progress;
        data.saveCurrentLevel();
        state.accept(data);
        driver.tap(GameDriver.field(driver.screen(), "playButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
        driver.run(1);
        driver.tap(driver.find(Actor.class, card));
        if (number > 0) {
            assertTrue(driver.runUntil(() -> driver.screen() instanceof LevelSelectScreen, 5));
            driver.run(1);
            driver.tap(driver.find(Button.class, b -> Integer.toString(number).equals(b.getName())));
        }
        assertTrue(driver.runUntil(() -> driver.screen() instanceof GameScreen, 5));
        // Every open ends on a settled board, so tests start with no animation running.
        assertTrue(driver.runUntil(this::settled, 5));
    }

    private void openLevel(int progress, int world, int number, Consumer<GameData> state) {
        // The world is matched by the index its card's LevelButtonListener holds.
        open(progress, state, a -> GameDriver.listeners(a)
                .anyMatch(l -> l instanceof LevelButtonListener && ((LevelButtonListener) l).worldIndex == world), number);
    }

    /** Infinity mode resuming the board it stored: the given {col, row, value} cells, the rest empty (7 is a rock). */
    private void openStoredBoard(int[]... cells) {
        // The card named 0 opens the board without level selection; the board, hasSave and the
        // player-name flag are all saved before Play.
        open(GameUtils.colorCount, data -> {
            data.board = new int[9][9];
            for (int[] column : data.board) Arrays.fill(column, -1);
            for (int[] cell : cells) data.board[cell[0]][cell[1]] = cell[2];
            data.hasSave = true;
            data.lastScore = data.turn = 0;
            data.saveBoard();
            data.isPlayerNameSet = true;
            data.savePlayerNameSet();
        }, a -> "0".equals(a.getName()), 0);
    }

    /** Stores a level in the game's stored level table: [colours, goal, amount, move limit, coins, hunger interval, bonus %, reward, booster, hungry per interval], goal colours, goal counts. */
    private static void storeLevel(GameData data, int number, Level.GoalType goal, int amount, int colors, int hunger, int[] goalColors, int[] goalCounts) {
        // Loads the table first so other levels keep their stored rows; number is 1-based, so
        // level 7 is index 6. commit writes the JSON synchronously, before the level is opened.
        data.loadLevels();
        data.levels[number - 1] = new int[][] {{colors, goal.ordinal(), amount, 0, 100, hunger, 0, 0, BoosterType.NONE.ordinal(), 1}, goalColors, goalCounts};
        prefs().edit().putString("levelData", new Json().toJson(data.levels)).commit();
    }

    /** The level panel's play button (its second button). */
    private void play() {
        Actor panel = field("levelPanel");
        // Buttons are taken in stage actor order, so the second image button inside the panel is
        // the one tapped.
        driver.tap(driver.actors().stream().filter(a -> a instanceof ImageButton && a.isDescendantOf(panel)).skip(1).findFirst().get()).run(1);
        assertFalse(GameDriver.shown(panel));
    }

    /** After a win: the level-complete dialog's next button, then the next level's play button. */
    private void next(int number) {
        LevelCompleteDialog complete = field("levelCompleteDialog");
        assertTrue(driver.runUntil(complete::isShowing, 1000)); // shown by a 0.5 s java.util.Timer
        driver.run(0.5f); // the dialog grows in
        driver.tap(complete.nextButton);
        // The expected levelNumber is required because the old screen is also a GameScreen.
        assertTrue(driver.runUntil(() -> driver.screen() instanceof GameScreen && (int) field("levelNumber") == number, 5));
        driver.run(1);
        play();
    }

    private int[][] board() {
        int[][] copy = new int[9][];
        for (int c = 0; c < 9; c++) copy[c] = this.<int[][]>field("board")[c].clone();
        return copy;
    }

    private Pet pet(int col, int row) {
        for (Pet pet : this.<Array<Pet>>field("pets")) if (!pet.removed && pet.col == col && pet.row == row) return pet;
        return null;
    }

    /** The cell under a pet's position (or a point of its route). */
    private int[] cellOf(float x, float y) {
        Rectangle[][] cells = field("cellRects");
        for (int c = 0; c < 9; c++) {
            // Shifts the position by 3/8 of a cell in x and y before testing containment. A
            // position on a cell's lower-left corner therefore counts as that cell, not a
            // neighbour sharing the edge. Returns null when no cell contains the point.
            for (int r = 0; r < 9; r++) if (cells[c][r].contains(x + cells[c][r].width * 3 / 8, y + cells[c][r].height * 3 / 8)) return new int[] {c, r};
        }
        return null;
    }

    /** Whether a tap on the cell lands on the actor, shown above the board. */
    private boolean under(Actor actor, int col, int row) {
        Rectangle cell = this.<Rectangle[][]>field("cellRects")[col][row];
        // Hit-tests the cell centre on the stage with touchable actors only, so it reports
        // whatever a real tap there would reach.
        Actor hit = driver.stage().hit(cell.x + cell.width / 2, cell.y + cell.height / 2, true);
        return hit != null && hit.isDescendantOf(actor);
    }

    private void tapCell(int col, int row) {
        Rectangle cell = this.<Rectangle[][]>field("cellRects")[col][row];
        driver.tapStage(cell.x + cell.width / 2, cell.y + cell.height / 2);
    }

    /** The board takes taps again (no pet walking, appearing or popping), or a dialog keeps it busy. */
    private boolean settled() {
        // A busy screen counts as settled, so waits end when a dialog opens instead of timing out.
        if ((boolean) field("busy")) return true;
        for (Pet pet : this.<Array<Pet>>field("pets")) if (pet.popping) return false;
        return GameUtils.state == GameUtils.State.OK;
    }

    private static boolean[][] reachable(int[][] board, int col, int row) {
        // Floods four ways through cells holding -1 only; the start holds the pet and is not
        // empty, so it is never marked itself.
        boolean[][] seen = new boolean[9][9];
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[] {col, row});
        while (!queue.isEmpty()) {
            int[] at = queue.poll();
            for (int[] step : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int c = at[0] + step[0], r = at[1] + step[1];
                if (c >= 0 && c < 9 && r >= 0 && r < 9 && board[c][r] == -1 && !seen[c][r]) {
                    seen[c][r] = true;
                    queue.add(new int[] {c, r});
                }
            }
        }
        return seen;
    }

    /** For a pet of the colour on the cell: its longest line, the same-coloured cells in reach, the pets it clears. */
    private static int[] lineAt(int[][] board, int color, int col, int row) {
        // For each of four directions, looks up to four steps each way from the cell.
        // Same-coloured cells touching it without a gap extend run, and those after an empty cell
        // add to near. Another colour, a rock or the edge stops the count. A run of five or more
        // clears, and each further line adds run minus one, since the cell itself is shared.
        int longest = 1, near = 0, cleared = 0;
        for (int[] d : new int[][] {{1, 0}, {0, 1}, {1, 1}, {1, -1}}) {
            int run = 1;
            for (int sign = -1; sign <= 1; sign += 2) {
                boolean unbroken = true;
                for (int k = 1; k <= 4; k++) {
                    int c = col + sign * k * d[0], r = row + sign * k * d[1];
                    // By operator precedence this reads: off the board, or neither empty nor the
                    // colour.
                    if (c < 0 || c > 8 || r < 0 || r > 8 || board[c][r] != -1 && board[c][r] != color) break;
                    if (board[c][r] == -1) unbroken = false;
                    else if (unbroken) run++;
                    else near++;
                }
            }
            longest = Math.max(longest, run);
            near += run;
            // Worked example: at (0,4) with (0,0)-(0,3) and (1,4)-(4,4) of the colour, the row run
            // is 5, so cleared becomes 5. The column run is also 5, adding 4 for a total of 9.
            if (run >= 5) cleared += cleared > 0 ? run - 1 : run;
        }
        return new int[] {longest, near, cleared};
    }

    /**
     * One move as a player makes it: a pet, then an empty cell it can reach; with lines the one making the longest
     * line (of the preferred colour first), else one making none. Returns the pets the move itself clears.
     */
    private int move(boolean lines, int preferred) {
        // Works on a copy, so emptying the pet's cell while scoring its destinations never touches
        // the screen's board.
        int[][] board = board();
        int[] best = null, line = null;
        int bestValue = Integer.MIN_VALUE;
        for (Pet pet : this.<Array<Pet>>field("pets")) {
            if (pet.removed || pet.popping || pet.isRock()) continue;
            boolean[][] reach = reachable(board, pet.col, pet.row);
            // reach was computed while the pet still filled its cell, so that cell is never a
            // destination. Emptying it stops the pet counting in its own lines, and it is restored
            // once its destinations are scored.
            board[pet.col][pet.row] = -1;
            for (int c = 0; c < 9; c++) {
                for (int r = 0; r < 9; r++) {
                    if (!reach[c][r]) continue;
                    int[] at = lineAt(board, pet.colorIndex, c, r);
                    // With lines, the longest run weighs 1000, the preferred colour 500 and each
                    // near cell 1: a run of 4 in the preferred colour with 6 near scores 4506,
                    // above any run of 4 in another colour. Without lines, a destination scores
                    // minus its run, so the shortest run wins. A destination that would clear
                    // scores just above the starting minimum and is chosen only when nothing else
                    // is left.
                    int value = lines ? at[0] * 1000 + (pet.colorIndex == preferred ? 500 : 0) + at[1] : at[0] < 5 ? -at[0] : Integer.MIN_VALUE + 1;
                    // Strict comparison keeps the first best on ties, in pets order, then column
                    // and row.
                    if (value > bestValue) {
                        bestValue = value;
                        best = new int[] {pet.col, pet.row, c, r};
                        line = at;
                    }
                }
            }
            board[pet.col][pet.row] = pet.colorIndex;
        }
        int before = field("moveCount");
        tapCell(best[0], best[1]);
        tapCell(best[2], best[3]);
        // Waits up to 30 for the move to count and the board to settle; a move that ends the game
        // also counts as settled through busy.
        assertTrue(driver.runUntil(() -> (int) field("moveCount") > before && settled(), 30));
        // The cleared count is lineAt's prediction for the chosen cell, not a value read from the
        // game.
        return line[2];
    }

    @Test
    public void aLevelPlayedFromTheStartIsWonRewardedAndOpensTheNext() {
        openLevel(5, 1, 5, data -> { }); // level 5: 200 points, 4 colours, 2 undos as its reward
        GameData data = GameData.INSTANCE;
        int coins = data.coins, undos = data.undos;
        play();
        GameOverDialog over = field("gameOverDialog");
        // Plays at most 200 moves, each aiming at the longest line of any colour, until
        // goalReached.
        for (int k = 0; k < 200 && !(boolean) field("goalReached"); k++) {
            if (over.isShown()) { // new pets land at random and can fill the board: the player plays the level again
                driver.run(0.5f).tap(over.restartButton).run(1); // once the dialog has grown in
                assertTrue(driver.runUntil(this::settled, 5));
            }
            int score = field("score"), balls = field("ballCount");
            int cleared = move(true, -1);
            // The ballCount difference is compared with move's prediction: 4 predicted means
            // exactly 4 fewer pets.
            int added = (int) field("ballCount") - balls;
            // the move clears its lines, or three new pets appear (and may make a line themselves, or fill the board)
            assertTrue(cleared > 0 ? added == -cleared : added == 3 || (int) field("score") > score || over.isShown());
            assertEquals(field("score") + "", text(field("scoreLabel")));
        }
        assertTrue((int) field("score") >= 200);
        RewardDialog reward = field("rewardDialog");
        assertTrue(GameDriver.shown(reward.getRootGroup()));
        // The present image is tapped before submit.
        driver.tap(GameDriver.field(reward, "presentImage")).run(1);
        driver.tap(reward.submitButton);
        LevelCompleteDialog complete = field("levelCompleteDialog");
        assertTrue(driver.runUntil(complete::isShowing, 1000));
        driver.run(1);
        assertTrue(GameDriver.shown(complete.getWindow()));
        // Storage must hold the next level as progress, two more undos and 300 more coins.
        assertEquals(6, prefs().getInt("currentLevel", 0));
        assertEquals(undos + 2, prefs().getInt("undo", 0));
        assertEquals(coins + 300, prefs().getInt("coin", 0));
        next(6);
    }

    @Test
    public void aPetWalksTheShortestFreePathAndAnUnreachableCellIsRefused() {
        // rocks in column 1 (rows 0-7) between the pet at (0,0) and (2,0); (8,0) shut in by two rocks
        int[][] cells = new int[11][];
        // Rocks fill column 1 from row 0 to 7, leaving only (1,8) open, while (7,0) and (8,1) wall
        // in (8,0). The colour 4 pet at (0,0) makes eleven cells.
        for (int r = 0; r < 8; r++) cells[r] = new int[] {1, r, 7};
        cells[8] = new int[] {7, 0, 7};
        cells[9] = new int[] {8, 1, 7};
        cells[10] = new int[] {0, 0, 4};
        openStoredBoard(cells);
        int[][] start = board();
        Pet pet = pet(0, 0);
        assertTrue(pet(1, 3).isRock());

        // a rock is never selected: the cell tapped next moves nothing
        tapCell(1, 3);
        tapCell(4, 4);
        driver.run(1);
        assertArrayEquals(start, board());
        // a cell the pet cannot reach is refused with a message; nothing moves and no move counts
        tapCell(0, 0);
        tapCell(8, 0);
        driver.run(1);
        assertEquals("No Route", text(field("messageLabel")));
        assertArrayEquals(start, board());
        // The pet's position is checked too, so a refused move must not start it walking.
        assertArrayEquals(new int[] {0, 0}, cellOf(pet.getX(), pet.getY()));
        assertEquals(0, (int) field("moveCount"));

        // the pet walks round the rocks: up column 0, along row 8, down column 2 (18 side-by-side steps)
        tapCell(0, 0);
        tapCell(2, 0);
        float[][] route = GameDriver.field(pet, "route");
        // Worked count: 8 steps up column 0, 2 along row 8 to (2,8) and 8 down column 2 make 18
        // steps, so the route holds 19 points with the start.
        assertEquals(19, route.length);
        int[] previous = null;
        for (float[] point : route) {
            int[] cell = cellOf(point[0], point[1]);
            if (previous != null) {
                // Each consecutive pair of points is one cell apart in column or row, and every
                // point after the start was empty at the start.
                assertEquals(1, Math.abs(cell[0] - previous[0]) + Math.abs(cell[1] - previous[1]));
                assertEquals(-1, start[cell[0]][cell[1]]);
            }
            previous = cell;
        }
        assertArrayEquals(new int[] {2, 0}, previous);
        boolean overTheTop = false;
        // Steps a 60th of a second at a time so the pet is seen in every cell it crosses: it may
        // be in column 1 only at row 8, and it must pass there.
        while (pet.moving) {
            int[] at = cellOf(pet.getX(), pet.getY());
            assertTrue(at[0] != 1 || at[1] == 8);
            overTheTop |= at[0] == 1;
            driver.run(1 / 60f);
        }
        assertTrue(overTheTop);
        assertArrayEquals(new int[] {2, 0}, cellOf(pet.getX(), pet.getY()));
        assertTrue(driver.runUntil(() -> (int) field("moveCount") == 1 && settled(), 10));
        assertEquals(4, board()[2][0]);
        // ballCount includes rocks: 10 rocks and the pet make 11, plus three new pets after a move
        // that clears nothing.
        assertEquals(11 + 3, (int) field("ballCount"));
    }

    @Test
    public void linesOfFiveOrMoreClearAndScoreByLengthOtherwiseThreePetsAppear() {
        // Twenty cells in all, which the ball counts below start from.
        openStoredBoard(
                // a line of six in column 8 once (6,3) walks to (8,3)
                new int[] {8, 0, 2}, new int[] {8, 1, 2}, new int[] {8, 2, 2}, new int[] {8, 4, 2}, new int[] {8, 5, 2},
                new int[] {6, 3, 2},
                // a column and a row of five crossing at (0,4), where (0,6) walks to
                new int[] {0, 0, 0}, new int[] {0, 1, 0}, new int[] {0, 2, 0}, new int[] {0, 3, 0},
                new int[] {1, 4, 0}, new int[] {2, 4, 0}, new int[] {3, 4, 0}, new int[] {4, 4, 0}, new int[] {0, 6, 0},
                // four in a row, the fifth cell a rock
                new int[] {0, 8, 3}, new int[] {1, 8, 3}, new int[] {2, 8, 3}, new int[] {4, 8, 7}, new int[] {3, 6, 3});
        tapCell(6, 3);
        tapCell(8, 3);
        assertTrue(driver.runUntil(() -> (int) field("moveCount") == 1 && settled(), 10));
        for (int r = 0; r < 6; r++) assertEquals(-1, board()[8][r]);
        assertEquals(35, (int) field("score"));
        assertEquals("+35", text(field("gainLabel")));
        // 20 - 6: the six pets of column 8 leave, and nothing appears after a clearing move.
        assertEquals(20 - 6, (int) field("ballCount"));
        assertEquals(6, this.<int[]>field("colorCounts")[2]);

        // two lines through the moved pet: it counts once, nine pets score 100
        tapCell(0, 6);
        tapCell(0, 4);
        assertTrue(driver.runUntil(() -> (int) field("moveCount") == 2 && settled(), 10));
        for (int k = 0; k < 5; k++) {
            assertEquals(-1, board()[0][k]);
            assertEquals(-1, board()[k][4]);
        }
        assertEquals(135, (int) field("score"));
        assertEquals("135", text(field("scoreLabel")));
        // 14 - 9: the moved pet counts once in both lines, and again no pets appear after a clear.
        assertEquals(14 - 9, (int) field("ballCount"));
        assertEquals(9, this.<int[]>field("colorCounts")[0]);

        // four in a row stay; three new pets appear on empty cells
        int[][] before = board();
        // (3,6) walks to (3,8), beside three of its colour and the rock at (4,8), so the row
        // reaches four and stops.
        tapCell(3, 6);
        tapCell(3, 8);
        assertTrue(driver.runUntil(() -> (int) field("moveCount") == 3 && settled(), 10));
        int[][] after = board();
        assertEquals(3, after[3][8]);
        assertEquals(135, (int) field("score"));
        assertEquals(5 + 3, (int) field("ballCount"));
        int appeared = 0;
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 9; r++) {
                // the cell the pet left may take a new one too
                if ((before[c][r] == -1 || c == 3 && r == 6) && after[c][r] != -1 && !(c == 3 && r == 8)) {
                    // A new pet is a cell filled now that was empty or was (3,6), excluding (3,8)
                    // where the moved pet landed. Its value must be a colour from 0 to 6, not a
                    // rock, and match the pet standing there.
                    appeared++;
                    assertTrue(after[c][r] >= 0 && after[c][r] < 7);
                    assertEquals(after[c][r], pet(c, r).colorIndex);
                }
            }
        }
        assertEquals(3, appeared);
    }

    @Test
    public void eachGoalTypeIsCheckedAfterEveryMove() {
        // levels 7-9 stored as: make one rock, clear five of colour 1, score 1000 without rocks; a pet hungry every move
        openLevel(7, 1, 7, data -> {
            storeLevel(data, 7, Level.GoalType.MAKE_ROCKS, 1, 7, 1, new int[] {0}, new int[] {0});
            storeLevel(data, 8, Level.GoalType.TYPE_COLOR, 0, 2, 0, new int[] {1}, new int[] {5});
            storeLevel(data, 9, Level.GoalType.WITHOUT_ROCKS, 1000, 7, 1, new int[] {0}, new int[] {0});
            // Index [8][0][9] is level 9's hungry-per-interval entry; the table is written again
            // because storeLevel saved it before this change.
            data.levels[8][0][9] = 10; // ten tries a move to make a pet hungry
            prefs().edit().putString("levelData", new Json().toJson(data.levels)).commit();
        });
        int coins = GameData.INSTANCE.coins;
        play();
        // make rocks: a pet turns hungry after the first move, and to a rock three moves on
        move(false, -1);
        // The hungry pet is looked up after the first move; if there is none, hungry stays null
        // and the loop below fails.
        Pet hungry = null;
        for (Pet pet : this.<Array<Pet>>field("pets")) if (pet.isHungry()) hungry = pet;
        for (int k = 2; k <= 3; k++) {
            move(false, -1);
            assertTrue(hungry.isHungry());
            // Rocks made stays 0 of 1 while the pet is only hungry.
            assertEquals("0/1", text(field("rocksLabel")));
        }
        assertFalse((boolean) field("goalReached"));
        // The fourth move turns the hungry pet into a rock, storing 7 on its cell, which meets the
        // goal of one rock.
        move(false, -1);
        assertTrue(hungry.isRock());
        assertEquals(7, board()[hungry.col][hungry.row]);
        assertTrue((boolean) field("goalReached"));
        next(8);
        assertEquals(8, prefs().getInt("currentLevel", 0));
        // The 100 coins come from the row storeLevel wrote for level 7.
        assertEquals(coins + 100, prefs().getInt("coin", 0));

        // colours: won once five pets of colour 1 are cleared
        Label left = this.<Label[]>field("colorGoalLabels")[0];
        // Each move prefers lines of colour 1; the label counts down 5 minus collected until the
        // goal is met.
        while (!(boolean) field("goalReached")) {
            int collected = this.<int[]>field("colorCounts")[1];
            assertTrue(collected < 5);
            assertEquals(5 - collected + "", text(left));
            move(true, 1);
        }
        assertTrue(this.<int[]>field("colorCounts")[1] >= 5);
        // The label stops at 0 even if more than five were collected.
        assertEquals("0", text(left));
        next(9);

        // without rocks: the first rock loses the level; each try to make a pet hungry picks a pet of its own
        GameOverDialog over = field("gameOverDialog");
        move(false, -1);
        int hungryPets = 0;
        for (Pet pet : this.<Array<Pet>>field("pets")) if (pet.isHungry()) hungryPets++;
        assertTrue(hungryPets > 1);
        for (int k = 2; k <= 3; k++) move(false, -1);
        assertFalse(over.isShown());
        move(false, -1);
        // The fourth move makes the first rock, which ends the level; progress stays at 9.
        assertTrue(over.isShown());
        assertTrue(GameDriver.shown(over.getWindow()));
        assertEquals(9, prefs().getInt("currentLevel", 0));
    }

    @Test
    public void aClearedBoardResumedEmptyWaitsOutItsIdleTimeWithNoPetToPlay() {
        openStoredBoard();
        int[] idle = {field("idleTimer")};
        // The lambda compares each reading with the previous one and stores it in idle[0], so it
        // is true only when the timer goes up: 2 then 1 is false, and 0 then a fresh value is
        // true.
        assertTrue(driver.runUntil(() -> idle[0] < (idle[0] = field("idleTimer")), 60)); // counted down to 0, then drawn again
        assertEquals(0, (int) field("ballCount"));
    }

    @Test
    public void theLevelsOwnMoveLimitEndsItAndARestartBeginsAgain() {
        // level 108: 100 points within 15 moves (its bonusChance, 40, is the diamond chance)
        openLevel(108, 4, 108, data -> { });
        Actor panel = field("levelPanel");
        // The level panel shows the move limit 15 before Play.
        assertTrue(driver.actors().stream().anyMatch(a -> a instanceof Label && a.isDescendantOf(panel) && "15".equals(text(a))));
        play();
        GameOverDialog over = field("gameOverDialog");
        // Moves 1 to 14 each set the moves label to k/15 without ending the level.
        for (int k = 1; k < 15; k++) {
            move(false, -1);
            assertEquals(k + "/15", text(field("movesLabel")));
            assertFalse(over.isShown());
        }
        move(false, -1);
        assertTrue(over.isShown());
        // The game over dialog keeps the screen busy, which settled treats as settled.
        assertTrue((boolean) field("busy"));
        driver.run(0.5f).tap(over.restartButton).run(1); // once the dialog has grown in
        assertFalse(over.isShown());
        // Restart resets the move counter and the board to five pets.
        assertEquals("0/15", text(field("movesLabel")));
        assertEquals(5, (int) field("ballCount"));
        move(false, -1);
        assertEquals(1, (int) field("moveCount"));
    }

    @Test
    public void tutorialStepsThenThePausePanelsSoundMusicRestartAndExit() {
        openLevel(1, 1, 1, data -> { });
        play();
        // level 1's two tutorial steps; the board takes no move until the last closes
        Actor tutorial = field("tutorialPanel");
        assertTrue(GameDriver.shown(tutorial));
        int[][] board = board();
        ImageButton next = field("nextButton");
        Pet pet = null; // a pet and an empty cell not under the next button (a tap there would press it)
        // Picks a pet whose cell the next button doesn't cover, then tries columns of the same row
        // cyclically until one is empty and uncovered. The loop assumes such a cell exists in that
        // row.
        for (Pet p : this.<Array<Pet>>field("pets")) if (pet == null && !under(next, p.col, p.row)) pet = p;
        int[] to = {pet.col, pet.row};
        while (board[to[0]][to[1]] != -1 || under(next, to[0], to[1])) to[0] = (to[0] + 1) % 9;
        tapCell(pet.col, pet.row);
        tapCell(to[0], to[1]);
        driver.run(1);
        assertArrayEquals(board, board());
        Skin skin = field("skin");
        // The next button's image becomes the submit drawable only on the last tutorial step,
        // checked by drawable identity.
        assertNotSame(skin.getDrawable("submit"), ((ImageButton.ImageButtonStyle) next.getStyle()).imageUp);
        driver.tap(next).run(1);
        assertSame(skin.getDrawable("submit"), ((ImageButton.ImageButtonStyle) next.getStyle()).imageUp);
        driver.tap(next).run(1);
        assertFalse(GameDriver.shown(tutorial));
        move(false, -1);
        assertEquals(1, (int) field("moveCount"));

        // pause: the music pauses; sound and music switched off (stored); resume; the back key; restart; exit
        Music music = field("music");
        assertTrue(music.isPlaying());
        Actor pause = field("pausePanel");
        driver.tap(field("pauseButton")).run(1);
        assertTrue(GameDriver.shown(pause));
        assertFalse(music.isPlaying());
        driver.tap(field("soundCheck"));
        driver.tap(field("musicCheck")).run(0.1f); // a tap's last 16 ms step may hold no frame (they come every 16.7 ms)
        // Both switches are stored as false in the preferences at once.
        assertFalse(prefs().getBoolean("sound", true));
        assertFalse(prefs().getBoolean("music", true));
        driver.tap(field("resumeButton")).run(1);
        assertFalse(GameDriver.shown(pause));
        assertFalse((boolean) field("busy"));
        // Music stays stopped after resume because it was switched off.
        assertFalse(music.isPlaying());
        driver.back().run(1);
        assertTrue(GameDriver.shown(pause));
        driver.tap(field("restartButton")).run(1);
        assertFalse(GameDriver.shown(pause));
        // Restart from the pause panel resets moves to 0 and the board to five pets, and leaves
        // the screen free for taps.
        assertEquals(0, (int) field("moveCount"));
        assertEquals(5, (int) field("ballCount"));
        assertFalse((boolean) field("busy"));
        driver.tap(field("pauseButton")).run(1);
        driver.tap(field("exitButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof LevelSelectScreen, 5));
    }
}
