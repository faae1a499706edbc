// Stand-in for libGDX scene2d Window (real name); members live in i1.b0_2.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Window extends i1.b0_2 {
    /** WindowStyle: a background, b titleFont, d stageBackground */
    public static class WindowStyle {
        public j1.f_2 a, d;
        public BitmapFont b;
    }

    public Window(String title, i1.o_2 skin) {
        super(title, skin);
    }

    public Window(String title, i1.o_2 skin, String styleName) {
        super(title, skin, styleName);
    }
}
