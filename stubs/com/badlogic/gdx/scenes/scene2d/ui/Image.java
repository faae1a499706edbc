// Stand-in for libGDX scene2d Image (real name); members live in i1.g_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Image extends i1.g_2 {
    public Image() {
    }

    public Image(o0.n_2 texture) {
        super(texture);
    }

    public Image(j1.f_2 drawable) {
        super(drawable);
    }
}
