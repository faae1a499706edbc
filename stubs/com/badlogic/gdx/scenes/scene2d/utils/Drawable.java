// Stand-in for libGDX scene2d Drawable (real name); members live in j1.f_2.
package com.badlogic.gdx.scenes.scene2d.utils;

public interface Drawable extends j1.f_2 {
}
