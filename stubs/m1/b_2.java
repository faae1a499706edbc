// Stand-in for a libGDX viewport (short name b_2) taking a world width and height.
package m1;

import com.badlogic.gdx.utils.viewport.Viewport;

public class b_2 extends Viewport {
    public b_2(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }
}
