// Stand-in for libGDX scene2d ProgressBar (short name): a value within a range, in steps.
package i1;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class l_2 extends g1.b_2 {
    /** ProgressBarStyle (short name): a background, e knobBefore */
    public static class a_2 {
        public j1.f_2 a, e;
    }

    private final a_2 style;
    private final boolean vertical;
    private float min, max, stepSize, value;

    public l_2(float min, float max, float stepSize, boolean vertical, a_2 style) {
        if (min > max) throw new IllegalArgumentException("max must be > min. min,max: " + min + ", " + max);
        if (stepSize <= 0) throw new IllegalArgumentException("stepSize must be > 0: " + stepSize);
        this.style = style;
        this.vertical = vertical;
        this.min = min;
        this.max = max;
        this.stepSize = stepSize;
        value = min;
        t0(getPrefWidth(), getPrefHeight());
    }

    /** setAnimateDuration */
    public void S0(float duration) {
    }

    /** setValue: clamped to the range, snapped to a step; fires a change */
    public boolean V0(float value) {
        value = Math.max(min, Math.min(max, Math.round(value / stepSize) * stepSize));
        float old = this.value;
        if (value == old) return false;
        this.value = value;
        fire(new ChangeListener.ChangeEvent());
        return true;
    }

    /** setRange */
    public void T0(float min, float max) {
        if (min > max) throw new IllegalArgumentException("min must be <= max: " + min + " <= " + max);
        this.min = min;
        this.max = max;
        if (value < min) V0(min);
        else if (value > max) V0(max);
    }

    /** getMaxValue */
    public float N0() {
        return max;
    }

    @Override
    public float getPrefWidth() {
        return vertical ? thickness() : 140;
    }

    @Override
    public float getPrefHeight() {
        return vertical ? 140 : thickness();
    }

    private float thickness() {
        float t = 0;
        if (style != null && style.a != null) t = style.a.getMinHeight();
        if (style != null && style.e != null) t = Math.max(t, style.e.getMinHeight());
        return t;
    }
}
