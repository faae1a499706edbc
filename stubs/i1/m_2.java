// Stand-in for libGDX scene2d ScrollPane (short name): shows part of its actor; dragging scrolls it.
package i1;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class m_2 extends g1.e_2 {
    private static final float PAN_START = 8;
    private Actor widget;
    private float scrollX, scrollY, maxX, maxY, flingTime = 1, flingTimer;
    private boolean panning, dragging, flickScroll = true;

    /** Follows a touch on the pane: a drag past a few pixels pans it (and takes the touch from the children). */
    private final EventListener pan = new EventListener() {
        private float downX, downY, lastX, lastY;
        private boolean down;

        @Override
        public boolean handle(Event event) {
            if (!(event instanceof g1.f_2)) return false;
            g1.f_2 input = (g1.f_2) event;
            float x = input.getStageX(), y = input.getStageY();
            switch (input.getType()) {
                case g1.f_2.TOUCH_DOWN:
                    down = true;
                    downX = lastX = x;
                    downY = lastY = y;
                    flingTimer = 0;
                    return true;
                case g1.f_2.TOUCH_DRAGGED:
                    if (!down || !flickScroll) return false;
                    if (!panning && Math.abs(x - downX) + Math.abs(y - downY) < PAN_START) return true;
                    if (!panning && getStage() != null) getStage().cancelTouchFocusExcept(this);
                    panning = dragging = true;
                    scrollTo(scrollX - (x - lastX), scrollY + (y - lastY));
                    lastX = x;
                    lastY = y;
                    return true;
                case g1.f_2.TOUCH_UP:
                    if (panning) flingTimer = flingTime;
                    down = panning = dragging = false;
                    return true;
                default:
                    return false;
            }
        }
    };

    public m_2(Actor widget) {
        setTouchable(TOUCH_ENABLED);
        z1(widget);
        m(pan);
    }

    public m_2(Actor widget, o_2 skin) {
        this(widget);
        skin.F("default", ScrollPane.ScrollPaneStyle.class);
    }

    /** setActor */
    public void z1(Actor actor) {
        if (widget != null) Q0(widget);
        widget = actor;
        if (actor != null) E0(actor);
    }

    @Override
    protected void childRemoved(Actor child) {
        if (child == widget) widget = null;
    }

    /** getScrollX */
    public float p1() {
        return scrollX;
    }

    /** getMaxX */
    public float k1() {
        return maxX;
    }

    private void scrollTo(float x, float y) {
        scrollX = Math.max(0, Math.min(maxX, x));
        scrollY = Math.max(0, Math.min(maxY, y));
        invalidate();
    }

    /** setScrollX */
    public void F1(float x) {
        scrollTo(x, scrollY);
    }

    /** scrollTo(x, y, width, height): scrolls just enough that this part of the actor shows */
    public void v1(float x, float y, float width, float height) {
        validate();
        float amountX = scrollX, amountY = scrollY;
        if (x + width > amountX + L()) amountX = x + width - L();
        if (x < amountX) amountX = x;
        float top = maxY + z() - (y + height); // the part's top, measured down from the actor's top
        if (top < amountY) amountY = top;
        if (top + height > amountY + z()) amountY = top + height - z();
        scrollTo(amountX, amountY);
    }

    /** isDragging */
    public boolean s1() {
        return dragging;
    }

    /** isFlinging */
    public boolean t1() {
        return flingTimer > 0;
    }

    /** isPanning */
    public boolean u1() {
        return panning;
    }

    /** setFadeScrollBars */
    public void A1(boolean fade) {
    }

    /** setFlickScroll */
    public void B1(boolean flick) {
        flickScroll = flick;
    }

    /** setFlingTime */
    public void C1(float time) {
        flingTime = time;
    }

    /** setSmoothScrolling */
    public void I1(boolean smooth) {
    }

    /** Hits nothing outside its own bounds, so rows scrolled out of the pane take no touches. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (x < 0 || x >= L() || y < 0 || y >= z()) return null;
        return super.hit(x, y, touchable);
    }

    @Override
    public void j(float delta) {
        super.j(delta);
        if (flingTimer > 0) flingTimer = Math.max(0, flingTimer - delta);
    }

    @Override
    public float getMinWidth() {
        return 0;
    }

    @Override
    public float getMinHeight() {
        return 0;
    }

    @Override
    public float getPrefWidth() {
        return widget != null ? widget.getPrefWidth() : 0;
    }

    @Override
    public float getPrefHeight() {
        return widget != null ? widget.getPrefHeight() : 0;
    }

    @Override
    public void layout() {
        if (widget == null) return;
        float width = Math.max(L(), widget.getPrefWidth()), height = Math.max(z(), widget.getPrefHeight());
        maxX = width - L();
        maxY = height - z();
        scrollX = Math.max(0, Math.min(maxX, scrollX));
        scrollY = Math.max(0, Math.min(maxY, scrollY));
        widget.setBounds(-scrollX, z() - height + scrollY, width, height);
        widget.validate();
    }
}
