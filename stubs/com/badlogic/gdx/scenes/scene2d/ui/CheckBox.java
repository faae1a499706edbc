// Stand-in for libGDX scene2d CheckBox (real name); members live in i1.d_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class CheckBox extends i1.d_2 {
    /** CheckBoxStyle: z checkboxOn, A checkboxOff */
    public static class CheckBoxStyle extends TextButton.TextButtonStyle {
        public j1.f_2 z, A;
    }

    public CheckBox(String text, i1.o_2 skin, String styleName) {
        super(text, skin, styleName);
    }
}
