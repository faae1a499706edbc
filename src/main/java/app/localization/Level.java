package app.localization;

/**
 * Level Properties.
 */
public class Level {
    /**
     * Most setters are private and used only by load.
     */
    private int colorCount, maxMoves, number;
    private GoalType goalType;
    public int rewardAmount;

    /**
     * Balls color index array (needed colors).
     */
    private int[] goalColors;

    /**
     * Balls count array, one count per needed color.
     */
    private int[] goalCounts;

    /**
     * Spare value.
     */
    private int spare;

    /**
     * Target score, time, balls count, etc.
     */
    public int goalAmount;

    /**
     * Coins paid for a first completion, shown as the prize.
     */
    public int coinPrize;

    /**
     * Moves between pets turning hungry.
     */
    public int hungerInterval;

    /**
     * Bonus diamond chance in percent.
     */
    public int bonusChance;

    /**
     * Difficulty level.
     */
    public int difficulty;

    /**
     * Free booster type.
     */
    public BoosterType booster;

    /**
     * An empty level.
     */
    Level() {
        // hungerInterval and bonusChance are not set here and stay 0.
        number = 0;
        goalType = GoalType.TYPE_SCORE;
        goalAmount = 0;
        maxMoves = 0;
        colorCount = 0;
        goalColors = new int[]{0};
        goalCounts = new int[]{0};
        coinPrize = 0;
        spare = 0;
        rewardAmount = 0;
        difficulty = 1;
        booster = BoosterType.NONE;
    }

    Level(int number, int colorCount, GoalType goalType, int[] goalColors, int[] goalCounts, int maxMoves, int coinPrize, int hungerInterval, int bonusChance) {
        this.number = number;
        this.goalType = goalType;
        // Arrays are kept by reference, not copied, so later changes by the caller show up in this
        // level.
        this.goalColors = goalColors;
        this.goalCounts = goalCounts;
        this.maxMoves = maxMoves;
        this.colorCount = colorCount;
        this.goalAmount = 0;
        this.coinPrize = coinPrize;
        this.hungerInterval = hungerInterval;
        this.bonusChance = bonusChance;
        this.rewardAmount = 0;
        this.difficulty = 1;
        this.booster = BoosterType.NONE;
    }

    Level(int number, int colorCount, GoalType goalType, int[] goalColors, int[] goalCounts, int maxMoves, int coinPrize, int hungerInterval, int bonusChance, int difficulty) {
        this.number = number;
        this.goalType = goalType;
        this.goalColors = goalColors;
        this.goalCounts = goalCounts;
        this.maxMoves = maxMoves;
        this.colorCount = colorCount;
        this.goalAmount = 0;
        this.coinPrize = coinPrize;
        this.hungerInterval = hungerInterval;
        this.bonusChance = bonusChance;
        this.rewardAmount = 0;
        this.difficulty = difficulty;
        this.booster = BoosterType.NONE;
    }

    Level(int number, int colorCount, GoalType goalType, int goalAmount, int maxMoves, int coinPrize, int hungerInterval, int bonusChance) {
        this.number = number;
        this.goalType = goalType;
        this.goalAmount = goalAmount;
        this.maxMoves = maxMoves;
        this.colorCount = colorCount;
        // Goal-amount levels get single-element zero count arrays, not empty ones.
        this.goalColors = new int[]{0};
        this.goalCounts = new int[]{0};
        this.coinPrize = coinPrize;
        this.hungerInterval = hungerInterval;
        this.bonusChance = bonusChance;
        this.rewardAmount = 0;
        this.difficulty = 1;
        this.booster = BoosterType.NONE;
    }

    Level(int number, int colorCount, GoalType goalType, int goalAmount, int maxMoves, int coinPrize, int hungerInterval, int bonusChance, int difficulty) {
        this.number = number;
        this.goalType = goalType;
        this.goalAmount = goalAmount;
        this.maxMoves = maxMoves;
        this.colorCount = colorCount;
        this.goalColors = new int[]{0};
        this.goalCounts = new int[]{0};
        this.coinPrize = coinPrize;
        this.hungerInterval = hungerInterval;
        this.bonusChance = bonusChance;
        this.rewardAmount = 0;
        this.difficulty = difficulty;
        this.booster = BoosterType.NONE;
    }

