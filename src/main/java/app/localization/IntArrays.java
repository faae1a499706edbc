package app.localization;

/**
 * Utility class for creating commonly used int[] objects.
 */
public class IntArrays {

    /**
     * Returns a new 24-element array of zeros on every call, so callers may modify it.
     */
    public static int[] createEmptyStats() {
        int[] board = new int[24];
        for (int i = 0; i < 24; i++) {
            board[i] = 0;
        }
        return board;
    }
}
