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
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;

import d1.l_2;
import d1.m_2;

import i1.b0_2;
import i1.g_2;
import i1.h_2;
import i1.j_2;
import i1.s_2;
import i1.t_2;
import i1.u_2;

import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import o0.n_2;

public class GameScreen implements Screen {
    private j_2 movesLabel;
    private int coins;
    private j_2 messageLabel;
    private int bonusChance;
    private j_2 rocksLabel;
    private int nineInRowCount;
    private j_2[] colorGoalLabels;
    private Level level;
    private Array<Pet> pets;
    private float popupX;
    private l_2 touchRect;
    private float popupY;
    private String[] themes;
    private float cellSize;
    private String theme;
    /**
     * This is indexed [col][row]. -1 is empty, 0 up to colorCount - 1 is a colour, and 7 is a
     * rock.
     */
    private int[][] board;
    private String movesSuffix;
    /**
     * Balls collected per colour. Level colour goals and saveStats read it.
     */
    private int[] colorCounts;
    private g_2 flashImage;
    private int lastColumn;
    private s_2 cupcakeGroup;
    private int lastRow;
    private j_2 tutorialLabel;
    private int ballCount;
    private h_2 nextButton;
    private int score;
    private g_2 tutorialCharacter;
    private int moveCount;
    private g_2 tutorialImage;
    private int hungerInterval;
    private List<Item> tutorialSteps;
    private int idleSoundInterval;
    private m_2 touchPoint;
    private RewardDialog rewardDialog;
    private SkinBuilder skinBuilder;
    private LevelCompleteDialog levelCompleteDialog;
    private Pet selectedPet;
    private GameOverDialog gameOverDialog;
    private b0_2 pausePanel;
    private i1.l_2 scoreBar;
    private b0_2 levelPanel;
    private i1.l_2 leaderBar;
    private b0_2 tutorialPanel;
    private ConfettiEmitter confetti;
    private b0_2 namePanel;
    private SpriteFlyer backgroundEffect;
    private h_2 colorChangerButton;
    private h_2 undoButton;
    private g1.h_2 stage;
    private h_2 destroyerButton;
    private g1.h_2 backgroundStage;
    private h_2 hammerButton;
    private g1.h_2 boardStage;
    private h_2 cupcakeButton;
    private p0.m_2 batch;
    private h_2 restartButton;
    private i1.o_2 skin;
    private h_2 resumeButton;
    private int[] stats;
    private n_2 boardOddTexture;
    private h_2 pauseButton;
    private n_2 boardEvenTexture;
    private h_2 exitButton;
    private u_2 nameField;
    private n_2 touchTexture;
    private i1.d_2 soundCheck;
    /**
     * Entries carry the move number they belong to. Undo pops all entries of one move together.
     */
    private Stack<Action> undoStack;
    private l_2[][] cellRects;
    private i1.d_2 musicCheck;
    private j_2 scoreLabel;
    /**
     * While true, render ignores taps and keys and the pause button does nothing.
     */
    private boolean busy;
    private j_2 leaderScoreLabel;
    private boolean showGainPopup;
    private n0.c_2 music;
    private j_2 leaderNameLabel;
    private boolean clearing;
    private t_2 playerNameButton;
    private j_2 ballCountLabel;
    private boolean showDiamondPopup;
    /**
     * This is set by undo so the walk back is not counted as a move.
     */
    private boolean skipNextMove;
    private j_2 gainLabel;
    private j_2 diamondGainLabel;
    private j_2 colorChangerLabel;
    private GameData data;
    private j_2 undoLabel;
    private n_2 topBackground;
    private j_2 destroyerLabel;
    private n_2 topForeground;
    private j_2 hammerLabel;
    private n_2 bubbleTexture;
    private j_2 cupcakeLabel;
    private i1.e_2<j_2> gainPopup;
    private j_2 coinLabel;
    private i1.e_2<j_2> messagePopup;
    private j_2 diamondLabel;
    private i1.e_2<s_2> diamondPopup;
    private j_2 pauseTitle;
    private j_2 targetScoreLabel;
    private j_2 movesLeftLabel;
    private int diamonds;
    /**
     * Spawned pets take colours from 0 to colorCount - 1.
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
     * This is a frame countdown to the next idle sound.
     */
    private int idleTimer = d1.g_2.m(900, 3000);
    private Tool activeTool = Tool.NONE;
    /**
     * Pets are reused. spawnPets clears their flags, and render frees finished ones back into this
     * pool.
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
    private final boolean isLevelMode;
    private final AppContext platform;

    GameScreen(Game game, int worldIndex, int levelNumber, AppContext platform) {
        this.game = game;
        this.worldIndex = worldIndex;
        this.levelNumber = levelNumber;
        // A levelNumber of 0 or less means infinity mode.
        isLevelMode = levelNumber > 0;
        this.platform = platform;
    }

    /**
     * This is infinity mode, with world 1 standing in for the world index.
     */
    GameScreen(Game game, AppContext platform) {
        this.game = game;
        worldIndex = 1;
        levelNumber = 0;
        isLevelMode = false;
        this.platform = platform;
    }

    private void updateGoalLabels() {
        if (isLevelMode) {
            if (level.getGoalType() == Level.GoalType.TYPE_COLOR) {
                for (int k = 0; k < level.getGoalColors().length; k++) {
                    // The count shown never drops below zero. A goal of 20 with 23 collected shows
                    // 0.
                    int remaining = level.getGoalCounts()[k] - colorCounts[level.getGoalColors()[k]];
                    colorGoalLabels[k].P0("" + Math.max(remaining, 0));
                }
            } else if (level.getGoalType() == Level.GoalType.MAKE_ROCKS) {
                rocksLabel.P0(stats[7] + "/" + level.getTarget());
            }
        }
    }

