// Stand-in for libGDX scene2d TextField (real name); members live in i1.u_2.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextField extends i1.u_2 {
    /** TextFieldStyle: a font, b fontColor, d disabledFontColor, e background, f focusedBackground,
     *  g disabledBackground, h cursor, i selection */
    public static class TextFieldStyle {
        public BitmapFont a;
        public o0.b_2 b, d;
        public j1.f_2 e, f, g, h, i;
    }

    public TextField(String text, i1.o_2 skin) {
        super(text, skin);
    }
}
