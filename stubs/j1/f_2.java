// Stand-in for libGDX scene2d Drawable (short name): something with a size that can be drawn (nothing is).
package j1;

public interface f_2 {
    /** draw(batch, x, y, width, height) */
    void n(p0.m_2 batch, float x, float y, float width, float height);

    default float getMinWidth() {
        return 0;
    }

    default float getMinHeight() {
        return 0;
    }
}
