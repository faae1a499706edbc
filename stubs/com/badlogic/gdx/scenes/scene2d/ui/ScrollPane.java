// Stand-in for libGDX scene2d ScrollPane (real name); members live in i1.m_2.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ScrollPane extends i1.m_2 {
    /** ScrollPaneStyle: e vScroll, f vScrollKnob */
    public static class ScrollPaneStyle {
        public j1.f_2 e, f;
    }

    public ScrollPane(Actor actor, i1.o_2 skin) {
        super(actor, skin);
    }
}
