// Stand-in for libGDX scene2d Stack (short name): every child fills the stack.
package i1;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class r_2 extends g1.e_2 {
    /** add */
    public void c1(Actor actor) {
        E0(actor);
    }

    @Override
    public float getMinWidth() {
        float width = 0;
        for (Actor child : getChildren()) width = Math.max(width, child.getMinWidth());
        return width;
    }

    @Override
    public float getMinHeight() {
        float height = 0;
        for (Actor child : getChildren()) height = Math.max(height, child.getMinHeight());
        return height;
    }

    @Override
    public float getPrefWidth() {
        float width = 0;
        for (Actor child : getChildren()) width = Math.max(width, child.getPrefWidth());
        return width;
    }

    @Override
    public float getPrefHeight() {
        float height = 0;
        for (Actor child : getChildren()) height = Math.max(height, child.getPrefHeight());
        return height;
    }

    @Override
    public void layout() {
        for (Actor child : getChildren()) child.setBounds(0, 0, L(), z());
    }
}
