// Stand-in for libGDX scene2d InputEvent (short name): a touch or key event from the stage.
package g1;

import com.badlogic.gdx.scenes.scene2d.Event;

public class f_2 extends Event {
    /** event types */
    public static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2, KEY_DOWN = 3, KEY_UP = 4, KEY_TYPED = 5;

    private int type;
    private char character;
    private float stageX, stageY;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getStageX() {
        return stageX;
    }

    public float getStageY() {
        return stageY;
    }

    public void setStagePosition(float x, float y) {
        stageX = x;
        stageY = y;
    }

    public char getCharacter() {
        return character;
    }

    public void setCharacter(char character) {
        this.character = character;
    }
}
