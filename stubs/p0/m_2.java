// Stand-in for libGDX SpriteBatch / Batch (short name): keeps its colour; draws nothing.
package p0;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import o0.b_2;
import o0.n_2;

public class m_2 implements com.badlogic.gdx.utils.Disposable {
    private final b_2 color = new Color(1, 1, 1, 1);

    /** setProjectionMatrix */
    public void B(Matrix4 matrix) {
    }

    /** begin */
    public void v() {
    }

    /** end */
    public void f() {
    }

    /** draw(texture, x, y, width, height) */
    public void z(n_2 texture, float x, float y, float width, float height) {
    }

    /** draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth, srcHeight, flipX, flipY) */
    public void D(n_2 texture, float x, float y, float originX, float originY, float width, float height, float scaleX,
            float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
    }

    /** draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY) */
    public void E(n_2 texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth,
            int srcHeight, boolean flipX, boolean flipY) {
    }

    /** draw(region, x, y, width, height) */
    public void draw(o_2 region, float x, float y, float width, float height) {
    }

    /** setColor(r, g, b, a) */
    public void w(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    /** getColor: the batch's live colour */
    public b_2 y() {
        return color;
    }

    public void dispose() {
    }
}
