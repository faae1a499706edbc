// Stand-in for libGDX Interpolation (short name): an easing curve over [0, 1].
package d1;

import com.badlogic.gdx.math.Interpolation;

public abstract class f_2 {
    /** fade: a smooth ease in and out */
    public static final f_2 e = new Interpolation() {
        @Override
        public float apply(float t) {
            return t * t * t * (t * (t * 6 - 15) + 10);
        }
    };

    public abstract float apply(float t);
}
