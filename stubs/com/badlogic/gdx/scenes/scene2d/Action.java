// Stand-in for libGDX scene2d Action: something an actor runs over time, one act(delta) per frame.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
    private Actor actor;

    /** Advances the action; true once it is done. */
    public abstract boolean act(float delta);

    /** Makes the action run again from its start (used by forever and repeat). */
    public void restart() {
    }

    public Actor getActor() {
        return actor;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }
}
