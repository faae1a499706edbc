// Stand-in for libGDX scene2d TextButton (real name); members live in i1.t_2.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextButton extends i1.t_2 {
    /** TextButtonStyle: p font, q fontColor, r downFontColor, u disabledFontColor, v checkedFontColor */
    public static class TextButtonStyle extends Button.ButtonStyle {
        public BitmapFont p;
        public o0.b_2 q, r, u, v;
    }

    public TextButton(String text, i1.o_2 skin, String styleName) {
        super(text, skin, styleName);
    }

    protected TextButton(String text, TextButtonStyle style) {
        super(text, style);
    }
}
