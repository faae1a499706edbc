// Stand-in for libGDX scene2d Label (real name); members live in i1.j_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Label extends i1.j_2 {
    /** LabelStyle; its fields live in i1.j_2.a_2 */
    public static class LabelStyle extends i1.j_2.a_2 {
    }

    public Label(CharSequence text, i1.o_2 skin, String styleName) {
        super(text, skin, styleName);
    }

    public Label(CharSequence text, i1.j_2.a_2 style) {
        super(text, style);
    }
}
