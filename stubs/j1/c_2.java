// Stand-in for libGDX scene2d ChangeListener (short name): hears the change events of an actor.
package j1;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public abstract class c_2 implements EventListener {
    /** ChangeEvent (short name); the engine fires the real ChangeListener.ChangeEvent. */
    public static class a_2 extends Event {
    }

    @Override
    public boolean handle(Event event) {
        if (!(event instanceof a_2)) return false;
        b((a_2) event, (g1.b_2) event.getTarget());
        return false;
    }

    /** changed(event, actor): actor is the one whose change it is */
    public abstract void b(a_2 event, g1.b_2 actor);
}
