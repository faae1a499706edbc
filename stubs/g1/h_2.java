// Stand-in for libGDX scene2d Stage (short name): a root group seen through a viewport; takes touch input.
package g1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.viewport.Viewport;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class h_2 implements InputProcessor, com.badlogic.gdx.utils.Disposable {
    /** A listener that handled a touch down, and so hears the rest of that touch. */
    private static final class Focus {
        final EventListener listener;
        final Actor listenerActor, target;

        Focus(EventListener listener, Actor listenerActor, Actor target) {
            this.listener = listener;
            this.listenerActor = listenerActor;
            this.target = target;
        }
    }

    private final Viewport viewport;
    private final e_2 root = new e_2();
    private final Map<Integer, List<Focus>> touchFocus = new ConcurrentHashMap<>();
    private Actor keyboardFocus;

    public h_2(Viewport viewport) {
        this.viewport = viewport;
        root.setTouchable(Actor.TOUCH_CHILDREN_ONLY);
        root.setStage(this);
    }

    public e_2 getRoot() {
        return root;
    }

    /** getViewport */
    public Viewport X() {
        return viewport;
    }

    /** getWidth: the world width */
    public float Y() {
        return viewport.getWorldWidth();
    }

    /** getHeight: the world height */
    public float T() {
        return viewport.getWorldHeight();
    }

    /** addAction, on the root */
    public void D(Action action) {
        root.k(action);
    }

    /** addActor */
    public void E(Actor actor) {
        root.E0(actor);
    }

    /** clear: removes every actor and the root's actions */
    public void K() {
        touchFocus.clear();
        keyboardFocus = null;
        root.clearChildren();
        root.p();
    }

    /** act() with the frame's delta */
    public void i() {
        z(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
    }

    /** act(delta) */
    public void z(float delta) {
        root.j(delta);
    }

    /** draw: lays out what needs it; nothing is drawn */
    public void M() {
        root.validate();
    }

    public void dispose() {
        K();
    }

    public void setKeyboardFocus(Actor actor) {
        keyboardFocus = actor;
    }

    /** The topmost touchable actor at these stage coordinates, or null. */
    public Actor hit(float stageX, float stageY) {
        return root.hit(stageX - root.M(), stageY - root.getY(), true);
    }

    /** Stops every listener but this one from hearing the rest of the touches it follows. */
    public void cancelTouchFocusExcept(EventListener keep) {
        for (List<Focus> focuses : touchFocus.values()) focuses.removeIf(f -> f.listener != keep);
    }

    private InputEvent event(int type, d1.m_2 at) {
        InputEvent event = new InputEvent();
        event.setStage(this);
        event.setType(type);
        event.setStagePosition(at.k, at.l);
        return event;
    }

    private d1.m_2 toStage(int screenX, int screenY) {
        return viewport.m(new d1.m_2(screenX, screenY));
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        d1.m_2 at = toStage(screenX, screenY);
        root.validate();
        Actor target = hit(at.k, at.l);
        if (target == null) return false;
        InputEvent event = event(f_2.TOUCH_DOWN, at);
        event.setTarget(target);
        List<Focus> focuses = new ArrayList<>();
        for (Actor actor = target; actor != null; actor = actor.getParent()) {
            if (actor.blocksInput()) continue;
            for (EventListener listener : actor.getListeners()) {
                event.setListenerActor(actor);
                if (listener.handle(event)) {
                    event.handle();
                    focuses.add(new Focus(listener, actor, target));
                }
            }
        }
        touchFocus.put(pointer, new java.util.concurrent.CopyOnWriteArrayList<>(focuses));
        return event.isHandled();
    }

    private boolean toFocus(int type, int screenX, int screenY, int pointer, boolean end) {
        List<Focus> focuses = end ? touchFocus.remove(pointer) : touchFocus.get(pointer);
        if (focuses == null || focuses.isEmpty()) return false;
        d1.m_2 at = toStage(screenX, screenY);
        InputEvent event = event(type, at);
        for (Focus focus : new ArrayList<>(focuses)) {
            if (!focuses.contains(focus)) continue; // cancelled meanwhile
            event.setTarget(focus.target);
            event.setListenerActor(focus.listenerActor);
            if (focus.listener.handle(event)) event.handle();
        }
        return event.isHandled();
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return toFocus(f_2.TOUCH_UP, screenX, screenY, pointer, true);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return toFocus(f_2.TOUCH_DRAGGED, screenX, screenY, pointer, false);
    }

    private boolean key(int type, char character) {
        Actor target = keyboardFocus != null && keyboardFocus.getStage() == this ? keyboardFocus : root;
        InputEvent event = new InputEvent();
        event.setStage(this);
        event.setType(type);
        event.setCharacter(character);
        target.fire(event);
        return event.isHandled();
    }

    @Override
    public boolean keyDown(int keycode) {
        return key(f_2.KEY_DOWN, (char) 0);
    }

    @Override
    public boolean keyUp(int keycode) {
        return key(f_2.KEY_UP, (char) 0);
    }

    @Override
    public boolean keyTyped(char character) {
        return key(f_2.KEY_TYPED, character);
    }
}
