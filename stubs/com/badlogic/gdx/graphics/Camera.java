// Stand-in for libGDX Camera: its combined matrix (field f) for the batch; no rendering.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

public class Camera {
    /** combined (projection * view) */
    public final Matrix4 f = new Matrix4();
}
