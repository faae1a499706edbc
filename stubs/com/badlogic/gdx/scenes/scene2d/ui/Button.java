// Stand-in for libGDX scene2d Button (real name); members live in i1.a_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Button extends i1.a_2 {
    /** ButtonStyle: a up, b down, c over, e disabled, f checked */
    public static class ButtonStyle {
        public j1.f_2 a, b, c, e, f;
    }

    protected Button() {
    }

    public Button(i1.o_2 skin, String styleName) {
        super(skin, styleName);
    }
}
