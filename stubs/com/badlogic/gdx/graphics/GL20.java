// Stand-in for libGDX GL20: records the clear colour and clears; draws nothing.
package com.badlogic.gdx.graphics;

public class GL20 {
    public static final int GL_COLOR_BUFFER_BIT = 16384;
    public final float[] clearColor = new float[4];
    public int clears;

    public void glClearColor(float r, float g, float b, float a) {
        clearColor[0] = r; clearColor[1] = g; clearColor[2] = b; clearColor[3] = a;
    }

    public void glClear(int mask) {
        clears++;
    }
}
