// Stand-in for libGDX Interpolation (real name); members live in d1.f_2.
package com.badlogic.gdx.math;

public abstract class Interpolation extends d1.f_2 {
}
