// Stand-in for libGDX scene2d Stack (real name); members live in i1.r_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Stack extends i1.r_2 {
}
