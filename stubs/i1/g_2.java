// Stand-in for libGDX scene2d Image (short name): shows a drawable; sized to it.
package i1;

import com.badlogic.gdx.utils.g0_2;

public class g_2 extends g1.b_2 {
    private j1.f_2 drawable;

    public g_2() {
        this((j1.f_2) null);
    }

    public g_2(o0.n_2 texture) {
        this(new j1.l_2(new p0.o_2(texture)));
    }

    public g_2(p0.o_2 region) {
        this(new j1.l_2(region));
    }

    public g_2(j1.f_2 drawable) {
        J0(drawable);
        t0(getPrefWidth(), getPrefHeight());
    }

    /** getDrawable */
    public j1.f_2 H0() {
        return drawable;
    }

    /** setDrawable(skin, name) */
    public void I0(o_2 skin, String name) {
        J0(skin.G(name));
    }

    /** setDrawable */
    public void J0(j1.f_2 drawable) {
        if (this.drawable == drawable) return;
        this.drawable = drawable;
        invalidateHierarchy();
    }

    /** setScaling */
    public void K0(g0_2 scaling) {
    }

    @Override
    public float getMinWidth() {
        return 0;
    }

    @Override
    public float getMinHeight() {
        return 0;
    }

    @Override
    public float getPrefWidth() {
        return drawable != null ? drawable.getMinWidth() : 0;
    }

    @Override
    public float getPrefHeight() {
        return drawable != null ? drawable.getMinHeight() : 0;
    }
}
