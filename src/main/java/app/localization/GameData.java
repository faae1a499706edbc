/*
 * Keeps the game's persistent player state in one shared instance and mirrors it to a libGDX
 * Preferences store named "prefs". Numbers and flags go under keys of their own, while tables
 * (achievements, levels, tutorials, statistics, board, best scores) are kept as JSON strings. The
 * public fields are the working copy: load methods overwrite them from the store, and save methods
 * write them back and flush. The init methods build the fixed achievement, level and tutorial
 * tables and save them; getAchievementList, getLevel and the tutorial queries later rebuild
 * objects from the stored rows. Game statistics reach achievements through checkAchievements or
 * updateAchievements and then applyProgress, which caps progress at the target and counts
 * completions before the rows and the counter are saved.
 */
package app.localization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Oyun verilerini yöneten singleton sınıf.
 *
 * <p>Tüm oyun verileri (skorlar, başarımlar, ayarlar, öğeler vb.) burada
 * toplanır ve libGDX'in Preferences mekanizması üzerinden saklanır.</p>
 */
public class GameData {

    /**
     * Created during class initialization, so the constructor's preferences lookup runs the first
     * time GameData is touched, and Gdx.app must already be set by then.
     */
    public static final GameData INSTANCE = new GameData();

    // Uygulamanın Preferences'ını tek bir yerden al
    private final com.badlogic.gdx.Preferences prefs;

    // Ekonomi
    public int coins = 0;
    /**
     * Coins and diamonds are stored under the keys "coin" and "diamond" by saveCurrency and read
     * back by loadCoinsAndDiamonds; resetProgress sets 100 and 5 in memory only.
     */
    public int diamonds = 0;

    // Skor ve seviye
    public int bestScore = 0;
    /**
     * Starts at 1 here, but loadCurrentLevel reads prefs without a default, so a store where
     * "currentLevel" was never written turns it into 0.
     */
    public int currentLevel = 1;
    /**
     * Written by savePlayCountLimit, yet read back inside loadBoard together with the board fields
     * rather than by a loader of its own.
     */
    public int playCountLimit = 0;

    // Oyun içi öğe sayıları
    public int hammers = 0;
    /**
     * Each booster count is persisted under a key of its own by saveBoosters and restored by
     * loadBoosters; the key names differ from the field names, so both methods must be changed
     * together.
     */
    public int undos = 0;
    public int destroyers = 0;
    public int cupcakes = 0;
    public int colorBrushes = 0;

    // Ayarlar
    public boolean soundOn, musicOn;

    // En iyi skorlar
    public String[][] bestScores = new String[10][2];

    // Başarımlar [id, tip, hedef, tamamlandı, ilerleme, mod, ödül, ek]
    public int[][] achievements;
    /**
     * applyProgress raises this once per newly completed achievement; checkAchievements and
     * updateAchievements reload it from prefs first, so the saved total is the stored count plus
     * the completions of that call.
     */
    public int achievementCounter = 0;

    // Oyun istatistikleri
    public int[] gameStats = new int[24];

    // Oyun durumu
    public boolean hasSave = false;
    /**
     * turn and lastScore travel with the board: saveBoard writes them next to boardData and
     * hasSave, and loadBoard restores them.
     */
    public int turn = 1;
    public int lastScore = 0;

    // Yeni dünya açıldı mı?
    public boolean isNewWorldUnlocked = false;

    // Oyuncu adı
    public boolean isPlayerNameSet = false;
    /**
     * setPlayerName updates this field and prefs in one step; loadPlayerName only reads the stored
     * value back.
     */
    public String playerName = "";

    // Ödül verisi
    public long rewardData = 0;

    // Seviyeler
    public int[][][] levels = null;

    // Oyun tahtası [satır][sütun]
    public int[][] board = new int[9][9];

    /**
     * One Json instance serializes every table kept as a string and parses it back with the array
     * class passed to fromJson, so the saved shape and the read class must match.
     */
    private final com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
    /**
     * Holds the last value read by isFirstPlay: 1 once markFirstPlay has been saved, 0 while the
     * key is absent.
     */
    private int firstPlayValue = 0;

    /**
     * Private, so INSTANCE is the single shared object and every caller reads and writes the same
     * public fields.
     */
    private GameData() {
        // Every key used below lives in this one store; put calls only stage values, and each save
        // method calls flush to commit them.
        prefs = com.badlogic.gdx.Gdx.app.getPreferences("prefs");
    }

    // --- Yardımcılar ---
    private void saveAchievements(List<Achievement> achievementList) {
        // Rows are placed by id, not by list position, so ids must run from 1 to the list size. An
        // id above the size throws ArrayIndexOutOfBoundsException, and a repeated id overwrites
        // one slot and leaves another as its freshly allocated zero row. With 30 achievements, id
        // 30 lands in data[29].
        int[][] data = new int[achievementList.size()][8];
        for (Achievement achievement : achievementList) {
            data[achievement.id - 1] = new int[]{achievement.id, achievement.type, achievement.target,
                                       achievement.completed, achievement.progress,
                                       achievement.mode, achievement.reward, achievement.collected};
        }
        // Both the stored JSON and the in-memory achievements field get the new table, so later
        // getAchievementList calls see these rows without reloading.
        prefs.putString("achievementData", json.toJson(data));
        achievements = data;
        prefs.flush();
    }

    /**
     * Serializes whatever levels currently holds; initLevels fills the field before calling this.
     */
    private void saveLevels() {
        prefs.putString("levelData", json.toJson(levels));
        prefs.flush();
    }

    /**
     * Every column is stored as text: the count, the label, "1" or "0" for the enabled flag, and
     * the value. getTutorials, hasTutorial and hasTutorialFlag compare against these strings, so
     * this format must stay in step with them.
     */
    private void saveTutorials(com.badlogic.gdx.utils.Array<Item> listItems) {
        String[][] data = new String[listItems.size][4];
        int row = 0;
        for (Item item : listItems) {
            data[row][0] = "" + item.getCount();
            data[row][1] = item.getLabel();
            data[row][2] = item.isEnabled() ? "1" : "0";
            data[row][3] = item.getValue();
            row++;
        }
        prefs.putString("tutorialData", json.toJson(data));
        prefs.flush();
    }

