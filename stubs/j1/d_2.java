// Stand-in for libGDX scene2d ClickListener (short name): a touch down and up on its actor is a click.
package j1;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public class d_2 implements EventListener {
    private static final float TAP_SQUARE = 14;
    private boolean pressed;
    private float downX, downY;

    @Override
    public boolean handle(Event event) {
        if (!(event instanceof g1.f_2)) return false;
        g1.f_2 input = (g1.f_2) event;
        Actor actor = event.c();
        d1.m_2 at = actor.stageToLocalCoordinates(new d1.m_2(input.getStageX(), input.getStageY()));
        switch (input.getType()) {
            case g1.f_2.TOUCH_DOWN:
                pressed = true;
                downX = at.k;
                downY = at.l;
                return true;
            case g1.f_2.TOUCH_DRAGGED:
                return pressed;
            case g1.f_2.TOUCH_UP:
                if (!pressed) return false;
                pressed = false;
                boolean over = actor.hit(at.k, at.l, true) != null
                        || Math.abs(at.k - downX) < TAP_SQUARE && Math.abs(at.l - downY) < TAP_SQUARE;
                if (over) l(input, at.k, at.l);
                return true;
            default:
                return false;
        }
    }

    /** clicked(event, x, y), in the listener actor's coordinates */
    public void l(g1.f_2 event, float x, float y) {
    }
}
