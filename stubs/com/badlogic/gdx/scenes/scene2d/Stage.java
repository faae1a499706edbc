// Stand-in for libGDX scene2d Stage (real name); members live in g1.h_2.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.utils.viewport.Viewport;

public class Stage extends g1.h_2 {
    public Stage(Viewport viewport) {
        super(viewport);
    }
}
