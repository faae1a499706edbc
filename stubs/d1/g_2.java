// Stand-in for libGDX MathUtils (short name; the real name extends it).
package d1;

import java.util.Random;

public class g_2 {
    public static final Random random = new Random();

    /** ceil */
    public static int a(float value) {
        return (int) Math.ceil(value);
    }

    /** clamp */
    public static float b(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    /** floor */
    public static int f(float value) {
        return (int) Math.floor(value);
    }

    /** random(start, end), a float in [start, end) */
    public static float k(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    /** random(start, end), an int in [start, end], both included */
    public static int m(int start, int end) {
        return random(start, end);
    }

    /** randomBoolean */
    public static boolean n() {
        return random.nextBoolean();
    }

    public static int random(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }
}
