// Stand-in for libGDX scene2d ButtonGroup (real name); members live in i1.b_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class ButtonGroup<T extends i1.a_2> extends i1.b_2<T> {
}
