// Stand-in for libGDX Matrix4: only carried (nothing is drawn).
package com.badlogic.gdx.math;

public class Matrix4 {
}
