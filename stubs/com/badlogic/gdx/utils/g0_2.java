// Stand-in for libGDX Scaling (short name): how a source size is fitted into a target size.
package com.badlogic.gdx.utils;

public abstract class g0_2 implements ScalingValues {
    /** The size (k = width, l = height) that a source of the given size takes in the target. */
    public abstract d1.m_2 apply(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight);
}

/**
 * g0_2's constants (fit b, stretch g, none j): they are the Scaling objects, read from an interface
 * so that neither class's static initialiser waits on the other's.
 */
interface ScalingValues {
    g0_2 b = Scaling.b, g = Scaling.g, j = Scaling.j;
}
