// Stand-in for libGDX Scaling (short name): a token for how an image fits its bounds.
package com.badlogic.gdx.utils;

public class g0_2 implements ScalingValues {
}

/**
 * g0_2's constants (fit b, stretch g, none j): they are the Scaling objects, read from an interface
 * so that neither class's static initialiser waits on the other's.
 */
interface ScalingValues {
    g0_2 b = Scaling.b, g = Scaling.g, j = Scaling.j;
}
