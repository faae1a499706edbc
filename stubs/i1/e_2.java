// Stand-in for libGDX scene2d Container (short name): holds one actor, centred, at its own or a set size.
package i1;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class e_2<T extends Actor> extends g1.e_2 {
    private T actor;
    private Float actorWidth, actorHeight;

    public e_2(T actor) {
        setTouchable(TOUCH_CHILDREN_ONLY);
        this.actor = actor;
        if (actor != null) E0(actor);
    }

    /** size(width, height): the size the actor is given */
    public e_2<T> e1(float width, float height) {
        actorWidth = width;
        actorHeight = height;
        invalidateHierarchy();
        return this;
    }

    @Override
    protected void childRemoved(Actor child) {
        if (child == actor) actor = null;
    }

    @Override
    public float getMinWidth() {
        return actorWidth != null ? actorWidth : actor != null ? actor.getMinWidth() : 0;
    }

    @Override
    public float getMinHeight() {
        return actorHeight != null ? actorHeight : actor != null ? actor.getMinHeight() : 0;
    }

    @Override
    public float getPrefWidth() {
        return actorWidth != null ? actorWidth : actor != null ? actor.getPrefWidth() : 0;
    }

    @Override
    public float getPrefHeight() {
        return actorHeight != null ? actorHeight : actor != null ? actor.getPrefHeight() : 0;
    }

    @Override
    public void layout() {
        if (actor == null) return;
        float w = Math.min(getPrefWidth(), L()), h = Math.min(getPrefHeight(), z());
        actor.setBounds((L() - w) / 2, (z() - h) / 2, w, h);
    }
}
