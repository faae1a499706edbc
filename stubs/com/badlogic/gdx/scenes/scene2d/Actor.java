// Stand-in for libGDX scene2d Actor: the root of every actor class (g1.b_2 extends it); holds all actor members.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Actor {
    /** touchable states */
    public static final int TOUCH_ENABLED = 0, TOUCH_DISABLED = 1, TOUCH_CHILDREN_ONLY = 2;

    private float x, y, width, height, scaleX = 1, scaleY = 1;
    private final o0.b_2 color = new Color(1, 1, 1, 1);
    private boolean visible = true, needsLayout = true, fillParent;
    private int touchable = TOUCH_ENABLED;
    private String name;
    private g1.e_2 parent;
    private g1.h_2 stage;
    private final List<Action> actions = new CopyOnWriteArrayList<>();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    /** act(delta): runs this actor's actions; a finished action is removed */
    public void j(float delta) {
        for (Action action : actions) {
            if (action.act(delta) && actions.remove(action)) action.setActor(null);
        }
    }

    /** addAction */
    public void k(Action action) {
        if (action == null) return;
        action.setActor(this);
        actions.add(action);
    }

    /** addListener */
    public boolean m(EventListener listener) {
        if (listener == null || listeners.contains(listener)) return false;
        return listeners.add(listener);
    }

    /** clearActions */
    public void p() {
        for (Action action : actions) action.setActor(null);
        actions.clear();
    }

    /** hasActions */
    public boolean Q() {
        return !actions.isEmpty();
    }

    /** getName */
    public String A() {
        return name;
    }

    /** setName */
    public void n0(String name) {
        this.name = name;
    }

    /** isVisible */
    public boolean U() {
        return visible;
    }

    /** setVisible */
    public void w0(boolean visible) {
        this.visible = visible;
    }

    /** getX */
    public float M() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** getWidth */
    public float L() {
        return width;
    }

    /** getHeight */
    public float z() {
        return height;
    }

    /** setPosition */
    public void q0(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** moveBy */
    public void Y(float dx, float dy) {
        q0(x + dx, y + dy);
    }

    /** setWidth */
    public void x0(float width) {
        t0(width, height);
    }

    /** setHeight */
    public void m0(float height) {
        t0(width, height);
    }

    /** setSize */
    public void t0(float width, float height) {
        if (this.width == width && this.height == height) return;
        this.width = width;
        this.height = height;
        invalidate();
    }

    public void setBounds(float x, float y, float width, float height) {
        q0(x, y);
        if (this.width != width) x0(width);
        if (this.height != height) m0(height);
    }

    /** setOrigin */
    public void o0(float originX, float originY) {
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** getColor: the live colour (tint and alpha) */
    public o0.b_2 x() {
        return color;
    }

    /** setColor(r, g, b, a) */
    public void j0(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    /** setColor(Color) */
    public void k0(o0.b_2 color) {
        this.color.set(color);
    }

    public int getTouchable() {
        return touchable;
    }

    public void setTouchable(int touchable) {
        this.touchable = touchable;
    }

    public g1.e_2 getParent() {
        return parent;
    }

    public void setParent(g1.e_2 parent) {
        this.parent = parent;
    }

    public g1.h_2 getStage() {
        return stage;
    }

    public void setStage(g1.h_2 stage) {
        this.stage = stage;
    }

    public List<EventListener> getListeners() {
        return listeners;
    }

    /** Removes this actor from its parent. */
    public boolean remove() {
        return parent != null && parent.Q0(this);
    }

    public boolean isDescendantOf(Actor actor) {
        for (Actor a = this; a != null; a = a.parent)
            if (a == actor) return true;
        return false;
    }

    /** The topmost actor at this point (local coordinates), or null. */
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != TOUCH_ENABLED) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    /** True when input events must not reach this actor's listeners (a disabled button). */
    public boolean blocksInput() {
        return false;
    }

    /** Stage coordinates into this actor's own, in place (position only; scale and rotation are not drawn). */
    public d1.m_2 stageToLocalCoordinates(d1.m_2 v) {
        for (Actor a = this; a != null; a = a.parent) v.b(v.k - a.x, v.l - a.y);
        return v;
    }

    public d1.m_2 localToStageCoordinates(d1.m_2 v) {
        for (Actor a = this; a != null; a = a.parent) v.b(v.k + a.x, v.l + a.y);
        return v;
    }

    /** Fires the event at this actor: its listeners, then each ancestor's (bubbling). */
    public void fire(Event event) {
        if (event.getStage() == null) event.setStage(stage);
        event.setTarget(this);
        for (Actor a = this; a != null; a = a.parent) a.notify(event);
    }

    /** Hands the event to this actor's own listeners. */
    public void notify(Event event) {
        if (event instanceof g1.f_2 && blocksInput()) return;
        for (EventListener listener : listeners) {
            event.setListenerActor(this);
            if (listener.handle(event)) event.handle();
        }
    }

    // ---- layout (widgets and widget groups) ----

    public float getMinWidth() {
        return getPrefWidth();
    }

    public float getMinHeight() {
        return getPrefHeight();
    }

    public float getPrefWidth() {
        return width;
    }

    public float getPrefHeight() {
        return height;
    }

    /** Places the children; done by validate when needed. */
    public void layout() {
    }

    public void invalidate() {
        needsLayout = true;
    }

    public void invalidateHierarchy() {
        for (Actor a = this; a != null; a = a.parent) a.invalidate();
    }

    /** Fills the parent when asked to, then lays out if needed. */
    public void validate() {
        if (fillParent && parent != null) {
            if (stage != null && parent == stage.getRoot()) t0(stage.Y(), stage.T());
            else t0(parent.L(), parent.z());
        }
        if (needsLayout) {
            needsLayout = false;
            layout();
        }
    }

    /** invalidate */
    public void Y0() {
        invalidate();
    }

    /** layout */
    public void Z0() {
        needsLayout = false;
        layout();
    }

    /** pack: takes the preferred size and lays out */
    public void a1() {
        t0(getPrefWidth(), getPrefHeight());
        validate();
    }

    /** setFillParent */
    public void b1(boolean fillParent) {
        this.fillParent = fillParent;
        invalidate();
    }
}
