// Stand-in for libGDX Vector2 (short name).
package d1;

public class m_2 {
    public float k, l;

    public m_2(float x, float y) {
        k = x;
        l = y;
    }

    /** set(x, y) */
    public m_2 b(float x, float y) {
        k = x;
        l = y;
        return this;
    }
}
