// Stand-in for a libGDX viewport (short name a_2) taking a world width and height.
package m1;

import com.badlogic.gdx.utils.viewport.Viewport;

public class a_2 extends Viewport {
    public a_2(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }
}
