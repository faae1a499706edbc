// Stand-in for libGDX scene2d ClickListener (real name): bridges j1.d_2's l(...) to clicked(...).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ClickListener extends j1.d_2 {
    @Override
    public void l(g1.f_2 event, float x, float y) {
        clicked((InputEvent) event, x, y);
    }

    public void clicked(InputEvent event, float x, float y) {
    }
}
