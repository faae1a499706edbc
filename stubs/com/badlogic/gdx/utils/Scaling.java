// Stand-in for libGDX Scaling (real name); g0_2 reaches the same objects.
package com.badlogic.gdx.utils;

public class Scaling extends g0_2 {
    /** fit: keep the aspect ratio, as large as fits */
    public static final Scaling b = new Scaling();
    /** stretch: the target size */
    public static final Scaling g = new Scaling();
    /** none: the source size */
    public static final Scaling j = new Scaling();
}
