// Stand-in for libGDX scene2d Event: fired at a target actor and bubbled to its ancestors' listeners.
package com.badlogic.gdx.scenes.scene2d;

public class Event {
    private g1.h_2 stage;
    private Actor target, listenerActor;
    private boolean handled;

    /** getListenerActor: the actor whose listener is being told */
    public g1.b_2 c() {
        return (g1.b_2) listenerActor;
    }

    public void setListenerActor(Actor actor) {
        listenerActor = actor;
    }

    public Actor getTarget() {
        return target;
    }

    public void setTarget(Actor target) {
        this.target = target;
    }

    public g1.h_2 getStage() {
        return stage;
    }

    public void setStage(g1.h_2 stage) {
        this.stage = stage;
    }

    public void handle() {
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }
}
