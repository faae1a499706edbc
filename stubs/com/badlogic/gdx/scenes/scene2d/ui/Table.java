// Stand-in for libGDX scene2d Table (real name); members live in i1.s_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Table extends i1.s_2 {
}
