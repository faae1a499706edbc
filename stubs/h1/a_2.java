// Stand-in for libGDX scene2d Actions (short name): factories of actions, each run over time by the actor's act.
package h1;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class a_2 {
    /** An action that runs for a duration, fed the eased share of it that has passed. */
    private abstract static class Temporal extends Action {
        private final float duration;
        private final d1.f_2 interpolation;
        private float time;
        private boolean began, complete;

        Temporal(float duration, d1.f_2 interpolation) {
            this.duration = duration;
            this.interpolation = interpolation;
        }

        @Override
        public boolean act(float delta) {
            Actor actor = getActor();
            if (complete || actor == null) return true;
            if (!began) {
                began = true;
                begin(actor);
            }
            time += delta;
            complete = time >= duration;
            float percent = complete ? 1 : time / duration;
            update(actor, interpolation != null ? interpolation.apply(percent) : percent);
            return complete;
        }

        @Override
        public void restart() {
            time = 0;
            began = complete = false;
        }

        void begin(Actor actor) {
        }

        abstract void update(Actor actor, float percent);
    }

    private static final class Alpha extends Temporal {
        private final float end;
        private float start;

        Alpha(float end, float duration) {
            super(duration, null);
            this.end = end;
        }

        @Override
        void begin(Actor actor) {
            start = actor.x().d;
        }

        @Override
        void update(Actor actor, float percent) {
            actor.x().d = start + (end - start) * percent;
        }
    }

    private static final class Tint extends Temporal {
        private final o0.b_2 end;
        private final o0.b_2 start = new com.badlogic.gdx.graphics.Color();

        Tint(o0.b_2 end, float duration) {
            super(duration, null);
            this.end = new com.badlogic.gdx.graphics.Color(end);
        }

        @Override
        void begin(Actor actor) {
            start.set(actor.x());
        }

        @Override
        void update(Actor actor, float p) {
            actor.x().set(start.a + (end.a - start.a) * p, start.b + (end.b - start.b) * p,
                    start.c + (end.c - start.c) * p, start.d + (end.d - start.d) * p);
        }
    }

    /** moveBy (and rotateBy, whose turn nothing reads): adds the share of the move passed since the last frame. */
    private static final class By extends Temporal {
        private final float x, y;
        private float last;

        By(float x, float y, float duration, d1.f_2 interpolation) {
            super(duration, interpolation);
            this.x = x;
            this.y = y;
        }

        @Override
        void update(Actor actor, float percent) {
            float step = percent - last;
            last = percent;
            actor.Y(x * step, y * step);
        }

        @Override
        public void restart() {
            super.restart();
            last = 0;
        }
    }

    /** moveTo, or scaleTo: from the actor's position (or scale) at the start to the given one. */
    private static final class To extends Temporal {
        private final boolean scale;
        private final float x, y;
        private float startX, startY;

        To(boolean scale, float x, float y, float duration, d1.f_2 interpolation) {
            super(duration, interpolation);
            this.scale = scale;
            this.x = x;
            this.y = y;
        }

        @Override
        void begin(Actor actor) {
            startX = scale ? actor.getScaleX() : actor.M();
            startY = scale ? actor.getScaleY() : actor.getY();
        }

        @Override
        void update(Actor actor, float p) {
            float nx = startX + (x - startX) * p, ny = startY + (y - startY) * p;
            if (scale) actor.setScale(nx, ny);
            else actor.q0(nx, ny);
        }
    }

    private static final class Visible extends Action {
        private final boolean visible;

        Visible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean act(float delta) {
            if (getActor() != null) getActor().w0(visible);
            return true;
        }
    }

    private static final class Run extends Action {
        private final Runnable runnable;
        private boolean ran;

        Run(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public boolean act(float delta) {
            if (!ran) {
                ran = true;
                runnable.run();
            }
            return true;
        }

        @Override
        public void restart() {
            ran = false;
        }
    }

    /** Holds other actions and gives them its actor. */
    private abstract static class Parent extends Action {
        final Action[] actions;

        Parent(Action... actions) {
            this.actions = actions;
        }

        @Override
        public void setActor(Actor actor) {
            super.setActor(actor);
            for (Action action : actions) if (action != null) action.setActor(actor);
        }

        @Override
        public void restart() {
            for (Action action : actions) if (action != null) action.restart();
        }
    }

    private static final class Delay extends Parent {
        private final float duration;
        private float time;

        Delay(float duration, Action action) {
            super(action);
            this.duration = duration;
        }

        @Override
        public boolean act(float delta) {
            if (time < duration) {
                time += delta;
                if (time < duration) return false;
                delta = time - duration;
            }
            return actions[0] == null || actions[0].act(delta);
        }

        @Override
        public void restart() {
            super.restart();
            time = 0;
        }
    }

    /** One after another: the next one starts on the frame after the last one ended. */
    private static final class Sequence extends Parent {
        private int index;

        Sequence(Action... actions) {
            super(actions);
        }

        @Override
        public boolean act(float delta) {
            if (index >= actions.length) return true;
            if (actions[index].act(delta)) {
                if (getActor() == null) return true; // cleared meanwhile
                index++;
            }
            return index >= actions.length;
        }

        @Override
        public void restart() {
            super.restart();
            index = 0;
        }
    }

    private static final class Parallel extends Parent {
        private boolean complete;

        Parallel(Action... actions) {
            super(actions);
        }

        @Override
        public boolean act(float delta) {
            if (complete) return true;
            complete = true;
            for (Action action : actions) {
                if (action.getActor() != null && !action.act(delta)) complete = false;
                if (getActor() == null) return true;
            }
            return complete;
        }

        @Override
        public void restart() {
            super.restart();
            complete = false;
        }
    }

    private static final class Forever extends Parent {
        Forever(Action action) {
            super(action);
        }

        @Override
        public boolean act(float delta) {
            if (actions[0].act(delta)) {
                if (getActor() == null) return true;
                actions[0].restart();
            }
            return false;
        }
    }

    /** run */
    public static Action A(Runnable runnable) {
        return new Run(runnable);
    }

    /** alpha(a), at once */
    public static Action b(float alpha) {
        return new Alpha(alpha, 0);
    }

    /** alpha(a, duration) */
    public static Action c(float alpha, float duration) {
        return new Alpha(alpha, duration);
    }

    /** color(color, duration) */
    public static Action e(o0.b_2 color, float duration) {
        return new Tint(color, duration);
    }

    /** delay(duration) */
    public static Action g(float duration) {
        return new Delay(duration, null);
    }

    /** delay(duration, action) */
    public static Action h(float duration, Action action) {
        return new Delay(duration, action);
    }

    /** fadeIn */
    public static Action i(float duration) {
        return new Alpha(1, duration);
    }

    /** fadeOut */
    public static Action k(float duration) {
        return new Alpha(0, duration);
    }

    /** forever */
    public static Action m(Action action) {
        return new Forever(action);
    }

    /** hide */
    public static Action n() {
        return new Visible(false);
    }

    /** moveBy(x, y), at once */
    public static Action o(float x, float y) {
        return new By(x, y, 0, null);
    }

    /** moveBy(x, y, duration) */
    public static Action p(float x, float y, float duration) {
        return new By(x, y, duration, null);
    }

    /** moveBy(x, y, duration, interpolation) */
    public static Action q(float x, float y, float duration, d1.f_2 interpolation) {
        return new By(x, y, duration, interpolation);
    }

    /** moveTo(x, y, duration) */
    public static Action r(float x, float y, float duration) {
        return new To(false, x, y, duration, null);
    }

    /** parallel(a) */
    public static Action t(Action a) {
        return new Parallel(a);
    }

    /** parallel(a, b) */
    public static Action u(Action a, Action b) {
        return new Parallel(a, b);
    }

    /** parallel(a, b, c) */
    public static Action v(Action a, Action b, Action c) {
        return new Parallel(a, b, c);
    }

    /** rotateBy(degrees, duration) */
    public static Action y(float degrees, float duration) {
        return new By(0, 0, duration, null);
    }

    /** scaleTo(x, y), at once */
    public static Action B(float x, float y) {
        return new To(true, x, y, 0, null);
    }

    /** scaleTo(x, y, duration) */
    public static Action C(float x, float y, float duration) {
        return new To(true, x, y, duration, null);
    }

    /** scaleTo(x, y, duration, interpolation) */
    public static Action D(float x, float y, float duration, d1.f_2 interpolation) {
        return new To(true, x, y, duration, interpolation);
    }

    /** sequence(a, b) */
    public static Action E(Action a, Action b) {
        return new Sequence(a, b);
    }

    /** sequence(a, b, c) */
    public static Action F(Action a, Action b, Action c) {
        return new Sequence(a, b, c);
    }

    /** sequence(a, b, c, d) */
    public static Action G(Action a, Action b, Action c, Action d) {
        return new Sequence(a, b, c, d);
    }
}
