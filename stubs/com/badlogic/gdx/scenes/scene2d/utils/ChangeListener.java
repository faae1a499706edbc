// Stand-in for libGDX scene2d ChangeListener (real name): bridges j1.c_2's b(...) to changed(...).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class ChangeListener extends j1.c_2 {
    /** The change event the engine fires. */
    public static class ChangeEvent extends j1.c_2.a_2 {
    }

    @Override
    public void b(j1.c_2.a_2 event, g1.b_2 actor) {
        changed((ChangeEvent) event, actor);
    }

    public abstract void changed(ChangeEvent event, Actor actor);
}
