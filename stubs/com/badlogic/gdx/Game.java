// Stand-in for libGDX Game (real name); members live in h_2.
package com.badlogic.gdx;

public abstract class Game extends h_2 {
}
