// Stand-in for libGDX scene2d Dialog (real name); members live in i1.f_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Dialog extends i1.f_2 {
    public Dialog(String title, i1.o_2 skin) {
        super(title, skin);
    }
}
