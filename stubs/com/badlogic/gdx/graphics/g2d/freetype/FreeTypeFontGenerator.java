// Stand-in for gdx-freetype FreeTypeFontGenerator: checks the font file and makes fonts of the asked size; renders no glyphs.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class FreeTypeFontGenerator {
    public static class FreeTypeFontParameter {
        /** size in pixels */
        public int a = 16;
        /** borderWidth */
        public float g;
        /** borderColor */
        public o0.b_2 h;
        /** shadowOffsetX, shadowOffsetY */
        public int k, l;
        /** shadowColor */
        public o0.b_2 m;
        /** minFilter, magFilter */
        public o0.n_2.b_2 y, z;
    }

    public FreeTypeFontGenerator(FileHandle file) {
        if (!file.exists()) throw new GdxRuntimeException("Couldn't load font: " + file);
    }

    public BitmapFont generateFont(FreeTypeFontParameter parameter) {
        return new BitmapFont(parameter.a);
    }

    public void dispose() {
    }
}
