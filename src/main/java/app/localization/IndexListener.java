/*
 * Callback for the item index a snapping scroll pane settles on.
 */
package app.localization;

public interface IndexListener {
    void onIndexChanged(int index);
}
