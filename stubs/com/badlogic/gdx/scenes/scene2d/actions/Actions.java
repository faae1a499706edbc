// Stand-in for libGDX scene2d Actions (real name); the factories live in h1.a_2.
package com.badlogic.gdx.scenes.scene2d.actions;

public class Actions extends h1.a_2 {
}
