/*
 * Runs one game session on a nine by nine board of pets. The player selects a pet and moves it to
 * an empty cell along a path, and lines of five or more pets of one color are cleared; a move that
 * clears nothing spawns new pets instead. show() builds three stages (background, board frame and
 * UI), loads GameData, builds the panels and calls resetBoard. render() then draws each frame and
 * advances a turn cycle through the shared GameUtils.state, waiting for MOVE_END and NO_ROUTE,
 * which this class never sets itself. board, pets, cellRects, colorCounts and undoStack must stay
 * in step, because line checks, boosters and undo all read and write them together. Level mode
 * checks goals after every move, while infinity mode saves the board after each move and races a
 * leaderboard score.
 */
package app.game;

import app.localization.Action;
import app.localization.BoosterType;
import app.localization.ButtonState;
import app.localization.Settings;
import app.localization.FuzzyAnimation;
import app.localization.GameAssets;
import app.localization.GameData;
import app.localization.GameOverDialog;
import app.localization.GameUtils;
import app.localization.Item;
import app.localization.Level;
import app.localization.LevelCompleteDialog;
import app.localization.RewardDialog;
import app.localization.SkinBuilder;
import app.localization.IntArrays;
import app.localization.Translations;

import app.pathfinding.PathGrid;
import app.pathfinding.PathNode;
import app.pathfinding.PathNodeFactory;

import app.pet.ConfettiEmitter;
import app.pet.Pet;
import app.pet.SpriteFlyer;

