// Stand-in for libGDX Scaling (real name); g0_2 reaches the same objects.
package com.badlogic.gdx.utils;

public class Scaling extends g0_2 {
    /** fit: keep the aspect ratio, as large as fits */
    public static final Scaling b = new Scaling(0);
    /** stretch: the target size */
    public static final Scaling g = new Scaling(1);
    /** none: the source size */
    public static final Scaling j = new Scaling(2);

    private final int kind;

    private Scaling(int kind) {
        this.kind = kind;
    }

    @Override
    public d1.m_2 apply(float sw, float sh, float tw, float th) {
        if (kind == 0) {
            float s = th / tw > sh / sw ? tw / sw : th / sh;
            return new d1.m_2(sw * s, sh * s);
        }
        return kind == 1 ? new d1.m_2(tw, th) : new d1.m_2(sw, sh);
    }
}