    /**
     * Changes the given Achievement in place and returns it. A zero stat or an already completed
     * achievement returns at once, which also keeps achievementCounter from counting one
     * completion twice.
     */
    private Achievement applyProgress(Achievement achievement, int stat) {
        if (stat == 0 || achievement.completed == 1) return achievement;

        // Mod 0 ise ilerleme eklenir, değilse doğrudan atanır
        if (achievement.mode == 0) {
            // Example with target 5: progress 3 plus a stat of 4 gives 7, which the check below
            // clamps to 5 and marks complete.
            achievement.progress += stat;
        } else {
            // In any other mode the latest stat replaces the progress, so it can also drop:
            // progress 25 followed by a stat of 20 leaves 20.
            achievement.progress = stat;
        }
        // The clamp means a completed row shows progress equal to its target, and the early return
        // above keeps the counter from rising again for it.
        if (achievement.progress >= achievement.target) {
            achievement.progress = achievement.target;
            achievement.completed = 1;
            achievementCounter++;
        }
        return achievement;
    }

    // --- Ayarlar ---

    public void loadSoundSettings() {
        // Missing keys default to true, so a store without these keys starts with sound and music
        // on.
        soundOn = prefs.getBoolean("sound", true);
        musicOn = prefs.getBoolean("music", true);
    }

    public void loadGameStats() {
        String data = prefs.getString("gameStats");
        gameStats = json.fromJson(int[].class, data);
        // If parsing yields null, 24 zeros are used, the same size as the field's initial array; a
        // stored array of another length is kept as it is.
        if (gameStats == null) gameStats = new int[24];
    }

    public void loadBoosters() {
        // getInteger without a default returns 0, so boosters that were never saved load as zero.
        colorBrushes = prefs.getInteger("colorChanger");
        hammers = prefs.getInteger("hammer");
        undos = prefs.getInteger("undo");
        destroyers = prefs.getInteger("destroyer");
        cupcakes = prefs.getInteger("cupcake");
    }

    /**
     * Only completed, progress, reward and collected are copied into the matching row; id, type,
     * target and mode stay as they are. An unknown id changes no row, but the whole in-memory array
     * is still written and replaces whatever achievementData holds. loadAchievements must have run
     * first.
     */
    public void updateAchievement(Achievement achievement) {
        for (int[] row : achievements) {
            if (row[0] == achievement.id) {
                row[3] = achievement.completed;
                row[4] = achievement.progress;
                row[6] = achievement.reward;
                row[7] = achievement.collected;
                break;
            }
        }
        // The whole in-memory table is rewritten, so any other unsaved change to achievements is
        // stored here as well.
        prefs.putString("achievementData", json.toJson(achievements));
        prefs.flush();
    }

    public void saveAchievementCounter() {
        prefs.putInteger("achievementCounter", achievementCounter);
        prefs.flush();
    }

    public void saveCurrency() {
        prefs.putInteger("coin", coins);
        prefs.putInteger("diamond", diamonds);
        prefs.flush();
    }

    public void saveCurrentLevel() {
        prefs.putInteger("currentLevel", currentLevel);
        prefs.flush();
    }

    public void markFirstPlay() {
        // Once this is flushed, isFirstPlay reports false on every later read.
        prefs.putInteger("firstPlay", 1);
        prefs.flush();
    }

    public void savePlayCountLimit() {
        prefs.putInteger("playCountLimit", playCountLimit);
        prefs.flush();
    }

    public void saveBoard() {
        // Board, save flag, last score and turn are committed in one flush so they are stored
        // together; playCountLimit is not part of this write.
        prefs.putString("boardData", json.toJson(board));
        prefs.putBoolean("hasSave", hasSave);
        prefs.putInteger("lastScore", lastScore);
        prefs.putInteger("turn", turn);
        prefs.flush();
    }

    public void savePlayerNameSet() {
        prefs.putBoolean("isPlayerNameSet", isPlayerNameSet);
        prefs.flush();
    }

    public void saveNewWorldUnlocked() {
        prefs.putBoolean("isNewWorldUnlocked", isNewWorldUnlocked);
        prefs.flush();
    }

    public void setPlayerName(String name) {
        playerName = name;
        prefs.putString("playerName", name);
        prefs.flush();
    }

    public void saveRewardData() {
        prefs.putLong("rewardData", rewardData);
        prefs.flush();
    }

    public void saveBestScore(int score) {
        // Writes the argument, not the bestScore field, and leaves the field unchanged; callers
        // that want memory and store to agree must set both.
        prefs.putInteger("bestScore", score);
        prefs.flush();
    }

    public void saveBestScores(List<String[]> scores) {
        // The list length decides the table size, replacing the initial 10 rows; an empty list
        // gives an empty table. The row arrays are stored by reference, so later changes to them
        // show up in bestScores.
        bestScores = new String[scores.size()][2];
        for (int i = 0; i < bestScores.length; i++) {
            bestScores[i] = scores.get(i);
        }
        prefs.putString("bestScores", json.toJson(bestScores));
        prefs.flush();
    }

    public void saveSoundSettings() {
        prefs.putBoolean("sound", soundOn);
        prefs.putBoolean("music", musicOn);
        prefs.flush();
    }

    public void saveGameStats() {
        prefs.putString("gameStats", json.toJson(gameStats));
        prefs.flush();
    }

    // 8 ve 22 numaralı istatistikler en yüksek değer olarak tutulur, diğerleri toplanır
    public void addGameStats(int[] newStats) {
        // newStats needs at least as many entries as gameStats. Only positive entries count.
        // Example: a stored 10 at index 3 plus a new 5 gives 15; at index 8 a stored 40 and a new
        // 30 keep 40; a new -2 anywhere is ignored.
        for (int i = 0; i < gameStats.length; i++) {
            if (newStats[i] > 0) {
                if (i == 8 || i == 22) {
                    if (gameStats[i] < newStats[i])
                        gameStats[i] = newStats[i];
                } else {
                    gameStats[i] = gameStats[i] + newStats[i];
                }
            }
        }
        // The whole array is persisted on every call, even when nothing changed.
        saveGameStats();
    }

