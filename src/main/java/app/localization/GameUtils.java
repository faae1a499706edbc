package app.localization;

import java.util.Arrays;

/**
 * Game Utilities - common methods and constants.
 */
public class GameUtils {
    public static long timeLimit = 14400L;
    /**
     * colorNames holds eight names, one more than this count.
     */
    public static int colorCount = 7;
    private static final String[] colorNames = {"blue", "green", "magenta", "orange", "red", "yellow", "gray", "rock"};
    public static State state = State.OK;
    /**
     * The level whose reward is the infinity key (after the last booster reward, the hammer on
     * level 20); achievements 2 and 3 compare the unlocked level with it.
     */
    public static final int INFINITY_KEY_LEVEL = 21;

    /**
     * Returns zero-based index by color name.
     *
     * @param color color name as String
     * @return index
     */
    static int indexOfColor(String color) {
        // Matching ignores case. An unknown name gives -1, and a null name throws
        // NullPointerException.
        return Arrays.asList(colorNames).indexOf(color.toLowerCase());
    }

    /**
     * Returns name of color by index.
     *
     * @param i zero-based
     * @return color name as String
     */
    public static String colorName(int i) {
        String s;
        // Any index outside 0..7 falls back to the first name instead of throwing.
        try {
            s = colorNames[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            s = colorNames[0];
        }
        return s;
    }

    /**
     * Returns booster name.
     *
     * @param type BoosterType
     * @return string name of booster
     */
    public static String boosterName(BoosterType type) {
        // A null type throws NullPointerException. INFINITY_KEY maps to "leader_knight", not to a
        // name built from the constant.
        switch (type) {
            case HAMMER:
                return "hammer";
            case DESTROYER:
                return "destroyer";
            case COLOR_BRUSH:
                return "color_brush";
            case UNDO:
                return "undo";
            case CUP_CAKE:
                return "cake";
            case DIAMOND:
                return "diamond";
            case COIN:
                return "coin";
            case WORLD_KEY:
                return "world_key";
            case INFINITY_KEY:
                return "leader_knight";
            default:
                return "";
        }
    }

    public enum State {OK, MOVING, APPEARING, DISAPPEARING, MOVE_END, WINDOW_SHOWN, NO_ROUTE, REMOVE_BALLS}
}
