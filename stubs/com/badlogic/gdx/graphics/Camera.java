// Stand-in for libGDX Camera: position and combined matrix (field f), kept for the batch; no rendering.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

public class Camera {
    /** combined (projection * view) */
    public final Matrix4 f = new Matrix4();
    public float viewportWidth, viewportHeight, x, y;

    /** Sets an orthographic projection of the viewport centred on (x, y). */
    public void update() {
        float[] m = f.val;
        java.util.Arrays.fill(m, 0);
        m[0] = 2 / viewportWidth;
        m[5] = 2 / viewportHeight;
        m[10] = -1;
        m[12] = -x * m[0];
        m[13] = -y * m[5];
        m[15] = 1;
    }
}
