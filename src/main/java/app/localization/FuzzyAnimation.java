/*
 * Named animations a fuzzy can play, with NONE meaning none.
 */
package app.localization;

public enum FuzzyAnimation {
    NONE, IDLE, IDLE2, IDLE3, IDLE4, EAT, EAT_END, NOD, HUNGRY1, HUNGRY2, HUNGRY3, ROCK_EXPLODE, APPEAR, DISAPPEAR, SKELETON, BOUNCING, SHAKING, TWIST, BRUSH, SAD, CRY;
}
