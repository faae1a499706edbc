// Stand-in for libGDX scene2d Skin (real name); members live in i1.o_2.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Skin extends i1.o_2 {
}
