// Stand-in for libGDX TextureRegionDrawable (short name): a drawable of a texture region, sized to it.
package j1;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class l_2 implements Drawable {
    private final p0.o_2 region;

    public l_2(p0.o_2 region) {
        this.region = region;
    }

    public p0.o_2 getRegion() {
        return region;
    }

    @Override
    public void n(p0.m_2 batch, float x, float y, float width, float height) {
        batch.draw(region, x, y, width, height);
    }

    @Override
    public float getMinWidth() {
        return region.c();
    }

    @Override
    public float getMinHeight() {
        return region.b();
    }
}
