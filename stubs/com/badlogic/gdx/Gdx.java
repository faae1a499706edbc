// Stand-in for libGDX Gdx (real name): the same static fields as i_2.
package com.badlogic.gdx;

public class Gdx extends i_2 {
}
