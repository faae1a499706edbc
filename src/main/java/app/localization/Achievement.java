/*
 * Holds one achievement's eight integers, built either field by field or from a stored row in the
 * order the class comment gives.
 */
package app.localization;

/**
 * One achievement, laid out as GameData stores it:
 * [id, type, target, completed, progress, mode, reward, collected].
 */
public class Achievement {
    public int id;
    public int type;
    public int target;
    /** 1 once progress has reached target. */
    public int completed;
    public int progress;
    /** 0: a stat is added to progress; otherwise it replaces it. */
    public int mode;
    /** Diamonds given when the reward is collected. */
    public int reward;
    /** 1 once the reward has been collected. */
    public int collected;

    public Achievement(int id, int type, int target, int completed, int progress, int mode, int reward) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.completed = completed;
        this.progress = progress;
        this.mode = mode;
        this.reward = reward;
    }

    /**
     * The row needs at least eight elements; collected is set only here, so the seven-argument
     * constructor leaves it 0.
     */
    public Achievement(int[] row) {
        this(row[0], row[1], row[2], row[3], row[4], row[5], row[6]);
        collected = row[7];
    }
}