    public void saveBoosters() {
        prefs.putInteger("colorChanger", colorBrushes);
        prefs.putInteger("hammer", hammers);
        prefs.putInteger("undo", undos);
        prefs.putInteger("destroyer", destroyers);
        prefs.putInteger("cupcake", cupcakes);
        prefs.flush();
    }

    public void completeLevel(int score) {
        // Reloads the counter and the saved statistics so the checks run on stored totals.
        // gameStats is then passed as stats, so both names refer to one array, and the true flag
        // skips the types that read stats[19] to stats[22].
        loadAchievementCounter();
        loadGameStats();
        checkAchievements(gameStats, score, true);
    }

    // Başarım tipine göre ilgili istatistikle ilerleme güncellenir
    public void checkAchievements(int[] stats, int score, boolean isLevelCompleted) {
        // Reloading before any applyProgress call makes its increments build on the stored total
        // rather than on whatever an earlier call left in memory.
        loadAchievementCounter();
        // The list is built from the in-memory achievements field, which must have been loaded.
        // saveAchievements below writes the new rows to prefs and to that field.
        List<Achievement> achievementList = getAchievementList();
        // Type 7 uses the score itself; types 8 and 12 to 21 read the in-memory gameStats field
        // rather than stats; types 9 and 10 read stats[9] and stats[7]. Types 1, 22 and 23 have no
        // case here, and their rows pass through unchanged. stats must reach index 22 when
        // isLevelCompleted is false.
        for (int i = 0; i < achievementList.size(); i++) {
            Achievement ach = achievementList.get(i);
            switch (ach.type) {
                case 2:
                    // Type 2 counts a score equal to GameUtils.INFINITY_KEY_LEVEL, while type 3 needs a
                    // strictly greater score.
                    achievementList.set(i, applyProgress(ach, score >= GameUtils.INFINITY_KEY_LEVEL ? 1 : 0));
                    break;
                case 3:
                    achievementList.set(i, applyProgress(ach, score > GameUtils.INFINITY_KEY_LEVEL ? 1 : 0));
                    break;
                case 4:
                    // Types 4, 5, 6 and 11 advance only when the call is not for a completed
                    // level.
                    if (!isLevelCompleted)
                        achievementList.set(i, applyProgress(ach, stats[19]));
                    break;
                case 5:
                    if (!isLevelCompleted)
                        achievementList.set(i, applyProgress(ach, stats[20]));
                    break;
                case 6:
                    if (!isLevelCompleted)
                        achievementList.set(i, applyProgress(ach, stats[21]));
                    break;
                case 7:
                    // Example with target 31 in a mode that overwrites: a score of 25 sets
                    // progress 25, and a later 35 is clamped to 31 and completes the achievement.
                    achievementList.set(i, applyProgress(ach, score));
                    break;
                case 8:
                    // Index 8 is one of the two entries addGameStats keeps as a maximum, so this
                    // feeds a best value, not a running sum.
                    achievementList.set(i, applyProgress(ach, gameStats[8]));
                    break;
                case 9:
                    achievementList.set(i, applyProgress(ach, stats[9]));
                    break;
                case 10:
                    achievementList.set(i, applyProgress(ach, stats[7]));
                    break;
                case 11:
                    if (!isLevelCompleted)
                        achievementList.set(i, applyProgress(ach, stats[22]));
                    break;
                case 12:
                    achievementList.set(i, applyProgress(ach, gameStats[1]));
                    break;
                case 13:
                    achievementList.set(i, applyProgress(ach, gameStats[2]));
                    break;
                case 14:
                    achievementList.set(i, applyProgress(ach, gameStats[0]));
                    break;
                case 15:
                    achievementList.set(i, applyProgress(ach, gameStats[3]));
                    break;
                case 16:
                    achievementList.set(i, applyProgress(ach, gameStats[4]));
                    break;
                case 17:
                    achievementList.set(i, applyProgress(ach, gameStats[5]));
                    break;
                case 18:
                    achievementList.set(i, applyProgress(ach, gameStats[6]));
                    break;
                case 19:
                    achievementList.set(i, applyProgress(ach, gameStats[7]));
                    break;
                case 20:
                    achievementList.set(i, applyProgress(ach, gameStats[18]));
                    break;
                case 21:
                    achievementList.set(i, applyProgress(ach, gameStats[14]));
                    break;
            }
        }
        // saveAchievements replaces both the stored table and the achievements field; the counter,
        // raised by applyProgress above, is saved right after.
        saveAchievements(achievementList);
        saveAchievementCounter();
        // All statistics are cleared in memory; addGameStats then adds nothing, since no entry is
        // positive, and its saveGameStats call writes the zeros to prefs. When stats is the
        // gameStats field, as it is from completeLevel, the caller's array is cleared too.
        Arrays.fill(gameStats, 0);
        addGameStats(gameStats);
    }

    /**
     * Types 1, 22 and 23 take stats 23, 11 and 12. Like checkAchievements, this clears the totals
     * it has counted, so the next call does not count them again.
     */
    public void updateAchievements() {
        // Counter and statistics are reloaded here, so only the achievements table has to be in
        // memory already for getAchievementList.
        loadAchievementCounter();
        loadGameStats();
        List<Achievement> achievementList = getAchievementList();
        for (int i = 0; i < achievementList.size(); i++) {
            switch (achievementList.get(i).type) {
                case 1:
                    achievementList.set(i, applyProgress(achievementList.get(i), gameStats[23]));
                    break;
                case 22:
                    achievementList.set(i, applyProgress(achievementList.get(i), gameStats[11]));
                    break;
                case 23:
                    achievementList.set(i, applyProgress(achievementList.get(i), gameStats[12]));
                    break;
            }
        }
        saveAchievements(achievementList);
        saveAchievementCounter();
        gameStats[23] = 0;
        gameStats[11] = 0;
        gameStats[12] = 0;
        // Only the three consumed totals are zeroed; the remaining entries keep their values in
        // the saved array.
        saveGameStats();
    }