    private void setColorCount(int colorCount) {
        this.colorCount = colorCount;
    }

    private void setMaxMoves(int maxMoves) {
        this.maxMoves = maxMoves;
    }

    private void setCoinPrize(int coinPrize) {
        this.coinPrize = coinPrize;
    }

    private void setGoalCounts(int[] goalCounts) {
        this.goalCounts = goalCounts;
    }

    private void setGoalColors(int[] goalColors) {
        this.goalColors = goalColors;
    }

    private void setGoalAmount(int goalAmount) {
        this.goalAmount = goalAmount;
    }

    private void setGoalType(GoalType goalType) {
        this.goalType = goalType;
    }

    public enum GoalType {TYPE_SCORE, TYPE_COLOR, TYPE_TIME, TYPE_9_IN_ROW, WITHOUT_ROCKS, MAKE_ROCKS}

    /**
     * Get number of colours in play.
     *
     * @return colorCount
     */
    public int getColorCount() {
        return colorCount;
    }

    /**
     * Get score.
     *
     * @return score
     */
    public int getRewardAmount() {
        return rewardAmount;
    }

    /**
     * Get free start booster.
     *
     * @return boosterType
     */
    public BoosterType getRewardType() {
        return booster;
    }

    /**
     * Convert Level to array.
     *
     * @return array
     */
    int[][] toArray() {
        // Layout shared with load: row 0 holds ten values in exactly this order, row 1 the color
        // counts and row 2 the tile counts. The level number is not stored.
        int[][] array = new int[3][10];
        array[0] = new int[]{getColorCount(), getGoalType().ordinal(), getTarget(), getMoveLimit(), coinPrize, hungerInterval, bonusChance, rewardAmount, booster.ordinal(), difficulty};
        // Rows 1 and 2 are this level's own arrays, so editing the result edits the level. The
        // 10-wide rows allocated above are replaced.
        array[1] = getGoalColors();
        array[2] = getGoalCounts();
        return array;
    }

    /**
     * Get level number.
     *
     * @return number
     */
    int getNumber() {
        return number;
    }

    /**
     * Get the move limit, kept in maxMoves (0 means no limit).
     *
     * @return maxMoves
     */
    public int getMoveLimit() {
        return maxMoves;
    }

    /**
     * Get score to open a first star.
     *
     * @return score
     */
    public int getCoinPrize() {
        return coinPrize;
    }

    /**
     * Goal ball counts array.
     *
     * @return array
     */
    public int[] getGoalCounts() {
        return goalCounts;
    }

    /**
     * Goal color indexes array.
     *
     * @return array
     */
    public int[] getGoalColors() {
        return goalColors;
    }

    /**
     * Get needed amount for a goal.
     *
     * @return amount
     */
    public int getTarget() {
        return goalAmount;
    }

    public GoalType getGoalType() {
        return goalType;
    }

    void setScoreAndBooster(int score, BoosterType boosterType) {
        this.booster = boosterType;
        this.rewardAmount = score;
    }

    /**
     * Fill a level from array.
     */
    void load(int[][] array) {
        // Expects the toArray layout; row 0 needs at least ten entries.
        setColorCount(array[0][0]);
        // Enums are read by ordinal. An out-of-range value throws ArrayIndexOutOfBoundsException,
        // and reordering GoalType or BoosterType changes what stored arrays mean.
        setGoalType(Level.GoalType.values()[array[0][1]]);
        setGoalAmount(array[0][2]);
        setMaxMoves(array[0][3]);
        setCoinPrize(array[0][4]);
        this.hungerInterval = array[0][5];
        this.bonusChance = array[0][6];
        setScoreAndBooster(array[0][7], BoosterType.values()[array[0][8]]);
        setDifficulty(array[0][9]);
        // number is left unchanged, and the count arrays are kept by reference.
        setGoalColors(array[1]);
        setGoalCounts(array[2]);
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }
}