    /**
     * Removes the brushed pets that now form a line of five or more; the others only play the brush animation.
     */
    private void clearBrushedLines(Array<Pet> brushed) {
        // marks is indexed [row][col], the reverse of board's [col][row]. A cell is cleared when
        // any pass leaves it with a positive count.
        int[][] marks = new int[9][9];
        for (Pet pet : brushed) {
            int color = pet.mood;
            int row = pet.row;
            int col = pet.col;
            int rowEnd = row + 4;
            int rowStart = row - 4;
            int columnEnd = col + 4;
            int columnStart = col - 4;
            int rowCount = 0;
            // These are the same four scans as in checkLines. Every cell in the unbroken run adds
            // one to its mark.
            for (int r = row; r <= rowEnd && r < 9; r++) {
                int cell = board[col][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                marks[r][col]++;
                rowCount++;
            }
            for (int r = row - 1; r >= rowStart && r >= 0; r--) {
                int cell = board[col][r];
                if (cell == -1 || cell != color) {
                    break;
                }
                marks[r][col]++;
                rowCount++;
            }
            // A run shorter than five gives back one mark across its whole nine-cell window. Cells
            // already at zero are skipped, so no mark goes negative.
            if (rowCount < 5) {
                for (int r = rowStart; r <= rowEnd; r++) {
                    if (r >= 0 && r < 9 && marks[r][col] > 0) {
                        marks[r][col]--;
                    }
                }
            }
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
        for (Pet pet : brushed) {
            // Cells are stored as index + 1 here too, so the zero rows left in cleared never match
            // a pet.
            if (containsPair(pet.col + 1, pet.row + 1, cleared)) {
                pet.setAction(FuzzyAnimation.BRUSH, true, 2.1F);
                board[pet.col][pet.row] = -1;
                removed++;
                continue;
            }
            pet.play(FuzzyAnimation.BRUSH, 2.1F);
        }
        // All brushed pets now share selectedPet's colour, so every removal is counted under that
        // colour.
        colorCounts[selectedPet.getMood()] += removed;
        showGainPopup = true;
        popupX = selectedPet.getX();
        popupY = selectedPet.getY();
        // Each removed pet scores 5, so six removed pets add 30 to score.
        gainLabel.P0("+" + addBrushScore(removed));
        ballCount -= removed;
        // DISAPPEARING makes render wait for the removal animations before the board accepts taps
        // again.
        GameUtils.state = GameUtils.State.DISAPPEARING;
        updateGoalLabels();
    }

    /**
     * Clears the lines of five or more through the selected pet. Line entries hold index + 1.
     */
    private boolean checkLines() {
        Pet pet = selectedPet;
        if (pet != null) {
            int color = pet.mood;
            int row = pet.row;
            int col = pet.col;
            int[] rowLine = new int[9];
            int[] columnLine = new int[9];
            // Only slots 0 and 1 of each row are filled. The zero rows never match because stored
            // pairs start at 1.
            int[][] diagonal = new int[9][9];
            int[][] antiDiagonal = new int[9][9];
            // The scan reaches at most four cells each way. A direction therefore counts at most
            // nine cells, the pet included, and a count of 9 spans the whole board.
            int rowEnd = row + 4;
            int rowStart = row - 4;
            int columnEnd = col + 4;
            int columnStart = col - 4;
            int rowCount = 0;
            // Forward loops start on the pet's own cell and backward loops one cell before it, so
            // the pet is counted exactly once in each direction.
            for (int r = row; r <= rowEnd && r < 9; r++) {
                // board is indexed [col][row]. This walk keeps col fixed and steps r, and rowLine
                // collects r + 1.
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
            // A direction shorter than five has its count zeroed, so it adds nothing to total.
            if (rowCount >= 5) {
                for (Pet other : pets) {
                    if (other.col == col && contains(other.row + 1, rowLine)) {
                        // Every cleared pet records a DESTROY entry with the current moveCount,
                        // which undo uses to put it back on the board.
                        undoStack.push(new Action(other.col, other.row, moveCount, other.getMood(), Action.Type.DESTROY));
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
                lines = 0;
                rowCount = 0;
            }
            if (columnCount >= 5) {
                lines++;
                for (Pet other : pets) {
                    if (other.row == row && contains(other.col + 1, columnLine)) {
                        undoStack.push(new Action(other.col, other.row, moveCount, other.getMood(), Action.Type.DESTROY));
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
            if (diagonalCount >= 5) {
                lines++;
                for (Pet other : pets) {
                    if (containsPair(other.col + 1, other.row + 1, diagonal)) {
                        undoStack.push(new Action(other.col, other.row, moveCount, other.getMood(), Action.Type.DESTROY));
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
                        undoStack.push(new Action(other.col, other.row, moveCount, other.getMood(), Action.Type.DESTROY));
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
            // Only directions of five or more still hold a count. For example, a single line of 7
            // adds 7 to colorCounts, takes 7 from ballCount and scores 50.
            int total = columnCount + rowCount + antiDiagonalCount + diagonalCount;
            if (total >= 5) {
                // the selected pet stands in every line, but is counted once
                if (lines > 1) {
                    total -= lines - 1;
                }
                colorCounts[selectedPet.getMood()] += total;
                showGainPopup = true;
                popupX = selectedPet.getX();
                popupY = selectedPet.getY();
                gainLabel.P0("+" + addLineScore(total));
                ballCount -= total;
                // total above 8 means nine or more balls went in one clear. nineInRowCount, which
                // the TYPE_9_IN_ROW goal reads, only advances while bonusChance is above zero.
                if (bonusChance > 0 && total > 8) {
                    nineInRowCount++;
                    int bonus;
                    // A value from d1.g_2.m(1, 100) below bonusChance pays one diamond. Failing
                    // that, a second value below half of bonusChance pays two.
                    if (d1.g_2.m(1, 100) < bonusChance) {
                        bonus = 1;
                    } else if (d1.g_2.m(1, 100) < bonusChance / 2) {
                        bonus = 2;
                    } else {
                        bonus = 0;
                    }
                    if (bonus > 0) {
                        showDiamondPopup = true;
                        diamonds += bonus;
                        diamondGainLabel.P0("" + bonus);
                        GameData data = this.data;
                        // The wallet is saved at once, so the diamonds are kept even if the game
                        // is left unfinished.
                        data.diamonds = diamonds;
                        data.saveCurrency();
                        // Integer halving runs 5, 2, 1, 0. At 0 the whole bonus branch is skipped
                        // for the rest of the game.
                        bonusChance /= 2;
                        stats[9] += bonus;
                    }
                }
                GameUtils.state = GameUtils.State.DISAPPEARING;
            }
            updateGoalLabels();
        }
        // This reports GameUtils.state as it is after the check. In render the state is MOVE_END
        // on entry, so true means this call started a clear.
        return GameUtils.state == GameUtils.State.DISAPPEARING;
    }

    private void checkLevelState() {
        // A moveLimit of 0 means there is no limit. Losing is tested first: once moveCount reaches
        // the limit, the level ends in gameOver() and the goal is not checked. With a limit of 20,
        // this happens when render has raised moveCount to 20.
        boolean outOfMoves = level.getMoveLimit() > 0 && moveCount >= level.getMoveLimit();
        Level.GoalType goal = level.getGoalType();
        Level.GoalType withoutRocks = Level.GoalType.WITHOUT_ROCKS;
        // WITHOUT_ROCKS is lost as soon as any rock is on the board.
        if ((goal == withoutRocks && hasRock()) || outOfMoves) {
            gameOver();
        } else {
            // TYPE_SCORE and WITHOUT_ROCKS both complete when score reaches level.getTarget().
            if (level.getGoalType() != Level.GoalType.TYPE_SCORE && level.getGoalType() != withoutRocks) {
                // countRocks runs only for MAKE_ROCKS because of the short-circuit, and it also
                // refreshes stats[7] for the rocks label.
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
                        goalReached = true;
                    }
                } else {
                    goalReached = true;
                }
            } else if (score >= level.getTarget()) {
                goalReached = true;
            }
            // goalReached stays true until a restart handler clears it. While it holds, render
            // draws confetti over the stage.
            if (goalReached) {
                GameData data = this.data;
                // Tutorials after the goal and rewards are offered only on the newest unlocked
                // level. A replay goes straight to levelComplete().
                boolean newestLevel = levelNumber == data.currentLevel;
                if (newestLevel && isLevelMode && data.hasTutorialFlag(levelNumber, false)) {
                    showTutorial(false);
                } else if (newestLevel && isLevelMode && rewardDialog.getOpened()) {
                    if (level.getRewardType() == BoosterType.WORLD_KEY) {
                        GameData keyData = this.data;
                        keyData.isNewWorldUnlocked = true;
                        // The world key is saved before the dialog opens, so it is kept even if
                        // the claim button is never pressed.
                        keyData.saveNewWorldUnlocked();
                    }
                    rewardDialog.show();
                } else {
                    levelComplete();
                }
            }
        }
    }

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
     * afterStart is true for the tutorial opened from the level panel and false for the one shown
     * after the goal. busy blocks taps and pausing until the last step closes it.
     */
    private void showTutorial(boolean afterStart) {
        busy = true;
        tutorialPanel.w0(true);
        tutorialPanel.k(h1.a_2.b(0.0F));
        tutorialPanel.k(h1.a_2.i(0.4F));
        tutorialCharacter.k(h1.a_2.m(h1.a_2.F(h1.a_2.u(h1.a_2.p(1.0F, 1.0F, 1.5F), h1.a_2.C(1.0F, 0.975F, 1.5F)), h1.a_2.g(0.1F),
                h1.a_2.u(h1.a_2.p(-1.0F, -1.0F, 1.5F), h1.a_2.C(1.0F, 1.0F, 1.5F)))));
        tutorialSteps = data.getTutorials(levelNumber, afterStart);
        // An empty text key shows an empty label rather than a lookup.
        tutorialLabel.P0(!tutorialSteps.get(tutorialIndex).getLabel().equals("")
                ? strings.get(tutorialSteps.get(tutorialIndex).getLabel()) : "");
        // A step without an image keeps the image already shown.
        if (tutorialSteps.get(tutorialIndex).getValue().length() > 0) {
            n_2 texture = new n_2(Gdx.e.internal("images/tutorial/" + strings.getLanguage() + "/" + tutorialSteps.get(tutorialIndex).getValue()));
            n_2.b_2 filter = n_2.b_2.Linear;
            texture.I(filter, filter);
            tutorialImage.J0(new j1.l_2(new p0.o_2(texture)));
        }
        // A tutorial with a single step shows the submit style right away.
        if (tutorialIndex + 1 == tutorialSteps.size()) {
            h_2.a_2 style = new h_2.a_2();
            style.p = skin.G("submit");
            nextButton.X1(style);
        }
    }

    private int countRocks() {
        int rocks = 0;
        for (Pet pet : pets) {
            if (pet.isRock()) {
                rocks++;
            }
        }
        // stats[7] is refreshed with every count, so the rocks label shows the live number.
        stats[7] = rocks;
        return rocks;
    }

    private void makePetHungry() {
        for (int k = 0; k < level.difficulty; k++) {
            Pet pet = pets.B();
            // Rocks and pets that are already hungry are never made hungry.
            if (!pet.isHungry() && !pet.isRock()) {
                pet.setHungry(true);
                if (cupcakeGroup.Q()) {
                    cupcakeGroup.p();
                }
                d1.f_2 interpolation = d1.f_2.e;
                cupcakeGroup.k(h1.a_2.m(h1.a_2.G(h1.a_2.D(1.05F, 1.05F, 0.75F, interpolation), h1.a_2.g(0.5F),
                        h1.a_2.D(1.0F, 1.0F, 0.75F, interpolation), h1.a_2.g(0.5F))));
            }
        }
    }

    /**
     * Callers store index + 1, so the zero entries of unused slots never match a value, which is
     * always at least 1.
     */
    private boolean contains(int value, int[] values) {
        for (int candidate : values) {
            if (candidate == value) {
                return true;
            }
        }
        return false;
    }

    private boolean containsPair(int first, int second, int[][] pairs) {
        for (int[] pair : pairs) {
            if (pair[0] == first && pair[1] == second) {
                return true;
            }
        }
        return false;
    }

    private float[][] findPath(int targetColumn, int targetRow) {
        PathGrid grid = new PathGrid<>(9, 9, new PathNodeFactory());
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 9; r++) {
                // Every occupied cell is marked unwalkable, the moving pet's own start cell
                // included.
                if (board[c][r] != -1) {
                    grid.setWalkable(c, r, false);
                }
            }
        }
        Pet pet = selectedPet;
        List path = grid.findPath(pet.col, pet.row, targetColumn, targetRow);
        // When no route exists the list is empty and so is the returned array.
        int size = path.size();
        float[][] points = new float[size][2];
        for (int k = 0; k < path.size(); k++) {
            int x = ((PathNode) path.get(k)).getX();
            int y = ((PathNode) path.get(k)).getY();
            l_2[][] rects = cellRects;
            // cellRects entries get cellSize as their size in resetBoard. A sixteenth of it
            // matches the pet inset, since cellSize / 2 - 7 * cellSize / 16 = cellSize / 16.
            points[k][0] = rects[x][y].k + rects[x][y].m / 16.0F;
            points[k][1] = rects[x][y].l + rects[x][y].n / 16.0F;
            System.out.println("x: " + points[k][0] + "; y: " + points[k][1]);
        }
        return points;
    }

    private n_2 createSolidTexture() {
        o0.l_2 pixmap;
        // If an RGBA8888 pixmap cannot be created, a 1 x 1 RGB565 pixmap is used instead.
        try {
            pixmap = new o0.l_2(1, 1, o0.l_2.c_2.RGBA8888);
        } catch (GdxRuntimeException exception) {
            pixmap = new o0.l_2(1, 1, o0.l_2.c_2.RGB565);
        }
        pixmap.r(o0.b_2.e);
        pixmap.F(0, 0, 1, 1);
        return new n_2(pixmap);
    }

    private void resetBoard() {
        // Per-game counters and arrays are rebuilt here. This runs on the first show and on every
        // restart.
        stats = IntArrays.createEmptyBoard();
        fullRows = 0;
        fullColumns = 0;
        fullDiagonals = 0;
        pets = new Array<>();
        selectedPet = new Pet();
        // There are eight slots: colours 0 to 6, plus 7, the value the board uses for rocks.
        colorCounts = new int[8];
        undoStack = new Stack<>();
        cellRects = new l_2[9][9];
        board = new int[9][9];
        moveCount = 0;
        nineInRowCount = 0;
        score = 0;
        ballCount = 0;
        popupX = stage.Y() / 2.0F - gainPopup.L() / 2.0F;
        popupY = stage.T() / 2.0F - gainPopup.z() / 2.0F;
        // The grid is centred horizontally and lowered by a third of a cell. If stage.Y() is 480,
        // cellSize is 50.53, nine cells span 454.7 and column 0 starts 12.63 from the edge.
        float offset = cellSize / 3.0F;
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 9; r++) {
                l_2 rect = new l_2();
                rect.k = stage.Y() / 2.0F - cellSize * 9.0F / 2.0F + c * cellSize;
                rect.l = stage.T() / 2.0F - 9.0F * cellSize / 2.0F + r * cellSize - offset;
                rect.m = cellSize;
                rect.n = cellSize;
                cellRects[c][r] = rect;
                // -1 marks an empty cell everywhere on the board.
                board[c][r] = -1;
            }
        }
        if (isLevelMode) {
            if (level.getGoalType() == Level.GoalType.TYPE_SCORE) {
                targetScoreLabel.P0("" + level.getTarget());
            }
        } else {
            leaderBar.V0(leaderScore);
        }
        GameData data = this.data;
        // A saved board is restored only in infinity mode, and without undo entries.
        if (data.hasSave && !isLevelMode) {
            board = data.board;
            score = data.lastScore;
            moveCount = data.turn;
            for (int c = 0; c < 9; c++) {
                for (int r = 0; r < 9; r++) {
                    if (board[c][r] > -1) {
                        Pet pet = petPool.obtain();
                        float x = cellRects[c][r].d();
                        float y = cellRects[c][r].e();
                        // The pet is 7/8 of a cell and inset by a sixteenth on each side. With
                        // cellSize 50.53 that is 44.21 wide with a 3.16 inset.
                        pet.place(x + cellSize / 2.0F - cellSize / 16.0F * 7.0F, y + cellSize / 2.0F - cellSize / 16.0F * 7.0F,
                                cellSize / 8.0F * 7.0F);
                        pet.setMood(board[c][r]);
                        // A board value of 7 is restored as a rock.
                        if (board[c][r] == 7) {
                            pet.setStunned(true);
                        }
                        pet.col = c;
                        pet.row = r;
                        pet.setSpeed((int) stage.Y() * 2);
                        pet.setAppearing(true);
                        pets.add(pet);
                        ballCount++;
                    }
                }
            }
        } else {
            // A fresh game starts with five pets.
            spawnPets(5);
        }
        this.data.loadBoard();
        // Adding 0 points only refreshes the score label and bars.
        addLineScore(0);
        ballCountLabel.P0("" + ballCount);
        movesLabel.P0(moveCount + movesSuffix);
    }

    private void startMusic() {
        n0.c_2 track;
        if (isLevelMode) {
            int world = worldIndex;
            // World 1 plays the forest theme, world 2 the autumn theme, and every other world the
            // desert theme.
            track = world == 1 ? GameAssets.INSTANCE.particles.greenForestMusic
                    : world == 2 ? GameAssets.INSTANCE.particles.autumnLeafMusic : GameAssets.INSTANCE.particles.nomadicDesertMusic;
        } else {
            track = GameAssets.INSTANCE.particles.infinityKingdomMusic;
        }
        music = track;
        music.setLooping(true);
        if (data.musicOn) {
            music.play();
        }
    }

    private s_2 buildTopForeground() {
        s_2 table = new s_2();
        table.N1().b1(true);
        table.I1().l(stage.T() / 4.0F);
        table.d1(new g_2(new n_2("images/" + theme + "/top_foreground.png")));
        return table;
    }

    private s_2 buildPausePanel() {
        s_2 checks = new s_2();
        checks.n1().g().q(10.0F);
        checks.A1(0.0F);
        soundCheck = new i1.d_2("", skin, "sound_check");
        musicCheck = new i1.d_2("", skin, "music_check");
        soundCheck.U1(data.soundOn);
        musicCheck.U1(data.musicOn);
        soundCheck.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                // The click uses the sound setting from before the toggle. Turning sound on is
                // silent and turning it off clicks once.
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.data.soundOn = GameScreen.this.soundCheck.Q1();
                GameScreen.this.data.saveSoundSettings();
            }
        });
        musicCheck.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                // Only the flag changes here. The resume button plays the music only if the flag
                // is on.
                GameScreen.this.data.musicOn = GameScreen.this.musicCheck.Q1();
                GameScreen.this.data.saveSoundSettings();
            }
        });
        checks.d1(musicCheck).F(75.0F).l(75.0F);
        checks.d1(soundCheck).F(75.0F).l(75.0F);
        s_2 buttons = new s_2();
        buttons.n1().q(10.0F).i().g().b();
        buttons.d1(resumeButton = new h_2(skin, "play_mini_button")).g().l(75.0F).F(75.0F);
        resumeButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.pausePanel.k(h1.a_2.F(h1.a_2.b(1.0F), h1.a_2.k(0.3F), h1.a_2.n()));
                GameScreen.this.busy = false;
                if (GameScreen.this.data.musicOn) {
                    GameScreen.this.music.play();
                }
            }
        });
        j1.c_2 exitListener;
        if (isLevelMode) {
            buttons.d1(exitButton = new h_2(skin, "levels_button")).g().l(75.0F).F(75.0F);
            exitListener = new j1.c_2() {
                @Override
                public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                    }
                    // Music stops at once. The screen switch waits until the stage has slid out
                    // and faded.
                    GameScreen.this.music.stop();
                    GameScreen.this.stage.D(h1.a_2.E(h1.a_2.u(h1.a_2.p(GameScreen.this.stage.Y(), 0.0F, 0.4F), h1.a_2.k(0.25F)),
                            h1.a_2.A(new Runnable() {
                        @Override
                        public void run() {
                            if (GameScreen.this.data.musicOn) {
                                GameScreen.this.music.stop();
                            }
                            GameScreen.this.game.setScreen(new LevelSelectScreen(GameScreen.this.game, GameScreen.this.worldIndex,
                                    GameScreen.this.platform));
                            // This screen is disposed only after the new screen has been set.
                            GameScreen.this.dispose();
                        }
                    })));
                }
            };
        } else {
            buttons.d1(exitButton = new h_2(skin, "back_button")).g().l(75.0F).F(75.0F);
            exitListener = new j1.c_2() {
                @Override
                public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                    }
                    GameScreen.this.music.stop();
                    GameScreen.this.stage.D(h1.a_2.E(h1.a_2.u(h1.a_2.p(GameScreen.this.stage.Y(), 0.0F, 0.4F), h1.a_2.k(0.25F)),
                            h1.a_2.A(new Runnable() {
                        @Override
                        public void run() {
                            if (GameScreen.this.data.musicOn) {
                                GameScreen.this.music.stop();
                            }
                            GameScreen.this.game.setScreen(new MainScreen(GameScreen.this.game, GameScreen.this.platform));
                            GameScreen.this.dispose();
                        }
                    })));
                }
            };
        }
        exitButton.m(exitListener);
        buttons.d1(restartButton = new h_2(skin, "restart_button")).g().l(75.0F).F(75.0F);
        restartButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                // The saved-game flag is cleared and stored before resetBoard, otherwise
                // resetBoard would restore the board being abandoned.
                GameScreen.this.data.hasSave = false;
                GameScreen.this.data.saveBoard();
                GameScreen.this.resetBoard();
                if (!GameScreen.this.isLevelMode) {
                    GameScreen.this.leaderBar.V0(GameScreen.this.leaderScore);
                    GameScreen.this.leaderScoreLabel.P0("" + GameScreen.this.leaderScore);
                }
                GameScreen.this.pauseTitle.P0(GameScreen.this.strings.get("pause"));
                GameScreen.this.pauseTitle.k0(o0.b_2.e);
                GameScreen.this.pausePanel.k(h1.a_2.F(h1.a_2.b(1.0F), h1.a_2.k(0.3F), h1.a_2.n()));
                GameScreen.this.busy = false;
                if (GameScreen.this.data.musicOn) {
                    // A restart rewinds the track to the start.
                    GameScreen.this.music.setPosition(0.0F);
                    GameScreen.this.music.play();
                }
            }
        });
        n_2 titleTexture = new n_2("images/translations/paused_" + strings.getLanguage() + ".png");
        n_2.b_2 filter = n_2.b_2.Linear;
        titleTexture.I(filter, filter);
        s_2 header = new s_2();
        header.A1(0.0F).E1(20.0F).F1(20.0F);
        header.g1(skin.G("ribbon"));
        header.I1();
        header.d1(new g_2(titleTexture)).g().b();
        (pausePanel = new b0_2("", skin, "style_no_background")).n1().q(0.0F).x(10.0F).b();
        pausePanel.A1(30.0F);
        pausePanel.G1(0.0F);
        pausePanel.d1(header).z();
        pausePanel.d1(checks).z();
        pausePanel.d1(buttons).q(10.0F);
        pausePanel.J1(skin.G("panel_small"));
        pausePanel.j0(1.0F, 1.0F, 1.0F, 1.0F);
        pausePanel.U1(false);
        pausePanel.a1();
        pausePanel.q0((stage.Y() - pausePanel.L()) / 2.0F, (stage.T() - pausePanel.z()) / 2.0F);
        pausePanel.w0(false);
        return pausePanel;
    }

    private s_2 buildLevelPanel() {
        new s_2().n1().g().q(10.0F);
        h_2 levelsButton = new h_2(skin, "levels_button");
        levelsButton.G1(-5.0F);
        levelsButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                GameScreen.this.stage.D(h1.a_2.E(h1.a_2.u(h1.a_2.p(GameScreen.this.stage.Y(), 0.0F, 0.4F), h1.a_2.k(0.25F)),
                        h1.a_2.A(new Runnable() {
                    @Override
                    public void run() {
                        if (GameScreen.this.data.musicOn) {
                            GameScreen.this.music.stop();
                        }
                        GameScreen.this.game.setScreen(new LevelSelectScreen(GameScreen.this.game, GameScreen.this.worldIndex,
                                GameScreen.this.platform));
                        GameScreen.this.dispose();
                    }
                })));
            }
        });
        g1.b_2 playButton = new h_2(skin, "play_mini_button");
        playButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                // The play counter is saved on every press. For example, on level 5 the first
                // press sets it to 1, and the second shows an ad and sets it back to 0. Levels 1
                // to 3 never show an ad from here.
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
                GameScreen.this.levelPanel.k(h1.a_2.F(h1.a_2.b(1.0F), h1.a_2.k(0.3F), h1.a_2.n()));
                GameScreen.this.messagePopup.k(h1.a_2.G(h1.a_2.b(0.0F), h1.a_2.i(0.2F), h1.a_2.g(0.6F), h1.a_2.k(0.2F)));
                // The pre-start tutorial opens as the level panel fades out.
                if (GameScreen.this.isLevelMode && GameScreen.this.data.hasTutorialFlag(GameScreen.this.levelNumber, true)) {
                    GameScreen.this.showTutorial(true);
                }
            }
        });
        s_2 goals = new s_2();
        goals.n1().q(0.0F);
        if (level.getTarget() > 0) {
            goals.I1().x(20.0F);
            String key;
            if (level.getGoalType() == Level.GoalType.MAKE_ROCKS) {
                key = "makeRocks";
            } else {
                key = "getScore";
            }
            String title = strings.get(key) + ": ";
            j_2 titleLabel = new j_2(title, skin, "label");
            titleLabel.L0(16);
            goals.d1(titleLabel).j().d(2).n();
            String target = "" + level.getTarget();
            goals.d1(new j_2(target, skin, "label")).n();
        }
        int[] goalColors = level.getGoalColors();
        int[] goalCounts = level.getGoalCounts();
        // goalCounts[0] above zero marks a level with colour goals. buildLevelHud uses the same
        // test.
        if (goalCounts[0] > 0) {
            s_2 colorTable = new s_2();
            colorTable.n1().q(3.0F);
            colorTable.I1();
            goals.I1().x(20.0F);
            goals.d1(new j_2(strings.get("collectBalls"), skin, "label")).d(3).b();
            for (int k = 0; k < goalColors.length; k++) {
                g_2 icon = new g_2();
                icon.J0(skin.G(GameUtils.colorName(goalColors[k])));
                icon.K0(Scaling.b);
                j_2 countLabel = new j_2("" + goalCounts[k], skin, "labelfluffy");
                countLabel.L0(1);
                i1.r_2 iconStack = new i1.r_2();
                iconStack.c1(icon);
                iconStack.c1(countLabel);
                colorTable.d1(iconStack).F(stage.Y() / 11.0F).l(stage.Y() / 11.0F);
            }
            goals.I1();
            goals.d1(colorTable).d(3);
        }
        if (level.getMoveLimit() > 0) {
            goals.I1().x(20.0F);
            String title = strings.get("moveLimit") + ": ";
            j_2 titleLabel = new j_2(title, skin, "label");
            titleLabel.L0(16);
            goals.d1(titleLabel).j().d(2).n();
            String limit = "" + level.getMoveLimit();
            goals.d1(new j_2(limit, skin, "label"));
        }
        if (level.getGoalType() == Level.GoalType.WITHOUT_ROCKS) {
            goals.I1().x(20.0F);
            goals.d1(new j_2(strings.get("passWithoutRocks"), skin, "label")).d(3);
        }
        s_2 buttons = new s_2();
        buttons.n1().q(10.0F).i().g().b();
        buttons.d1(levelsButton).F(75.0F).l(75.0F);
        buttons.d1(playButton).F(75.0F).l(75.0F);
        j_2 levelTitle = new j_2(strings.get("level") + " " + levelNumber, skin, "levelNameTitle");
        levelTitle.L0(1);
        s_2 header = new s_2();
        header.A1(0.0F).E1(20.0F).F1(20.0F);
        header.g1(skin.G("cupcake_shop_button"));
        header.I1();
        header.d1(levelTitle).g().b();
        (levelPanel = new b0_2("", skin, "style_no_background")).n1().q(0.0F).x(10.0F).b();
        levelPanel.A1(30.0F);
        levelPanel.G1(0.0F);
        levelPanel.J1(skin.G("panel_medium"));
        levelPanel.I1();
        levelPanel.d1(header);
        levelPanel.I1();
        levelPanel.d1(goals);
        levelPanel.I1();
        levelPanel.d1(buttons).q(10.0F);
        levelPanel.j0(1.0F, 1.0F, 1.0F, 1.0F);
        levelPanel.U1(false);
        levelPanel.a1();
        levelPanel.q0((stage.Y() - levelPanel.L()) / 2.0F, (stage.T() - levelPanel.z()) / 2.0F);
        levelPanel.w0(false);
        return levelPanel;
    }

    private b0_2 buildGameOverDialog() {
        (gameOverDialog = new GameOverDialog(stage, skin, isLevelMode)).setSoundEnabled(data.soundOn);
        gameOverDialog.shopButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.backgroundStage.D(h1.a_2.k(0.5F));
                GameScreen.this.stage.D(h1.a_2.E(h1.a_2.u(h1.a_2.p(GameScreen.this.stage.Y(), 0.0F, 0.4F), h1.a_2.k(0.25F)),
                        h1.a_2.A(new Runnable() {
                    @Override
                    public void run() {
                        if (GameScreen.this.data.musicOn) {
                            GameScreen.this.music.stop();
                        }
                        GameScreen.this.game.setScreen(new MainScreen(GameScreen.this.game, GameScreen.this.platform, true));
                        GameScreen.this.dispose();
                    }
                })));
            }
        });
        gameOverDialog.levelsButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.backgroundStage.D(h1.a_2.k(0.5F));
                GameScreen.this.stage.D(h1.a_2.E(h1.a_2.u(h1.a_2.p(GameScreen.this.stage.Y(), 0.0F, 0.4F), h1.a_2.k(0.25F)),
                        h1.a_2.A(new Runnable() {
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
                        GameScreen.this.dispose();
                    }
                })));
            }
        });
        gameOverDialog.restartButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                // As with the pause restart, the saved game is dropped before resetBoard.
                // goalReached is cleared so the new attempt can win again.
                GameScreen.this.data.hasSave = false;
                GameScreen.this.data.saveBoard();
                GameScreen.this.goalReached = false;
                GameScreen.this.resetBoard();
                if (!GameScreen.this.isLevelMode) {
                    GameScreen.this.leaderBar.V0(GameScreen.this.leaderScore);
                    GameScreen.this.leaderScoreLabel.P0("" + GameScreen.this.leaderScore);
                }
                GameScreen.this.gameOverDialog.hide();
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                if (GameScreen.this.data.musicOn) {
                    GameScreen.this.music.setPosition(0.0F);
                    GameScreen.this.music.play();
                }
                GameScreen.this.busy = false;
            }
        });
        return gameOverDialog.getStage();
    }

    private s_2 buildNamePanel() {
        data.loadPlayerName();
        (nameField = new u_2("", skin)).t0(stage.Y() * 0.8F, 45.0F);
        // A platform name that is not empty takes precedence over the locally stored one.
        nameField.i1(platform.getPlayerName().equals("") ? data.playerName : platform.getPlayerName());
        h_2 closeButton = new h_2(skin, "close_button");
        closeButton.G1(-5.0F);
        closeButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                // Both close and submit require at least four characters. Only submit stores the
                // name and marks it as submitted.
                if (GameScreen.this.nameField.V0().length() >= 4) {
                    GameScreen.this.namePanel.k(h1.a_2.F(h1.a_2.b(1.0F), h1.a_2.k(0.3F), h1.a_2.n()));
                    Gdx.d.setOnscreenKeyboardVisible(false);
                } else {
                    GameScreen.this.platform.showMessage(GameScreen.this.strings.get("enterValidName"));
                }
            }
        });
        g1.b_2 submitButton = new h_2(skin, "submit_button");
        submitButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.nameField.V0().length() >= 4) {
                    GameScreen.this.data.setPlayerName(GameScreen.this.nameField.V0());
                    GameScreen.this.playerNameButton.b2(GameScreen.this.nameField.V0());
                    GameScreen.this.platform.setPlayerName(GameScreen.this.nameField.V0());
                    GameScreen.this.data.isPlayerNameSet = true;
                    GameScreen.this.data.savePlayerNameSet();
                    GameScreen.this.namePanel.k(h1.a_2.F(h1.a_2.b(1.0F), h1.a_2.k(0.3F), h1.a_2.n()));
                    Gdx.d.setOnscreenKeyboardVisible(false);
                } else {
                    GameScreen.this.platform.showMessage(GameScreen.this.strings.get("enterValidName"));
                }
            }
        });
        n_2 ribbonTexture = new n_2("images/panels/ribbon.png");
        n_2.b_2 filter = n_2.b_2.Linear;
        ribbonTexture.I(filter, filter);
        n_2 titleTexture = new n_2("images/translations/name_" + strings.getLanguage() + ".png");
        titleTexture.I(filter, filter);
        g_2 ribbonImage = new g_2(ribbonTexture);
        g_2 titleImage = new g_2(titleTexture);
        titleImage.K0(Scaling.b);
        i1.r_2 header = new i1.r_2();
        header.c1(ribbonImage);
        header.c1(titleImage);
        s_2 fieldTable = new s_2();
        fieldTable.I1();
        fieldTable.d1(new j_2(strings.get("enterName"), skin, "labelin"));
        fieldTable.I1().g().j();
        fieldTable.d1(nameField);
        s_2 buttons = new s_2();
        buttons.n1().g().u(-20.0F);
        buttons.I1();
        buttons.d1(closeButton).F(65.0F).l(65.0F).y().w(5.0F);
        buttons.d1(submitButton).F(65.0F).l(65.0F).n().v(5.0F);
        (namePanel = new b0_2("", skin)).A1(50.0F).G1(0.0F).D1(0.0F);
        namePanel.I1().j().x(-15.0F);
        namePanel.d1(header);
        namePanel.I1().j();
        namePanel.d1(fieldTable).j().g();
        namePanel.I1().j();
        namePanel.d1(buttons);
        namePanel.j0(1.0F, 1.0F, 1.0F, 1.0F);
        namePanel.U1(false);
        namePanel.a1();
        namePanel.q0((stage.Y() - namePanel.L()) / 2.0F, (stage.T() - namePanel.z()) / 2.0F);
        namePanel.w0(false);
        return namePanel;
    }

    private s_2 buildLeaderboardBar() {
        s_2 bars = new s_2();
        bars.n1().q(0.0F);
        i1.l_2.a_2 blueStyle = new i1.l_2.a_2();
        blueStyle.a = skin.G("progressout_blue");
        blueStyle.e = skin.G("progressin_blue");
        (scoreBar = new i1.l_2(0.0F, leaderScore, 1.0F, false, blueStyle)).S0(0.25F);
        scoreBar.m0(25.0F);
        i1.l_2.a_2 redStyle = new i1.l_2.a_2();
        redStyle.a = skin.G("progressout_red");
        redStyle.e = skin.G("progressin_red");
        (leaderBar = new i1.l_2(0.0F, leaderScore, 1.0F, false, redStyle)).S0(0.25F);
        leaderBar.V0(leaderScore);
        i1.r_2 leaderStack = new i1.r_2();
        leaderStack.c1(leaderBar);
        leaderStack.c1(leaderScoreLabel);
        i1.r_2 playerStack = new i1.r_2();
        playerStack.c1(scoreBar);
        playerStack.c1(scoreLabel);
        s_2 leaderRow = new s_2();
        leaderRow.n1().q(0.0F);
        leaderRow.I1().g().j().u(-5.0F);
        leaderRow.d1(leaderNameLabel).y();
        leaderRow.I1().g().j();
        leaderRow.d1(leaderStack).b();
        s_2 playerRow = new s_2();
        playerRow.n1().q(0.0F);
        playerRow.I1().g().j().u(-5.0F);
        playerRow.d1(playerNameButton).y();
        playerRow.I1().g().j();
        playerRow.d1(playerStack).b();
        bars.I1().u(-10.0F);
        bars.c1().F(60.0F).l(60.0F);
        bars.d1(leaderRow).F(stage.Y() * 0.7F).b();
        bars.d1(new g_2(skin.G("infinity_king"))).F(60.0F).l(60.0F);
        bars.I1();
        bars.d1(new g_2(skin.G("infinity_knight"))).F(60.0F).l(60.0F);
        bars.d1(playerRow).F(stage.Y() * 0.7F).b();
        bars.c1().F(60.0F).l(60.0F);
        s_2 topBoard = new s_2();
        topBoard.G1(stage.T() / 9.0F / 3.0F * 2.0F).E1(stage.Y() / 15.0F).F1(stage.Y() / 15.0F).N1();
        g_2 boardImage = new g_2(new n_2("images/" + theme + "/top_board.png"));
        g1.e_2 layers = new i1.r_2();
        layers.E0(boardImage);
        layers.E0(bars);
        topBoard.I1().l(stage.T() / 9.0F * 1.1F);
        topBoard.d1(layers);
        return topBoard;
    }

    private s_2 buildLevelHud() {
        s_2 hud = new s_2();
        hud.I1().l(stage.T() / 9.0F);
        j_2 scoreTitle = new j_2(strings.get("score") + ":", skin, "label");
        scoreTitle.L0(1);
        o0.b_2 titleColor = o0.b_2.y;
        scoreTitle.k0(titleColor);
        j_2 movesTitle = new j_2(strings.get("moves") + ":", skin, "label");
        movesTitle.L0(1);
        movesTitle.k0(titleColor);
        j_2 ballsTitle = new j_2(strings.get("balls") + ":", skin, "label");
        ballsTitle.L0(1);
        ballsTitle.k0(titleColor);
        s_2 counters = new s_2();
        counters.B1(0.0F, 10.0F, 0.0F, 10.0F);
        counters.I1();
        counters.d1(scoreTitle).F(100.0F);
        counters.d1(scoreLabel).F(40.0F);
        counters.I1();
        counters.d1(movesTitle).F(100.0F);
        counters.d1(movesLabel).F(40.0F);
        s_2 goalColumn = new s_2();
        goalColumn.I1();
        if (isLevelMode) {
            s_2 goals = new s_2();
            goals.h1().n1().q(0.0F);
            i1.c_2 targetCell = goals.d1(new j_2(strings.get("target") + ": ", skin, "labelin")).g().b();
            Level.GoalType goal = level.getGoalType();
            Level.GoalType withoutRocks = Level.GoalType.WITHOUT_ROCKS;
            targetCell.d(goal != withoutRocks && level.getGoalType() != Level.GoalType.MAKE_ROCKS ? 2 : 3);
            goals.I1().b();
            if (level.getGoalType() == Level.GoalType.TYPE_SCORE && level.getTarget() > 0) {
                goals.I1().n();
                goals.d1(new j_2(strings.get("score") + ": ", skin, "label")).n();
                // This label exists only for TYPE_SCORE with a target above zero, yet resetBoard
                // writes it for every TYPE_SCORE level.
                goals.d1(targetScoreLabel = new j_2("" + level.getTarget(), skin, "label")).n();
            }
            if (level.getGoalType() == withoutRocks) {
                i1.r_2 iconStack = new i1.r_2();
                iconStack.c1(new g_2(skin.G("no_rocks")));
                goals.d1(iconStack).F(stage.Y() / 12.0F).l(stage.Y() / 12.0F).b();
            }
            if (level.getGoalType() == Level.GoalType.MAKE_ROCKS) {
                i1.r_2 iconStack = new i1.r_2();
                iconStack.c1(new g_2(skin.G("rock")));
                iconStack.c1(new g_2(new n_2(Gdx.e.internal("images/face_rock.png"))));
                goals.d1(iconStack).F(stage.Y() / 12.0F).l(stage.Y() / 12.0F).b();
                // rocksLabel exists only for MAKE_ROCKS, which is the only goal for which
                // updateGoalLabels writes it.
                goals.d1(rocksLabel = new j_2(stats[7] + "/" + level.getTarget(), skin, "label"));
            }
            int[] goalColors = level.getGoalColors();
            int[] goalCounts = level.getGoalCounts();
            int k = 0;
            if (goalCounts[0] > 0) {
                s_2 colorTable = new s_2();
                colorTable.n1().q(3.0F);
                colorTable.I1();
                // These labels are what updateGoalLabels writes to. They exist only when
                // goalCounts[0] is above zero, so every TYPE_COLOR level needs that.
                colorGoalLabels = new j_2[goalColors.length];
                for (; k < goalColors.length; k++) {
                    g_2 icon = new g_2();
                    icon.J0(skin.G(GameUtils.colorName(goalColors[k])));
                    icon.K0(Scaling.b);
                    colorGoalLabels[k] = new j_2("" + goalCounts[k], skin, "labelfluffy");
                    j_2 countLabel = colorGoalLabels[k];
                    countLabel.L0(1);
                    colorTable.d1(icon).F(stage.Y() / 12.0F).l(stage.Y() / 12.0F).b();
                    colorTable.d1(countLabel).v(-stage.Y() / 11.0F);
                }
                goals.d1(colorTable).z();
            }
            goalColumn.d1(goals).d(8).b().g();
        }
        j_2.a_2 levelStyle = new j_2.a_2();
        if (isLevelMode) {
            String[] worldColors = {"222211", "a82402", "743f27", "4f1824"};
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.e.internal("fonts/CarterOneMultiCyr.ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.a = 33;
            parameter.g = 1.5F;
            // worldColors has four entries indexed by worldIndex - 1, the same range as themes.
            parameter.h = o0.b_2.n(worldColors[worldIndex - 1]);
            parameter.m = o0.b_2.n(worldColors[worldIndex - 1]);
            parameter.k = 1;
            parameter.l = 1;
            parameter.z = parameter.y = n_2.b_2.Linear;
            levelStyle.a = generator.generateFont(parameter);
            generator.dispose();
            levelStyle.b = o0.b_2.e;
        }
        j_2 levelLabel;
        if (isLevelMode) {
            levelLabel = new j_2(String.valueOf(levelNumber), levelStyle);
        } else {
            levelLabel = new j_2("\u221e", skin, "labeltitle");
        }
        levelLabel.L0(1);
        g1.e_2 levelBadge = new i1.r_2();
        levelBadge.E0(new g_2(new n_2("images/" + theme + "/board_level.png")));
        levelBadge.E0(levelLabel);
        hud.d1(counters).F(stage.Y() / 9.0F * 3.0F);
        hud.d1(levelBadge).F(stage.Y() / 9.0F * 1.6F).l(stage.Y() / 9.0F * 1.6F).r(0.0F, 10.0F, 0.0F, 10.0F);
        hud.d1(goalColumn).F(stage.Y() / 9.0F * 3.0F);
        s_2 topBoard = new s_2();
        topBoard.G1(stage.T() / 9.0F / 3.0F * 2.0F).N1();
        g_2 boardImage = new g_2(new n_2("images/" + theme + "/top_board.png"));
        g1.e_2 layers = new i1.r_2();
        layers.E0(boardImage);
        layers.E0(hud);
        topBoard.I1().l(stage.T() / 9.0F * 1.1F);
        topBoard.d1(layers);
        return topBoard;
    }

    private s_2 buildTopBar() {
        s_2 bar = new s_2();
        bar.N1().b1(true);
        bar.I1().x(10.0F).l(stage.T() / 9.0F);
        (pauseButton = new h_2(skin, "pause_button")).m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                // Pausing is ignored while busy, so an open dialog or tutorial cannot be stacked
                // with the pause panel.
                if (!GameScreen.this.busy) {
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                    }
                    GameScreen.this.pause();
                }
            }
        });
        (cupcakeButton = new h_2(skin, "cupcake")).m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                // The cupcake tool toggles only while some pet is hungry and at least one cupcake
                // is left.
                if (GameScreen.this.hasHungryPet() && GameScreen.this.data.cupcakes > 0) {
                    GameScreen.this.activeTool = GameScreen.this.activeTool == Tool.CUPCAKE ? Tool.NONE : Tool.CUPCAKE;
                    GameScreen.this.highlightHungryPets(GameScreen.this.activeTool == Tool.CUPCAKE);
                }
            }
        });
        (cupcakeGroup = new s_2()).W0(true);
        cupcakeGroup.I1().F(50.0F).l(50.0F);
        cupcakeGroup.d1(cupcakeButton);
        cupcakeGroup.o0(25.0F, 25.0F);
        s_2 diamondBox = new s_2();
        diamondBox.n1().q(0.0F);
        diamondBox.J1(skin.G("panel_label_back"));
        diamondBox.I1().F(121.0F).l(40.0F).q(0.0F);
        diamondBox.d1(new g_2(skin.G("diamond"))).F(45.0F).l(45.0F);
        diamondBox.d1(diamondLabel).F(85.0F);
        s_2 coinBox = new s_2();
        coinBox.n1().q(0.0F);
        coinBox.J1(skin.G("panel_label_back"));
        coinBox.I1().F(121.0F).l(40.0F).q(0.0F);
        coinBox.d1(new g_2(skin.G("coin"))).F(45.0F).l(45.0F);
        coinBox.d1(coinLabel).F(85.0F);
        s_2 cupcakeBox = new s_2();
        cupcakeBox.n1().q(0.0F);
        cupcakeBox.J1(skin.G("panel_label_back"));
        cupcakeBox.I1().F(121.0F).l(40.0F).q(0.0F);
        cupcakeBox.d1(cupcakeGroup).F(35.0F).l(35.0F);
        cupcakeBox.d1(cupcakeLabel).F(85.0F);
        bar.d1(pauseButton).F(45.0F).l(45.0F).w(15.0F);
        bar.d1(diamondBox).F(121.0F).l(40.0F).w(5.0F).n();
        bar.d1(coinBox).F(121.0F).l(40.0F).w(5.0F).n();
        bar.d1(cupcakeBox).F(121.0F).l(40.0F).n();
        return bar;
    }

    private s_2 buildTutorialPanel() {
        (tutorialPanel = new b0_2("", skin, "style_no_background")).A1(0.0F);
        n_2 ribbonTexture = new n_2("images/panels/ribbon_big.png");
        n_2.b_2 filter = n_2.b_2.Linear;
        ribbonTexture.I(filter, filter);
        n_2 titleTexture = new n_2("images/translations/tutorial_" + strings.getLanguage() + ".png");
        titleTexture.I(filter, filter);
        g_2 ribbonImage = new g_2(ribbonTexture);
        Scaling scaling = Scaling.j;
        ribbonImage.K0(scaling);
        g_2 titleImage = new g_2(titleTexture);
        titleImage.K0(scaling);
        i1.r_2 header = new i1.r_2();
        header.c1(ribbonImage);
        header.c1(titleImage);
        s_2 headerTable = new s_2();
        headerTable.b1(true);
        headerTable.i1().N1().A1(0.0F);
        headerTable.I1();
        headerTable.d1(header).b();
        s_2 background = new s_2();
        background.n1().q(20.0F).F(432.0F).l(680.0F);
        background.I1();
        background.d1(new g_2(skin.G("panel_full_one")));
        (tutorialLabel = new j_2("", skin, "labelin")).R0(true);
        nextButton = new h_2(skin, "next_button");
        n_2 characterTexture = new n_2(Gdx.e.internal("images/dr_bruff.png"));
        characterTexture.I(filter, filter);
        tutorialCharacter = new g_2(characterTexture);
        n_2 emptyTexture = new n_2(Gdx.e.internal("images/tutorial/empty.png"));
        emptyTexture.I(filter, filter);
        (tutorialImage = new g_2(emptyTexture)).K0(Scaling.b);
        i1.r_2 content = new i1.r_2();
        content.c1(tutorialImage);
        content.c1(tutorialLabel);
        s_2 contentTable = new s_2();
        contentTable.n1().q(0.0F);
        contentTable.I1().x(20.0F);
        contentTable.d1(content).F(336.0F).b();
        contentTable.I1();
        contentTable.d1(nextButton).F(60.0F).l(60.0F).y();
        i1.r_2 layers = new i1.r_2();
        layers.c1(background);
        layers.c1(contentTable);
        layers.c1(headerTable);
        tutorialPanel.I1().j();
        tutorialPanel.d1(layers);
        tutorialPanel.j0(1.0F, 1.0F, 1.0F, 1.0F);
        tutorialPanel.U1(false);
        tutorialPanel.a1();
        tutorialPanel.q0((stage.Y() - tutorialPanel.L()) / 2.0F, (stage.T() - tutorialPanel.z()) / 2.0F);
        tutorialPanel.w0(false);
        nextButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                GameScreen.this.tutorialIndex++;
                // Going past the last step closes the panel, puts the empty image back and
                // re-enables the board.
                if (GameScreen.this.tutorialIndex >= GameScreen.this.tutorialSteps.size()) {
                    GameScreen.this.tutorialPanel.k(h1.a_2.E(h1.a_2.k(0.4F), h1.a_2.A(new Runnable() {
                        @Override
                        public void run() {
                            GameScreen.this.tutorialPanel.w0(false);
                        }
                    })));
                    GameScreen.this.tutorialImage.k(h1.a_2.F(h1.a_2.g(0.5F), h1.a_2.A(new Runnable() {
                        @Override
                        public void run() {
                            n_2 texture = new n_2(Gdx.e.internal("images/tutorial/empty.png"));
                            n_2.b_2 filter = n_2.b_2.Linear;
                            texture.I(filter, filter);
                            GameScreen.this.tutorialImage.J0(new j1.l_2(new p0.o_2(texture)));
                        }
                    }), h1.a_2.i(0.1F)));
                    GameScreen.this.busy = false;
                    // The index goes back to 0, so the next tutorial starts from its first step.
                    GameScreen.this.tutorialIndex = 0;
                    // A tutorial shown after the goal resumes the win flow here, with the reward
                    // first when one is available.
                    if (GameScreen.this.goalReached) {
                        if (GameScreen.this.isLevelMode && GameScreen.this.rewardDialog.getOpened()) {
                            GameScreen.this.rewardDialog.show();
                        } else {
                            GameScreen.this.levelComplete();
                        }
                    }
                } else {
                    // The text is swapped inside the action after the fade-out, reading
                    // tutorialIndex at that moment.
                    GameScreen.this.tutorialLabel.k(h1.a_2.G(h1.a_2.k(0.3F), h1.a_2.g(0.1F), h1.a_2.A(new Runnable() {
                        @Override
                        public void run() {
                            GameScreen.this.tutorialLabel.P0(
                                    !GameScreen.this.tutorialSteps.get(GameScreen.this.tutorialIndex).getLabel().equals("")
                                    ? GameScreen.this.strings.get(GameScreen.this.tutorialSteps.get(GameScreen.this.tutorialIndex).getLabel())
                                    : "");
                        }
                    }), h1.a_2.i(0.3F)));
                    if (!GameScreen.this.tutorialSteps.get(GameScreen.this.tutorialIndex).getValue().equals("")) {
                        GameScreen.this.tutorialImage.k(h1.a_2.G(h1.a_2.k(0.3F), h1.a_2.g(0.1F), h1.a_2.A(new Runnable() {
                            @Override
                            public void run() {
                                n_2 texture = new n_2(Gdx.e.internal("images/tutorial/" + GameScreen.this.strings.getLanguage()
                                        + "/" + GameScreen.this.tutorialSteps.get(GameScreen.this.tutorialIndex).getValue()));
                                n_2.b_2 filter = n_2.b_2.Linear;
                                texture.I(filter, filter);
                                GameScreen.this.tutorialImage.J0(new j1.l_2(new p0.o_2(texture)));
                            }
                        }), h1.a_2.i(0.3F)));
                    }
                    // The last step shows the submit style on the next button.
                    if (GameScreen.this.tutorialIndex + 1 == GameScreen.this.tutorialSteps.size()) {
                        h_2.a_2 style = new h_2.a_2();
                        style.p = GameScreen.this.skin.G("submit");
                        GameScreen.this.nextButton.X1(style);
                    }
                }
            }
        });
        return tutorialPanel;
    }

    private s_2 buildBoosterBar() {
        s_2 bar = new s_2();
        bar.h1().b1(true);
        bar.D1(20.0F);
        colorChangerButton = new h_2(skin, "colorchanger");
        undoButton = new h_2(skin, "undo");
        destroyerButton = new h_2(skin, "destroyer");
        hammerButton = new h_2(skin, "hammer");
        // A booster with a count of 0 starts in the disabled style. The click handlers check the
        // same counts before acting.
        if (data.undos == 0) {
            undoButton.X1(skinBuilder.createToolStyle(BoosterType.UNDO, ButtonState.DISABLED));
        }
        if (data.colorBrushes == 0) {
            colorChangerButton.X1(skinBuilder.createToolStyle(BoosterType.COLOR_BRUSH, ButtonState.DISABLED));
        }
        if (data.destroyers == 0) {
            destroyerButton.X1(skinBuilder.createToolStyle(BoosterType.DESTROYER, ButtonState.DISABLED));
        }
        if (data.hammers == 0) {
            hammerButton.X1(skinBuilder.createToolStyle(BoosterType.HAMMER, ButtonState.DISABLED));
        }
        undoButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                // A moveCount above 1 is required because spawnPets records APPEAR entries only
                // from move 2 on. Pets spawned earlier have no entries to undo.
                if (GameScreen.this.data.undos > 0 && GameScreen.this.moveCount > 1 && !GameScreen.this.busy) {
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.boosterSelectSound.play();
                    }
                    GameScreen.this.undoButton.X1(GameScreen.this.skinBuilder.createToolStyle(BoosterType.UNDO, ButtonState.ACTIVE));
                    i1.f_2 dialog = new i1.f_2(GameScreen.this.strings.get("confirm"), GameScreen.this.skin);
                    dialog.Q1().J1(GameScreen.this.skin.G("cupcake_shop_button"));
                    dialog.n1().q(5.0F);
                    dialog.P1().L0(1);
                    dialog.T1(true);
                    j_2 question = new j_2(GameScreen.this.strings.get("wantToUndo"), GameScreen.this.skin, "labelin");
                    question.L0(1);
                    dialog.f2(question).G1(60.0F);
                    h_2 confirmButton = new h_2(GameScreen.this.skin, "submit_button");
                    confirmButton.m(new j1.c_2() {
                        @Override
                        public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                            if (!GameScreen.this.undoStack.empty()) {
                                // The entries of a normal move carry the number moveCount had
                                // before render advanced it after that move. So the counter steps
                                // back one first, and then it matches them. For example, once the
                                // sixth move ends, moveCount is 7 and that move's MOVE and APPEAR
                                // entries carry 6. Undo lowers moveCount to 6 and pops every entry
                                // numbered 6. A BOOSTER entry on top leaves the counter alone, so
                                // the entries popped are the ones numbered with the current count.
                                if (GameScreen.this.undoStack.peek().getType() != Action.Type.BOOSTER) {
                                    GameScreen.this.moveCount--;
                                }
                                // undo every action recorded for the restored move
                                do {
                                    // The first entry is always popped. Popping continues only
                                    // while the next entry carries the same move number as
                                    // moveCount.
                                    Action action = GameScreen.this.undoStack.pop();
                                    switch (action.getType()) {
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
                                            // A pet comes back only if its cell is still empty. If
                                            // the cell was refilled, the entry is dropped without
                                            // restoring anything.
                                            if (GameScreen.this.board[x][y] == -1) {
                                                Pet pet = GameScreen.this.petPool.obtain();
                                                pet.place(GameScreen.this.cellRects[x][y].d() + GameScreen.this.cellSize / 2.0F
                                                        - GameScreen.this.cellSize / 16.0F * 7.0F,
                                                        GameScreen.this.cellRects[x][y].e() + GameScreen.this.cellSize / 2.0F
                                                        - GameScreen.this.cellSize / 16.0F * 7.0F, GameScreen.this.cellSize / 8.0F * 7.0F);
                                                pet.setMood(action.getColor());
                                                if (action.getColor() == 7) {
                                                    pet.setStunned(true);
                                                }
                                                GameScreen.this.board[x][y] = action.getColor();
                                                pet.col = x;
                                                pet.row = y;
                                                pet.setSpeed((int) GameScreen.this.stage.Y() * 2);
                                                pet.setAppearing(true);
                                                GameScreen.this.pets.add(pet);
                                                GameScreen.this.colorCounts[action.getColor()]--;
                                                GameScreen.this.ballCount++;
                                            }
                                            break;
                                        }
                                        case MOVE: {
                                            for (Pet pet : GameScreen.this.pets) {
                                                if (pet.col == action.getTargetX() && pet.row == action.getTargetY()) {
                                                    int x = action.getX();
                                                    int y = action.getY();
                                                    pet.moveTo(GameScreen.this.cellRects[x][y].d() + GameScreen.this.cellSize / 2.0F
                                                            - GameScreen.this.cellSize / 16.0F * 7.0F,
                                                            GameScreen.this.cellRects[x][y].e() + GameScreen.this.cellSize / 2.0F
                                                            - GameScreen.this.cellSize / 16.0F * 7.0F);
                                                    GameScreen.this.board[pet.col][pet.row] = -1;
                                                    GameScreen.this.board[x][y] = pet.getMood();
                                                    pet.col = x;
                                                    pet.row = y;
                                                    // The walk back ends in MOVE_END like any move. This
                                                    // flag makes render only clear it, so undoing a move
                                                    // never counts a new move, spawns pets or checks
                                                    // lines.
                                                    GameScreen.this.skipNextMove = true;
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                        case ROCK: {
                                            int x = action.getX();
                                            int y = action.getY();
                                            for (Pet pet : GameScreen.this.pets) {
                                                if (pet.col == x && pet.row == y) {
                                                    if (pet.isRock()) {
                                                        GameScreen.this.board[x][y] = action.getColor();
                                                        pet.setMood(action.getColor());
                                                        pet.setStunned(false);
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
                                GameScreen.this.stats[13]++;
                                GameScreen.this.data.undos--;
                                GameScreen.this.data.saveBoosters();
                                GameScreen.this.undoLabel.P0("" + GameScreen.this.data.undos);
                                ButtonState state;
                                if (GameScreen.this.data.undos == 0) {
                                    state = ButtonState.DISABLED;
                                } else {
                                    state = ButtonState.NORMAL;
                                }
                                GameScreen.this.undoButton.X1(GameScreen.this.skinBuilder.createToolStyle(BoosterType.UNDO, state));
                                GameScreen.this.flashImage.k(h1.a_2.G(h1.a_2.o(-GameScreen.this.stage.Y(), 0.0F), h1.a_2.c(1.0F, 0.1F),
                                        h1.a_2.c(0.0F, 0.1F), h1.a_2.o(GameScreen.this.stage.Y(), 0.0F)));
                            }
                            GameScreen.this.movesLabel.P0(GameScreen.this.moveCount + GameScreen.this.movesSuffix);
                            GameScreen.this.ballCountLabel.P0("" + GameScreen.this.ballCount);
                            GameScreen.this.activeTool = Tool.NONE;
                        }
                    });
                    dialog.W1(confirmButton);
                    dialog.W1(new h_2(GameScreen.this.skin, "close_button"));
                    dialog.d2(GameScreen.this.stage);
                }
            }
        });
        destroyerButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.destroyers > 0 && !GameScreen.this.busy) {
                    GameScreen.this.activeTool = GameScreen.this.activeTool == Tool.DESTROYER ? Tool.NONE : Tool.DESTROYER;
                    GameScreen.this.highlightPets(GameScreen.this.activeTool == Tool.DESTROYER);
                    GameScreen.this.destroyerButton.X1(GameScreen.this.skinBuilder.createToolStyle(BoosterType.DESTROYER,
                            GameScreen.this.activeTool == Tool.DESTROYER ? ButtonState.ACTIVE : ButtonState.NORMAL));
                    GameScreen.this.stats[13]++;
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.boosterSelectSound.play();
                    }
                }
            }
        });
        hammerButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.hammers > 0 && !GameScreen.this.busy) {
                    GameScreen.this.activeTool = GameScreen.this.activeTool == Tool.HAMMER ? Tool.NONE : Tool.HAMMER;
                    GameScreen.this.highlightPets(GameScreen.this.activeTool == Tool.HAMMER);
                    GameScreen.this.highlightRocks(GameScreen.this.activeTool == Tool.HAMMER);
                    GameScreen.this.hammerButton.X1(GameScreen.this.skinBuilder.createToolStyle(BoosterType.HAMMER,
                            GameScreen.this.activeTool == Tool.HAMMER ? ButtonState.ACTIVE : ButtonState.NORMAL));
                    GameScreen.this.stats[13]++;
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.boosterSelectSound.play();
                    }
                }
            }
        });
        colorChangerButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.colorBrushes > 0 && !GameScreen.this.busy) {
                    GameScreen.this.activeTool = GameScreen.this.activeTool == Tool.COLOR_CHANGER ? Tool.NONE : Tool.COLOR_CHANGER;
                    GameScreen.this.highlightPets(GameScreen.this.activeTool == Tool.COLOR_CHANGER);
                    GameScreen.this.colorChangerButton.X1(GameScreen.this.skinBuilder.createToolStyle(BoosterType.COLOR_BRUSH,
                            GameScreen.this.activeTool == Tool.COLOR_CHANGER ? ButtonState.ACTIVE : ButtonState.NORMAL));
                    GameScreen.this.stats[13]++;
                    if (GameScreen.this.data.soundOn) {
                        GameAssets.INSTANCE.sounds.boosterSelectSound.play();
                    }
                }
            }
        });
        bar.I1().l(stage.T() / 12.0F).r(5.0F, 5.0F, 0.0F, 5.0F);
        bar.d1(colorChangerButton).F(stage.T() / 12.0F);
        bar.d1(undoButton).F(stage.T() / 12.0F);
        bar.d1(destroyerButton).F(stage.T() / 12.0F);
        bar.d1(hammerButton).F(stage.T() / 12.0F);
        bar.I1().x(-15.0F);
        bar.d1(colorChangerLabel);
        bar.d1(undoLabel);
        bar.d1(destroyerLabel);
        bar.d1(hammerLabel);
        return bar;
    }

    private b0_2 buildLevelCompleteDialog() {
        (confetti = new ConfettiEmitter(d1.g_2.m(100, 200))).resize(stage.Y(), stage.T());
        (levelCompleteDialog = new LevelCompleteDialog(stage, skin)).setScore(level.getStarThreshold());
        levelCompleteDialog.setFirstCompletion(levelNumber == data.currentLevel);
        levelCompleteDialog.setSoundOn(data.soundOn);
        levelCompleteDialog.levelsButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.backgroundStage.D(h1.a_2.k(0.5F));
                GameScreen.this.stage.D(h1.a_2.E(h1.a_2.u(h1.a_2.p(GameScreen.this.stage.Y(), 0.0F, 0.4F), h1.a_2.k(0.25F)),
                        h1.a_2.A(new Runnable() {
                    @Override
                    public void run() {
                        if (GameScreen.this.data.musicOn) {
                            GameScreen.this.music.stop();
                        }
                        GameScreen.this.game.setScreen(new LevelSelectScreen(GameScreen.this.game, GameScreen.this.worldIndex,
                                GameScreen.this.platform));
                        GameScreen.this.dispose();
                    }
                })));
            }
        });
        levelCompleteDialog.restartButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                // The saved game is dropped before resetBoard, and goalReached is cleared to stop
                // the confetti and allow another win.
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
                // After a restart the dialog no longer reports a first completion.
                GameScreen.this.levelCompleteDialog.setFirstCompletion(false);
                GameScreen.this.busy = false;
            }
        });
        levelCompleteDialog.nextButton.m(new j1.c_2() {
            @Override
            public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                if (GameScreen.this.data.soundOn) {
                    GameAssets.INSTANCE.sounds.buttonClick1Sound.play();
                }
                GameScreen.this.backgroundStage.D(h1.a_2.k(0.5F));
                GameScreen.this.stage.D(h1.a_2.E(h1.a_2.u(h1.a_2.p(GameScreen.this.stage.Y(), 0.0F, 0.4F), h1.a_2.k(0.25F)),
                        h1.a_2.A(new Runnable() {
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
                            next = new GameScreen(GameScreen.this.game, GameScreen.this.worldIndex, GameScreen.this.levelNumber + 1,
                                    GameScreen.this.platform);
                        }
                        GameScreen.this.game.setScreen(next);
                        GameScreen.this.dispose();
                    }
                })));
            }
        });
        return levelCompleteDialog.getWindow();
    }

    private void playPopSound() {
        if (data.soundOn) {
            GameAssets.INSTANCE.sounds.fuzzyPoofSound.play();
        }
    }

    private void deselectAll() {
        for (Pet pet : pets) {
            if (pet.hasBubble) {
                pet.hasBubble = false;
                break;
            }
        }
    }

    private void saveGame() {
        GameData data = this.data;
        // data.board refers to the same array as board.
        data.board = board;
        data.lastScore = score;
        data.turn = moveCount;
        data.saveBoard();
    }

    private void saveStats() {
        int[] stats = this.stats;
        stats[17] = 1;
        stats[8] = score;
        stats[19] = fullColumns;
        stats[20] = fullRows;
        stats[21] = fullDiagonals;
        // colorCounts are added into stats[0] to stats[7] before the stats are stored and
        // submitted.
        for (int k = 0; k < 8; k++) {
            this.stats[k] += colorCounts[k];
        }
        this.data.loadGameStats();
        this.data.addGameStats(this.stats);
        this.data.loadAchievements();
        GameData data = this.data;
        data.checkAchievements(this.stats, data.currentLevel, isLevelMode);
    }

    private void highlightPets(boolean highlighted) {
        for (Pet pet : pets) {
            pet.setHighlighted(highlighted);
        }
    }

    private void updateScoreBars() {
        if (!isLevelMode) {
            float maximum = scoreBar.N0();
            int current = score;
            // This runs in infinity mode only, since the level HUD has no score bars.
            if (maximum < current) {
                scoreBar.T0(0.0F, current);
            }
            scoreBar.V0(score);
            int newScore = score;
            if (newScore > leaderScore) {
                leaderBar.T0(0.0F, newScore);
            }
        }
    }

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

    private void highlightRocks(boolean highlighted) {
        for (Pet pet : pets) {
            if (pet.isRock()) {
                pet.setPulsing(highlighted);
            }
        }
    }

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
        // Scores by count: 5 gives 25, 6 gives 35, 7 gives 50, 8 gives 70 and 9 gives 100. Zero
        // gives nothing, and every other count, 1 included, gives 5.
        score += points;
        scoreLabel.P0("" + score);
        updateScoreBars();
        return points;
    }

    private int addBrushScore(int count) {
        // Five points per pet, so four pets give 20.
        int points = count * 5;
        score += points;
        scoreLabel.P0("" + score);
        updateScoreBars();
        return points;
    }

    private void gameOver() {
        busy = true;
        FuzzyAnimation animation = d1.g_2.n() ? FuzzyAnimation.SAD : FuzzyAnimation.CRY;
        float duration = d1.g_2.k(15.0F, 35.0F);
        for (Pet pet : pets) {
            pet.play(animation, duration);
        }
        gameOverDialog.setScore(score);
        gameOverDialog.show();
        stats[16] = 1;
        saveStats();
    }

    private void playIdleSound() {
        Array<Pet> all = pets;
        // An empty board has no pet to play it. The idle animation plays even with sound off.
        if (all.l == 0) {
            return;
        }
        FuzzyAnimation idle = all.get(d1.g_2.m(0, all.l - 1)).pickIdleAction();
        if (data.soundOn) {
            n0.d_2 sound;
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
                // Idle animations other than these four play no sound.
                default:
                    return;
            }
            sound.play();
        }
    }

    private void levelComplete() {
        GameData data = this.data;
        int unlocked = data.currentLevel;
        // Only the first completion of the newest level advances currentLevel and pays the
        // level's coins.
        if (unlocked == levelNumber) {
            data.currentLevel = unlocked + 1;
            data.saveCurrentLevel();
            this.data.loadCurrentLevel();
            GameData wallet = this.data;
            wallet.coins += level.starThreshold;
            wallet.saveCurrency();
            stats[10] += level.starThreshold;
            platform.levelUp(levelNumber);
        } else {
            // A replay shows the score actually reached. A first completion keeps the base score
            // set when the dialog was built.
            levelCompleteDialog.setScore(score);
        }
        FuzzyAnimation animation = d1.g_2.n() ? FuzzyAnimation.SHAKING : FuzzyAnimation.TWIST;
        float duration = d1.g_2.k(5.0F, 15.0F);
        for (Pet pet : pets) {
            // Rocks sit out the celebration and stay unselected.
            if (pet.isRock()) {
                continue;
            }
            pet.hasBubble = true;
            pet.play(animation, duration);
        }
        // busy stops taps, idle sounds and pausing while the dialog is pending.
        busy = true;
        // The task runs on the Timer's own thread after 500 ms. cancel() ends that thread after
        // the single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The dialog is shown on the render thread, between frames.
                Gdx.app.postRunnable(() -> GameScreen.this.levelCompleteDialog.show());
                timer.cancel();
            }
        }, 500L);
        stats[15] = 1;
        saveStats();
    }

    private void updateMovesLeft() {
        if (isLevelMode && level.getMoveLimit() > 0) {
            movesLeftLabel.P0("" + (level.getMoveLimit() - moveCount));
        }
    }

    private void turnHungryToRocks() {
        for (Pet pet : pets) {
            if (pet.isHungry()) {
                int color = pet.getMood();
                // Only pets that report isRock() after setHungry(true) are recorded. The colour is
                // read first, so undo's ROCK case can restore it, and the board cell becomes 7.
                pet.setHungry(true);
                if (pet.isRock()) {
                    undoStack.push(new Action(pet.col, pet.row, moveCount, color, Action.Type.ROCK));
                    board[pet.col][pet.row] = 7;
                    stats[7]++;
                }
            }
        }
    }

    private void spawnPets(int amount) {
        GameUtils.state = GameUtils.State.APPEARING;
        int spawned = 0;
        while (spawned < amount) {
            int[] freeCells = new int[81];
            int freeCount = 0;
            for (int c = 0; c < 9; c++) {
                for (int r = 0; r < 9; r++) {
                    if (board[c][r] == -1) {
                        // A free cell is stored as c * 9 + r. For example, 40 decodes to column 4,
                        // row 4, and 17 decodes to column 1, row 8.
                        freeCells[freeCount] = c * 9 + r;
                        freeCount++;
                    }
                }
            }
            if (freeCount == 0) {
                break;
            }
            // freeCount is lowered to the index of the last filled slot before it is passed as the
            // upper bound to d1.g_2.m.
            freeCount--;
            int pick = d1.g_2.m(0, freeCount);
            int c = lastColumn = freeCells[pick] / 9;
            int r = lastRow = freeCells[pick] % 9;
            // Colours run from 0 to colorCount - 1. Level mode sets colorCount from the level
            // before the first resetBoard; infinity mode keeps 7.
            board[c][r] = d1.g_2.m(0, colorCount - 1);
            Pet pet = petPool.obtain();
            // Pets come from the pool with whatever state they had before, so the flags are reset
            // before the pet is placed.
            pet.reset();
            float x = cellRects[lastColumn][lastRow].d();
            float y = cellRects[lastColumn][lastRow].e();
            pet.place(x + cellSize / 2.0F - cellSize / 16.0F * 7.0F, y + cellSize / 2.0F - cellSize / 16.0F * 7.0F, cellSize / 8.0F * 7.0F);
            pet.setMood(board[lastColumn][lastRow]);
            pet.col = lastColumn;
            pet.row = lastRow;
            pet.setSpeed((int) stage.Y() * 2);
            pet.setRemoving(false);
            pet.setStunned(false);
            pet.setHungry(false);
            pet.setAppearing(true);
            pets.add(pet);
            int move = moveCount;
            // APPEAR entries are recorded only once moveCount is above 1. This pairs with the undo
            // button, which needs the same condition.
            if (move > 1) {
                undoStack.push(new Action(lastColumn, lastRow, move, Action.Type.APPEAR));
            }
            selectedPet = pet;
            // Each new pet is checked on its own, so a spawn can complete a line by itself.
            // selectedPet is overwritten here, so any earlier selection is lost.
            checkLines();
            // ballCount reaches 81 only when all 9 x 9 cells are filled. That ends the game and
            // stops spawning, even if fewer than amount pets have appeared.
            if (++ballCount != 81) {
                spawned++;
                continue;
            }
            if (!isLevelMode) {
                GameData data = this.data;
                int best = data.bestScore;
                int current = score;
                // The best score is replaced only when it is strictly beaten. The platform gets
                // the new value and the dialog gets its record banner before gameOver() shows it.
                if (best < current) {
                    data.bestScore = current;
                    data.saveBestScore(current);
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
        if (!isLevelMode) {
            // In infinity mode a full board clears the saved-game flag, so resetBoard never
            // restores a finished board.
            this.data.hasSave = ballCount != 81;
        }
    }

    public void dispose() {
        // A single try covers every release, so the first exception skips the ones after it.
        try {
            ConfettiEmitter emitter = confetti;
            // confetti is built only in level mode and stays null in infinity mode.
            if (emitter != null) {
                emitter.dispose();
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
    public void a() {
        Settings device = Settings.INSTANCE;
        device.load();
        strings.setLanguage(device.getLanguage());
        // The world width is fixed at 480 and the height keeps the device's aspect ratio. For
        // example, a 1080 x 1920 screen gives 480 * 1920 / 1080 = 853.3 before d1.g_2.a is
        // applied.
        float worldHeight = d1.g_2.a(device.getHeight() * 480.0F / device.getWidth());
        m1.a_2 viewport = new m1.a_2(480.0F, worldHeight);
        // All three stages are built on the same viewport object. Only stage receives input.
        stage = new g1.h_2(viewport);
        backgroundStage = new g1.h_2(viewport);
        boardStage = new g1.h_2(viewport);
        Gdx.d.setInputProcessor(stage);
        skin = (skinBuilder = new SkinBuilder()).createStyles();
        touchPoint = new m_2(0.0F, 0.0F);
        batch = new p0.m_2();
        if (isLevelMode) {
            // themes has four entries indexed by worldIndex - 1, so level mode needs worldIndex
            // between 1 and 4.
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
        GameData data = this.data;
        diamonds = data.diamonds;
        coins = data.coins;
        this.stats = IntArrays.createEmptyBoard();
        touchTexture = new n_2("images/touch.png");
        touchRect = new l_2(0.0F, 0.0F, 3.0F, 3.0F);
        (scoreLabel = new j_2("0", skin, "labelin")).L0(1);
        (ballCountLabel = new j_2("0", skin, "labelin")).L0(1);
        colorChangerLabel = new j_2("" + this.data.colorBrushes, skin, "labelin");
        undoLabel = new j_2("" + this.data.undos, skin, "labelin");
        destroyerLabel = new j_2("" + this.data.destroyers, skin, "labelin");
        hammerLabel = new j_2("" + this.data.hammers, skin, "labelin");
        cupcakeLabel = new j_2("" + this.data.cupcakes, skin, "label");
        coinLabel = new j_2("" + coins, skin, "label");
        diamondLabel = new j_2("" + diamonds, skin, "label");
        pauseTitle = new j_2(strings.get("pause"), skin, "labeltitle");
        movesLabel = new j_2("", skin, "labelin");
        movesLeftLabel = new j_2("", skin, "labelin");
        movesLabel.L0(1);
        cupcakeLabel.L0(1);
        diamondLabel.L0(1);
        coinLabel.L0(1);
        gainLabel = new j_2("", skin, "labelin");
        diamondGainLabel = new j_2("", skin, "labeltitle");
        gainLabel.L0(1);
        skipNextMove = false;
        showDiamondPopup = false;
        showGainPopup = false;
        clearing = false;
        busy = false;
        // Nine cells take 9 / 9.5 of stage.Y(), which leaves a quarter cell on each side of the
        // board.
        cellSize = stage.Y() / 9.5F;
        (gainPopup = new i1.e_2<>(gainLabel)).W0(true);
        gainPopup.e1(gainLabel.L(), gainLabel.z());
        gainPopup.o0(gainLabel.L() / 2.0F, gainLabel.z() / 2.0F);
        gainPopup.q0(stage.Y() / 2.0F, stage.T() / 2.0F);
        (messageLabel = new j_2(strings.get("gameBegins"), skin, "labeltitle")).L0(1);
        (messagePopup = new i1.e_2<>(messageLabel)).W0(true);
        messagePopup.e1(messageLabel.L(), messageLabel.z());
        messagePopup.o0(messageLabel.L() / 2.0F, messageLabel.z() / 2.0F);
        messagePopup.q0(stage.Y() / 2.0F, stage.T() / 2.0F);
        s_2 diamondRow = new s_2();
        diamondRow.I1();
        diamondRow.d1(new g_2(skin.G("diamond")));
        diamondRow.d1(diamondGainLabel);
        diamondPopup = new i1.e_2<>(diamondRow);
        movesSuffix = "";
        Level current = this.data.getLevel(levelNumber);
        level = current;
        if (isLevelMode) {
            hungerInterval = current.bonusStars;
            bonusChance = current.moveLimit;
            if (current.getMoveLimit() > 0) {
                movesSuffix = "/" + level.getMoveLimit();
            }
        } else {
            hungerInterval = d1.g_2.m(10, 30);
            bonusChance = d1.g_2.m(1, 5);
            // Entry 0 of the leaderboard is read as name then score. A score that is not an
            // integer makes Integer.parseInt throw NumberFormatException out of this method.
            if (platform.getHighscores().size() > 0) {
                String[] leader = (String[]) platform.getHighscores().get(0);
                leaderScore = Integer.parseInt(leader[1]);
                leaderName = leader[0];
                // The platform only ever gets a higher best score from local data, never a lower
                // one.
                if (this.data.bestScore > platform.getMaxScore()) {
                    platform.setMaxScore(this.data.bestScore);
                }
                // An empty local name takes the platform's name. Otherwise a differing local name
                // overwrites the platform's name.
                if (!platform.getPlayerName().equals("")) {
                    if (this.data.playerName.equals("")) {
                        this.data.setPlayerName(platform.getPlayerName());
                    } else if (!this.data.playerName.equals(platform.getPlayerName())) {
                        platform.setPlayerName(this.data.playerName);
                    }
                }
            } else {
                // With an empty leaderboard the bars race against a fixed 1000 points.
                leaderScore = 1000;
                leaderName = "King Fuzzy";
            }
            (leaderScoreLabel = new j_2("" + leaderScore, skin, "labelin")).L0(1);
            (leaderNameLabel = new j_2("" + leaderName, skin, "labelin")).L0(16);
            (playerNameButton = new t_2(platform.getPlayerName(), skin, "link_button")).m(new j1.c_2() {
                @Override
                public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                    GameScreen.this.namePanel.w0(true);
                    GameScreen.this.namePanel.k(h1.a_2.E(h1.a_2.b(0.0F), h1.a_2.i(0.6F)));
                }
            });
            playerNameButton.Z1().L0(8);
        }
        idleSoundInterval = d1.g_2.m(15, 30);
        stage.K();
        i1.r_2 layers = new i1.r_2();
        stage.E(layers);
        layers.t0(stage.Y(), stage.T());
        layers.c1(buildTopForeground());
        layers.c1(isLevelMode ? buildLevelHud() : buildLeaderboardBar());
        layers.c1(buildTopBar());
        layers.c1(messagePopup);
        layers.c1(gainPopup);
        layers.c1(diamondPopup);
        layers.c1(buildBoosterBar());
        stage.E(buildPausePanel());
        if (isLevelMode) {
            (rewardDialog = new RewardDialog(stage, skin)).setRewardText(strings.get("reward"));
            rewardDialog.setTitleText(strings.get("congratulations"));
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
                rewardDialog.submitButton.m(new j1.c_2() {
                    @Override
                    public void b(j1.c_2.a_2 event, g1.b_2 actor) {
                        GameScreen.this.rewardDialog.hide();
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
                                GameScreen.this.cupcakeLabel.P0("" + GameScreen.this.data.cupcakes);
                                break;
                            default:
                                break;
                        }
                        GameScreen.this.data.saveCurrency();
                        GameScreen.this.data.saveBoosters();
                        GameScreen.this.levelComplete();
                    }
                });
            }
            stage.E(buildLevelPanel());
            stage.E(buildLevelCompleteDialog());
            stage.E(rewardDialog.getRootGroup());
            // tutorialPanel is built only when hasTutorial is true. showTutorial and the
            // level panel's play button use it, so any level with a tutorial needs this to hold.
            if (this.data.hasTutorial(levelNumber)) {
                stage.E(buildTutorialPanel());
            }
        } else {
            stage.E(buildNamePanel());
        }
        stage.E(buildGameOverDialog());
        (flashImage = new g_2(new p0.o_2(createSolidTexture()))).t0(stage.Y(), stage.T());
        flashImage.Y(stage.Y(), 0.0F);
        flashImage.k0(o0.b_2.e);
        stage.E(flashImage);
        startMusic();
        boardOddTexture = new n_2("images/" + theme + "/board_cell_odd.png");
        boardEvenTexture = new n_2("images/" + theme + "/board_cell_even.png");
        n_2 bubble = bubbleTexture = new n_2(Gdx.e.internal("images/cupcakes/bubble.png"));
        n_2.b_2 filter = n_2.b_2.Linear;
        bubble.I(filter, filter);
        topBackground = new n_2("images/" + theme + "/top_background.jpg");
        topForeground = new n_2("images/" + theme + "/top_foreground.png");
        n_2 bottomBackground = new n_2("images/" + theme + "/bottom_background.jpg");
        n_2 backgroundLayer = new n_2("images/" + theme + "/background_layer.jpg");
        topBackground.I(filter, filter);
        topForeground.I(filter, filter);
        bottomBackground.I(filter, filter);
        backgroundLayer.I(filter, filter);
        s_2 topBackgroundTable = new s_2();
        topBackgroundTable.N1().b1(true);
        // This fills half the height left outside the nine cells. If stage.Y() is 480 and
        // stage.T() is 853.3, that gives (853.3 - 454.7) / 2 = 199.3.
        topBackgroundTable.I1().q(0.0F).l((stage.T() - stage.Y() / 9.5F * 9.0F) / 2.0F);
        topBackgroundTable.d1(new g_2(topBackground));
        s_2 topForegroundTable = new s_2();
        topForegroundTable.N1().b1(true);
        topForegroundTable.I1().q(0.0F).l((stage.T() - stage.Y() / 9.5F * 9.0F) / 2.0F);
        topForegroundTable.d1(new g_2(topForeground)).g().F(stage.Y());
        g1.b_2 bottomImage = new g_2(bottomBackground);
        s_2 bottomTable = new s_2();
        bottomTable.h1().b1(true);
        bottomTable.I1().q(0.0F).l(bottomImage.z() * stage.Y() / bottomImage.L());
        bottomTable.d1(bottomImage).g().F(backgroundStage.Y());
        s_2 layerTable = new s_2();
        layerTable.b1(true);
        layerTable.d1(new g_2(backgroundLayer)).f().i();
        backgroundStage.E(layerTable);
        backgroundStage.E(topForegroundTable);
        backgroundStage.E(topBackgroundTable);
        backgroundStage.E(bottomTable);
        n_2 stone = new n_2("images/" + theme + "/stone.jpg");
        stone.I(filter, filter);
        s_2 stoneTop = new s_2();
        s_2 stoneBottom = new s_2();
        stoneTop.I1().l(cellSize / 2.0F).F(stage.Y());
        stoneBottom.I1().l(cellSize / 2.0F).F(stage.Y());
        stoneTop.d1(new g_2(stone));
        stoneBottom.d1(new g_2(stone));
        s_2 boardFrame = new s_2();
        boardFrame.n1().q(0.0F).x(cellSize / 3.0F * 2.0F);
        boardFrame.i1().b1(true);
        boardFrame.d1(stoneTop);
        boardFrame.I1().q(0.0F).l(cellSize * 9.0F).F(stage.Y() + cellSize / 2.0F);
        boardFrame.d1(new g_2(new n_2("images/" + theme + "/stone_back.jpg")));
        boardFrame.I1().q(0.0F).l(cellSize / 2.0F).F(stage.Y() + cellSize / 2.0F);
        boardFrame.d1(stoneBottom);
        boardStage.E(boardFrame);
        diamondPopup.k(h1.a_2.b(0.0F));
        gainPopup.k(h1.a_2.b(0.0F));
        messagePopup.k(h1.a_2.b(0.0F));
        if (isLevelMode) {
            levelPanel.w0(true);
            levelPanel.k(h1.a_2.E(h1.a_2.b(0.0F), h1.a_2.i(0.6F)));
            // colorCount takes the level's value here, before resetBoard spawns the first pets.
            colorCount = level.getColumns();
        } else {
            messagePopup.k(h1.a_2.G(h1.a_2.b(0.0F), h1.a_2.i(0.3F), h1.a_2.g(0.9F), h1.a_2.k(0.4F)));
        }
        int effectType;
        if (isLevelMode) {
            int world = this.worldIndex;
            // World 1 uses effect 1, worlds 2 to 4 use effect 2, and infinity mode uses 3.
            effectType = world == 1 ? 1 : world == 2 || world == 3 || world == 4 ? 2 : 0;
        } else {
            effectType = 3;
        }
        backgroundEffect = new SpriteFlyer(effectType);
        // resetBoard runs last because it needs level, colorCount, gainPopup, the score and move
        // labels and, in infinity mode, leaderBar.
        resetBoard();
        if (!isLevelMode) {
            this.data.loadBestScore();
            if (!this.data.isPlayerNameSet) {
                namePanel.w0(true);
                namePanel.k(h1.a_2.E(h1.a_2.b(0.0F), h1.a_2.i(0.6F)));
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.X().n(width, height, true);
    }

    @Override
    public void render(float delta) {
        Gdx.g.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // 16384 is GL_COLOR_BUFFER_BIT, so only colour is cleared.
        Gdx.g.glClear(16384);
        backgroundStage.z(delta);
        backgroundStage.M();
        boardStage.z(delta);
        boardStage.M();
        // Drawing order runs backgroundStage, then boardStage, then the cells and pets in batch,
        // then stage on top. Confetti is drawn after stage, so it covers the interface.
        batch.B(stage.X().c().f);
        batch.v();
        int cellIndex = 0;
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 9; r++) {
                cellIndex++;
                // cellIndex keeps counting across columns. Because a column has an odd nine cells,
                // neighbouring columns alternate too and form a checkerboard. For example, cell
                // (0,0) is index 1 and gets the even texture, while cell (1,0) is index 10 and
                // gets the odd one.
                n_2 cellTexture = cellIndex % 2 == 0 ? boardOddTexture : boardEvenTexture;
                l_2[][] rects = cellRects;
                batch.z(cellTexture, rects[c][r].k, rects[c][r].l, rects[c][r].m, rects[c][r].n);
            }
        }
        for (Pet pet : pets) {
            pet.updateAndDraw(delta, batch, skinBuilder.getLevelDrawable(pet.mood));
        }
        for (Pet pet : pets) {
            pet.drawBubble(batch);
        }
        if (showGainPopup) {
            // A popupX of zero means no pet position was set, so the popup is centred instead.
            if (popupX == 0.0F) {
                popupX = stage.Y() / 2.0F - gainPopup.L() / 2.0F;
                popupY = stage.T() / 2.0F - gainPopup.z() / 2.0F;
            }
            gainPopup.k(h1.a_2.G(h1.a_2.r(popupX - stage.Y() / 2.0F + cellSize / 2.0F, popupY - stage.T() / 2.0F + cellSize / 2.0F, 0.05F),
                    h1.a_2.i(0.1F), h1.a_2.g(0.45F), h1.a_2.u(h1.a_2.k(0.3F), h1.a_2.p(0.0F, 50.0F, 0.3F))));
            if (showDiamondPopup) {
                diamondPopup.k(h1.a_2.G(h1.a_2.g(0.85F), h1.a_2.i(0.2F), h1.a_2.g(0.5F), h1.a_2.k(0.2F)));
                showDiamondPopup = false;
            }
            showGainPopup = false;
            // The position is cleared after each use so that the next popup without a position
            // falls back to the centre.
            popupY = 0.0F;
            popupX = 0.0F;
        }
        backgroundEffect.render(batch, delta);
        batch.f();
        stage.z(delta);
        stage.M();
        if (goalReached) {
            batch.v();
            confetti.render(batch, delta);
            batch.f();
        }
        if (!busy) {
            int timer = this.idleTimer;
            // idleTimer counts rendered frames, not seconds, and only while the screen is not
            // busy.
            if (timer <= 0) {
                this.idleTimer = d1.g_2.m(900, 3000);
                playIdleSound();
            } else {
                this.idleTimer = timer - 1;
            }
            // Taps are ignored unless the board is in the OK state, so nothing can be selected
            // while pets appear, move or vanish.
            if (Gdx.d.justTouched() && GameUtils.state == GameUtils.State.OK) {
                touchPoint.b(Gdx.d.getX(), Gdx.d.getY());
                touchPoint = stage.X().m(touchPoint);
                m_2 point = touchPoint;
                // This is a 6 x 6 hit box centred on the touch point in stage coordinates.
                touchRect = new l_2(point.k - 3.0F, point.l - 3.0F, 6.0F, 6.0F);
                new l_2().g(Gdx.d.getX() - 14, Gdx.d.getY() - 14, 4.0F, 4.0F);
                boolean touchedEmpty = true;
                for (Pet pet : pets) {
                    if (!touchRect.f(pet.getBodyRect())) {
                        continue;
                    }
                    deselectAll();
                    // A rock can be tapped but never selected. It plays the blocked sound instead.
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
                    Tool tool = activeTool;
                    if (tool == Tool.DESTROYER) {
                        if (!selectedPet.isRock()) {
                            int color = selectedPet.getMood();
                            int destroyed = 0;
                            int points = 0;
                            for (Pet pet : pets) {
                                // Every pet of the tapped colour goes, the tapped one included.
                                // Each scores addLineScore(1), which is 5 points, so eight pets
                                // add 40.
                                if (pet.getMood() == color) {
                                    colorCounts[pet.getMood()]++;
                                    pet.setAction(FuzzyAnimation.SKELETON, true, 1.4F);
                                    board[pet.col][pet.row] = -1;
                                    ballCount--;
                                    points += addLineScore(1);
                                    destroyed++;
                                    undoStack.push(new Action(pet.col, pet.row, moveCount, pet.getMood()));
                                }
                            }
                            if (destroyed > 0) {
                                showGainPopup = true;
                                gainLabel.P0("+" + points);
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
                            destroyerButton.X1(skinBuilder.createToolStyle(BoosterType.DESTROYER, left == 0 ? ButtonState.DISABLED : ButtonState.NORMAL));
                            this.data.saveBoosters();
                            destroyerLabel.P0("" + this.data.destroyers);
                        }
                    } else if (tool == Tool.COLOR_CHANGER) {
                        if (!selectedPet.isRock()) {
                            Pet center = selectedPet;
                            int row = center.row;
                            int col = center.col;
                            int color = center.getMood();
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
                                        pet.setMood(color);
                                        board[pet.col][pet.row] = color;
                                        undoStack.push(new Action(pet.col, pet.row, moveCount, pet.getMood()));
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
                            colorChangerButton.X1(skinBuilder.createToolStyle(BoosterType.COLOR_BRUSH, left == 0 ? ButtonState.DISABLED : ButtonState.NORMAL));
                            this.data.saveBoosters();
                            colorChangerLabel.P0(this.data.colorBrushes + "");
                        }
                    } else if (tool == Tool.HAMMER) {
                        Pet target = selectedPet;
                        board[target.col][target.row] = -1;
                        showGainPopup = true;
                        popupX = target.getX();
                        popupY = selectedPet.getY();
                        // addLineScore scores 1 as 5 points and 9 as 100, so smashing a rock is
                        // worth 100.
                        gainLabel.P0("+" + addLineScore(!selectedPet.isRock() ? 1 : 9));
                        if (selectedPet.isRock()) {
                            this.stats[18]++;
                        }
                        if (isLevelMode) {
                            checkLevelState();
                        }
                        selectedPet.setRemoving(true);
                        Pet hit = selectedPet;
                        undoStack.push(new Action(hit.col, hit.row, moveCount, hit.getMood()));
                        activeTool = Tool.NONE;
                        highlightRocks(false);
                        highlightPets(false);
                        ballCount--;
                        colorCounts[selectedPet.getMood()]++;
                        selectedPet = null;
                        if (this.data.soundOn) {
                            GameAssets.INSTANCE.sounds.rockBreakSound.play();
                        }
                        int left = --this.data.hammers;
                        hammerButton.X1(skinBuilder.createToolStyle(BoosterType.HAMMER, left == 0 ? ButtonState.DISABLED : ButtonState.NORMAL));
                        this.data.saveBoosters();
                        hammerLabel.P0(this.data.hammers + "");
                    } else if (tool == Tool.CUPCAKE && selectedPet.isHungry()) {
                        selectedPet.setHungry(false);
                        selectedPet.setAnimation(FuzzyAnimation.EAT);
                        activeTool = Tool.NONE;
                        highlightHungryPets(false);
                        highlightPets(false);
                        if (this.data.soundOn) {
                            GameAssets.INSTANCE.sounds.eatSound.play();
                        }
                        this.stats[14]++;
                        GameData data = this.data;
                        data.cupcakes--;
                        data.saveBoosters();
                        cupcakeLabel.P0(this.data.cupcakes + "");
                    }
                    ballCountLabel.P0(ballCount + "");
                } else {
                    for (int c = 0; c < 9; c++) {
                        for (int r = 0; r < 9; r++) {
                            if (board[c][r] == -1 && touchRect.f(cellRects[c][r])) {
                                Pet pet = selectedPet;
                                if (pet != null && pet.hasBubble) {
                                    // The MOVE entry is pushed before the walk starts, so undo can
                                    // send the pet back to its start cell.
                                    undoStack.push(new Action(pet.col, pet.row, c, r, moveCount, Action.Type.MOVE));
                                    selectedPet.setRoute(findPath(c, r));
                                    Pet moving = selectedPet;
                                    moving.hasBubble = false;
                                    // The board changes only when findPath/followPath left a
                                    // route. On NO_ROUTE the pet stays where it was and only the
                                    // message, vibration and sound happen.
                                    if (GameUtils.state != GameUtils.State.NO_ROUTE) {
                                        board[moving.col][moving.row] = -1;
                                        board[c][r] = moving.getMood();
                                        Pet moved = selectedPet;
                                        moved.col = c;
                                        moved.row = r;
                                        // This break leaves only the row loop. The column loop
                                        // keeps scanning, but a moved pet is no longer selected,
                                        // so no second move follows.
                                        break;
                                    }
                                    messageLabel.P0(strings.get("noRoute"));
                                    messagePopup.k(h1.a_2.G(h1.a_2.b(0.0F), h1.a_2.i(0.2F), h1.a_2.g(0.6F), h1.a_2.k(0.2F)));
                                    try {
                                        Gdx.d.vibrate(200);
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
                    // If the board has been emptied, it is refilled with three pets on the next
                    // tap that hits no pet.
                    if (ballCount == 0) {
                        spawnPets(3);
                        ballCountLabel.P0(ballCount + "");
                    }
                }
            } else if ((Gdx.d.isKeyJustPressed(4) || Gdx.d.isKeyJustPressed(111))
                    && (!isLevelMode || !levelCompleteDialog.isShowing())) {
                pause();
            }
            if (GameUtils.state == GameUtils.State.MOVE_END && !clearing) {
                // A walk back from undo also ends in MOVE_END. The flag set there makes this frame
                // only clear the flag.
                if (!skipNextMove) {
                    if (!checkLines()) {
                        // stats[22] counts moves that clear a line in a row. A move without a
                        // clear resets it.
                        this.stats[22] = 0;
                        spawnPets(3);
                        // New pets spawn first, then hungry pets are turned into rocks. Both
                        // therefore happen on a move that clears nothing.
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
                    if (cupcakeGroup.Q()) {
                        cupcakeGroup.p();
                    }
                    int interval = hungerInterval;
                    // With an interval of 10, a pet may become hungry on moves 10, 20, 30 and so
                    // on, but only if none is hungry already.
                    if (interval > 0 && moveCount % interval == 0 && !hasHungryPet()) {
                        makePetHungry();
                    }
                    if (!isLevelMode) {
                        // Infinity mode saves after every move. Level mode checks for a win or
                        // loss instead.
                        saveGame();
                    } else {
                        checkLevelState();
                    }
                    ballCountLabel.P0("" + ballCount);
                    movesLabel.P0(moveCount + movesSuffix);
                    // The early return keeps the state that spawnPets or checkLines just set, so
                    // the following frames run the animation branch.
                    return;
                }
                skipNextMove = false;
            } else if (GameUtils.state != GameUtils.State.NO_ROUTE) {
                // Any other state, such as a pet still walking, makes the frame wait without
                // touching the board.
                if (GameUtils.state != GameUtils.State.APPEARING && GameUtils.state != GameUtils.State.DISAPPEARING
                        && GameUtils.state != GameUtils.State.REMOVE_BALLS) {
                    return;
                }
                boolean animating = false;
                for (int i = pets.l - 1; i >= 0; i--) {
                    Pet pet = pets.get(i);
                    animating = animating || pet.moving || pet.animating;
                    if (pet.removed) {
                        // Finished pets leave the board list and go back to the pool for reuse.
                        pets.F(pet, true);
                        petPool.free(pet);
                    }
                }
                // The board returns to OK only when no pet is moving or animating.
                if (!animating) {
                    GameUtils.state = GameUtils.State.OK;
                    clearing = false;
                }
                return;
            }
            // NO_ROUTE is cleared here, so a failed move lets the player tap again.
            GameUtils.state = GameUtils.State.OK;
        }
    }

    @Override
    public void e() {}

    @Override
    public void pause() {
        // In level mode the pause panel stays hidden while the game-over dialog, the
        // level-complete dialog or levelPanel.U() is showing. Music pauses in every case.
        if (!(isLevelMode && (gameOverDialog.isShown() || levelCompleteDialog.isShowing() || levelPanel.U()))) {
            pausePanel.w0(true);
            pausePanel.k(h1.a_2.E(h1.a_2.b(0.0F), h1.a_2.i(0.3F)));
            busy = true;
        }
        if (data.musicOn) {
            music.pause();
        }
    }

    @Override
    public void resume() {}

    private enum Tool {
        NONE,
        COLOR_CHANGER,
        UNDO,
        DESTROYER,
        HAMMER,
        CUPCAKE
    }
}
