/*
 * Three possible display states of a button: normal, active, disabled.
 */
package app.localization;

public enum ButtonState {
    NORMAL, ACTIVE, DISABLED;
}
