// Stand-in for libGDX Gdx (short name): the static services, under the field names callers use.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class i_2 {
    public static Application a, app;
    public static Graphics graphics;
    public static Input d, input;
    public static Files e, files;
    public static Net f;
    public static GL20 g, gl;

    /** Sets every service under its names (called by the backend). */
    public static void set(Application app_, Graphics graphics_, Input input_, Files files_, Net net_, GL20 gl_) {
        a = app = app_;
        graphics = graphics_;
        d = input = input_;
        e = files = files_;
        f = net_;
        g = gl = gl_;
    }
}
