// Stand-in for libGDX SpriteBatch / Batch (short name): records state and counts draws; draws nothing.
package p0;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import o0.b_2;
import o0.n_2;

public class m_2 {
    public final Matrix4 projection = new Matrix4();
    private final b_2 color = new Color(1, 1, 1, 1);
    public boolean drawing, disposed;
    public int draws;

    /** setProjectionMatrix */
    public void B(Matrix4 matrix) {
        projection.set(matrix);
    }

    /** begin */
    public void v() {
        drawing = true;
    }

    /** end */
    public void f() {
        drawing = false;
    }

    /** draw(texture, x, y, width, height) */
    public void z(n_2 texture, float x, float y, float width, float height) {
        draws++;
    }

    /** draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth, srcHeight, flipX, flipY) */
    public void D(n_2 texture, float x, float y, float originX, float originY, float width, float height, float scaleX,
            float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
        draws++;
    }

    /** draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY) */
    public void E(n_2 texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth,
            int srcHeight, boolean flipX, boolean flipY) {
        draws++;
    }

    /** draw(region, x, y, width, height) */
    public void draw(o_2 region, float x, float y, float width, float height) {
        draws++;
    }

    /** setColor(r, g, b, a) */
    public void w(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void setColor(b_2 c) {
        color.set(c);
    }

    /** getColor: the batch's live colour */
    public b_2 y() {
        return color;
    }

    public void dispose() {
        disposed = true;
    }
}
