// Stand-in for libGDX scene2d InputEvent (real name); members live in g1.f_2.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends g1.f_2 {
}
