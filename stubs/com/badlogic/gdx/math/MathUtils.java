// Stand-in for libGDX MathUtils (real name); members live in d1.g_2.
package com.badlogic.gdx.math;

public class MathUtils extends d1.g_2 {
}