    /**
     * Replaces any stored table and all progress. saveAchievements puts each row at its id minus
     * one, so this list must cover ids 1 to its size without gaps or repeats when entries are
     * added or removed.
     */
    public void initAchievements() {
        List<Achievement> achievementList = new ArrayList<>();
        achievementList.add(new Achievement(1, 1, 1, 0, 0, 1, 3));
        achievementList.add(new Achievement(2, 2, 5, 0, 0, 0, 4));
        achievementList.add(new Achievement(3, 3, 0, 0, 0, 1, 5));
        achievementList.add(new Achievement(4, 4, 5, 0, 0, 1, 5));
        achievementList.add(new Achievement(5, 5, 7, 0, 0, 1, 5));
        achievementList.add(new Achievement(6, 6, 8, 0, 0, 1, 5));
        achievementList.add(new Achievement(7, 7, 31, 0, 0, 1, 10));
        achievementList.add(new Achievement(8, 8, 1000, 0, 0, 1, 6));
        achievementList.add(new Achievement(9, 9, 2, 0, 0, 1, 4));
        achievementList.add(new Achievement(10, 10, 5, 0, 0, 1, 4));
        achievementList.add(new Achievement(11, 11, 2, 0, 0, 1, 4));
        achievementList.add(new Achievement(12, 12, 30000, 0, 0, 0, 15));
        achievementList.add(new Achievement(13, 13, 20000, 0, 0, 0, 12));
        achievementList.add(new Achievement(14, 14, 15000, 0, 0, 0, 10));
        achievementList.add(new Achievement(15, 15, 10000, 0, 0, 0, 8));
        achievementList.add(new Achievement(16, 16, 9000, 0, 0, 0, 8));
        achievementList.add(new Achievement(17, 17, 8000, 0, 0, 0, 8));
        achievementList.add(new Achievement(18, 18, 7000, 0, 0, 0, 8));
        achievementList.add(new Achievement(19, 19, 100, 0, 0, 0, 8));
        achievementList.add(new Achievement(20, 19, 500, 0, 0, 0, 10));
        achievementList.add(new Achievement(21, 20, 100, 0, 0, 0, 8));
        achievementList.add(new Achievement(22, 7, 61, 0, 0, 1, 12));
        achievementList.add(new Achievement(23, 8, 2500, 0, 0, 1, 10));
        achievementList.add(new Achievement(24, 21, 100, 0, 0, 0, 8));
        achievementList.add(new Achievement(25, 22, 100, 0, 0, 0, 8));
        achievementList.add(new Achievement(26, 22, 200, 0, 0, 0, 10));
        achievementList.add(new Achievement(27, 23, 25000, 0, 0, 0, 8));
        achievementList.add(new Achievement(28, 23, 50000, 0, 0, 0, 10));
        achievementList.add(new Achievement(29, 7, 91, 0, 0, 1, 10));
        achievementList.add(new Achievement(30, 8, 3500, 0, 0, 1, 20));
        saveAchievements(achievementList);
    }