import app.platform.AppContext;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class GameScreen implements Screen {
    private Label movesLabel;
    private int coins;
    private Label messageLabel;
    /**
     * Percentage threshold for the diamond bonus in checkLines. It comes from the level or, in
     * infinity mode, from 1 to 5, and is halved after each payout.
     */
    private int bonusChance;
    private Label rocksLabel;
    /**
     * Counts clears of nine or more pets made while bonusChance is above zero. checkLevelState
     * compares it with level.goalAmount for TYPE_9_IN_ROW goals.
     */
    private int nineInRowCount;
    private Label[] colorGoalLabels;
    private Level level;
    private Array<Pet> pets;
    /**
     * Stage position for the next gain popup, together with popupY. render treats an x of zero as
     * "no position" and centres the popup, then zeroes both after use.
     */
    private float popupX;
    private Rectangle touchRect;
    private float popupY;
    private String[] themes;
    private float cellSize;
    private String theme;
    /**
     * Indexed board[column][row]. A cell holds a color index, 7 for a rock, or -1 when empty. It
     * is the source of truth for line checks, path finding and spawning, so every pet move or
     * removal must update it.
     */
    private int[][] board;
    private String movesSuffix;
    /**
     * Pets cleared so far, counted per color index, with eight slots so that index 7 (rock) fits.
     * It feeds TYPE_COLOR goals and is folded into stats by saveStats.
     */
    private int[] colorCounts;
    private Image flashImage;
    /**
     * lastColumn and lastRow hold the cell of the most recent spawn in spawnPets.
     */
    private int lastColumn;
    private Table cupcakeGroup;
    private int lastRow;
    private Label tutorialLabel;
    /**
     * Pets on the board. spawnPets ends the game when it reaches 81 (all cells filled), and a tap
     * on an empty board reads 0 and spawns three.
     */
    private int ballCount;
    private ImageButton nextButton;
    private int score;
    private Image tutorialCharacter;
    /**
     * Completed turns. It advances only in render's MOVE_END branch and tags every undo Action so
     * that undo can pop one whole turn.
     */
    private int moveCount;
    private Image tutorialImage;
    /**
     * Every hungerInterval moves a pet may become hungry; a value of 0 switches hunger off because
     * render tests hungerInterval > 0 first.
     */
    private int hungerInterval;
    private List<Item> tutorialSteps;
    /**
     * An idle animation plays each time moveCount is a multiple of this value (15 to 30, chosen in
     * show).
     */
    private int idleSoundInterval;
    private Vector2 touchPoint;
    private RewardDialog rewardDialog;
    private SkinBuilder skinBuilder;
    private LevelCompleteDialog levelCompleteDialog;
    private Pet selectedPet;
    private GameOverDialog gameOverDialog;
    private Window pausePanel;
    private ProgressBar scoreBar;
    private Window levelPanel;
    private ProgressBar leaderBar;
    private Window tutorialPanel;
    private ConfettiEmitter confetti;
    private Window namePanel;
    private SpriteFlyer backgroundEffect;
    private ImageButton colorChangerButton;
    private ImageButton undoButton;
    private Stage stage;
    private ImageButton destroyerButton;
    private Stage backgroundStage;
    private ImageButton hammerButton;
    private Stage boardStage;
    private ImageButton cupcakeButton;
    private SpriteBatch batch;
    private ImageButton restartButton;
    private Skin skin;
    private ImageButton resumeButton;
    /**
     * Per-game counters passed to GameData. Indices used here: 0-7 cleared per color, 7 also holds
     * the rock count, 8 score, 9 diamonds earned, 10 coins earned, 13 booster uses, 14 cupcakes
     * eaten, 15 and 16 end flags, 18 rocks hammered, 19-21 full lines, 22 clearing streak.
     */
    private int[] stats;
    private Texture boardOddTexture;
    private ImageButton pauseButton;
    private Texture boardEvenTexture;
    private ImageButton exitButton;
    private TextField nameField;
    private Texture touchTexture;
    private CheckBox soundCheck;
    /**
     * Every board change of a turn is pushed here tagged with its move number, and the undo
     * booster pops entries until the tag changes.
     */
    private Stack<Action> undoStack;
    /**
     * Screen rectangle of each cell, indexed [column][row] like board. resetBoard builds it, and
     * it places pets, converts paths to coordinates and hit-tests taps.
     */
    private Rectangle[][] cellRects;
    private CheckBox musicCheck;
    private Label scoreLabel;
    /**
     * While true, render ignores taps, keys and the idle timer, and the booster buttons and pause
     * button do nothing. Dialogs, the pause panel and tutorials set it, and their close actions
     * clear it.
     */
    private boolean busy;
    private Label leaderScoreLabel;
    /**
     * One-shot request read by render, which then starts the gain popup animation at popupX/popupY
     * and clears the flag.
     */
    private boolean showGainPopup;
    private Music music;
    private Label leaderNameLabel;
    private boolean clearing;
    private TextButton playerNameButton;
    private Label ballCountLabel;
    private boolean showDiamondPopup;
    /**
     * Set by undoing a MOVE, so that the next MOVE_END in render is consumed without spawning pets
     * or counting a turn.
     */
    private boolean skipNextMove;
    private Label gainLabel;
    private Label diamondGainLabel;
    private Label colorChangerLabel;
    private GameData data;
    private Label undoLabel;
    private Texture topBackground;
    private Label destroyerLabel;
    private Texture topForeground;
    private Label hammerLabel;
    private Texture bubbleTexture;
    private Label cupcakeLabel;
    private Container<Label> gainPopup;
    private Label coinLabel;
    private Container<Label> messagePopup;
    private Label diamondLabel;
    private Container<Table> diamondPopup;
    private Label pauseTitle;
    private Label targetScoreLabel;
    private Label movesLeftLabel;
    private int diamonds;
    /**
     * Number of colors that spawnPets draws from (indices 0 to colorCount - 1). show overwrites it
     * with the level's count in level mode.
     */
    private int colorCount = 7;
    private boolean goalReached;
    private int tutorialIndex;
    private final Translations strings = Translations.instance;
    private int fullRows;
    private int fullColumns;
    private int fullDiagonals;
    private int leaderScore;
    private String leaderName = "";
    /**
     * Frames left before the next idle sound. render counts it down only while not busy and
     * redraws it from 900 to 3000.
     */
    private int idleTimer = MathUtils.random(900, 3000);
    /**
     * Booster armed by a bar button. The next pet tapped in render receives it, after which the
     * field returns to NONE.
     */
    private Tool activeTool = Tool.NONE;
    /**
     * Recycles Pet objects: spawnPets, resetBoard and undo obtain from it, and render frees pets
     * whose removed flag is set.
     */
    private final Pool<Pet> petPool = new Pool<Pet>() {
        @Override
        protected Pet newObject() {
            return new Pet();
        }
    };
    private final Game game;
    private final int worldIndex;
    private final int levelNumber;
    /**
     * True when levelNumber is above zero; the second constructor always opens infinity mode with
     * level 0.
     */
    private final boolean isLevelMode;
    private final AppContext platform;

    /**
     * Opens a numbered level of a world. A levelNumber of zero or below gives infinity mode with
     * the given world index.
     */
    GameScreen(Game game, int worldIndex, int levelNumber, AppContext platform) {
        this.game = game;
        this.worldIndex = worldIndex;
        this.levelNumber = levelNumber;
        isLevelMode = levelNumber > 0;
        this.platform = platform;
    }

    /**
     * This opens infinity mode. The world index is set to 1.
     */
    GameScreen(Game game, AppContext platform) {
        this.game = game;
        worldIndex = 1;
        levelNumber = 0;
        isLevelMode = false;
        this.platform = platform;
    }

    /**
     * Refreshes the HUD goal text. For TYPE_COLOR each label shows goal minus collected, floored
     * at zero: a goal of 12 with 15 collected shows 0. For MAKE_ROCKS it shows stats[7] over the
     * target. Both labels exist only for those goal types, which buildLevelHud creates.
     */
    private void updateGoalLabels() {
        if (isLevelMode) {
            if (level.getGoalType() == Level.GoalType.TYPE_COLOR) {
                for (int k = 0; k < level.getGoalColors().length; k++) {
                    int remaining = level.getGoalCounts()[k] - colorCounts[level.getGoalColors()[k]];
                    colorGoalLabels[k].setText("" + Math.max(remaining, 0));
                }
            } else if (level.getGoalType() == Level.GoalType.MAKE_ROCKS) {
                rocksLabel.setText(stats[7] + "/" + level.getTarget());
            }
        }
    }

    /**
     * Removes the brushed pets that now form a line of five or more; the others only play the brush animation.
     */
    private void clearBrushedLines(Array<Pet> brushed) {
        // marks[row][column] counts how many scans of the brushed pets covered a cell. A scan that
        // finds fewer than five matching pets gives back one mark on every positive cell of its
        // window, and cells still above zero at the end are cleared.
        int[][] marks = new int[9][9];
        for (Pet pet : brushed) {
            int color = pet.colorIndex;
            int row = pet.row;
            int col = pet.col;
            // Each scan reaches at most four cells to either side of the pet, so a line can hold
            // at most nine cells including the pet.
            int rowEnd = row + 4;
            int rowStart = row - 4;
            int columnEnd = col + 4;
            int columnStart = col - 4;
            int rowCount = 0;
            // Walks rows at a fixed column, starting at the pet's own cell so that it is counted
            // once. The next loop continues from row - 1. Example: same-colored pets on rows 2 to
            // 7 with the pet at row 4 give 4 upward (4, 5, 6, 7) plus 2 downward (3, 2), so
            // rowCount is 6 and the marks stay.
            for (int r = row; r <= rowEnd && r < 9; r++) {
                int cell = board[col][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                marks[r][col]++;
                rowCount++;
            }
            // A scan stops at the first empty cell or the first cell of another color, so gaps
            // split lines.
            for (int r = row - 1; r >= rowStart && r >= 0; r--) {
                int cell = board[col][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                marks[r][col]++;
                rowCount++;
            }
            if (rowCount < 5) {
                for (int r = rowStart; r <= rowEnd; r++) {
                    if (r >= 0 && r < 9 && marks[r][col] > 0) {
                        marks[r][col]--;
                    }
                }
            }
            // Same two-way scan along the columns of the pet's row.
            int columnCount = 0;
            for (int c = col; c <= columnEnd && c < 9; c++) {
                int cell = board[c][row];
                if (cell == -1 || cell != color) {
                    break;
                }
                columnCount++;
                marks[row][c]++;
            }
            for (int c = col - 1; c >= columnStart && c >= 0; c--) {
                int cell = board[c][row];
                if (cell == -1 || cell != color) {
                    break;
                }
                columnCount++;
                marks[row][c]++;
            }
            if (columnCount < 5) {
                for (int c = columnStart; c <= columnEnd; c++) {
                    if (c >= 0 && c < 9 && marks[row][c] > 0) {
                        marks[row][c]--;
                    }
                }
            }
            // Diagonal where column and row increase together, again scanned both ways from the
            // pet's cell.
            int diagonalCount = 0;
            for (int c = col, r = row; c <= columnEnd && r <= rowEnd && c < 9 && r < 9; c++, r++) {
                int cell = board[c][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                marks[r][c]++;
                diagonalCount++;
            }
            for (int c = col - 1, r = row - 1; c >= columnStart && r >= rowStart && c >= 0 && r >= 0; c--, r--) {
                int cell = board[c][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                marks[r][c]++;
                diagonalCount++;
            }
            if (diagonalCount < 5) {
                for (int c = columnStart, r = rowStart; c <= columnEnd && r <= rowEnd; c++, r++) {
                    if (c >= 0 && c < 9 && r >= 0 && r < 9 && marks[r][c] > 0) {
                        marks[r][c]--;
                    }
                }
            }
            // Anti-diagonal: the column falls as the row rises, and the second loop goes the other
            // way.
            int antiDiagonalCount = 0;
            for (int c = col, r = row; c >= columnStart && r <= rowEnd && c >= 0 && r < 9; c--, r++) {
                int cell = board[c][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                marks[r][c]++;
                antiDiagonalCount++;
            }
            for (int c = col + 1, r = row - 1; c <= columnEnd && r >= rowStart && c < 9 && r >= 0; c++, r--) {
                int cell = board[c][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                marks[r][c]++;
                antiDiagonalCount++;
            }
            if (antiDiagonalCount < 5) {
                for (int c = columnEnd, r = rowStart; c >= columnStart && r <= rowEnd; c--, r++) {
                    if (c >= 0 && c < 9 && r >= 0 && r < 9 && marks[r][c] > 0) {
                        marks[r][c]--;
                    }
                }
            }
        }
        // Entries hold index + 1 so that zero marks an unused slot.
        int[][] cleared = new int[81][2];
        int clearedCount = 0;
        // Collects the surviving marks as 1-based column and row pairs, which containsPair then
        // matches against each brushed pet.
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (marks[r][c] > 0) {
                    cleared[clearedCount][0] = c + 1;
                    cleared[clearedCount][1] = r + 1;
                    clearedCount++;
                }
            }
        }
        int removed = 0;
        // Only pets in the brushed list are removed, and their cells are emptied at once. A marked
        // cell holding an unbrushed pet stays on the board, and brushed pets outside any line only
        // play the brush animation.
        for (Pet pet : brushed) {
            if (containsPair(pet.col + 1, pet.row + 1, cleared)) {
                pet.setAction(FuzzyAnimation.BRUSH, true, 2.1F);
                board[pet.col][pet.row] = -1;
                removed++;
                continue;
            }
            pet.play(FuzzyAnimation.BRUSH, 2.1F);
        }
        // All brushed pets were repainted to the selected pet's color, so the whole removal count
        // is credited to that color.
        colorCounts[selectedPet.getColorIndex()] += removed;
        showGainPopup = true;
        popupX = selectedPet.getX();
        popupY = selectedPet.getY();
        gainLabel.setText("+" + addBrushScore(removed));
        ballCount -= removed;
        // DISAPPEARING makes render wait until every pet stops animating and then free the removed
        // ones before taps are accepted again.
        GameUtils.state = GameUtils.State.DISAPPEARING;
        updateGoalLabels();
    }

    /**
     * Clears the lines of five or more through the selected pet. Line entries hold index + 1.
     */
    private boolean checkLines() {
        // With no selected pet nothing is scanned, and the result only reflects whatever state was
        // already set. The scans mirror clearBrushedLines, but here each direction keeps its own
        // list of cells.
        Pet pet = selectedPet;
        if (pet != null) {
            int color = pet.colorIndex;
            int row = pet.row;
            int col = pet.col;
            int[] rowLine = new int[9];
            int[] columnLine = new int[9];
            int[][] diagonal = new int[9][9];
            int[][] antiDiagonal = new int[9][9];
            int rowEnd = row + 4;
            int rowStart = row - 4;
            int columnEnd = col + 4;
            int columnStart = col - 4;
            int rowCount = 0;
            // Scans rows at the pet's column. rowLine is filled in scan order, so up to nine slots
            // are used.
            for (int r = row; r <= rowEnd && r < 9; r++) {
                int cell = board[col][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                rowLine[rowCount] = r + 1;
                rowCount++;
            }
            for (int r = row - 1; r >= rowStart && r >= 0; r--) {
                int cell = board[col][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                rowLine[rowCount] = r + 1;
                rowCount++;
            }
            int columnCount = 0;
            for (int c = col; c <= columnEnd && c < 9; c++) {
                int cell = board[c][row];
                if (cell == -1 || cell != color) {
                    break;
                }
                columnLine[columnCount] = c + 1;
                columnCount++;
            }
            for (int c = col - 1; c >= columnStart && c >= 0; c--) {
                int cell = board[c][row];
                if (cell == -1 || cell != color) {
                    break;
                }
                columnLine[columnCount] = c + 1;
                columnCount++;
            }
            int diagonalCount = 0;
            for (int c = col, r = row; c <= columnEnd && r <= rowEnd && c < 9 && r < 9; c++, r++) {
                int cell = board[c][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                diagonal[diagonalCount][0] = c + 1;
                diagonal[diagonalCount][1] = r + 1;
                diagonalCount++;
            }
            for (int c = col - 1, r = row - 1; c >= columnStart && r >= rowStart && c >= 0 && r >= 0; c--, r--) {
                int cell = board[c][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                diagonal[diagonalCount][0] = c + 1;
                diagonal[diagonalCount][1] = r + 1;
                diagonalCount++;
            }
            int antiDiagonalCount = 0;
            for (int c = col, r = row; c >= columnStart && r <= rowEnd && c >= 0 && r < 9; c--, r++) {
                int cell = board[c][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                antiDiagonal[antiDiagonalCount][0] = c + 1;
                antiDiagonal[antiDiagonalCount][1] = r + 1;
                antiDiagonalCount++;
            }
            for (int c = col + 1, r = row - 1; c <= columnEnd && r >= rowStart && c < 9 && r >= 0; c++, r--) {
                int cell = board[c][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                antiDiagonal[antiDiagonalCount][0] = c + 1;
                antiDiagonal[antiDiagonalCount][1] = r + 1;
                antiDiagonalCount++;
            }
            int lines;
            // A direction clears only with five or more pets. Every cleared pet pushes a DESTROY
            // Action tagged with the current moveCount, so that undo can bring it back, and a line
            // of all nine cells also bumps the full-line counter.
            if (rowCount >= 5) {
                for (Pet other : pets) {
                    if (other.col == col && contains(other.row + 1, rowLine)) {
                        undoStack.push(new Action(other.col, other.row, moveCount, other.getColorIndex(), Action.Type.DESTROY));
                        other.setRemoving(true);
                        playPopSound();
                        board[other.col][other.row] = -1;
                        if (rowCount == 9) {
                            fullRows++;
                        }
                    }
                }
                lines = 1;
            } else {
                // A short direction is zeroed here so that it adds nothing to total below.
                lines = 0;
                rowCount = 0;
            }
            // Each later direction adds one to lines, so lines counts how many directions cleared.
            if (columnCount >= 5) {
                lines++;
                for (Pet other : pets) {
                    if (other.row == row && contains(other.col + 1, columnLine)) {
                        undoStack.push(new Action(other.col, other.row, moveCount, other.getColorIndex(), Action.Type.DESTROY));
                        other.setRemoving(true);
                        playPopSound();
                        board[other.col][other.row] = -1;
                        if (columnCount == 9) {
                            fullColumns++;
                        }
                    }
                }
            } else {
                columnCount = 0;
            }
            // Diagonal and anti-diagonal full lines share the fullDiagonals counter.
            if (diagonalCount >= 5) {
                lines++;
                for (Pet other : pets) {
                    if (containsPair(other.col + 1, other.row + 1, diagonal)) {
                        undoStack.push(new Action(other.col, other.row, moveCount, other.getColorIndex(), Action.Type.DESTROY));
                        other.setRemoving(true);
                        playPopSound();
                        board[other.col][other.row] = -1;
                        if (diagonalCount == 9) {
                            fullDiagonals++;
                        }
                    }
                }
            } else {
                diagonalCount = 0;
            }
            if (antiDiagonalCount >= 5) {
                lines++;
                for (Pet other : pets) {
                    if (containsPair(other.col + 1, other.row + 1, antiDiagonal)) {
                        undoStack.push(new Action(other.col, other.row, moveCount, other.getColorIndex(), Action.Type.DESTROY));
                        other.setRemoving(true);
                        playPopSound();
                        board[other.col][other.row] = -1;
                        if (antiDiagonalCount == 9) {
                            fullDiagonals++;
                        }
                    }
                }
            } else {
                antiDiagonalCount = 0;
            }
            // Example: a row of five and a column of five crossing at the selected pet give lines
            // = 2 and total 10 - 1 = 9, which addLineScore turns into 100 points.
            int total = columnCount + rowCount + antiDiagonalCount + diagonalCount;
            if (total >= 5) {
                // the selected pet stands in every line, but is counted once
                if (lines > 1) {
                    total -= lines - 1;
                }
                colorCounts[selectedPet.getColorIndex()] += total;
                showGainPopup = true;
                popupX = selectedPet.getX();
                popupY = selectedPet.getY();
                gainLabel.setText("+" + addLineScore(total));
                ballCount -= total;
                // Only clears of nine or more pets roll for a bonus. With bonusChance 40, the
                // first roll pays one diamond on 1 to 39 of 100. Failing that, a second roll below
                // 20 pays two. After a payout the chance halves to 20.
                if (bonusChance > 0 && total > 8) {
                    nineInRowCount++;
                    int bonus;
                    // A value from MathUtils.random(1, 100) below bonusChance pays one diamond. Failing
                    // that, a second value below half of bonusChance pays two.
                    if (MathUtils.random(1, 100) < bonusChance) {
                        bonus = 1;
                    } else if (MathUtils.random(1, 100) < bonusChance / 2) {
                        bonus = 2;
                    } else {
                        bonus = 0;
                    }
                    if (bonus > 0) {
                        showDiamondPopup = true;
                        diamonds += bonus;
                        diamondGainLabel.setText("" + bonus);
                        // The diamond total is saved at once, so the award survives even if the
                        // session is left without finishing.
                        data.diamonds = diamonds;
                        data.saveCurrency();
                        bonusChance /= 2;
                        stats[9] += bonus;
                    }
                }
                GameUtils.state = GameUtils.State.DISAPPEARING;
            }
            updateGoalLabels();
        }
        // True when this call started a clear, or when the state was already DISAPPEARING; callers
        // use false to mean the turn cleared nothing.
        return GameUtils.state == GameUtils.State.DISAPPEARING;
    }

    /**
     * Decides after each level-mode turn or booster whether the level is lost, won or still
     * running. It shows the game-over dialog, the tutorial, the reward dialog or the
     * level-complete dialog.
     */
    private void checkLevelState() {
        // A move limit of 0 means there is no limit. Losing is tested first: once moveCount reaches
        // the limit, the level ends in gameOver() and the goal is not checked. With a limit of 20,
        // this happens when render has raised moveCount to 20.
        boolean outOfMoves = level.getMoveLimit() > 0 && moveCount >= level.getMoveLimit();
        // On WITHOUT_ROCKS levels, any rock on the board loses the level just as running out of
        // moves does.
        if ((level.getGoalType() == Level.GoalType.WITHOUT_ROCKS && hasRock()) || outOfMoves) {
            gameOver();
        } else {
            if (level.getGoalType() != Level.GoalType.TYPE_SCORE && level.getGoalType() != Level.GoalType.WITHOUT_ROCKS) {
                // countRocks also writes stats[7], so the rocks label reads the fresh count
                // afterwards. MAKE_ROCKS wins once the count reaches the target. TYPE_SCORE and
                // WITHOUT_ROCKS fall through to the score test below.
                if (level.getGoalType() != Level.GoalType.MAKE_ROCKS || countRocks() < level.getTarget()) {
                    if (level.getGoalType() == Level.GoalType.TYPE_COLOR) {
                        int[] goalColors = level.getGoalColors();
                        int[] goalCounts = level.getGoalCounts();
                        boolean done = true;
                        for (int k = 0; k < goalColors.length; k++) {
                            done = done && colorCounts[goalColors[k]] >= goalCounts[k];
                        }
                        if (done) {
                            goalReached = true;
                        }
                    } else if (level.getGoalType() == Level.GoalType.TYPE_9_IN_ROW && nineInRowCount == level.goalAmount) {
                        // Compared with == rather than >=, so the goal is met only on the clear
                        // that brings the count exactly to goalAmount.
                        goalReached = true;
                    }
                } else {
                    goalReached = true;
                }
            } else if (score >= level.getTarget()) {
                goalReached = true;
            }
            if (goalReached) {
                // Only finishing the newest unlocked level shows the closing tutorial or the
                // reward. A replayed level goes straight to levelComplete. When the tutorial is
                // shown, its last next press sees goalReached and shows the reward or completion
                // then.
                boolean newestLevel = levelNumber == data.currentLevel;
                if (newestLevel && isLevelMode && data.hasTutorialFlag(levelNumber, false)) {
                    showTutorial(false);
                } else if (newestLevel && isLevelMode && rewardDialog.getOpened()) {
                    if (level.getRewardType() == BoosterType.WORLD_KEY) {
                        data.isNewWorldUnlocked = true;
                        data.saveNewWorldUnlocked();
                    }
                    rewardDialog.show();
                } else {
                    levelComplete();
                }
            }
        }
    }

    /**
     * Decides whether the cupcake button may arm and whether makePetHungry may run.
     */
    private boolean hasHungryPet() {
        for (Pet pet : pets) {
            if (pet.isHungry()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasRock() {
        for (Pet pet : pets) {
            if (pet.isRock()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the current tutorial step and sets busy, which stays set until the last step's next
     * press. afterStart selects the steps shown when the level starts (true) or after its goal is
     * met (false). An empty label key shows no text, and an empty image value keeps the previous
     * picture.
     */
    private void showTutorial(boolean afterStart) {
        busy = true;
        tutorialPanel.setVisible(true);
        tutorialPanel.addAction(Actions.alpha(0.0F));
        tutorialPanel.addAction(Actions.fadeIn(0.4F));
        // The guide character bobs forever: it moves one unit and squashes to 97.5% height over
        // 1.5 s, pauses 0.1 s, then moves back and unsquashes.
        tutorialCharacter.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.moveBy(1.0F, 1.0F, 1.5F), Actions.scaleTo(1.0F, 0.975F, 1.5F)), Actions.delay(0.1F),
                Actions.parallel(Actions.moveBy(-1.0F, -1.0F, 1.5F), Actions.scaleTo(1.0F, 1.0F, 1.5F)))));
        tutorialSteps = data.getTutorials(levelNumber, afterStart);
        tutorialLabel.setText(!tutorialSteps.get(tutorialIndex).getLabel().equals("")
                ? strings.get(tutorialSteps.get(tutorialIndex).getLabel()) : "");
        if (tutorialSteps.get(tutorialIndex).getValue().length() > 0) {
            Texture texture = new Texture(Gdx.files.internal("images/tutorial/" + strings.getLanguage() + "/" + tutorialSteps.get(tutorialIndex).getValue()));
            Texture.TextureFilter filter = Texture.TextureFilter.Linear;
            texture.setFilter(filter, filter);
            tutorialImage.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
        }
        // With a single step, the next button shows the submit icon from the start. The
        // next-button listener does the same check on later steps.
        if (tutorialIndex + 1 == tutorialSteps.size()) {
            ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
            style.imageUp = skin.getDrawable("submit");
            nextButton.setStyle(style);
        }
    }

    /**
     * Recounts rocks on the board and stores the result in stats[7], replacing any count that
     * turnHungryToRocks added.
     */
    private int countRocks() {
        int rocks = 0;
        for (Pet pet : pets) {
            if (pet.isRock()) {
                rocks++;
            }
        }
        stats[7] = rocks;
        return rocks;
    }

    /**
     * Makes up to level.difficulty random picks. A pick that is already hungry or is a rock is
     * skipped, and picks may repeat, so fewer pets than difficulty may become hungry. Infinity
     * mode also reads difficulty, from the level fetched for number 0.
     */
    private void makePetHungry() {
        for (int k = 0; k < level.difficulty; k++) {
            Pet pet = pets.random();
            if (!pet.isHungry() && !pet.isRock()) {
                pet.setHungry(true);
                // Any running pulse is cleared before a new one starts, so actions do not stack.
                // render clears it again at every move end before this method may run.
                if (cupcakeGroup.hasActions()) {
                    cupcakeGroup.clearActions();
                }
                Interpolation interpolation = Interpolation.fade;
                cupcakeGroup.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05F, 1.05F, 0.75F, interpolation), Actions.delay(0.5F),
                        Actions.scaleTo(1.0F, 1.0F, 0.75F, interpolation), Actions.delay(0.5F))));
            }
        }
    }

    /**
     * Linear scan over every slot, including unused ones.
     */
    private boolean contains(int value, int[] values) {
        for (int candidate : values) {
            if (candidate == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches both members of a pair; like contains, it also visits unused slots.
     */
    private boolean containsPair(int first, int second, int[][] pairs) {
        for (int[] pair : pairs) {
            if (pair[0] == first && pair[1] == second) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh grid for each call in which every occupied cell is blocked, asks it for a
     * route from the selected pet to the target, and turns each node into a stage position. An
     * empty route gives an empty array.
     */
    private float[][] findPath(int targetColumn, int targetRow) {
        PathGrid<PathNode> grid = new PathGrid<>(9, 9, new PathNodeFactory());
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 9; r++) {
                if (board[c][r] != -1) {
                    grid.setWalkable(c, r, false);
                }
            }
        }
        List<PathNode> path = grid.findPath(selectedPet.col, selectedPet.row, targetColumn, targetRow);
        int size = path.size();
        float[][] points = new float[size][2];
        for (int k = 0; k < path.size(); k++) {
            int x = path.get(k).getX();
            int y = path.get(k).getY();
            // Adding a sixteenth of a cell gives the same corner that place() uses for pets (cell
            // centre minus 7/16 of a cell). With cellSize 50.53, each point is 3.16 units inside
            // its cell.
            points[k][0] = cellRects[x][y].x + cellRects[x][y].width / 16.0F;
            points[k][1] = cellRects[x][y].y + cellRects[x][y].height / 16.0F;
            // Prints each route point to standard output.
            System.out.println("x: " + points[k][0] + "; y: " + points[k][1]);
        }
        return points;
    }

    /**
     * Builds a one-pixel white texture for the undo flash. If the RGBA8888 pixmap cannot be
     * created, it falls back to RGB565.
     */
    private Texture createSolidTexture() {
        Pixmap pixmap;
        try {
            pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        } catch (GdxRuntimeException exception) {
            pixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
        }
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, 1, 1);
        return new Texture(pixmap);
    }

    /**
     * Starts a new game with the same screen: it is called from show and from every restart
     * button. It rebuilds counters, the cell layout and the board, then either restores an
     * infinity save or spawns five pets. Restart handlers set data.hasSave false first, so a
     * restart never restores the old save.
     */
    private void resetBoard() {
        stats = IntArrays.createEmptyStats();
        fullRows = 0;
        fullColumns = 0;
        fullDiagonals = 0;
        pets = new Array<>();
        selectedPet = new Pet();
        colorCounts = new int[8];
        undoStack = new Stack<>();
        cellRects = new Rectangle[9][9];
        board = new int[9][9];
        moveCount = 0;
        nineInRowCount = 0;
        score = 0;
        ballCount = 0;
        // Default popup position at the centre of the stage.
        popupX = stage.getWidth() / 2.0F - gainPopup.getWidth() / 2.0F;
        popupY = stage.getHeight() / 2.0F - gainPopup.getHeight() / 2.0F;
        // The grid is centred horizontally and lowered by a third of a cell. If stage.getWidth() is 480,
        // cellSize is 50.53, nine cells span 454.7 and column 0 starts 12.63 from the edge.
        float offset = cellSize / 3.0F;
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 9; r++) {
                Rectangle rect = new Rectangle();
                rect.x = stage.getWidth() / 2.0F - cellSize * 9.0F / 2.0F + c * cellSize;
                rect.y = stage.getHeight() / 2.0F - 9.0F * cellSize / 2.0F + r * cellSize - offset;
                rect.width = cellSize;
                rect.height = cellSize;
                cellRects[c][r] = rect;
                board[c][r] = -1;
            }
        }
        if (isLevelMode) {
            if (level.getGoalType() == Level.GoalType.TYPE_SCORE) {
                targetScoreLabel.setText("" + level.getTarget());
            }
        } else {
            leaderBar.setValue(leaderScore);
        }
        // Only infinity mode restores a save. board takes the stored array itself, and pets are
        // rebuilt from its non-empty cells, with 7 becoming a rock. ballCount is recounted from
        // those cells.
        if (data.hasSave && !isLevelMode) {
            board = data.board;
            score = data.lastScore;
            moveCount = data.turn;
            for (int c = 0; c < 9; c++) {
                for (int r = 0; r < 9; r++) {
                    if (board[c][r] > -1) {
                        Pet pet = petPool.obtain();
                        float x = cellRects[c][r].getX();
                        float y = cellRects[c][r].getY();
                        // Pets are 7/8 of a cell wide and inset by a sixteenth of a cell on each
                        // side. With cellSize 50.53, a pet is 44.21 wide and starts 3.16 inside
                        // its cell.
                        pet.place(x + cellSize / 2.0F - cellSize / 16.0F * 7.0F, y + cellSize / 2.0F - cellSize / 16.0F * 7.0F,
                                cellSize / 8.0F * 7.0F);
                        pet.setColorIndex(board[c][r]);
                        if (board[c][r] == 7) {
                            pet.setRock(true);
                        }
                        pet.col = c;
                        pet.row = r;
                        pet.setSpeed((int) stage.getWidth() * 2);
                        pet.setAppearing(true);
                        pets.add(pet);
                        ballCount++;
                    }
                }
            }
        } else {
            // Each spawn runs checkLines, so the five opening pets may already clear a line.
            spawnPets(5);
        }
        this.data.loadBoard();
        // Passing 0 adds no points; the call only refreshes the score label and, in infinity mode,
        // the score bars.
        addLineScore(0);
        ballCountLabel.setText("" + ballCount);
        movesLabel.setText(moveCount + movesSuffix);
    }

    /**
     * Worlds 1 and 2 have their own tracks, and any other world index gets the third level track.
     * Infinity mode has its own. The track is selected and set to loop even when music is off, so
     * resume and restart can start it later.
     */
    private void startMusic() {
        Music track;
        if (isLevelMode) {
            track = worldIndex == 1 ? GameAssets.INSTANCE.music.greenForestMusic
                    : worldIndex == 2 ? GameAssets.INSTANCE.music.autumnLeafMusic : GameAssets.INSTANCE.music.nomadicDesertMusic;
        } else {
            track = GameAssets.INSTANCE.music.infinityKingdomMusic;
        }
        music = track;
        music.setLooping(true);
        if (data.musicOn) {
            music.play();
        }
    }

    private Table buildTopForeground() {
        Table table = new Table();
        table.top().setFillParent(true);
        // The foreground row takes a quarter of the stage height at the top.
        table.row().height(stage.getHeight() / 4.0F);
        table.add(new Image(new Texture("images/" + theme + "/top_foreground.png")));
        return table;
    }

    /**
     * Builds the hidden pause window: music and sound toggles plus resume, exit and restart
     * buttons. pause() shows it.
     */
    private Table buildPausePanel() {
        Table checks = new Table();
        checks.defaults().expandX().pad(10.0F);
        checks.pad(0.0F);
        soundCheck = new CheckBox("", skin, "sound_check");
        musicCheck = new CheckBox("", skin, "music_check");
        soundCheck.setChecked(data.soundOn);
        musicCheck.setChecked(data.musicOn);
        soundCheck.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // The click plays when sound was on before the toggle, because the new setting is
                // stored only after this test.
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.data.soundOn = GameScreen.this.soundCheck.isChecked();
                GameScreen.this.data.saveSoundSettings();
            }
        });
        musicCheck.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                // Only the setting is stored; the resume and restart buttons read it when they
                // start the music.
                GameScreen.this.data.musicOn = GameScreen.this.musicCheck.isChecked();
                GameScreen.this.data.saveSoundSettings();
            }
        });
        checks.add(musicCheck).width(75.0F).height(75.0F);
        checks.add(soundCheck).width(75.0F).height(75.0F);
        Table buttons = new Table();
        buttons.defaults().pad(10.0F).fill().expandX().center();
        buttons.add(resumeButton = new ImageButton(skin, "play_mini_button")).expandX().height(75.0F).width(75.0F);
        resumeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                // Resume hides the panel with a 0.3 s fade, clears busy so play continues, and
                // restarts the music if it is enabled.
                GameScreen.this.pausePanel.addAction(Actions.sequence(Actions.alpha(1.0F), Actions.fadeOut(0.3F), Actions.hide()));
                GameScreen.this.busy = false;
                if (GameScreen.this.data.musicOn) {
                    GameScreen.this.music.play();
                }
            }
        });
        // Exit leads to the level list in level mode and to the main screen in infinity mode. Both
        // slide the UI stage right by its width over 0.4 s, fade it out over 0.25 s, and switch
        // screens at the end.
        ChangeListener exitListener;
        if (isLevelMode) {
            buttons.add(exitButton = new ImageButton(skin, "levels_button")).expandX().height(75.0F).width(75.0F);
            exitListener = new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                    }
                    GameScreen.this.music.stop();
                    GameScreen.this.stage.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(GameScreen.this.stage.getWidth(), 0.0F, 0.4F), Actions.fadeOut(0.25F)),
                            Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (GameScreen.this.data.musicOn) {
                                GameScreen.this.music.stop();
                            }
                            GameScreen.this.game.setScreen(new LevelSelectScreen(GameScreen.this.game, GameScreen.this.worldIndex,
                                    GameScreen.this.platform));
                            // This screen is released once this frame has drawn, after the new screen has been set.
                            Gdx.app.postRunnable(GameScreen.this::dispose);
                        }
                    })));
                }
            };
        } else {
            buttons.add(exitButton = new ImageButton(skin, "back_button")).expandX().height(75.0F).width(75.0F);
            exitListener = new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                    }
                    GameScreen.this.music.stop();
                    GameScreen.this.stage.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(GameScreen.this.stage.getWidth(), 0.0F, 0.4F), Actions.fadeOut(0.25F)),
                            Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (GameScreen.this.data.musicOn) {
                                GameScreen.this.music.stop();
                            }
                            GameScreen.this.game.setScreen(new MainScreen(GameScreen.this.game, GameScreen.this.platform));
                            Gdx.app.postRunnable(GameScreen.this::dispose);
                        }
                    })));
                }
            };
        }
        exitButton.addListener(exitListener);
        buttons.add(restartButton = new ImageButton(skin, "restart_button")).expandX().height(75.0F).width(75.0F);
        restartButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                // The save flag is cleared and stored before resetBoard, because resetBoard
                // restores data.board whenever hasSave is still true.
                GameScreen.this.data.hasSave = false;
                GameScreen.this.data.saveBoard();
                GameScreen.this.resetBoard();
                // resetBoard already resets the leader bar value, and this also restores its label
                // text.
                if (!GameScreen.this.isLevelMode) {
                    GameScreen.this.leaderBar.setValue(GameScreen.this.leaderScore);
                    GameScreen.this.leaderScoreLabel.setText("" + GameScreen.this.leaderScore);
                }
                GameScreen.this.pauseTitle.setText(GameScreen.this.strings.get("pause"));
                GameScreen.this.pauseTitle.setColor(Color.WHITE);
                GameScreen.this.pausePanel.addAction(Actions.sequence(Actions.alpha(1.0F), Actions.fadeOut(0.3F), Actions.hide()));
                GameScreen.this.busy = false;
                if (GameScreen.this.data.musicOn) {
                    // Restart rewinds the track to the beginning, while resume continues from
                    // where it paused.
                    GameScreen.this.music.setPosition(0.0F);
                    GameScreen.this.music.play();
                }
            }
        });
        // The panel title is an image chosen by the current language.
        Texture titleTexture = new Texture("images/translations/paused_" + strings.getLanguage() + ".png");
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        titleTexture.setFilter(filter, filter);
        Table header = new Table();
        header.pad(0.0F).padLeft(20.0F).padRight(20.0F);
        header.background(skin.getDrawable("ribbon"));
        header.row();
        header.add(new Image(titleTexture)).expandX().center();
        (pausePanel = new Window("", skin, "style_no_background")).defaults().pad(0.0F).padTop(10.0F).center();
        pausePanel.pad(30.0F);
        pausePanel.padTop(0.0F);
        pausePanel.add(header).row();
        pausePanel.add(checks).row();
        pausePanel.add(buttons).pad(10.0F);
        pausePanel.setBackground(skin.getDrawable("panel_small"));
        pausePanel.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        pausePanel.setMovable(false);
        pausePanel.pack();
        pausePanel.setPosition((stage.getWidth() - pausePanel.getWidth()) / 2.0F, (stage.getHeight() - pausePanel.getHeight()) / 2.0F);
        pausePanel.setVisible(false);
        return pausePanel;
    }

    /**
     * Builds the level start window: a header with the level number, the goals to reach, and
     * levels and play buttons. show makes it visible with a 0.6 s fade.
     */
    private Table buildLevelPanel() {
        ImageButton levelsButton = new ImageButton(skin, "levels_button");
        levelsButton.padTop(-5.0F);
        levelsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                GameScreen.this.stage.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(GameScreen.this.stage.getWidth(), 0.0F, 0.4F), Actions.fadeOut(0.25F)),
                        Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (GameScreen.this.data.musicOn) {
                            GameScreen.this.music.stop();
                        }
                        GameScreen.this.game.setScreen(new LevelSelectScreen(GameScreen.this.game, GameScreen.this.worldIndex,
                                GameScreen.this.platform));
                        Gdx.app.postRunnable(GameScreen.this::dispose);
                    }
                })));
            }
        });
        Actor playButton = new ImageButton(skin, "play_mini_button");
        playButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Each start raises a counter. When it reaches 2 on a level above 3, or in
                // infinity mode, an interstitial is shown and the counter returns to 0. Example:
                // the second start of level 5 shows one.
                GameScreen.this.data.playCountLimit++;
                GameScreen.this.data.savePlayCountLimit();
                if (GameScreen.this.isLevelMode && GameScreen.this.levelNumber > 3 && GameScreen.this.data.playCountLimit >= 2
                        || !GameScreen.this.isLevelMode && GameScreen.this.data.playCountLimit >= 2) {
                    GameScreen.this.platform.showInterstitial();
                    GameScreen.this.data.playCountLimit = 0;
                    GameScreen.this.data.savePlayCountLimit();
                }
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                // Play hides the panel and shows the start message for 1 s (0.2 s in, 0.6 s held,
                // 0.2 s out). It opens the starting tutorial when the level has one.
                GameScreen.this.levelPanel.addAction(Actions.sequence(Actions.alpha(1.0F), Actions.fadeOut(0.3F), Actions.hide()));
                GameScreen.this.messagePopup.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.fadeIn(0.2F), Actions.delay(0.6F), Actions.fadeOut(0.2F)));
                if (GameScreen.this.isLevelMode && GameScreen.this.data.hasTutorialFlag(GameScreen.this.levelNumber, true)) {
                    GameScreen.this.showTutorial(true);
                }
            }
        });
        Table goals = new Table();
        goals.defaults().pad(0.0F);
        // A target above zero means a rocks goal or a score goal, and the label picks the text for
        // that case.
        if (level.getTarget() > 0) {
            goals.row().padTop(20.0F);
            String key;
            if (level.getGoalType() == Level.GoalType.MAKE_ROCKS) {
                key = "makeRocks";
            } else {
                key = "getScore";
            }
            String title = strings.get(key) + ": ";
            Label titleLabel = new Label(title, skin, "label");
            titleLabel.setAlignment(Align.right);
            goals.add(titleLabel).fillX().colspan(2).left();
            String target = "" + level.getTarget();
            goals.add(new Label(target, skin, "label")).left();
        }
        int[] goalColors = level.getGoalColors();
        int[] goalCounts = level.getGoalCounts();
        // A first goal count above zero marks a color goal. Each color is shown as its icon with
        // the count on top, sized to an eleventh of the stage width.
        if (goalCounts[0] > 0) {
            Table colorTable = new Table();
            colorTable.defaults().pad(3.0F);
            colorTable.row();
            goals.row().padTop(20.0F);
            goals.add(new Label(strings.get("collectBalls"), skin, "label")).colspan(3).center();
            for (int k = 0; k < goalColors.length; k++) {
                Image icon = new Image();
                icon.setDrawable(skin.getDrawable(GameUtils.colorName(goalColors[k])));
                icon.setScaling(Scaling.fit);
                Label countLabel = new Label("" + goalCounts[k], skin, "labelfluffy");
                countLabel.setAlignment(Align.center);
                com.badlogic.gdx.scenes.scene2d.ui.Stack iconStack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
                iconStack.add(icon);
                iconStack.add(countLabel);
                colorTable.add(iconStack).width(stage.getWidth() / 11.0F).height(stage.getWidth() / 11.0F);
            }
            goals.row();
            goals.add(colorTable).colspan(3);
        }
        // The move limit row appears only for limited levels, because 0 means unlimited.
        if (level.getMoveLimit() > 0) {
            goals.row().padTop(20.0F);
            String title = strings.get("moveLimit") + ": ";
            Label titleLabel = new Label(title, skin, "label");
            titleLabel.setAlignment(Align.right);
            goals.add(titleLabel).fillX().colspan(2).left();
            String limit = "" + level.getMoveLimit();
            goals.add(new Label(limit, skin, "label"));
        }
        if (level.getGoalType() == Level.GoalType.WITHOUT_ROCKS) {
            goals.row().padTop(20.0F);
            goals.add(new Label(strings.get("passWithoutRocks"), skin, "label")).colspan(3);
        }
        Table buttons = new Table();
        buttons.defaults().pad(10.0F).fill().expandX().center();
        buttons.add(levelsButton).width(75.0F).height(75.0F);
        buttons.add(playButton).width(75.0F).height(75.0F);
        Label levelTitle = new Label(strings.get("level") + " " + levelNumber, skin, "levelNameTitle");
        levelTitle.setAlignment(Align.center);
        Table header = new Table();
        header.pad(0.0F).padLeft(20.0F).padRight(20.0F);
        header.background(skin.getDrawable("cupcake_shop_button"));
        header.row();
        header.add(levelTitle).expandX().center();
        (levelPanel = new Window("", skin, "style_no_background")).defaults().pad(0.0F).padTop(10.0F).center();
        levelPanel.pad(30.0F);
        levelPanel.padTop(0.0F);
        levelPanel.setBackground(skin.getDrawable("panel_medium"));
        levelPanel.row();
        levelPanel.add(header);
        levelPanel.row();
        levelPanel.add(goals);
        levelPanel.row();
        levelPanel.add(buttons).pad(10.0F);
        levelPanel.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        levelPanel.setMovable(false);
        levelPanel.pack();
        levelPanel.setPosition((stage.getWidth() - levelPanel.getWidth()) / 2.0F, (stage.getHeight() - levelPanel.getHeight()) / 2.0F);
        levelPanel.setVisible(false);
        return levelPanel;
    }

    /**
     * Builds the game-over window and wires its buttons: the shop goes to the main screen with its
     * extra flag, levels goes to the list for this mode, and restart starts a new board on this
     * screen.
     */
    private Window buildGameOverDialog() {
        (gameOverDialog = new GameOverDialog(stage, skin, isLevelMode)).setSoundEnabled(data.soundOn);
        gameOverDialog.shopButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.backgroundStage.addAction(Actions.fadeOut(0.5F));
                GameScreen.this.stage.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(GameScreen.this.stage.getWidth(), 0.0F, 0.4F), Actions.fadeOut(0.25F)),
                        Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (GameScreen.this.data.musicOn) {
                            GameScreen.this.music.stop();
                        }
                        GameScreen.this.game.setScreen(new MainScreen(GameScreen.this.game, GameScreen.this.platform, true));
                        Gdx.app.postRunnable(GameScreen.this::dispose);
                    }
                })));
            }
        });
        gameOverDialog.levelsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.backgroundStage.addAction(Actions.fadeOut(0.5F));
                GameScreen.this.stage.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(GameScreen.this.stage.getWidth(), 0.0F, 0.4F), Actions.fadeOut(0.25F)),
                        Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (GameScreen.this.data.musicOn) {
                            GameScreen.this.music.stop();
                        }
                        Screen next;
                        if (GameScreen.this.isLevelMode) {
                            next = new LevelSelectScreen(GameScreen.this.game, GameScreen.this.worldIndex, GameScreen.this.platform);
                        } else {
                            next = new MainScreen(GameScreen.this.game, GameScreen.this.platform);
                        }
                        GameScreen.this.game.setScreen(next);
                        Gdx.app.postRunnable(GameScreen.this::dispose);
                    }
                })));
            }
        });
        gameOverDialog.restartButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Restart clears the saved board first, so resetBoard starts fresh, and clears
                // goalReached so checkLevelState and the confetti start over.
                GameScreen.this.data.hasSave = false;
                GameScreen.this.data.saveBoard();
                GameScreen.this.goalReached = false;
                GameScreen.this.resetBoard();
                if (!GameScreen.this.isLevelMode) {
                    GameScreen.this.leaderBar.setValue(GameScreen.this.leaderScore);
                    GameScreen.this.leaderScoreLabel.setText("" + GameScreen.this.leaderScore);
                }
                GameScreen.this.gameOverDialog.hide();
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                if (GameScreen.this.data.musicOn) {
                    GameScreen.this.music.setPosition(0.0F);
                    GameScreen.this.music.play();
                }
                // busy is released last, after the dialog is hidden and the board reset, so taps
                // resume only on the new board.
                GameScreen.this.busy = false;
            }
        });
        return gameOverDialog.getWindow();
    }

    /**
     * Builds the player-name window for infinity mode. Names shorter than four characters are
     * refused by both buttons with a platform message.
     */
    private Table buildNamePanel() {
        data.loadPlayerName();
        (nameField = new TextField("", skin)).setSize(stage.getWidth() * 0.8F, 45.0F);
        // The field starts with the platform's name, or with the stored name when the platform
        // reports an empty one.
        nameField.setText(platform.getPlayerName().equals("") ? data.playerName : platform.getPlayerName());
        ImageButton closeButton = new ImageButton(skin, "close_button");
        closeButton.padTop(-5.0F);
        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Close only hides the window and keyboard; the typed name is not stored.
                if (GameScreen.this.nameField.getText().length() >= 4) {
                    GameScreen.this.namePanel.addAction(Actions.sequence(Actions.alpha(1.0F), Actions.fadeOut(0.3F), Actions.hide()));
                    Gdx.input.setOnscreenKeyboardVisible(false);
                } else {
                    GameScreen.this.platform.showMessage(GameScreen.this.strings.get("enterValidName"));
                }
            }
        });
        Actor submitButton = new ImageButton(skin, "submit_button");
        submitButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (GameScreen.this.nameField.getText().length() >= 4) {
                    // Submit stores the name in GameData, on the name button and on the platform,
                    // and records that a name was set, so show stops opening this window.
                    GameScreen.this.data.setPlayerName(GameScreen.this.nameField.getText());
                    GameScreen.this.playerNameButton.setText(GameScreen.this.nameField.getText());
                    GameScreen.this.platform.setPlayerName(GameScreen.this.nameField.getText());
                    GameScreen.this.data.isPlayerNameSet = true;
                    GameScreen.this.data.savePlayerNameSet();
                    GameScreen.this.namePanel.addAction(Actions.sequence(Actions.alpha(1.0F), Actions.fadeOut(0.3F), Actions.hide()));
                    Gdx.input.setOnscreenKeyboardVisible(false);
                } else {
                    GameScreen.this.platform.showMessage(GameScreen.this.strings.get("enterValidName"));
                }
            }
        });
        Texture ribbonTexture = new Texture("images/panels/ribbon.png");
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        ribbonTexture.setFilter(filter, filter);
        Texture titleTexture = new Texture("images/translations/name_" + strings.getLanguage() + ".png");
        titleTexture.setFilter(filter, filter);
        Image ribbonImage = new Image(ribbonTexture);
        Image titleImage = new Image(titleTexture);
        titleImage.setScaling(Scaling.fit);
        com.badlogic.gdx.scenes.scene2d.ui.Stack header = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        header.add(ribbonImage);
        header.add(titleImage);
        Table fieldTable = new Table();
        fieldTable.row();
        fieldTable.add(new Label(strings.get("enterName"), skin, "labelin"));
        fieldTable.row().expandX().fillX();
        fieldTable.add(nameField);
        Table buttons = new Table();
        buttons.defaults().expandX().padBottom(-20.0F);
        buttons.row();
        buttons.add(closeButton).width(65.0F).height(65.0F).right().padRight(5.0F);
        buttons.add(submitButton).width(65.0F).height(65.0F).left().padLeft(5.0F);
        (namePanel = new Window("", skin)).pad(50.0F).padTop(0.0F).padBottom(0.0F);
        namePanel.row().fillX().padTop(-15.0F);
        namePanel.add(header);
        namePanel.row().fillX();
        namePanel.add(fieldTable).fillX().expandX();
        namePanel.row().fillX();
        namePanel.add(buttons);
        namePanel.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        namePanel.setMovable(false);
        namePanel.pack();
        namePanel.setPosition((stage.getWidth() - namePanel.getWidth()) / 2.0F, (stage.getHeight() - namePanel.getHeight()) / 2.0F);
        namePanel.setVisible(false);
        return namePanel;
    }

    /**
     * Builds the infinity header with two bars: the leader's score in red and the player's score
     * in blue, both ranging from 0 to leaderScore. It reads leaderScoreLabel, leaderNameLabel,
     * playerNameButton and scoreLabel, so show must create them before calling it.
     */
    private Table buildLeaderboardBar() {
        Table bars = new Table();
        bars.defaults().pad(0.0F);
        ProgressBar.ProgressBarStyle blueStyle = new ProgressBar.ProgressBarStyle();
        blueStyle.background = skin.getDrawable("progressout_blue");
        blueStyle.knobBefore = skin.getDrawable("progressin_blue");
        (scoreBar = new ProgressBar(0.0F, leaderScore, 1.0F, false, blueStyle)).setAnimateDuration(0.25F);
        scoreBar.setHeight(25.0F);
        ProgressBar.ProgressBarStyle redStyle = new ProgressBar.ProgressBarStyle();
        redStyle.background = skin.getDrawable("progressout_red");
        redStyle.knobBefore = skin.getDrawable("progressin_red");
        (leaderBar = new ProgressBar(0.0F, leaderScore, 1.0F, false, redStyle)).setAnimateDuration(0.25F);
        leaderBar.setValue(leaderScore);
        com.badlogic.gdx.scenes.scene2d.ui.Stack leaderStack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        leaderStack.add(leaderBar);
        leaderStack.add(leaderScoreLabel);
        com.badlogic.gdx.scenes.scene2d.ui.Stack playerStack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        playerStack.add(scoreBar);
        playerStack.add(scoreLabel);
        Table leaderRow = new Table();
        leaderRow.defaults().pad(0.0F);
        leaderRow.row().expandX().fillX().padBottom(-5.0F);
        leaderRow.add(leaderNameLabel).right();
        leaderRow.row().expandX().fillX();
        leaderRow.add(leaderStack).center();
        Table playerRow = new Table();
        playerRow.defaults().pad(0.0F);
        playerRow.row().expandX().fillX().padBottom(-5.0F);
        playerRow.add(playerNameButton).right();
        playerRow.row().expandX().fillX();
        playerRow.add(playerStack).center();
        // A three by two grid: the leader row has its avatar on the right and the player row has
        // its avatar on the left, with each bar 70% of the stage width.
        bars.row().padBottom(-10.0F);
        bars.add().width(60.0F).height(60.0F);
        bars.add(leaderRow).width(stage.getWidth() * 0.7F).center();
        bars.add(new Image(skin.getDrawable("infinity_king"))).width(60.0F).height(60.0F);
        bars.row();
        bars.add(new Image(skin.getDrawable("infinity_knight"))).width(60.0F).height(60.0F);
        bars.add(playerRow).width(stage.getWidth() * 0.7F).center();
        bars.add().width(60.0F).height(60.0F);
        Table topBoard = new Table();
        // Top padding is two thirds of a ninth of the stage height, and each side has a fifteenth
        // of the width.
        topBoard.padTop(stage.getHeight() / 9.0F / 3.0F * 2.0F).padLeft(stage.getWidth() / 15.0F).padRight(stage.getWidth() / 15.0F).top();
        Image boardImage = new Image(new Texture("images/" + theme + "/top_board.png"));
        Group layers = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        layers.addActor(boardImage);
        layers.addActor(bars);
        topBoard.row().height(stage.getHeight() / 9.0F * 1.1F);
        topBoard.add(layers);
        return topBoard;
    }

    /**
     * Builds the level header: score and moves on the left, the level badge in the middle, and the
     * goal on the right. The goal labels made here are the ones updateGoalLabels and resetBoard
     * write to later.
     */
    private Table buildLevelHud() {
        Table hud = new Table();
        hud.row().height(stage.getHeight() / 9.0F);
        Label scoreTitle = new Label(strings.get("score") + ":", skin, "label");
        scoreTitle.setAlignment(Align.center);
        Color titleColor = Color.GOLD;
        scoreTitle.setColor(titleColor);
        Label movesTitle = new Label(strings.get("moves") + ":", skin, "label");
        movesTitle.setAlignment(Align.center);
        movesTitle.setColor(titleColor);
        Label ballsTitle = new Label(strings.get("balls") + ":", skin, "label");
        ballsTitle.setAlignment(Align.center);
        ballsTitle.setColor(titleColor);
        Table counters = new Table();
        counters.pad(0.0F, 10.0F, 0.0F, 10.0F);
        counters.row();
        counters.add(scoreTitle).width(100.0F);
        counters.add(scoreLabel).width(40.0F);
        counters.row();
        counters.add(movesTitle).width(100.0F);
        counters.add(movesLabel).width(40.0F);
        Table goalColumn = new Table();
        goalColumn.row();
        if (isLevelMode) {
            Table goals = new Table();
            goals.bottom().defaults().pad(0.0F);
            Cell targetCell = goals.add(new Label(strings.get("target") + ": ", skin, "labelin")).expandX().center();
            Level.GoalType goal = level.getGoalType();
            Level.GoalType withoutRocks = Level.GoalType.WITHOUT_ROCKS;
            // The target heading spans three columns for rock goals and two otherwise.
            targetCell.colspan(goal != withoutRocks && level.getGoalType() != Level.GoalType.MAKE_ROCKS ? 2 : 3);
            goals.row().center();
            if (level.getGoalType() == Level.GoalType.TYPE_SCORE && level.getTarget() > 0) {
                goals.row().left();
                goals.add(new Label(strings.get("score") + ": ", skin, "label")).left();
                // targetScoreLabel exists only for score goals with a positive target, which
                // matches resetBoard writing to it only for TYPE_SCORE.
                goals.add(targetScoreLabel = new Label("" + level.getTarget(), skin, "label")).left();
            }
            if (level.getGoalType() == withoutRocks) {
                com.badlogic.gdx.scenes.scene2d.ui.Stack iconStack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
                iconStack.add(new Image(skin.getDrawable("no_rocks")));
                goals.add(iconStack).width(stage.getWidth() / 12.0F).height(stage.getWidth() / 12.0F).center();
            }
            if (level.getGoalType() == Level.GoalType.MAKE_ROCKS) {
                com.badlogic.gdx.scenes.scene2d.ui.Stack iconStack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
                iconStack.add(new Image(skin.getDrawable("rock")));
                iconStack.add(new Image(new Texture(Gdx.files.internal("images/face_rock.png"))));
                goals.add(iconStack).width(stage.getWidth() / 12.0F).height(stage.getWidth() / 12.0F).center();
                // rocksLabel exists only for MAKE_ROCKS levels, the only case in which
                // updateGoalLabels writes to it.
                goals.add(rocksLabel = new Label(stats[7] + "/" + level.getTarget(), skin, "label"));
            }
            int[] goalColors = level.getGoalColors();
            int[] goalCounts = level.getGoalCounts();
            int k = 0;
            if (goalCounts[0] > 0) {
                Table colorTable = new Table();
                colorTable.defaults().pad(3.0F);
                colorTable.row();
                // colorGoalLabels is created only when the first goal count is positive. Each
                // label is pulled left by an eleventh of the width so that it sits over its icon.
                colorGoalLabels = new Label[goalColors.length];
                for (; k < goalColors.length; k++) {
                    Image icon = new Image();
                    icon.setDrawable(skin.getDrawable(GameUtils.colorName(goalColors[k])));
                    icon.setScaling(Scaling.fit);
                    colorGoalLabels[k] = new Label("" + goalCounts[k], skin, "labelfluffy");
                    Label countLabel = colorGoalLabels[k];
                    countLabel.setAlignment(Align.center);
                    colorTable.add(icon).width(stage.getWidth() / 12.0F).height(stage.getWidth() / 12.0F).center();
                    colorTable.add(countLabel).padLeft(-stage.getWidth() / 11.0F);
                }
                goals.add(colorTable).row();
            }
            goalColumn.add(goals).colspan(8).center().expandX();
        }
        Label.LabelStyle levelStyle = new Label.LabelStyle();
        if (isLevelMode) {
            // The border and shadow color is picked by worldIndex - 1, so level mode expects world
            // indexes 1 to 4.
            String[] worldColors = {"222211", "a82402", "743f27", "4f1824"};
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/CarterOneMultiCyr.ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = 33;
            parameter.borderWidth = 1.5F;
            parameter.borderColor = Color.valueOf(worldColors[worldIndex - 1]);
            parameter.shadowColor = Color.valueOf(worldColors[worldIndex - 1]);
            parameter.shadowOffsetX = 1;
            parameter.shadowOffsetY = 1;
            parameter.magFilter = parameter.minFilter = Texture.TextureFilter.Linear;
            // A bordered font is generated for this screen, and the generator is released as soon
            // as the font exists.
            levelStyle.font = generator.generateFont(parameter);
            generator.dispose();
            levelStyle.fontColor = Color.WHITE;
        }
        Label levelLabel;
        if (isLevelMode) {
            levelLabel = new Label(String.valueOf(levelNumber), levelStyle);
        } else {
            levelLabel = new Label("\u221e", skin, "labeltitle");
        }
        levelLabel.setAlignment(Align.center);
        Group levelBadge = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        levelBadge.addActor(new Image(new Texture("images/" + theme + "/board_level.png")));
        levelBadge.addActor(levelLabel);
        // Columns take 3/9, 1.6/9 and 3/9 of the stage width; with a width of 480 that is 160,
        // 85.3 and 160.
        hud.add(counters).width(stage.getWidth() / 9.0F * 3.0F);
        hud.add(levelBadge).width(stage.getWidth() / 9.0F * 1.6F).height(stage.getWidth() / 9.0F * 1.6F).pad(0.0F, 10.0F, 0.0F, 10.0F);
        hud.add(goalColumn).width(stage.getWidth() / 9.0F * 3.0F);
        Table topBoard = new Table();
        topBoard.padTop(stage.getHeight() / 9.0F / 3.0F * 2.0F).top();
        Image boardImage = new Image(new Texture("images/" + theme + "/top_board.png"));
        Group layers = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        layers.addActor(boardImage);
        layers.addActor(hud);
        topBoard.row().height(stage.getHeight() / 9.0F * 1.1F);
        topBoard.add(layers);
        return topBoard;
    }

    /**
     * Builds the top row: pause button and boxes for diamonds, coins and cupcakes. The cupcake
     * button arms the cupcake tool.
     */
    private Table buildTopBar() {
        Table bar = new Table();
        bar.top().setFillParent(true);
        bar.row().padTop(10.0F).height(stage.getHeight() / 9.0F);
        (pauseButton = new ImageButton(skin, "pause_button")).addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Pause is ignored while busy, so it cannot open over another window.
                if (!GameScreen.this.busy) {
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                    }
                    GameScreen.this.pause();
                }
            }
        });
        (cupcakeButton = new ImageButton(skin, "cupcake")).addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                // The cupcake tool arms only when a pet is hungry and a cupcake is left. A second
                // press disarms it and removes the highlight.
                if (GameScreen.this.hasHungryPet() && GameScreen.this.data.cupcakes > 0) {
                    GameScreen.this.activeTool = GameScreen.this.activeTool == Tool.CUPCAKE ? Tool.NONE : Tool.CUPCAKE;
                    GameScreen.this.highlightHungryPets(GameScreen.this.activeTool == Tool.CUPCAKE);
                }
            }
        });
        (cupcakeGroup = new Table()).setTransform(true);
        cupcakeGroup.row().width(50.0F).height(50.0F);
        cupcakeGroup.add(cupcakeButton);
        cupcakeGroup.setOrigin(25.0F, 25.0F);
        Table diamondBox = new Table();
        diamondBox.defaults().pad(0.0F);
        diamondBox.setBackground(skin.getDrawable("panel_label_back"));
        diamondBox.row().width(121.0F).height(40.0F).pad(0.0F);
        diamondBox.add(new Image(skin.getDrawable("diamond"))).width(45.0F).height(45.0F);
        diamondBox.add(diamondLabel).width(85.0F);
        Table coinBox = new Table();
        coinBox.defaults().pad(0.0F);
        coinBox.setBackground(skin.getDrawable("panel_label_back"));
        coinBox.row().width(121.0F).height(40.0F).pad(0.0F);
        coinBox.add(new Image(skin.getDrawable("coin"))).width(45.0F).height(45.0F);
        coinBox.add(coinLabel).width(85.0F);
        Table cupcakeBox = new Table();
        cupcakeBox.defaults().pad(0.0F);
        cupcakeBox.setBackground(skin.getDrawable("panel_label_back"));
        cupcakeBox.row().width(121.0F).height(40.0F).pad(0.0F);
        cupcakeBox.add(cupcakeGroup).width(35.0F).height(35.0F);
        cupcakeBox.add(cupcakeLabel).width(85.0F);
        bar.add(pauseButton).width(45.0F).height(45.0F).padRight(15.0F);
        bar.add(diamondBox).width(121.0F).height(40.0F).padRight(5.0F).left();
        bar.add(coinBox).width(121.0F).height(40.0F).padRight(5.0F).left();
        bar.add(cupcakeBox).width(121.0F).height(40.0F).left();
        return bar;
    }

    /**
     * Builds the hidden tutorial window: a background panel, the step picture with its text, the
     * guide character and a next button. show calls it only for levels that have tutorials.
     */
    private Table buildTutorialPanel() {
        (tutorialPanel = new Window("", skin, "style_no_background")).pad(0.0F);
        Texture ribbonTexture = new Texture("images/panels/ribbon_big.png");
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        ribbonTexture.setFilter(filter, filter);
        Texture titleTexture = new Texture("images/translations/tutorial_" + strings.getLanguage() + ".png");
        titleTexture.setFilter(filter, filter);
        Image ribbonImage = new Image(ribbonTexture);
        Scaling scaling = Scaling.none;
        ribbonImage.setScaling(scaling);
        Image titleImage = new Image(titleTexture);
        titleImage.setScaling(scaling);
        com.badlogic.gdx.scenes.scene2d.ui.Stack header = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        header.add(ribbonImage);
        header.add(titleImage);
        Table headerTable = new Table();
        headerTable.setFillParent(true);
        headerTable.center().top().pad(0.0F);
        headerTable.row();
        headerTable.add(header).center();
        Table background = new Table();
        background.defaults().pad(20.0F).width(432.0F).height(680.0F);
        background.row();
        background.add(new Image(skin.getDrawable("panel_full_one")));
        (tutorialLabel = new Label("", skin, "labelin")).setWrap(true);
        nextButton = new ImageButton(skin, "next_button");
        Texture characterTexture = new Texture(Gdx.files.internal("images/dr_bruff.png"));
        characterTexture.setFilter(filter, filter);
        tutorialCharacter = new Image(characterTexture);
        Texture emptyTexture = new Texture(Gdx.files.internal("images/tutorial/empty.png"));
        emptyTexture.setFilter(filter, filter);
        (tutorialImage = new Image(emptyTexture)).setScaling(Scaling.fit);
        com.badlogic.gdx.scenes.scene2d.ui.Stack content = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        content.add(tutorialImage);
        content.add(tutorialLabel);
        Table contentTable = new Table();
        contentTable.defaults().pad(0.0F);
        contentTable.row().padTop(20.0F);
        contentTable.add(content).width(336.0F).center();
        contentTable.row();
        contentTable.add(nextButton).width(60.0F).height(60.0F).right();
        com.badlogic.gdx.scenes.scene2d.ui.Stack layers = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        layers.add(background);
        layers.add(contentTable);
        layers.add(headerTable);
        tutorialPanel.row().fillX();
        tutorialPanel.add(layers);
        tutorialPanel.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        tutorialPanel.setMovable(false);
        tutorialPanel.pack();
        tutorialPanel.setPosition((stage.getWidth() - tutorialPanel.getWidth()) / 2.0F, (stage.getHeight() - tutorialPanel.getHeight()) / 2.0F);
        tutorialPanel.setVisible(false);
        nextButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Next advances the step. Past the last step, it fades the window out, swaps the
                // picture back to the empty image after 0.5 s, clears busy and resets the index
                // for the next tutorial.
                GameScreen.this.tutorialIndex++;
                if (GameScreen.this.tutorialIndex >= GameScreen.this.tutorialSteps.size()) {
                    GameScreen.this.tutorialPanel.addAction(Actions.sequence(Actions.fadeOut(0.4F), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            GameScreen.this.tutorialPanel.setVisible(false);
                        }
                    })));
                    GameScreen.this.tutorialImage.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Texture texture = new Texture(Gdx.files.internal("images/tutorial/empty.png"));
                            Texture.TextureFilter filter = Texture.TextureFilter.Linear;
                            texture.setFilter(filter, filter);
                            GameScreen.this.tutorialImage.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                        }
                    }), Actions.fadeIn(0.1F)));
                    GameScreen.this.busy = false;
                    GameScreen.this.tutorialIndex = 0;
                    // A closing tutorial was shown instead of the reward or completion, so those
                    // are shown now.
                    if (GameScreen.this.goalReached) {
                        if (GameScreen.this.isLevelMode && GameScreen.this.rewardDialog.getOpened()) {
                            GameScreen.this.rewardDialog.show();
                        } else {
                            GameScreen.this.levelComplete();
                        }
                    }
                } else {
                    // The new text is set between fading out (0.3 s plus 0.1 s) and fading in, so
                    // the change is hidden. The runnable reads tutorialIndex when it runs, not
                    // when it is scheduled.
                    GameScreen.this.tutorialLabel.addAction(Actions.sequence(Actions.fadeOut(0.3F), Actions.delay(0.1F), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            GameScreen.this.tutorialLabel.setText(
                                    !GameScreen.this.tutorialSteps.get(GameScreen.this.tutorialIndex).getLabel().equals("")
                                    ? GameScreen.this.strings.get(GameScreen.this.tutorialSteps.get(GameScreen.this.tutorialIndex).getLabel())
                                    : "");
                        }
                    }), Actions.fadeIn(0.3F)));
                    // Steps without a picture keep the current one.
                    if (!GameScreen.this.tutorialSteps.get(GameScreen.this.tutorialIndex).getValue().equals("")) {
                        GameScreen.this.tutorialImage.addAction(Actions.sequence(Actions.fadeOut(0.3F), Actions.delay(0.1F), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                Texture texture = new Texture(Gdx.files.internal("images/tutorial/" + GameScreen.this.strings.getLanguage()
                                        + "/" + GameScreen.this.tutorialSteps.get(GameScreen.this.tutorialIndex).getValue()));
                                Texture.TextureFilter filter = Texture.TextureFilter.Linear;
                                texture.setFilter(filter, filter);
                                GameScreen.this.tutorialImage.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                            }
                        }), Actions.fadeIn(0.3F)));
                    }
                    if (GameScreen.this.tutorialIndex + 1 == GameScreen.this.tutorialSteps.size()) {
                        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
                        style.imageUp = GameScreen.this.skin.getDrawable("submit");
                        GameScreen.this.nextButton.setStyle(style);
                    }
                }
            }
        });
        return tutorialPanel;
    }

    /**
     * Builds the booster row at the bottom: color brush, undo, destroyer and hammer, with counts
     * below. Buttons whose count is 0 start in the disabled style.
     */
    private Table buildBoosterBar() {
        Table bar = new Table();
        bar.bottom().setFillParent(true);
        bar.padBottom(20.0F);
        colorChangerButton = new ImageButton(skin, "colorchanger");
        undoButton = new ImageButton(skin, "undo");
        destroyerButton = new ImageButton(skin, "destroyer");
        hammerButton = new ImageButton(skin, "hammer");
        if (data.undos == 0) {
            undoButton.setStyle(skinBuilder.createToolStyle(BoosterType.UNDO, ButtonState.DISABLED));
        }
        if (data.colorBrushes == 0) {
            colorChangerButton.setStyle(skinBuilder.createToolStyle(BoosterType.COLOR_BRUSH, ButtonState.DISABLED));
        }
        if (data.destroyers == 0) {
            destroyerButton.setStyle(skinBuilder.createToolStyle(BoosterType.DESTROYER, ButtonState.DISABLED));
        }
        if (data.hammers == 0) {
            hammerButton.setStyle(skinBuilder.createToolStyle(BoosterType.HAMMER, ButtonState.DISABLED));
        }
        undoButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Undo needs a charge, more than one completed move and no open window. Moves
                // start being recorded only after move 1, in spawnPets.
                if (GameScreen.this.data.undos > 0 && GameScreen.this.moveCount > 1 && !GameScreen.this.busy) {
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.boosterSelectSound.play();
                    }
                    GameScreen.this.undoButton.setStyle(GameScreen.this.skinBuilder.createToolStyle(BoosterType.UNDO, ButtonState.ACTIVE));
                    Dialog dialog = new Dialog(GameScreen.this.strings.get("confirm"), GameScreen.this.skin);
                    dialog.getTitleTable().setBackground(GameScreen.this.skin.getDrawable("cupcake_shop_button"));
                    dialog.defaults().pad(5.0F);
                    dialog.getTitleLabel().setAlignment(Align.center);
                    dialog.setModal(true);
                    Label question = new Label(GameScreen.this.strings.get("wantToUndo"), GameScreen.this.skin, "labelin");
                    question.setAlignment(Align.center);
                    dialog.text(question).padTop(60.0F);
                    ImageButton confirmButton = new ImageButton(GameScreen.this.skin, "submit_button");
                    confirmButton.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            // The charge is used only when something was recorded; the labels and
                            // the tool are reset either way.
                            if (!GameScreen.this.undoStack.empty()) {
                                // Booster entries carry the current move number, which has not
                                // advanced, so moveCount is lowered only when undoing a full turn.
                                // Example: move 6 records one MOVE and three APPEARs tagged 6,
                                // then moveCount becomes 7. Undo lowers it to 6, pops those four
                                // entries, and stops at the first entry tagged 5.
                                if (GameScreen.this.undoStack.peek().getType() != Action.Type.BOOSTER) {
                                    GameScreen.this.moveCount--;
                                }
                                // undo every action recorded for the restored move
                                do {
                                    Action action = GameScreen.this.undoStack.pop();
                                    switch (action.getType()) {
                                        // An appearance is undone by removing the one pet standing
                                        // on that cell.
                                        case APPEAR: {
                                            for (Pet pet : GameScreen.this.pets) {
                                                if (pet.col == action.getX() && pet.row == action.getY()) {
                                                    GameScreen.this.ballCount--;
                                                    pet.setRemoving(true);
                                                    GameScreen.this.board[pet.col][pet.row] = -1;
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                        case BOOSTER:
                                        case DESTROY: {
                                            // This looks for a MOVE of the same move whose target
                                            // is this cell. A match means the pet walked here and
                                            // was then cleared, so it comes back at the cell it
                                            // walked from. That MOVE is set to NONE so that, when
                                            // the loop pops it later, it drags no other pet. It still
                                            // matches as NONE: a pet cleared in several lines has an
                                            // entry for each, and comes back only once.
                                            for (Action earlier : GameScreen.this.undoStack) {
                                                if (earlier.getMove() == action.getMove()
                                                        && (earlier.getType() == Action.Type.MOVE || earlier.getType() == Action.Type.NONE)
                                                        && earlier.getTargetX() == action.getX() && earlier.getTargetY() == action.getY()) {
                                                    earlier.setType(Action.Type.NONE);
                                                    action.setX(earlier.getX());
                                                    action.setY(earlier.getY());
                                                    break;
                                                }
                                            }
                                            int x = action.getX();
                                            int y = action.getY();
                                            // A pet comes back only if its cell is empty now; the
                                            // cleared count and ballCount are rolled back with it.
                                            if (GameScreen.this.board[x][y] == -1) {
                                                Pet pet = GameScreen.this.petPool.obtain();
                                                pet.place(GameScreen.this.cellRects[x][y].getX() + GameScreen.this.cellSize / 2.0F
                                                        - GameScreen.this.cellSize / 16.0F * 7.0F,
                                                        GameScreen.this.cellRects[x][y].getY() + GameScreen.this.cellSize / 2.0F
                                                        - GameScreen.this.cellSize / 16.0F * 7.0F, GameScreen.this.cellSize / 8.0F * 7.0F);
                                                pet.setColorIndex(action.getColor());
                                                if (action.getColor() == 7) {
                                                    pet.setRock(true);
                                                }
                                                GameScreen.this.board[x][y] = action.getColor();
                                                pet.col = x;
                                                pet.row = y;
                                                pet.setSpeed((int) GameScreen.this.stage.getWidth() * 2);
                                                pet.setAppearing(true);
                                                GameScreen.this.pets.add(pet);
                                                GameScreen.this.colorCounts[action.getColor()]--;
                                                GameScreen.this.ballCount++;
                                            }
                                            break;
                                        }
                                        // The pet at the move's target walks back to where it
                                        // started. skipNextMove makes render's next MOVE_END pass
                                        // end without spawning or counting a move.
                                        case MOVE: {
                                            for (Pet pet : GameScreen.this.pets) {
                                                if (pet.col == action.getTargetX() && pet.row == action.getTargetY()) {
                                                    int x = action.getX();
                                                    int y = action.getY();
                                                    pet.moveTo(GameScreen.this.cellRects[x][y].getX() + GameScreen.this.cellSize / 2.0F
                                                            - GameScreen.this.cellSize / 16.0F * 7.0F,
                                                            GameScreen.this.cellRects[x][y].getY() + GameScreen.this.cellSize / 2.0F
                                                            - GameScreen.this.cellSize / 16.0F * 7.0F);
                                                    GameScreen.this.board[pet.col][pet.row] = -1;
                                                    GameScreen.this.board[x][y] = pet.getColorIndex();
                                                    pet.col = x;
                                                    pet.row = y;
                                                    GameScreen.this.skipNextMove = true;
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                        // A rock made from a hungry pet gets back the color
                                        // recorded in the ROCK action, if it is still a rock.
                                        case ROCK: {
                                            int x = action.getX();
                                            int y = action.getY();
                                            for (Pet pet : GameScreen.this.pets) {
                                                if (pet.col == x && pet.row == y) {
                                                    if (pet.isRock()) {
                                                        GameScreen.this.board[x][y] = action.getColor();
                                                        pet.setColorIndex(action.getColor());
                                                        pet.setRock(false);
                                                    }
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                } while (GameScreen.this.undoStack.size() > 0
                                        && GameScreen.this.undoStack.peek().getMove() == GameScreen.this.moveCount);
                                // stats[13] counts booster uses. The charge is stored at once, and
                                // the button turns disabled at zero.
                                GameScreen.this.stats[13]++;
                                GameScreen.this.data.undos--;
                                GameScreen.this.data.saveBoosters();
                                GameScreen.this.undoLabel.setText("" + GameScreen.this.data.undos);
                                ButtonState state;
                                if (GameScreen.this.data.undos == 0) {
                                    state = ButtonState.DISABLED;
                                } else {
                                    state = ButtonState.NORMAL;
                                }
                                GameScreen.this.undoButton.setStyle(GameScreen.this.skinBuilder.createToolStyle(BoosterType.UNDO, state));
                                // flashImage waits one stage width to the right. It is moved on
                                // screen, flashes white for 0.1 s up and 0.1 s down, and is moved
                                // off again.
                                GameScreen.this.flashImage.addAction(Actions.sequence(Actions.moveBy(-GameScreen.this.stage.getWidth(), 0.0F), Actions.alpha(1.0F, 0.1F),
                                        Actions.alpha(0.0F, 0.1F), Actions.moveBy(GameScreen.this.stage.getWidth(), 0.0F)));
                            }
                            GameScreen.this.movesLabel.setText(GameScreen.this.moveCount + GameScreen.this.movesSuffix);
                            GameScreen.this.ballCountLabel.setText("" + GameScreen.this.ballCount);
                            GameScreen.this.activeTool = Tool.NONE;
                        }
                    });
                    dialog.button(confirmButton);
                    dialog.button(new ImageButton(GameScreen.this.skin, "close_button"));
                    dialog.show(GameScreen.this.stage);
                }
            }
        });
        destroyerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Destroyer arms or disarms on each press while a charge is left and nothing is
                // open. Every press, including a disarm, adds to stats[13].
                if (GameScreen.this.data.destroyers > 0 && !GameScreen.this.busy) {
                    GameScreen.this.activeTool = GameScreen.this.activeTool == Tool.DESTROYER ? Tool.NONE : Tool.DESTROYER;
                    GameScreen.this.highlightPets(GameScreen.this.activeTool == Tool.DESTROYER);
                    GameScreen.this.destroyerButton.setStyle(GameScreen.this.skinBuilder.createToolStyle(BoosterType.DESTROYER,
                            GameScreen.this.activeTool == Tool.DESTROYER ? ButtonState.ACTIVE : ButtonState.NORMAL));
                    GameScreen.this.stats[13]++;
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.boosterSelectSound.play();
                    }
                }
            }
        });
        hammerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (GameScreen.this.data.hammers > 0 && !GameScreen.this.busy) {
                    GameScreen.this.activeTool = GameScreen.this.activeTool == Tool.HAMMER ? Tool.NONE : Tool.HAMMER;
                    // Hammer also pulses the rocks, since it is the only booster in render that
                    // acts on a rock.
                    GameScreen.this.highlightPets(GameScreen.this.activeTool == Tool.HAMMER);
                    GameScreen.this.highlightRocks(GameScreen.this.activeTool == Tool.HAMMER);
                    GameScreen.this.hammerButton.setStyle(GameScreen.this.skinBuilder.createToolStyle(BoosterType.HAMMER,
                            GameScreen.this.activeTool == Tool.HAMMER ? ButtonState.ACTIVE : ButtonState.NORMAL));
                    GameScreen.this.stats[13]++;
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.boosterSelectSound.play();
                    }
                }
            }
        });
        colorChangerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Color brush follows the same toggle pattern as the destroyer.
                if (GameScreen.this.data.colorBrushes > 0 && !GameScreen.this.busy) {
                    GameScreen.this.activeTool = GameScreen.this.activeTool == Tool.COLOR_CHANGER ? Tool.NONE : Tool.COLOR_CHANGER;
                    GameScreen.this.highlightPets(GameScreen.this.activeTool == Tool.COLOR_CHANGER);
                    GameScreen.this.colorChangerButton.setStyle(GameScreen.this.skinBuilder.createToolStyle(BoosterType.COLOR_BRUSH,
                            GameScreen.this.activeTool == Tool.COLOR_CHANGER ? ButtonState.ACTIVE : ButtonState.NORMAL));
                    GameScreen.this.stats[13]++;
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.boosterSelectSound.play();
                    }
                }
            }
        });
        // Each button is a square one twelfth of the stage height on a side, and the count labels
        // sit 15 units higher, tucked under them.
        bar.row().height(stage.getHeight() / 12.0F).pad(5.0F, 5.0F, 0.0F, 5.0F);
        bar.add(colorChangerButton).width(stage.getHeight() / 12.0F);
        bar.add(undoButton).width(stage.getHeight() / 12.0F);
        bar.add(destroyerButton).width(stage.getHeight() / 12.0F);
        bar.add(hammerButton).width(stage.getHeight() / 12.0F);
        bar.row().padTop(-15.0F);
        bar.add(colorChangerLabel);
        bar.add(undoLabel);
        bar.add(destroyerLabel);
        bar.add(hammerLabel);
        return bar;
    }

    /**
     * Builds the level-complete window and its confetti (100 to 200 pieces). The dialog's score
     * starts as the coin prize; levelComplete replaces it with the score on replays.
     */
    private Window buildLevelCompleteDialog() {
        (confetti = new ConfettiEmitter(MathUtils.random(100, 200))).resize(stage.getWidth(), stage.getHeight());
        (levelCompleteDialog = new LevelCompleteDialog(stage, skin)).setScore(level.getCoinPrize());
        levelCompleteDialog.setFirstCompletion(levelNumber == data.currentLevel);
        levelCompleteDialog.setSoundOn(data.soundOn);
        levelCompleteDialog.levelsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.backgroundStage.addAction(Actions.fadeOut(0.5F));
                GameScreen.this.stage.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(GameScreen.this.stage.getWidth(), 0.0F, 0.4F), Actions.fadeOut(0.25F)),
                        Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (GameScreen.this.data.musicOn) {
                            GameScreen.this.music.stop();
                        }
                        GameScreen.this.game.setScreen(new LevelSelectScreen(GameScreen.this.game, GameScreen.this.worldIndex,
                                GameScreen.this.platform));
                        Gdx.app.postRunnable(GameScreen.this::dispose);
                    }
                })));
            }
        });
        levelCompleteDialog.restartButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                GameScreen.this.data.hasSave = false;
                GameScreen.this.data.saveBoard();
                GameScreen.this.goalReached = false;
                GameScreen.this.resetBoard();
                GameScreen.this.levelCompleteDialog.hide();
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                if (GameScreen.this.data.musicOn) {
                    GameScreen.this.music.setPosition(0.0F);
                    GameScreen.this.music.play();
                }
                // After a restart the level no longer counts as a first completion in the dialog.
                GameScreen.this.levelCompleteDialog.setFirstCompletion(false);
                GameScreen.this.busy = false;
            }
        });
        levelCompleteDialog.nextButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.backgroundStage.addAction(Actions.fadeOut(0.5F));
                GameScreen.this.stage.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(GameScreen.this.stage.getWidth(), 0.0F, 0.4F), Actions.fadeOut(0.25F)),
                        Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Screen next;
                        // every 30th level ends a world and returns to the menu
                        if (GameScreen.this.levelNumber % 30 == 0) {
                            // Level numbers that are multiples of 30 return to the menu instead of
                            // opening the next level. Of these, only one past 135 rewrites
                            // currentLevel to 135.
                            if (GameScreen.this.levelNumber + 1 > 135) {
                                GameScreen.this.data.currentLevel = 135;
                                GameScreen.this.data.saveCurrentLevel();
                            }
                            next = new MainScreen(GameScreen.this.game, GameScreen.this.platform);
                        } else {
                            // Any other level opens the next level of the same world on a new
                            // screen.
                            next = new GameScreen(GameScreen.this.game, GameScreen.this.worldIndex, GameScreen.this.levelNumber + 1,
                                    GameScreen.this.platform);
                        }
                        GameScreen.this.game.setScreen(next);
                        Gdx.app.postRunnable(GameScreen.this::dispose);
                    }
                })));
            }
        });
        return levelCompleteDialog.getWindow();
    }

    /**
     * Plays the pop sound when sound is enabled; checkLines calls it once for each cleared pet.
     */
    private void playPopSound() {
        if (data.soundOn) {
            GameAssets.INSTANCE.sounds.fuzzyPoofSound.play();
        }
    }

    /**
     * Stops at the first pet with a bubble, because touch handling selects at most one pet at a
     * time. After levelComplete many pets have bubbles, but busy blocks taps by then.
     */
    private void deselectAll() {
        for (Pet pet : pets) {
            if (pet.hasBubble) {
                pet.hasBubble = false;
                break;
            }
        }
    }

    /**
     * Called after every infinity turn, so leaving the app mid-game keeps the board.
     */
    private void saveGame() {
        // data.board refers to the same array as board.
        data.board = board;
        data.lastScore = score;
        data.turn = moveCount;
        data.saveBoard();
    }

    /**
     * Marks the game as finished, folds the per-color clear counts into stats[0..7], adds
     * everything to the stored totals and checks achievements. gameOver and levelComplete each
     * call it once. Totals are loaded before adding, so this game's numbers build on the saved
     * ones.
     */
    private void saveStats() {
        stats[17] = 1;
        stats[8] = score;
        stats[19] = fullColumns;
        stats[20] = fullRows;
        stats[21] = fullDiagonals;
        for (int k = 0; k < 8; k++) {
            this.stats[k] += colorCounts[k];
        }
        this.data.loadGameStats();
        this.data.addGameStats(this.stats);
        this.data.loadAchievements();
        data.checkAchievements(this.stats, data.currentLevel, isLevelMode);
    }

    private void highlightPets(boolean highlighted) {
        for (Pet pet : pets) {
            pet.setHighlighted(highlighted);
        }
    }

    /**
     * Infinity only. The player's bar range grows with the score so that it never clips. Example:
     * leader 1000 and score 1200 give both bars the range 0 to 1200, so the leader bar then stands
     * at 83%.
     */
    private void updateScoreBars() {
        if (!isLevelMode) {
            if (scoreBar.getMaxValue() < score) {
                scoreBar.setRange(0.0F, score);
            }
            scoreBar.setValue(score);
            if (score > leaderScore) {
                leaderBar.setRange(0.0F, score);
            }
        }
    }

    /**
     * Highlighted hungry pets nod. Removing the highlight stops their action.
     */
    private void highlightHungryPets(boolean highlighted) {
        for (Pet pet : pets) {
            if (pet.isHungry()) {
                pet.setHighlighted(highlighted);
                if (highlighted) {
                    pet.setAnimation(FuzzyAnimation.NOD);
                    continue;
                }
                pet.stopAction();
            }
        }
    }

    /**
     * Only rocks pulse, and the hammer toggle turns it on and off.
     */
    private void highlightRocks(boolean highlighted) {
        for (Pet pet : pets) {
            if (pet.isRock()) {
                pet.setPulsing(highlighted);
            }
        }
    }

    /**
     * Scores a clear by pet count: 5 to 9 pets give 25, 35, 50, 70 and 100, and 0 gives nothing.
     * Any other count, such as the single pets of the destroyer and hammer, gives 5. A hammered
     * rock passes 9 and earns 100.
     */
    private int addLineScore(int count) {
        int points;
        switch (count) {
            case 0:
                points = 0;
                break;
            case 5:
                points = 25;
                break;
            case 6:
                points = 35;
                break;
            case 7:
                points = 50;
                break;
            case 8:
                points = 70;
                break;
            case 9:
                points = 100;
                break;
            default:
                points = 5;
                break;
        }
        score += points;
        scoreLabel.setText("" + score);
        updateScoreBars();
        return points;
    }

    /**
     * Five points per removed brushed pet: four pets give 20.
     */
    private int addBrushScore(int count) {
        int points = count * 5;
        score += points;
        scoreLabel.setText("" + score);
        updateScoreBars();
        return points;
    }

    /**
     * Ends the game: blocks input, plays a sad or crying animation for 15 to 35 s on every pet,
     * shows the final score and records the result.
     */
    private void gameOver() {
        busy = true;
        FuzzyAnimation animation = MathUtils.randomBoolean() ? FuzzyAnimation.SAD : FuzzyAnimation.CRY;
        float duration = MathUtils.random(15.0F, 35.0F);
        for (Pet pet : pets) {
            pet.play(animation, duration);
        }
        gameOverDialog.setScore(score);
        gameOverDialog.show();
        stats[16] = 1;
        saveStats();
    }

    private void playIdleSound() {
        // An empty board has no pet to play it. The idle animation plays even with sound off.
        if (pets.size == 0) {
            return;
        }
        // A random pet picks its own idle animation. Only IDLE, IDLE2, IDLE3 and IDLE4 have a
        // matching voice, and any other animation returns silently.
        FuzzyAnimation idle = pets.get(MathUtils.random(0, pets.size - 1)).pickIdleAction();
        if (data.soundOn) {
            Sound sound;
            switch (idle) {
                case IDLE:
                    sound = GameAssets.INSTANCE.sounds.idleVoiceSound;
                    break;
                case IDLE2:
                    sound = GameAssets.INSTANCE.sounds.idleEyesCloseSound;
                    break;
                case IDLE3:
                case IDLE4:
                    sound = GameAssets.INSTANCE.sounds.idleYesSound;
                    break;
                default:
                    return;
            }
            sound.play();
        }
    }

    private void levelComplete() {
        int unlocked = data.currentLevel;
        // Only the first completion of the newest level advances currentLevel and pays the
        // level's coins.
        if (unlocked == levelNumber) {
            data.currentLevel = unlocked + 1;
            data.saveCurrentLevel();
            this.data.loadCurrentLevel();
            data.coins += level.coinPrize;
            data.saveCurrency();
            stats[10] += level.coinPrize;
            platform.levelUp(levelNumber);
        } else {
            // On a replay the dialog shows the score, since no coins are paid.
            levelCompleteDialog.setScore(score);
        }
        FuzzyAnimation animation = MathUtils.randomBoolean() ? FuzzyAnimation.SHAKING : FuzzyAnimation.TWIST;
        float duration = MathUtils.random(5.0F, 15.0F);
        // Rocks do not celebrate, and every other pet gets a bubble and shakes or twists for 5 to
        // 15 s.
        for (Pet pet : pets) {
            if (pet.isRock()) {
                continue;
            }
            pet.hasBubble = true;
            pet.play(animation, duration);
        }
        busy = true;
        // The delay runs on a java.util.Timer thread, and the timer cancels itself after its
        // single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The dialog is shown on the render thread, between frames.
                Gdx.app.postRunnable(() -> GameScreen.this.levelCompleteDialog.show());
                timer.cancel();
            }
        }, 500L);
        // stats[15] marks a completed level before the stats are saved.
        stats[15] = 1;
        saveStats();
    }

    /**
     * Shows the moves left on limited levels: a limit of 20 after 7 moves shows 13.
     */
    private void updateMovesLeft() {
        if (isLevelMode && level.getMoveLimit() > 0) {
            movesLeftLabel.setText("" + (level.getMoveLimit() - moveCount));
        }
    }

    /**
     * Hungry pets whose isRock() reports true after setHungry(true) become rocks on the board. The
     * ROCK Action keeps their old color, so undo can turn them back.
     */
    private void turnHungryToRocks() {
        for (Pet pet : pets) {
            if (pet.isHungry()) {
                int color = pet.getColorIndex();
                pet.setHungry(true);
                if (pet.isRock()) {
                    undoStack.push(new Action(pet.col, pet.row, moveCount, color, Action.Type.ROCK));
                    board[pet.col][pet.row] = 7;
                    stats[7]++;
                }
            }
        }
    }

    /**
     * Places up to amount pets one at a time on random empty cells in random colors. The free-cell
     * list is rebuilt on each pass, because the previous spawn and its line check change the
     * board. Filling the last cell ends the game.
     */
    private void spawnPets(int amount) {
        GameUtils.state = GameUtils.State.APPEARING;
        int spawned = 0;
        while (spawned < amount) {
            int[] freeCells = new int[81];
            int freeCount = 0;
            for (int c = 0; c < 9; c++) {
                for (int r = 0; r < 9; r++) {
                    if (board[c][r] == -1) {
                        // Free cells are encoded as column * 9 + row: cell 23 is column 2, row 5.
                        freeCells[freeCount] = c * 9 + r;
                        freeCount++;
                    }
                }
            }
            if (freeCount == 0) {
                break;
            }
            // freeCount is lowered to the index of the last filled slot before it is passed as the
            // upper bound to MathUtils.random.
            freeCount--;
            int pick = MathUtils.random(0, freeCount);
            int c = lastColumn = freeCells[pick] / 9;
            int r = lastRow = freeCells[pick] % 9;
            // Colors come from 0 to colorCount - 1, so with the default of 7 a spawn never takes
            // the rock value 7.
            board[c][r] = MathUtils.random(0, colorCount - 1);
            Pet pet = petPool.obtain();
            pet.reset();
            float x = cellRects[lastColumn][lastRow].getX();
            float y = cellRects[lastColumn][lastRow].getY();
            pet.place(x + cellSize / 2.0F - cellSize / 16.0F * 7.0F, y + cellSize / 2.0F - cellSize / 16.0F * 7.0F, cellSize / 8.0F * 7.0F);
            pet.setColorIndex(board[lastColumn][lastRow]);
            pet.col = lastColumn;
            pet.row = lastRow;
            pet.setSpeed((int) stage.getWidth() * 2);
            pet.setRemoving(false);
            pet.setRock(false);
            pet.setHungry(false);
            pet.setAppearing(true);
            pets.add(pet);
            // Appearances are recorded only after the first move, which matches undo requiring
            // moveCount above 1.
            if (moveCount > 1) {
                undoStack.push(new Action(lastColumn, lastRow, moveCount, Action.Type.APPEAR));
            }
            selectedPet = pet;
            // Each new pet is checked at once, so a spawn that completes a line clears it without
            // a player move.
            checkLines();
            if (++ballCount != 81) {
                spawned++;
                continue;
            }
            // In infinity mode a full board first checks for a new best score, stores and posts
            // it, and flags the record on the game-over dialog.
            if (!isLevelMode) {
                if (data.bestScore < score) {
                    data.bestScore = score;
                    data.saveBestScore(score);
                    platform.postScore(score);
                    platform.setMaxScore(score);
                    gameOverDialog.showNewRecord();
                }
            }
            gameOver();
            if (this.data.musicOn) {
                music.pause();
            }
            busy = true;
            break;
        }
        // A finished infinity game (full board) is marked as having no save, so the next visit
        // starts fresh.
        if (!isLevelMode) {
            this.data.hasSave = ballCount != 81;
        }
    }

    /**
     * Frees the screen's textures, stages and pets. confetti exists only in level mode, hence the
     * null check. Any exception stops the sequence where it happens, and its message is printed.
     */
    public void dispose() {
        try {
            if (confetti != null) {
                confetti.dispose();
            }
            gameOverDialog.dispose();
            boardOddTexture.dispose();
            boardEvenTexture.dispose();
            touchTexture.dispose();
            stage.dispose();
            pets.clear();
            petPool.clear();
            batch.dispose();
            topBackground.dispose();
            topForeground.dispose();
        } catch (Exception exception) {
            System.out.println("" + exception.getMessage());
        }
    }

    @Override
    public void show() {
        // Builds everything for the session in an order the methods depend on: the skin before the
        // labels, the saved data before the counts shown, the level before the panels, the
        // infinity labels before the leaderboard bar, and all labels before resetBoard.
        Settings device = Settings.INSTANCE;
        device.load();
        strings.setLanguage(device.getLanguage());
        // The world width is fixed at 480 and the height keeps the device's aspect ratio. For
        // example, a 1080 x 1920 screen gives 480 * 1920 / 1080 = 853.3 before MathUtils.ceil is
        // applied.
        float worldHeight = MathUtils.ceil(device.getHeight() * 480.0F / device.getWidth());
        // All three stages share this viewport, so updating it in resize resizes all of them.
        ExtendViewport viewport = new ExtendViewport(480.0F, worldHeight);
        stage = new Stage(viewport);
        backgroundStage = new Stage(viewport);
        boardStage = new Stage(viewport);
        // Only the UI stage gets input events; board taps are polled through Gdx.input in render.
        Gdx.input.setInputProcessor(stage);
        skin = (skinBuilder = new SkinBuilder()).createStyles();
        touchPoint = new Vector2(0.0F, 0.0F);
        batch = new SpriteBatch();
        if (isLevelMode) {
            // Level themes are picked by worldIndex - 1, so worlds 1 to 4 are expected.
            theme = (themes = new String[]{"green_forest", "autumn_leaf", "nomadic_desert", "spring_picnic"})[this.worldIndex - 1];
        } else {
            theme = "infinity";
        }
        (this.data = GameData.INSTANCE).loadSoundSettings();
        this.data.loadBoosters();
        this.data.loadCoinsAndDiamonds();
        this.data.loadCurrentLevel();
        this.data.loadBoard();
        this.data.loadPlayerName();
        this.data.loadPlayerNameSet();
        diamonds = data.diamonds;
        coins = data.coins;
        this.stats = IntArrays.createEmptyStats();
        touchTexture = new Texture("images/touch.png");
        touchRect = new Rectangle(0.0F, 0.0F, 3.0F, 3.0F);
        (scoreLabel = new Label("0", skin, "labelin")).setAlignment(Align.center);
        (ballCountLabel = new Label("0", skin, "labelin")).setAlignment(Align.center);
        colorChangerLabel = new Label("" + this.data.colorBrushes, skin, "labelin");
        undoLabel = new Label("" + this.data.undos, skin, "labelin");
        destroyerLabel = new Label("" + this.data.destroyers, skin, "labelin");
        hammerLabel = new Label("" + this.data.hammers, skin, "labelin");
        cupcakeLabel = new Label("" + this.data.cupcakes, skin, "label");
        coinLabel = new Label("" + coins, skin, "label");
        diamondLabel = new Label("" + diamonds, skin, "label");
        pauseTitle = new Label(strings.get("pause"), skin, "labeltitle");
        movesLabel = new Label("", skin, "labelin");
        movesLeftLabel = new Label("", skin, "labelin");
        movesLabel.setAlignment(Align.center);
        cupcakeLabel.setAlignment(Align.center);
        diamondLabel.setAlignment(Align.center);
        coinLabel.setAlignment(Align.center);
        gainLabel = new Label("", skin, "labelin");
        diamondGainLabel = new Label("", skin, "labeltitle");
        gainLabel.setAlignment(Align.center);
        skipNextMove = false;
        showDiamondPopup = false;
        showGainPopup = false;
        clearing = false;
        busy = false;
        // Nine cells take 9 / 9.5 of stage.getWidth(), which leaves a quarter cell on each side of the
        // board.
        cellSize = stage.getWidth() / 9.5F;
        (gainPopup = new Container<>(gainLabel)).setTransform(true);
        gainPopup.size(gainLabel.getWidth(), gainLabel.getHeight());
        gainPopup.setOrigin(gainLabel.getWidth() / 2.0F, gainLabel.getHeight() / 2.0F);
        gainPopup.setPosition(stage.getWidth() / 2.0F, stage.getHeight() / 2.0F);
        (messageLabel = new Label(strings.get("gameBegins"), skin, "labeltitle")).setAlignment(Align.center);
        (messagePopup = new Container<>(messageLabel)).setTransform(true);
        messagePopup.size(messageLabel.getWidth(), messageLabel.getHeight());
        messagePopup.setOrigin(messageLabel.getWidth() / 2.0F, messageLabel.getHeight() / 2.0F);
        messagePopup.setPosition(stage.getWidth() / 2.0F, stage.getHeight() / 2.0F);
        Table diamondRow = new Table();
        diamondRow.row();
        diamondRow.add(new Image(skin.getDrawable("diamond")));
        diamondRow.add(diamondGainLabel);
        diamondPopup = new Container<>(diamondRow);
        movesSuffix = "";
        // The level is fetched in both modes, and infinity mode still reads it in makePetHungry
        // and buildLevelPanel is skipped there.
        level = this.data.getLevel(levelNumber);
        if (isLevelMode) {
            hungerInterval = level.hungerInterval;
            bonusChance = level.bonusChance;
            if (level.getMoveLimit() > 0) {
                movesSuffix = "/" + level.getMoveLimit();
            }
        } else {
            // Infinity mode draws its own hunger period (10 to 30 moves) and bonus chance (1 to
            // 5).
            hungerInterval = MathUtils.random(10, 30);
            bonusChance = MathUtils.random(1, 5);
            // The first high score entry is the leader, as a name and score string. The local best
            // is pushed to the platform when it is higher, and the player name is synced from
            // whichever side has one.
            if (platform.getHighscores().size() > 0) {
                String[] leader = platform.getHighscores().get(0);
                leaderScore = Integer.parseInt(leader[1]);
                leaderName = leader[0];
                if (this.data.bestScore > platform.getMaxScore()) {
                    platform.setMaxScore(this.data.bestScore);
                }
                if (!platform.getPlayerName().equals("")) {
                    if (this.data.playerName.equals("")) {
                        this.data.setPlayerName(platform.getPlayerName());
                    } else if (!this.data.playerName.equals(platform.getPlayerName())) {
                        platform.setPlayerName(this.data.playerName);
                    }
                }
            } else {
                // Without any high scores, a built-in leader with 1000 points is shown.
                leaderScore = 1000;
                leaderName = "King Fuzzy";
            }
            (leaderScoreLabel = new Label("" + leaderScore, skin, "labelin")).setAlignment(Align.center);
            (leaderNameLabel = new Label("" + leaderName, skin, "labelin")).setAlignment(Align.right);
            (playerNameButton = new TextButton(platform.getPlayerName(), skin, "link_button")).addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    GameScreen.this.namePanel.setVisible(true);
                    GameScreen.this.namePanel.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.fadeIn(0.6F)));
                }
            });
            playerNameButton.getLabel().setAlignment(Align.left);
        }
        idleSoundInterval = MathUtils.random(15, 30);
        stage.clear();
        // Later layers draw on top, so the popups and booster bar cover the header.
        com.badlogic.gdx.scenes.scene2d.ui.Stack layers = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        stage.addActor(layers);
        layers.setSize(stage.getWidth(), stage.getHeight());
        layers.add(buildTopForeground());
        layers.add(isLevelMode ? buildLevelHud() : buildLeaderboardBar());
        layers.add(buildTopBar());
        layers.add(messagePopup);
        layers.add(gainPopup);
        layers.add(diamondPopup);
        layers.add(buildBoosterBar());
        // Pause, level, completion, reward, tutorial, name and game-over windows are added to the
        // stage after the layers so they draw over the board UI.
        stage.addActor(buildPausePanel());
        if (isLevelMode) {
            (rewardDialog = new RewardDialog(stage, skin)).setRewardText(strings.get("reward"));
            rewardDialog.setTitleText(strings.get("congratulations"));
            // The reward dialog is armed only for levels with a reward amount; checkLevelState
            // reads getOpened to decide whether to show it.
            if (level.getRewardAmount() > 0) {
                rewardDialog.setOpened(true);
                if (level.getRewardType() == BoosterType.WORLD_KEY) {
                    rewardDialog.setDiamondText(strings.get("worldUnlock"));
                } else if (level.getRewardType() == BoosterType.INFINITY_KEY) {
                    rewardDialog.setDiamondText(strings.get("infinity"));
                } else {
                    rewardDialog.setDiamondText("" + level.getRewardAmount());
                }
                rewardDialog.setDiamondIcon(GameUtils.boosterName(level.getRewardType()));
                rewardDialog.submitButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        GameScreen.this.rewardDialog.hide();
                        // The amount is added to the matching counter. Coins and diamonds also go
                        // into the game stats, and only the cupcake label is refreshed here.
                        switch (GameScreen.this.level.getRewardType()) {
                            case COIN:
                                GameScreen.this.data.coins += GameScreen.this.level.getRewardAmount();
                                GameScreen.this.stats[10] += GameScreen.this.level.getRewardAmount();
                                break;
                            case DIAMOND:
                                GameScreen.this.data.diamonds += GameScreen.this.level.getRewardAmount();
                                GameScreen.this.stats[9] += GameScreen.this.level.getRewardAmount();
                                break;
                            case HAMMER:
                                GameScreen.this.data.hammers += GameScreen.this.level.getRewardAmount();
                                break;
                            case DESTROYER:
                                GameScreen.this.data.destroyers += GameScreen.this.level.getRewardAmount();
                                break;
                            case COLOR_BRUSH:
                                GameScreen.this.data.colorBrushes += GameScreen.this.level.getRewardAmount();
                                break;
                            case UNDO:
                                GameScreen.this.data.undos += GameScreen.this.level.getRewardAmount();
                                break;
                            case CUP_CAKE:
                                GameScreen.this.data.cupcakes += GameScreen.this.level.getRewardAmount();
                                GameScreen.this.cupcakeLabel.setText("" + GameScreen.this.data.cupcakes);
                                break;
                            default:
                                break;
                        }
                        // Both currency and boosters are saved whatever the reward type, then the
                        // level completes.
                        GameScreen.this.data.saveCurrency();
                        GameScreen.this.data.saveBoosters();
                        GameScreen.this.levelComplete();
                    }
                });
            }
            stage.addActor(buildLevelPanel());
            stage.addActor(buildLevelCompleteDialog());
            stage.addActor(rewardDialog.getRootGroup());
            // tutorialPanel is built only when hasTutorial is true. showTutorial and the
            // level panel's play button use it, so any level with a tutorial needs this to hold.
            if (this.data.hasTutorial(levelNumber)) {
                stage.addActor(buildTutorialPanel());
            }
        } else {
            stage.addActor(buildNamePanel());
        }
        stage.addActor(buildGameOverDialog());
        (flashImage = new Image(new TextureRegion(createSolidTexture()))).setSize(stage.getWidth(), stage.getHeight());
        flashImage.moveBy(stage.getWidth(), 0.0F);
        flashImage.setColor(Color.WHITE);
        stage.addActor(flashImage);
        startMusic();
        boardOddTexture = new Texture("images/" + theme + "/board_cell_odd.png");
        boardEvenTexture = new Texture("images/" + theme + "/board_cell_even.png");
        bubbleTexture = new Texture(Gdx.files.internal("images/cupcakes/bubble.png"));
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        bubbleTexture.setFilter(filter, filter);
        topBackground = new Texture("images/" + theme + "/top_background.jpg");
        topForeground = new Texture("images/" + theme + "/top_foreground.png");
        Texture bottomBackground = new Texture("images/" + theme + "/bottom_background.jpg");
        Texture backgroundLayer = new Texture("images/" + theme + "/background_layer.jpg");
        topBackground.setFilter(filter, filter);
        topForeground.setFilter(filter, filter);
        bottomBackground.setFilter(filter, filter);
        backgroundLayer.setFilter(filter, filter);
        Table topBackgroundTable = new Table();
        topBackgroundTable.top().setFillParent(true);
        // This fills half the height left outside the nine cells. If stage.getWidth() is 480 and
        // stage.getHeight() is 853.3, that gives (853.3 - 454.7) / 2 = 199.3.
        topBackgroundTable.row().pad(0.0F).height((stage.getHeight() - stage.getWidth() / 9.5F * 9.0F) / 2.0F);
        topBackgroundTable.add(new Image(topBackground));
        Table topForegroundTable = new Table();
        topForegroundTable.top().setFillParent(true);
        topForegroundTable.row().pad(0.0F).height((stage.getHeight() - stage.getWidth() / 9.5F * 9.0F) / 2.0F);
        topForegroundTable.add(new Image(topForeground)).expandX().width(stage.getWidth());
        Actor bottomImage = new Image(bottomBackground);
        Table bottomTable = new Table();
        bottomTable.bottom().setFillParent(true);
        // The bottom image keeps its aspect ratio at full width: a 720 by 400 image at width 480
        // gets a row 266.7 high.
        bottomTable.row().pad(0.0F).height(bottomImage.getHeight() * stage.getWidth() / bottomImage.getWidth());
        bottomTable.add(bottomImage).expandX().width(backgroundStage.getWidth());
        Table layerTable = new Table();
        layerTable.setFillParent(true);
        layerTable.add(new Image(backgroundLayer)).expand().fill();
        backgroundStage.addActor(layerTable);
        backgroundStage.addActor(topForegroundTable);
        backgroundStage.addActor(topBackgroundTable);
        backgroundStage.addActor(bottomTable);
        Texture stone = new Texture("images/" + theme + "/stone.jpg");
        stone.setFilter(filter, filter);
        Table stoneTop = new Table();
        Table stoneBottom = new Table();
        stoneTop.row().height(cellSize / 2.0F).width(stage.getWidth());
        stoneBottom.row().height(cellSize / 2.0F).width(stage.getWidth());
        stoneTop.add(new Image(stone));
        stoneBottom.add(new Image(stone));
        Table boardFrame = new Table();
        boardFrame.defaults().pad(0.0F).padTop(cellSize / 3.0F * 2.0F);
        boardFrame.center().setFillParent(true);
        boardFrame.add(stoneTop);
        boardFrame.row().pad(0.0F).height(cellSize * 9.0F).width(stage.getWidth() + cellSize / 2.0F);
        boardFrame.add(new Image(new Texture("images/" + theme + "/stone_back.jpg")));
        boardFrame.row().pad(0.0F).height(cellSize / 2.0F).width(stage.getWidth() + cellSize / 2.0F);
        boardFrame.add(stoneBottom);
        boardStage.addActor(boardFrame);
        // The popups start invisible, so they appear only when render or a button fades them in.
        diamondPopup.addAction(Actions.alpha(0.0F));
        gainPopup.addAction(Actions.alpha(0.0F));
        messagePopup.addAction(Actions.alpha(0.0F));
        if (isLevelMode) {
            levelPanel.setVisible(true);
            levelPanel.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.fadeIn(0.6F)));
            colorCount = level.getColorCount();
        } else {
            messagePopup.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.fadeIn(0.3F), Actions.delay(0.9F), Actions.fadeOut(0.4F)));
        }
        int effectType;
        if (isLevelMode) {
            // World 1 uses effect 1, worlds 2 to 4 use effect 2, any other world uses 0, and
            // infinity uses 3.
            effectType = worldIndex == 1 ? 1 : worldIndex == 2 || worldIndex == 3 || worldIndex == 4 ? 2 : 0;
        } else {
            effectType = 3;
        }
        backgroundEffect = new SpriteFlyer(effectType);
        // resetBoard runs last, because it writes to labels, bars and cell rectangles built above.
        resetBoard();
        if (!isLevelMode) {
            this.data.loadBestScore();
            // On a first infinity visit the name window opens until a name is submitted.
            if (!this.data.isPlayerNameSet) {
                namePanel.setVisible(true);
                namePanel.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.fadeIn(0.6F)));
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // Updating the shared viewport recentres the camera for all three stages.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        // Draws the background stage, the board frame, the cells, pets, bubbles, gain popup and
        // background effect, then the UI stage and the confetti. After drawing, unless busy, it
        // handles taps, keys and the turn cycle driven by GameUtils.state.
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        backgroundStage.act(delta);
        backgroundStage.draw();
        boardStage.act(delta);
        boardStage.draw();
        batch.setProjectionMatrix(stage.getViewport().getCamera().combined);
        batch.begin();
        // cellIndex counts cells column by column. Since a column has 9 cells, parity flips from
        // one column to the next, giving a checkerboard: column 0 row 0 is index 1 (even texture)
        // and column 1 row 0 is index 10 (odd texture).
        int cellIndex = 0;
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 9; r++) {
                cellIndex++;
                Texture cellTexture = cellIndex % 2 == 0 ? boardOddTexture : boardEvenTexture;
                batch.draw(cellTexture, cellRects[c][r].x, cellRects[c][r].y, cellRects[c][r].width, cellRects[c][r].height);
            }
        }
        for (Pet pet : pets) {
            pet.updateAndDraw(delta, batch, skinBuilder.getColorDrawable(pet.colorIndex));
        }
        for (Pet pet : pets) {
            pet.drawBubble(batch);
        }
        if (showGainPopup) {
            // A zeroed position means no pet set one, so the popup appears at the centre.
            if (popupX == 0.0F) {
                popupX = stage.getWidth() / 2.0F - gainPopup.getWidth() / 2.0F;
                popupY = stage.getHeight() / 2.0F - gainPopup.getHeight() / 2.0F;
            }
            // The popup jumps to the pet in 0.05 s, fades in over 0.1 s, holds 0.45 s, then rises
            // 50 units while fading for 0.3 s. A diamond popup follows after 0.85 s.
            gainPopup.addAction(Actions.sequence(Actions.moveTo(popupX - stage.getWidth() / 2.0F + cellSize / 2.0F, popupY - stage.getHeight() / 2.0F + cellSize / 2.0F, 0.05F),
                    Actions.fadeIn(0.1F), Actions.delay(0.45F), Actions.parallel(Actions.fadeOut(0.3F), Actions.moveBy(0.0F, 50.0F, 0.3F))));
            if (showDiamondPopup) {
                diamondPopup.addAction(Actions.sequence(Actions.delay(0.85F), Actions.fadeIn(0.2F), Actions.delay(0.5F), Actions.fadeOut(0.2F)));
                showDiamondPopup = false;
            }
            showGainPopup = false;
            popupY = 0.0F;
            popupX = 0.0F;
        }
        backgroundEffect.render(batch, delta);
        batch.end();
        stage.act(delta);
        stage.draw();
        if (goalReached) {
            batch.begin();
            confetti.render(batch, delta);
            batch.end();
        }
        if (!busy) {
            // idleTimer counts frames, so at 60 frames per second the 900 to 3000 range waits 15
            // to 50 seconds.
            if (idleTimer <= 0) {
                this.idleTimer = MathUtils.random(900, 3000);
                playIdleSound();
            } else {
                this.idleTimer--;
            }
            // Taps count only in the OK state, so taps during moves, spawns or clears are dropped.
            if (Gdx.input.justTouched() && GameUtils.state == GameUtils.State.OK) {
                touchPoint.set(Gdx.input.getX(), Gdx.input.getY());
                touchPoint = stage.getViewport().unproject(touchPoint);
                // A 6 by 6 box around the tapped point is used for hit tests.
                touchRect = new Rectangle(touchPoint.x - 3.0F, touchPoint.y - 3.0F, 6.0F, 6.0F);
                boolean touchedEmpty = true;
                for (Pet pet : pets) {
                    if (!touchRect.overlaps(pet.getBodyRect())) {
                        continue;
                    }
                    deselectAll();
                    // A tapped rock becomes the selected pet without a bubble, so it cannot be
                    // moved but can still take the hammer.
                    pet.hasBubble = !pet.isRock();
                    if (pet.isRock() && this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.rockHmmSound.play();
                    } else if (this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.fuzzySelectedSound.play();
                    }
                    selectedPet = pet;
                    touchedEmpty = false;
                    break;
                }
                if (!touchedEmpty) {
                    if (activeTool == Tool.DESTROYER) {
                        if (!selectedPet.isRock()) {
                            // The destroyer removes every pet of the tapped color, scoring 5 each:
                            // six such pets give 30. No line check, spawn or new move follows.
                            int color = selectedPet.getColorIndex();
                            int destroyed = 0;
                            int points = 0;
                            for (Pet pet : pets) {
                                if (pet.getColorIndex() == color) {
                                    colorCounts[pet.getColorIndex()]++;
                                    pet.setAction(FuzzyAnimation.SKELETON, true, 1.4F);
                                    board[pet.col][pet.row] = -1;
                                    ballCount--;
                                    points += addLineScore(1);
                                    destroyed++;
                                    undoStack.push(new Action(pet.col, pet.row, moveCount, pet.getColorIndex()));
                                }
                            }
                            if (destroyed > 0) {
                                showGainPopup = true;
                                gainLabel.setText("+" + points);
                                popupX = selectedPet.getX();
                                popupY = selectedPet.getY();
                                if (isLevelMode) {
                                    updateGoalLabels();
                                    checkLevelState();
                                }
                            }
                            if (this.data.soundOn) {
                                GameAssets.INSTANCE.sounds.destroyerBoosterSound.play();
                            }
                            activeTool = Tool.NONE;
                            highlightPets(false);
                            int left = --this.data.destroyers;
                            destroyerButton.setStyle(skinBuilder.createToolStyle(BoosterType.DESTROYER, left == 0 ? ButtonState.DISABLED : ButtonState.NORMAL));
                            this.data.saveBoosters();
                            destroyerLabel.setText("" + this.data.destroyers);
                        }
                    } else if (activeTool == Tool.COLOR_CHANGER) {
                        // The brush repaints every non-rock pet in the 5 by 5 square around the
                        // tapped pet (up to 25 pets) to its color, then clears any lines of five
                        // the brushed pets now form.
                        if (!selectedPet.isRock()) {
                            int row = selectedPet.row;
                            int col = selectedPet.col;
                            int color = selectedPet.getColorIndex();
                            Array<Pet> brushed = new Array<>();
                            int changed = 0;
                            // repaint every pet within two cells of the selected one
                            for (Pet pet : pets) {
                                if (pet.isRock()) {
                                    continue;
                                }
                                int petRow = pet.row;
                                if (petRow >= row - 2) {
                                    int petCol = pet.col;
                                    if (petCol >= col - 2 && petRow <= row + 2 && petCol <= col + 2) {
                                        changed++;
                                        pet.setColorIndex(color);
                                        board[pet.col][pet.row] = color;
                                        undoStack.push(new Action(pet.col, pet.row, moveCount, pet.getColorIndex()));
                                        brushed.add(pet);
                                    }
                                }
                            }
                            clearBrushedLines(brushed);
                            if (changed > 0) {
                                showGainPopup = true;
                                popupX = selectedPet.getX();
                                popupY = selectedPet.getY();
                                if (isLevelMode) {
                                    checkLevelState();
                                }
                            }
                            selectedPet = null;
                            if (this.data.soundOn) {
                                GameAssets.INSTANCE.sounds.brushBoosterSound.play();
                            }
                            activeTool = Tool.NONE;
                            highlightPets(false);
                            int left = --this.data.colorBrushes;
                            colorChangerButton.setStyle(skinBuilder.createToolStyle(BoosterType.COLOR_BRUSH, left == 0 ? ButtonState.DISABLED : ButtonState.NORMAL));
                            this.data.saveBoosters();
                            colorChangerLabel.setText(this.data.colorBrushes + "");
                        }
                    } else if (activeTool == Tool.HAMMER) {
                        // The hammer removes one pet or rock: a pet scores 5, and a rock goes
                        // through addLineScore(9) for 100 and adds to stats[18].
                        board[selectedPet.col][selectedPet.row] = -1;
                        showGainPopup = true;
                        popupX = selectedPet.getX();
                        popupY = selectedPet.getY();
                        gainLabel.setText("+" + addLineScore(!selectedPet.isRock() ? 1 : 9));
                        if (selectedPet.isRock()) {
                            this.stats[18]++;
                        }
                        if (isLevelMode) {
                            checkLevelState();
                        }
                        selectedPet.setRemoving(true);
                        undoStack.push(new Action(selectedPet.col, selectedPet.row, moveCount, selectedPet.getColorIndex()));
                        activeTool = Tool.NONE;
                        highlightRocks(false);
                        highlightPets(false);
                        ballCount--;
                        // The removed pet counts toward its color, with a rock counting in index
                        // 7.
                        colorCounts[selectedPet.getColorIndex()]++;
                        selectedPet = null;
                        if (this.data.soundOn) {
                            GameAssets.INSTANCE.sounds.rockBreakSound.play();
                        }
                        int left = --this.data.hammers;
                        hammerButton.setStyle(skinBuilder.createToolStyle(BoosterType.HAMMER, left == 0 ? ButtonState.DISABLED : ButtonState.NORMAL));
                        this.data.saveBoosters();
                        hammerLabel.setText(this.data.hammers + "");
                    } else if (activeTool == Tool.CUPCAKE && selectedPet.isHungry()) {
                        selectedPet.setHungry(false);
                        selectedPet.setAnimation(FuzzyAnimation.EAT);
                        activeTool = Tool.NONE;
                        highlightHungryPets(false);
                        highlightPets(false);
                        if (this.data.soundOn) {
                            GameAssets.INSTANCE.sounds.eatSound.play();
                        }
                        this.stats[14]++;
                        data.cupcakes--;
                        data.saveBoosters();
                        cupcakeLabel.setText(this.data.cupcakes + "");
                    }
                    ballCountLabel.setText(ballCount + "");
                } else {
                    // A tap on an empty cell moves the selected pet if it has a bubble. The MOVE
                    // Action is pushed before the route is known. hasBubble is cleared first, so a
                    // tap touching two empty cells moves the pet at most once.
                    for (int c = 0; c < 9; c++) {
                        for (int r = 0; r < 9; r++) {
                            if (board[c][r] == -1 && touchRect.overlaps(cellRects[c][r])) {
                                if (selectedPet != null && selectedPet.hasBubble) {
                                    undoStack.push(new Action(selectedPet.col, selectedPet.row, c, r, moveCount, Action.Type.MOVE));
                                    selectedPet.setRoute(findPath(c, r));
                                    selectedPet.hasBubble = false;
                                    // The board changes only when findPath/setRoute left a
                                    // route. On NO_ROUTE the pet stays where it was and only the
                                    // message, vibration and sound happen.
                                    if (GameUtils.state != GameUtils.State.NO_ROUTE) {
                                        board[selectedPet.col][selectedPet.row] = -1;
                                        board[c][r] = selectedPet.getColorIndex();
                                        selectedPet.col = c;
                                        selectedPet.row = r;
                                        break;
                                    }
                                    messageLabel.setText(strings.get("noRoute"));
                                    messagePopup.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.fadeIn(0.2F), Actions.delay(0.6F), Actions.fadeOut(0.2F)));
                                    try {
                                        Gdx.input.vibrate(200);
                                    } catch (Exception exception) {
                                        System.out.println(exception.getMessage());
                                    }
                                    if (this.data.soundOn) {
                                        GameAssets.INSTANCE.sounds.rockHmmSound.play();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // When no pets are left, a tap on the empty board spawns three to continue.
                    if (ballCount == 0) {
                        spawnPets(3);
                        ballCountLabel.setText(ballCount + "");
                    }
                }
            } else if ((Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE))
                    && (!isLevelMode || !levelCompleteDialog.isShowing())) {
                pause();
            }
            if (GameUtils.state == GameUtils.State.MOVE_END && !clearing) {
                if (!skipNextMove) {
                    // No clear: three pets spawn and hungry pets turn to rocks. A clear instead
                    // adds to the streak in stats[22]. Either branch leaves the state at APPEARING
                    // or DISAPPEARING, so this block runs once per turn.
                    if (!checkLines()) {
                        this.stats[22] = 0;
                        spawnPets(3);
                        turnHungryToRocks();
                    } else {
                        playPopSound();
                        this.stats[22]++;
                    }
                    moveCount++;
                    updateMovesLeft();
                    if (moveCount % idleSoundInterval == 0) {
                        playIdleSound();
                    }
                    if (cupcakeGroup.hasActions()) {
                        cupcakeGroup.clearActions();
                    }
                    // A new pet becomes hungry only when none is hungry already.
                    if (hungerInterval > 0 && moveCount % hungerInterval == 0 && !hasHungryPet()) {
                        makePetHungry();
                    }
                    if (!isLevelMode) {
                        saveGame();
                    } else {
                        checkLevelState();
                    }
                    ballCountLabel.setText("" + ballCount);
                    movesLabel.setText(moveCount + movesSuffix);
                    return;
                }
                // Consumes the undo's flag, and the state then falls through to OK below.
                skipNextMove = false;
            } else if (GameUtils.state != GameUtils.State.NO_ROUTE) {
                // States other than the three animation states, such as OK, are left alone.
                // NO_ROUTE skips this block and is reset to OK below.
                if (GameUtils.state != GameUtils.State.APPEARING && GameUtils.state != GameUtils.State.DISAPPEARING
                        && GameUtils.state != GameUtils.State.REMOVE_BALLS) {
                    return;
                }
                boolean animating = false;
                // The loop runs backwards so that removing a pet does not skip the next one.
                // Removed pets go back to the pool, and input waits until no pet is still moving
                // or animating.
                for (int i = pets.size - 1; i >= 0; i--) {
                    Pet pet = pets.get(i);
                    animating = animating || pet.moving || pet.animating;
                    if (pet.removed) {
                        pets.removeValue(pet, true);
                        petPool.free(pet);
                    }
                }
                if (!animating) {
                    GameUtils.state = GameUtils.State.OK;
                    clearing = false;
                }
                return;
            }
            GameUtils.state = GameUtils.State.OK;
        }
    }

    @Override
    public void hide() {}

    /**
     * Opens the pause panel and sets busy, except in the level-mode cases below. isLevelMode is
     * tested first, so the level-only dialogs, which do not exist in infinity mode, are read only
     * in level mode.
     */
    @Override
    public void pause() {
        // In level mode the pause panel stays hidden while the game-over dialog, the
        // level-complete dialog or levelPanel.isVisible() is showing. Music pauses in every case.
        if (!(isLevelMode && (gameOverDialog.isShown() || levelCompleteDialog.isShowing() || levelPanel.isVisible()))) {
            pausePanel.setVisible(true);
            pausePanel.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.fadeIn(0.3F)));
            busy = true;
        }
        if (data.musicOn) {
            music.pause();
        }
    }

    @Override
    public void resume() {}

    /**
     * Booster armed from the bars; render applies it to the next tapped pet and then resets it to
     * NONE.
     */
    private enum Tool {
        NONE,
        COLOR_CHANGER,
        UNDO,
        DESTROYER,
        HAMMER,
        CUPCAKE
    }
}
