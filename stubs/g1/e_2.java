// Stand-in for libGDX scene2d Group (short name): an actor holding child actors.
package g1;

import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class e_2 extends b_2 {
    private final List<Actor> children = new CopyOnWriteArrayList<>();

    /** addActor: moves the actor here from any other parent */
    public void E0(Actor actor) {
        actor.remove();
        children.add(actor);
        actor.setParent(this);
        actor.setStage(getStage());
        childrenChanged();
    }

    /** removeActor */
    public boolean Q0(Actor actor) {
        if (!children.remove(actor)) return false;
        actor.setParent(null);
        actor.setStage(null);
        childRemoved(actor);
        childrenChanged();
        return true;
    }

    /** setTransform */
    public void W0(boolean transform) {
    }

    /** getChildren */
    public com.badlogic.gdx.utils.a_2<b_2> O0() {
        com.badlogic.gdx.utils.a_2<b_2> array = new com.badlogic.gdx.utils.a_2<>(children.size());
        for (Actor child : children) array.add((b_2) child);
        return array;
    }

    public List<Actor> getChildren() {
        return children;
    }

    public void clearChildren() {
        for (Actor child : children) Q0(child);
    }

    /** Called after a child was removed (a table forgets its cell's actor). */
    protected void childRemoved(Actor child) {
    }

    protected void childrenChanged() {
        invalidateHierarchy();
    }

    @Override
    public void j(float delta) {
        super.j(delta);
        for (Actor child : children) child.j(delta);
    }

    @Override
    public void setStage(h_2 stage) {
        super.setStage(stage);
        for (Actor child : children) child.setStage(stage);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() == TOUCH_DISABLED) return null;
        if (!U()) return null;
        for (int i = children.size() - 1; i >= 0; i--) {
            Actor child = children.get(i);
            if (!child.U()) continue;
            Actor hit = child.hit(x - child.M(), y - child.getY(), touchable);
            if (hit != null) return hit;
        }
        if (touchable && getTouchable() == TOUCH_CHILDREN_ONLY) return null;
        return super.hit(x, y, touchable);
    }

    @Override
    public void validate() {
        super.validate();
        for (Actor child : children) child.validate();
    }
}
