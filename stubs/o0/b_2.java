// Stand-in for libGDX Color (short name): r a, g b, b c, alpha d.
package o0;

import com.badlogic.gdx.graphics.Color;

public class b_2 {
    public static final b_2 e = new Color(1, 1, 1, 1);            // WHITE
    public static final b_2 g = new Color(0.5f, 0.5f, 0.5f, 1);   // GRAY
    public static final b_2 x = new Color(1, 1, 0, 1);            // YELLOW
    public static final b_2 y = n("ffd700");                      // GOLD
    public static final b_2 G = n("ff7f50");                      // CORAL

    public float a, b, c, d;

    public b_2() {
    }

    public b_2(float r, float g, float b, float a) {
        set(r, g, b, a);
    }

    public b_2(b_2 color) {
        set(color);
    }

    /** valueOf(hex): "rrggbb" or "rrggbbaa", with or without a leading '#' */
    public static b_2 n(String hex) {
        return Color.valueOf(hex);
    }

    public b_2 set(float r, float g, float b, float a) {
        this.a = r;
        this.b = g;
        this.c = b;
        this.d = a;
        return this;
    }

    public b_2 set(b_2 color) {
        return set(color.a, color.b, color.c, color.d);
    }
}
