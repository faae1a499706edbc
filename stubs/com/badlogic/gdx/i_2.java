// Stand-in for libGDX Gdx (short name): the static services, under both field names.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class i_2 {
    public static Application a, app;
    public static Graphics b, graphics;
    public static Audio c, audio;
    public static Input d, input;
    public static Files e, files;
    public static Net f, net;
    public static GL20 g, gl;

    /** Sets every service under both its names (called by the backend). */
    public static void set(Application app_, Graphics graphics_, Audio audio_, Input input_, Files files_, Net net_, GL20 gl_) {
        a = app = app_;
        b = graphics = graphics_;
        c = audio = audio_;
        d = input = input_;
        e = files = files_;
        f = net = net_;
        g = gl = gl_;
    }
}
