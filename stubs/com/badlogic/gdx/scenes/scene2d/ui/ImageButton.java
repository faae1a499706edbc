// Stand-in for libGDX scene2d ImageButton (real name); members live in i1.h_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class ImageButton extends i1.h_2 {
    /** ImageButtonStyle; its fields live in i1.h_2.a_2 */
    public static class ImageButtonStyle extends i1.h_2.a_2 {
    }

    public ImageButton(i1.o_2 skin, String styleName) {
        super(skin, styleName);
    }
}
