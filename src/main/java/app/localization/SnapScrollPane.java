/*
 * A scroll pane that pages horizontally through items placed in one row of an inner table, with
 * each cell widened to the pane's width. While the user pans, drags or flings, act records that
 * scrolling is under way; on the first frame after all three stop, it snaps once so the nearest
 * item is centred and reports that item's index to the listener.
 */
package app.localization;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class SnapScrollPane extends ScrollPane {

    private final Table content;
    /**
     * True while a user gesture runs; its drop to false in act triggers the single snap.
     */
    private boolean scrolling = false;
    private IndexListener listener;

    public SnapScrollPane(IndexListener listener) {
        // The table does not exist yet when the superclass constructor runs, so it is attached
        // afterwards with setActor.
        super(null);
        content = new Table();
        content.defaults().space(50);
        setActor(content);
        this.listener = listener;
    }

    private void snapToNearest() {

        float width = getWidth();
        float position = getScrollX();
        float fartherEdge = getMaxX();

        // At or beyond either scroll edge there is no snap and no index callback.
        if (position >= fartherEdge || position <= 0) return;

        Array<Actor> items = content.getChildren();
        int index = 0;
        float toCoordinate = 0, worldX = 0, cellWidth = 0;

        if (items.size > 0) {

            // Stops at the first item whose centre lies right of the scroll position; if none
            // does, the last item's position and width remain.
            for (Actor actor : items) {
                cellWidth = actor.getWidth();
                worldX = actor.getX();
                if (position < (worldX + cellWidth * 0.5)) {
                    break;
                }
            }

            // Centres the chosen item; for example, with a pane width of 800, a cell width of 400
            // and an item at x 1000, the target is 1000 - 200 = 800 and the index is 800 / 400 =
            // 2.
            toCoordinate = (worldX - (width - cellWidth) / 2);
            index = (int) (toCoordinate / cellWidth);
            listener.onIndexChanged(index);
            // Clamping keeps the scroll within 0 and the maximum, so items near an end are not
            // scrolled past it.
            setScrollX(MathUtils.clamp(toCoordinate, 0, fartherEdge));
        }
    }

    public void addItem(Actor actor) {
        content.add(actor).expandY().fillY();
    }

    public void setItemSpacing(float margin) {
        if (content != null) {
            content.defaults().space(margin);
            for (Cell c : content.getCells()) {
                c.space(margin);
            }
            content.invalidate();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (scrolling && !isPanning() && !isDragging() && !isFlinging()) {
            scrolling = false;
            snapToNearest();
        } else if (isPanning() || isDragging() || isFlinging()) {
            scrolling = true;
        }
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // may run from the superclass constructor before content is set
        if (content != null) {
            for (Cell c : content.getCells()) {
                // Every cell gets the pane's width, so each item fills one page of the view.
                c.width(width);
            }
            content.invalidate();
        }
    }
}
