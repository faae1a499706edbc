/*
 * Kinds of booster and reward items, with NONE for no booster.
 */
package app.localization;

public enum BoosterType {
    NONE, HAMMER, DESTROYER, COLOR_BRUSH, UNDO, CUP_CAKE, DIAMOND, COIN, WORLD_KEY, INFINITY_KEY;
}
