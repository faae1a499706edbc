// Stand-in for libGDX GL20: draws nothing.
package com.badlogic.gdx.graphics;

public class GL20 {
    public static final int GL_COLOR_BUFFER_BIT = 16384;

    public void glClearColor(float r, float g, float b, float a) {
    }

    public void glClear(int mask) {
    }
}
