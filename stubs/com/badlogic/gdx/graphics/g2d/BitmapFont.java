// Stand-in for libGDX BitmapFont: keeps its pixel size for measuring text; draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class BitmapFont {
    public final int size;

    public BitmapFont() {
        this(15);
    }

    public BitmapFont(int size) {
        this.size = size;
    }

    public float getLineHeight() {
        return size * 1.2f;
    }

    /** A plain estimate of the width of one line of text. */
    public float width(CharSequence text) {
        return text.length() * size * 0.55f;
    }

    public void dispose() {
    }
}
