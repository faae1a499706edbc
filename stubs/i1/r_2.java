// Stand-in for libGDX scene2d Stack (short name): every child fills the stack.
package i1;

import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.function.ToDoubleFunction;

public class r_2 extends g1.e_2 {
    /** add */
    public void c1(Actor actor) {
        E0(actor);
    }

    /** The largest of the children's sizes of one kind. */
    private float largest(ToDoubleFunction<Actor> size) {
        float most = 0;
        for (Actor child : getChildren()) most = Math.max(most, (float) size.applyAsDouble(child));
        return most;
    }

    @Override
    public float getMinWidth() {
        return largest(Actor::getMinWidth);
    }

    @Override
    public float getMinHeight() {
        return largest(Actor::getMinHeight);
    }

    @Override
    public float getPrefWidth() {
        return largest(Actor::getPrefWidth);
    }

    @Override
    public float getPrefHeight() {
        return largest(Actor::getPrefHeight);
    }

    @Override
    public void layout() {
        for (Actor child : getChildren()) child.setBounds(0, 0, L(), z());
    }
}