    /**
     * Builds the fixed level table, attaches booster rewards to chosen levels and stores it under
     * levelData, replacing any saved table.
     */
    public void initLevels() {

        // Total 135 levels (5 worlds)
        com.badlogic.gdx.utils.Array<Level> levelList = new com.badlogic.gdx.utils.Array<>();

        // Levels come in blocks of 30 (1 to 30, 31 to 60, 61 to 90, 91 to 120) and a final block
        // of 15 (121 to 135); the trailing world comments mark the first level of each later
        // block.
        levelList.add(new Level(1, 3, Level.GoalType.TYPE_SCORE, 75, 0, 100, 0, 0));
        levelList.add(new Level(2, 3, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("green")},
            new int[]{15}, 0, 100, 0, 0));
        levelList.add(new Level(3, 3, Level.GoalType.TYPE_SCORE, 150, 50, 100, 0, 0));
        levelList.add(new Level(4, 4, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue"),
                GameUtils.indexOfColor("magenta")}, new int[]{10, 10}, 0, 300, 0, 0));

        levelList.add(new Level(5, 4, Level.GoalType.TYPE_SCORE, 200, 0, 300, 0, 0));
        levelList.add(new Level(6, 4, Level.GoalType.TYPE_SCORE, 340, 85, 300, 0, 0));
        levelList.add(new Level(7, 4, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("orange")},
            new int[]{20}, 0, 300, 0, 0));

        levelList.add(new Level(8, 5, Level.GoalType.TYPE_SCORE, 250, 0, 500, 0, 0));
        levelList.add(new Level(9, 5, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("red"),
                GameUtils.indexOfColor("green")}, new int[]{15, 15}, 0, 500, 0, 0));
        levelList.add(new Level(10, 5, Level.GoalType.TYPE_SCORE, 320, 0, 500, 0, 33));
        levelList.add(new Level(11, 5, Level.GoalType.TYPE_SCORE, 400, 80, 500, 0, 0));
        levelList.add(new Level(12, 5, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("magenta")},
            new int[]{25}, 0, 500, 0, 0));

        levelList.add(new Level(13, 6, Level.GoalType.TYPE_SCORE, 380, 0, 750, 0, 40));
        levelList.add(new Level(14, 6, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("yellow")},
            new int[]{30}, 0, 750, 0, 40));
        levelList.add(new Level(15, 6, Level.GoalType.TYPE_SCORE, 500, 0, 750, 0, 40));
        levelList.add(new Level(16, 6, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("red"),
                GameUtils.indexOfColor("blue"), GameUtils.indexOfColor("green")}, new int[]{20, 15, 10}, 0, 750,
            0, 40));
        levelList.add(new Level(17, 6, Level.GoalType.TYPE_SCORE, 250, 40, 750, 0, 40));
        levelList.add(new Level(18, 6, Level.GoalType.TYPE_SCORE, 600, 0, 750, 0, 40));
        levelList.add(new Level(19, 6, Level.GoalType.TYPE_SCORE, 720, 0, 750, 0, 40));
        levelList.add(new Level(20, 6, Level.GoalType.MAKE_ROCKS, 2, 0, 750, 25, 40));

        levelList.add(new Level(21, 7, Level.GoalType.TYPE_SCORE, 400, 0, 1000, 10, 50));
        levelList.add(new Level(22, 7, Level.GoalType.TYPE_SCORE, 500, 0, 1000, 10, 50));
        levelList.add(new Level(23, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("red"),
                GameUtils.indexOfColor("yellow")}, new int[]{20, 15}, 0, 1000, 10, 50));
        levelList.add(new Level(24, 7, Level.GoalType.TYPE_SCORE, 600, 0, 1000, 10, 50));
        levelList.add(new Level(25, 7, Level.GoalType.WITHOUT_ROCKS, 350, 0, 1000, 15, 50));
        levelList.add(new Level(26, 7, Level.GoalType.TYPE_SCORE, 500, 75, 1000, 10, 50));
        levelList.add(new Level(27, 7, Level.GoalType.TYPE_SCORE, 700, 0, 1000, 10, 50));
        levelList.add(new Level(28, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("red")},
            new int[]{25}, 0, 1000, 10, 50));
        levelList.add(new Level(29, 7, Level.GoalType.TYPE_SCORE, 850, 0, 1000, 10, 50));
        levelList.add(new Level(30, 7, Level.GoalType.TYPE_SCORE, 1000, 0, 1000, 10, 50));

        levelList.add(new Level(31, 4, Level.GoalType.TYPE_SCORE, 180, 0, 300, 0, 0)); // world2
        levelList.add(new Level(32, 5, Level.GoalType.TYPE_SCORE, 250, 0, 500, 0, 0));
        levelList.add(new Level(33, 5, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue")},
            new int[]{25}, 0, 500, 0, 0));
        levelList.add(new Level(34, 5, Level.GoalType.TYPE_SCORE, 300, 65, 500, 0, 0));
        levelList.add(new Level(35, 5, Level.GoalType.TYPE_SCORE, 400, 0, 500, 0, 0));
        levelList.add(new Level(36, 6, Level.GoalType.TYPE_SCORE, 250, 50, 750, 0, 40));
        levelList.add(new Level(37, 6, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue"),
                GameUtils.indexOfColor("red")}, new int[]{20, 15}, 0, 750, 0, 40));
        levelList.add(new Level(38, 6, Level.GoalType.TYPE_SCORE, 400, 0, 750, 0, 40));
        levelList.add(new Level(39, 6, Level.GoalType.TYPE_SCORE, 550, 0, 750, 0, 40));
        levelList.add(new Level(40, 6, Level.GoalType.MAKE_ROCKS, 3, 0, 750, 25, 40));

        levelList.add(new Level(41, 6, Level.GoalType.TYPE_SCORE, 600, 0, 750, 0, 40));
        levelList.add(new Level(42, 6, Level.GoalType.TYPE_SCORE, 300, 40, 750, 0, 40));
        levelList.add(new Level(43, 6, Level.GoalType.TYPE_COLOR, new int[]{
                GameUtils.indexOfColor("yellow"), GameUtils.indexOfColor("green"), GameUtils.indexOfColor("red")},
            new int[]{20, 10, 20}, 0, 750, 0, 40));
        levelList.add(new Level(44, 6, Level.GoalType.TYPE_SCORE, 700, 0, 750, 0, 40));
        levelList.add(new Level(45, 6, Level.GoalType.TYPE_SCORE, 850, 0, 750, 0, 40));
        levelList.add(new Level(46, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue"),
                GameUtils.indexOfColor("yellow")}, new int[]{10, 20}, 0, 1000, 0, 50));
        levelList.add(new Level(47, 7, Level.GoalType.TYPE_SCORE, 300, 45, 1000, 5, 50));
        levelList.add(new Level(48, 7, Level.GoalType.TYPE_SCORE, 450, 0, 1000, 5, 50));
        levelList.add(new Level(49, 7, Level.GoalType.TYPE_SCORE, 500, 0, 1000, 5, 50));
        levelList.add(new Level(50, 7, Level.GoalType.TYPE_SCORE, 600, 0, 1000, 0, 50));
        levelList.add(new Level(51, 7, Level.GoalType.TYPE_SCORE, 700, 0, 1000, 10, 50));
        levelList.add(new Level(52, 7, Level.GoalType.TYPE_SCORE, 800, 0, 1000, 10, 50));
        levelList.add(new Level(53, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue")},
            new int[]{35}, 0, 1000, 10, 50));
        levelList.add(new Level(54, 7, Level.GoalType.TYPE_SCORE, 850, 0, 1000, 10, 50));
        levelList.add(new Level(55, 7, Level.GoalType.WITHOUT_ROCKS, 300, 0, 1000, 30, 50));
        levelList.add(new Level(56, 7, Level.GoalType.TYPE_SCORE, 400, 60, 1000, 0, 50));
        levelList.add(new Level(57, 7, Level.GoalType.TYPE_SCORE, 900, 0, 1000, 10, 50));
        levelList.add(new Level(58, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("yellow"),
                GameUtils.indexOfColor("green")}, new int[]{25, 25}, 0, 1000, 10, 50));
        levelList.add(new Level(59, 7, Level.GoalType.TYPE_SCORE, 1000, 0, 1000, 10, 50));
        levelList.add(new Level(60, 7, Level.GoalType.TYPE_SCORE, 1100, 0, 1000, 10, 50));

        levelList.add(new Level(61, 3, Level.GoalType.TYPE_SCORE, 250, 0, 100, 5, 0)); // world3
        levelList.add(new Level(62, 3, Level.GoalType.TYPE_SCORE, 400, 0, 100, 5, 0));
        levelList.add(new Level(63, 4, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue"),
                GameUtils.indexOfColor("green")}, new int[]{10, 20}, 0, 100, 15, 0));
        levelList.add(new Level(64, 4, Level.GoalType.TYPE_SCORE, 380, 0, 100, 25, 0));

        levelList.add(new Level(65, 4, Level.GoalType.TYPE_SCORE, 450, 0, 300, 15, 0));
        levelList.add(new Level(66, 4, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("magenta")},
            new int[]{20}, 0, 300, 15, 0));
        levelList.add(new Level(67, 4, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue")},
            new int[]{30}, 0, 300, 15, 0));
        levelList.add(new Level(68, 5, Level.GoalType.TYPE_SCORE, 420, 55, 300, 15, 0));
        levelList.add(new Level(69, 5, Level.GoalType.MAKE_ROCKS, 3, 0, 500, 30, 0));
        levelList.add(new Level(70, 5, Level.GoalType.TYPE_SCORE, 550, 0, 500, 15, 0));
        levelList.add(new Level(71, 5, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("magenta"),
                GameUtils.indexOfColor("red")}, new int[]{25, 25}, 0, 500, 15, 0));
        levelList.add(new Level(72, 5, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("green")},
            new int[]{40}, 0, 500, 15, 0));
        levelList.add(new Level(73, 6, Level.GoalType.TYPE_SCORE, 350, 45, 750, 20, 40));
        levelList.add(new Level(74, 6, Level.GoalType.MAKE_ROCKS, 2, 0, 750, 35, 40));
        levelList.add(new Level(75, 6, Level.GoalType.TYPE_SCORE, 580, 0, 750, 15, 40));
        levelList.add(new Level(76, 6, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("red")},
            new int[]{20}, 0, 750, 15, 40));
        levelList.add(new Level(77, 6, Level.GoalType.TYPE_SCORE, 640, 0, 750, 15, 40));
        levelList.add(new Level(78, 6, Level.GoalType.MAKE_ROCKS, 2, 0, 750, 40, 40));
        levelList.add(new Level(79, 6, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("yellow"),
                GameUtils.indexOfColor("green")}, new int[]{35, 5}, 0, 750, 15, 40));
        levelList.add(new Level(80, 7, Level.GoalType.WITHOUT_ROCKS, 300, 0, 1000, 15, 50));
        levelList.add(new Level(81, 7, Level.GoalType.TYPE_SCORE, 500, 70, 1000, 10, 50));
        levelList.add(new Level(82, 7, Level.GoalType.TYPE_SCORE, 780, 0, 1000, 15, 50));
        levelList.add(new Level(83, 7, Level.GoalType.TYPE_SCORE, 840, 0, 1000, 15, 50));
        levelList.add(new Level(84, 7, Level.GoalType.WITHOUT_ROCKS, 450, 0, 1000, 15, 50));
        levelList.add(new Level(85, 7, Level.GoalType.WITHOUT_ROCKS, 500, 0, 1000, 10, 50));
        levelList.add(new Level(86, 7, Level.GoalType.TYPE_SCORE, 900, 0, 1000, 10, 50));
        levelList.add(new Level(87, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue"),
                GameUtils.indexOfColor("green")}, new int[]{30, 25}, 0, 1000, 10, 50));
        levelList.add(new Level(88, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("orange")},
            new int[]{30}, 0, 1000, 15, 50));
        levelList.add(new Level(89, 7, Level.GoalType.TYPE_SCORE, 1000, 0, 1000, 15, 50));
        levelList.add(new Level(90, 7, Level.GoalType.TYPE_SCORE, 1200, 0, 1000, 25, 50));

        levelList.add(new Level(91, 4, Level.GoalType.TYPE_SCORE, 500, 30, 300, 20, 0)); // world4
        levelList.add(new Level(92, 4, Level.GoalType.TYPE_SCORE, 700, 0, 300, 10, 0));
        levelList.add(new Level(93, 4, Level.GoalType.TYPE_SCORE, 800, 0, 300, 10, 0));
        levelList.add(new Level(94, 4, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("orange"),
                GameUtils.indexOfColor("magenta")}, new int[]{50, 60}, 0, 300, 10, 0));
        levelList.add(new Level(95, 4, Level.GoalType.MAKE_ROCKS, 3, 0, 300, 20, 0));

        levelList.add(new Level(96, 4, Level.GoalType.TYPE_SCORE, 200, 20, 300, 20, 0));
        levelList.add(new Level(97, 5, Level.GoalType.TYPE_SCORE, 600, 0, 300, 5, 40));
        levelList.add(new Level(98, 5, Level.GoalType.TYPE_SCORE, 800, 0, 300, 10, 40));
        levelList.add(new Level(99, 5, Level.GoalType.WITHOUT_ROCKS, 800, 0, 500, 10, 40));
        levelList.add(new Level(100, 5, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("red")},
            new int[]{60}, 0, 500, 15, 40));
        levelList.add(new Level(101, 5, Level.GoalType.TYPE_SCORE, 700, 0, 500, 15, 40));
        levelList.add(new Level(102, 5, Level.GoalType.TYPE_SCORE, 500, 40, 500, 15, 40));
        levelList.add(new Level(103, 5, Level.GoalType.TYPE_SCORE, 800, 0, 750, 20, 40));
        levelList.add(new Level(104, 5, Level.GoalType.MAKE_ROCKS, 2, 0, 750, 35, 40));

        levelList.add(new Level(105, 6, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue"),
                GameUtils.indexOfColor("green")}, new int[]{50, 30}, 0, 750, 15, 40));
        levelList.add(new Level(106, 6, Level.GoalType.TYPE_SCORE, 600, 0, 750, 15, 40));
        levelList.add(new Level(107, 6, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("red")},
            new int[]{45}, 0, 750, 15, 40));
        levelList.add(new Level(108, 6, Level.GoalType.TYPE_SCORE, 100, 15, 750, 15, 40));
        levelList.add(new Level(109, 6, Level.GoalType.TYPE_SCORE, 1000, 0, 750, 15, 40));
        levelList.add(new Level(110, 7, Level.GoalType.WITHOUT_ROCKS, 600, 0, 1000, 10, 40));
        levelList.add(new Level(111, 7, Level.GoalType.MAKE_ROCKS, 2, 0, 1000, 50, 50));
        levelList.add(new Level(112, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("orange"),
                GameUtils.indexOfColor("red")}, new int[]{35, 15}, 0, 1000, 15, 50));
        levelList.add(new Level(113, 7, Level.GoalType.TYPE_SCORE, 800, 0, 1000, 10, 50));
        levelList.add(new Level(114, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("red"),
                GameUtils.indexOfColor("magenta"), GameUtils.indexOfColor("gray")}, new int[]{20, 60, 40}, 0, 1000,
            15, 50));
        levelList.add(new Level(115, 7, Level.GoalType.TYPE_SCORE, 300, 30, 1000, 10, 50));
        levelList.add(new Level(116, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue"),
                GameUtils.indexOfColor("red")}, new int[]{30, 60}, 0, 1000, 10, 50));
        levelList.add(new Level(117, 7, Level.GoalType.TYPE_SCORE, 900, 0, 1000, 10, 50));
        levelList.add(new Level(118, 7, Level.GoalType.TYPE_SCORE, 1000, 0, 1000, 10, 50));
        levelList.add(new Level(119, 7, Level.GoalType.WITHOUT_ROCKS, 1200, 0, 1000, 15, 50));
        levelList.add(new Level(120, 7, Level.GoalType.MAKE_ROCKS, 1, 0, 1500, 80, 50));

        // Most entries in this block pass a ninth argument of 2, while levels 128, 133 and 135 use
        // the eight-argument constructor.
        levelList.add(new Level(121, 7, Level.GoalType.TYPE_SCORE, 1100, 0, 1500, 25, 50, 2)); // world5
        levelList.add(new Level(122, 7, Level.GoalType.WITHOUT_ROCKS, 800, 0, 1500, 15, 50, 2));
        levelList.add(new Level(123, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue")},
            new int[]{60}, 0, 1500, 15, 50, 2));

        levelList.add(new Level(124, 7, Level.GoalType.TYPE_SCORE, 1300, 0, 1500, 25, 50, 2));
        levelList.add(new Level(125, 7, Level.GoalType.TYPE_SCORE, 800, 100, 1500, 25, 50, 2));
        levelList.add(new Level(126, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("magenta"),
                GameUtils.indexOfColor("yellow")}, new int[]{50, 40}, 0, 1500, 20, 50, 2));

        levelList.add(new Level(127, 7, Level.GoalType.TYPE_SCORE, 1400, 0, 1500, 20, 50, 2));
        levelList.add(new Level(128, 7, Level.GoalType.MAKE_ROCKS, 3, 0, 1500, 30, 50));
        levelList.add(new Level(129, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("blue"),
                GameUtils.indexOfColor("green"), GameUtils.indexOfColor("orange")}, new int[]{40, 40, 50}, 0, 1500,
            15, 50, 2));

        levelList.add(new Level(130, 7, Level.GoalType.TYPE_SCORE, 1500, 0, 1500, 15, 50, 2));
        levelList.add(new Level(131, 7, Level.GoalType.WITHOUT_ROCKS, 1000, 0, 1750, 10, 50, 2));
        levelList.add(new Level(132, 7, Level.GoalType.TYPE_SCORE, 1600, 0, 1750, 10, 50, 2));
        levelList.add(new Level(133, 7, Level.GoalType.MAKE_ROCKS, 4, 0, 1750, 45, 50));
        levelList.add(new Level(134, 7, Level.GoalType.TYPE_COLOR, new int[]{GameUtils.indexOfColor("gray")},
            new int[]{85}, 0, 1750, 10, 50, 2));
        levelList.add(new Level(135, 7, Level.GoalType.TYPE_SCORE, 1750, 0, 1750, 1, 50));

        // These inner sizes are only an initial allocation: each slot is replaced by the array
        // from toArray below, so the saved row shape comes from Level.
        levels = new int[levelList.size][3][10];

        // Indices are zero-based: get(4) is level 5, and get(29), get(59) and get(89) are levels
        // 30, 60 and 90, the last level of each of the first three blocks.
        levelList.get(4).setScoreAndBooster(2, BoosterType.UNDO);
        // GameUtils.INFINITY_KEY_LEVEL must lie between 1 and the number of levels, or this call throws.
        levelList.get(GameUtils.INFINITY_KEY_LEVEL - 1).setScoreAndBooster(1, BoosterType.INFINITY_KEY);
        levelList.get(9).setScoreAndBooster(2, BoosterType.DESTROYER);
        levelList.get(14).setScoreAndBooster(2, BoosterType.COLOR_BRUSH);
        levelList.get(19).setScoreAndBooster(2, BoosterType.HAMMER);

        levelList.get(23).setScoreAndBooster(10, BoosterType.CUP_CAKE);
        levelList.get(24).setScoreAndBooster(10, BoosterType.DIAMOND);
        levelList.get(29).setScoreAndBooster(1, BoosterType.WORLD_KEY);

        levelList.get(38).setScoreAndBooster(3, BoosterType.HAMMER);
        levelList.get(48).setScoreAndBooster(3, BoosterType.UNDO);
        levelList.get(59).setScoreAndBooster(1, BoosterType.WORLD_KEY);

        levelList.get(68).setScoreAndBooster(3, BoosterType.COLOR_BRUSH);
        levelList.get(79).setScoreAndBooster(3, BoosterType.HAMMER);
        levelList.get(89).setScoreAndBooster(1, BoosterType.WORLD_KEY);

        // The rewards above are applied to the Level objects before they become arrays, and only
        // the arrays are saved. Each level goes to its number minus one, so numbers must cover 1
        // to 135 once each.
        for (Level level : levelList) {
            levels[level.getNumber() - 1] = level.toArray();
        }
        saveLevels();

    }

    /**
     * Writes these 15 entries in this order and replaces any stored tutorial table; the lookups
     * below match rows by the count that saveTutorials records for each item.
     */
    public void initTutorials() {
        com.badlogic.gdx.utils.Array<Item> items = new com.badlogic.gdx.utils.Array<>();
        items.add(new Item(1, "", "scene-1.png"));
        items.add(new Item(1, "", "scene-2.png"));
        items.add(new Item(2, "", "scene-3.png"));
        items.add(new Item(3, "", "scene-4.png"));
        items.add(new Item(6, "", "scene-5.png"));
        items.add(new Item(11, "", "scene-6.png"));
        items.add(new Item(16, "", "scene-7.png"));
        items.add(new Item(20, "", "scene-8.png"));
        items.add(new Item(20, "", "scene-9.png"));
        items.add(new Item(21, "", "scene-10.png"));
        items.add(new Item(25, "", "scene-11.png"));
        items.add(new Item(25, "", "scene-12.png"));
        items.add(new Item(25, "", "scene-13.png"));
        items.add(new Item(26, "", "scene-14.png"));
        items.add(new Item(26, "", "scene-15.png"));
        saveTutorials(items);
    }

    public List<Achievement> getAchievementList() {
        // Each row becomes a new Achievement, so edits to the returned list reach the table only
        // through saveAchievements or updateAchievement. Iterating a null field throws, so
        // loadAchievements, initAchievements or a save must come first.
        List<Achievement> achievements = new ArrayList<>();
        for (int[] row : this.achievements) {
            achievements.add(new Achievement(row));
        }
        return achievements;
    }

    public Level getLevel(int number) {
        // Number 0 returns a blank Level without touching prefs. Any other number re-parses
        // levelData on each call, replacing the levels field, and must lie between 1 and the
        // stored level count; getLevel(1) loads levels[0].
        Level level = new Level();
        if (number == 0)
            return level;
        String data = prefs.getString("levelData");
        levels = json.fromJson(int[][][].class, data);
        level.load(levels[number - 1]);
        return level;
    }

    public List<Item> getTutorials(int type, boolean isEnabled) {
        List<Item> items = new ArrayList<>();
        String enabledFlag = isEnabled ? "1" : "0";
        String data = prefs.getString("tutorialData");
        String[][] tutorials = json.fromJson(String[][].class, data);
        for (String item[] : tutorials) {
            // A row matches when column 0 equals the type as text and column 2 equals the flag:
            // for type 6 and isEnabled true, only rows holding "6" and "1" pass. Each match is
            // rebuilt as a fresh Item.
            if (item[0].equals(type + "") && item[2].equals(enabledFlag)) {
                Item tutorial = new Item();
                tutorial.setCount(Integer.parseInt(item[0]));
                tutorial.setLabel(item[1]);
                tutorial.setValue(item[3]);
                tutorial.setEnabled(item[2].equals("1"));
                items.add(tutorial);
            }
        }
        return items;
    }

    public boolean hasTutorial(int type) {
        boolean hasTutorial = false;
        String data = prefs.getString("tutorialData");
        String[][] tutorials = json.fromJson(String[][].class, data);
        for (String item[] : tutorials) {
            // Matches on the type column alone, ignoring the enabled flag, and stops at the first
            // hit.
            if (item[0].equals(type + "")) {
                hasTutorial = true;
                break;
            }
        }
        return hasTutorial;
    }

    public boolean hasTutorialFlag(int type, boolean isEnabled) {
        boolean hasTutorial = false;
        String enabledFlag = isEnabled ? "1" : "0";
        String data = prefs.getString("tutorialData");
        String[][] tutorials = json.fromJson(String[][].class, data);
        for (String item[] : tutorials) {
            // Same filter as getTutorials, so this is true exactly when getTutorials would return
            // a non-empty list for the same arguments.
            if (item[0].equals(type + "") && item[2].equals(enabledFlag)) {
                hasTutorial = true;
                break;
            }
        }
        return hasTutorial;
    }

    public void resetProgress() {
        // Changes memory only: nothing is flushed, so the reset values persist only after the
        // matching save methods run, and bestScore needs saveBestScore(0) since that method writes
        // its argument. Achievements, statistics, the board and the player name are left as they
        // are.
        cupcakes = 0;
        destroyers = 0;
        undos = 0;
        hammers = 0;
        colorBrushes = 0;

        musicOn = true;
        soundOn = true;

        currentLevel = 1;

        coins = 100;
        diamonds = 5;
        bestScore = 0;

    }

    public boolean isFirstPlay() {
        // getInteger returns 0 for a missing key, so a store where markFirstPlay never ran reports
        // a first play.
        firstPlayValue = prefs.getInteger("firstPlay");
        return firstPlayValue == 0;
    }

    public void loadAchievementCounter() {
        achievementCounter = prefs.getInteger("achievementCounter", 0);
    }

    public void loadAchievements() {
        String data = prefs.getString("achievementData");
        // getAchievementList, updateAchievement, checkAchievements and updateAchievements read
        // this field without loading it, so this or initAchievements must run before them.
        achievements = json.fromJson(int[][].class, data);
    }

    public void loadCoinsAndDiamonds() {
        coins = prefs.getInteger("coin");
        diamonds = prefs.getInteger("diamond");
    }

    public void loadCurrentLevel() {
        // No default is passed, so a missing key gives 0, not the field's initial 1.
        currentLevel = prefs.getInteger("currentLevel");
    }

    public void loadBoard() {
        String data = prefs.getString("boardData");
        // The board takes whatever shape was saved and is not forced back to 9 by 9.
        board = json.fromJson(int[][].class, data);
        hasSave = prefs.getBoolean("hasSave");
        lastScore = prefs.getInteger("lastScore");
        turn = prefs.getInteger("turn");
        playCountLimit = prefs.getInteger("playCountLimit");
    }

    public void loadPlayerNameSet() {
        isPlayerNameSet = prefs.getBoolean("isPlayerNameSet");
    }

    public void loadLevels() {
        String data = prefs.getString("levelData");
        // getLevel re-parses the table on its own, so this load matters for code that reads the
        // levels field directly.
        levels = json.fromJson(int[][][].class, data);
    }

    public void loadNewWorldUnlocked() {
        isNewWorldUnlocked = prefs.getBoolean("isNewWorldUnlocked");
    }

    public void loadPlayerName() {
        playerName = prefs.getString("playerName");
    }

    public void loadRewardData() {
        rewardData = prefs.getLong("rewardData");
    }

    public void loadBestScore() {
        bestScore = prefs.getInteger("bestScore");
    }

    public void loadBestScores() {
        String data = prefs.getString("bestScores");
        // The table size follows the saved data and replaces the initial 10 rows.
        bestScores = json.fromJson(String[][].class, data);
    }

}
