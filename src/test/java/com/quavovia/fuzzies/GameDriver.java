/*
 * Drives AndroidLauncher under Robolectric as a player would: start() builds the activity, run and
 * runUntil advance the main looper in 17 ms frames, and tap, drag and back become MotionEvents and
 * KeyEvents on the libGDX view. Lookups go through the current screen's private "stage" field,
 * read by reflection, and actors() walks its tree so find and tap can pick a shown actor and reach
 * its stage centre. Every time-based method returns only after its own frames have run, so callers
 * can check state next. freshPreferences and restart handle the singletons' preferences and a stop
 * and new start within one test.
 */
package com.quavovia.fuzzies;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/** Test helper: starts AndroidLauncher as the host does and plays the game through its view. */
public final class GameDriver {
    /** A step of the main looper's clock: at least one of the game's 1/60 s frames falls in each. */
    private static final long FRAME_MILLIS = 17;
    public final AndroidLauncher activity;
    /**
     * Cast from the activity's application listener, so construction throws ClassCastException if
     * that listener is not a Game.
     */
    public final Game game;

    private GameDriver(AndroidLauncher activity) {
        this.activity = activity;
        this.game = (Game) activity.getApplicationListener();
    }

    /** A first start: fresh Firebase stand-ins, then the launcher activity is built and resumed. */
    public static GameDriver start() {
        // A test starts with no signed-in user, records or logged events; restart() resets none of
        // these.
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
        FirebaseAnalytics.events.clear();
        return new GameDriver(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
    }

    /** Starts and plays until the given screen shows (the splash takes about 7 s). */
    public static GameDriver startAt(Class<?> screen) {
        GameDriver driver = start();
        // The result of runUntil is ignored, so after 15 s the driver is returned even if the
        // screen never showed.
        driver.runUntil(() -> screen.isInstance(driver.screen()), 15);
        return driver;
    }

    /** Lets the main looper run the game for the given time, in 1/60 s frames. */
    public GameDriver run(float seconds) {
        // Frames are seconds * 60, rounded: run(0.1f) gives 6 frames, 102 ms of looper time, and
        // run(0) gives none.
        for (int frame = 0; frame < Math.round(seconds * 60); frame++) {
            ShadowLooper.idleMainLooper(FRAME_MILLIS, TimeUnit.MILLISECONDS);
        }
        return this;
    }

    /**
     * Plays until the condition holds. Some of the game's work runs on java.util.Timer threads in real
     * time, so past maxSeconds of game time the frames go on at a wall-clock pace until maxSeconds of
     * real time have passed as well.
     */
    public boolean runUntil(java.util.function.BooleanSupplier condition, float maxSeconds) {
        long deadline = System.currentTimeMillis() + (long) (maxSeconds * 1000);
        // The condition is checked before each frame, so one that already holds returns true with
        // no frame run.
        for (int frame = 0; !condition.getAsBoolean(); frame++) {
            // For maxSeconds 5 the first 300 frames run at once; after that each frame waits 10
            // ms, until 5 s of wall time have passed since the call began, counting the time the
            // first phase took.
            if (frame >= maxSeconds * 60) {
                if (System.currentTimeMillis() > deadline) return false;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            ShadowLooper.idleMainLooper(FRAME_MILLIS, TimeUnit.MILLISECONDS);
        }
        return true;
    }

    public Object screen() {
        return game.getScreen();
    }

    public Stage stage() {
        return field(screen(), "stage");
    }

    /** Reads a (private) field of an object, looking through its superclasses. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) {
        // The first class that declares the name, from the runtime class upward, wins, so a
        // subclass field hides a superclass field of the same name; an absent field throws
        // IllegalArgumentException.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + target.getClass());
    }

    /** Every actor under the stage's root, in tree order. */
    public List<Actor> actors() {
        List<Actor> all = new ArrayList<>();
        collect(stage().getRoot(), all);
        return all;
    }

    private static void collect(Actor actor, List<Actor> all) {
        // Pre-order: each group comes before its children, and the root itself is the first entry.
        all.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, all);
        }
    }

    /** The listeners of an actor, as a stream. */
    public static java.util.stream.Stream<com.badlogic.gdx.scenes.scene2d.EventListener> listeners(Actor actor) {
        return java.util.stream.StreamSupport.stream(actor.getListeners().spliterator(), false);
    }

    /** The first actor of the type that matches and is shown (it and all its ancestors visible). */
    public <T> T find(Class<T> type, Predicate<T> matches) {
        for (Actor actor : actors()) {
            // Returns the first shown match in tree order, or null when there is none.
            if (type.isInstance(actor) && shown(actor) && matches.test(type.cast(actor))) return type.cast(actor);
        }
        return null;
    }

    public static boolean shown(Actor actor) {
        // Walks up to the top of the tree; one hidden ancestor hides the actor.
        for (Actor a = actor; a != null; a = a.getParent()) {
            if (!a.isVisible()) return false;
        }
        return true;
    }

    /**
     * A tap on the actor's centre, as a finger on the game's view: down, a frame, up, a frame. An actor
     * scrolled above or below its pane is first dragged up or down into it, as a player scrolls a list.
     */
    public GameDriver tap(Actor actor) {
        // Each ScrollPane ancestor is checked, nearest first, on the vertical axis only.
        for (Actor pane = actor.getParent(); pane != null; pane = pane.getParent()) {
            if (!(pane instanceof ScrollPane)) continue;
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            Vector2 from = pane.localToStageCoordinates(new Vector2(pane.getWidth() / 2, pane.getHeight() / 2));
            Vector2 corner = pane.localToStageCoordinates(new Vector2(0, 0));
            // The centre lies outside the pane when it is below the pane's bottom edge or at or
            // above its top edge.
            if (at.y < corner.y || at.y >= corner.y + pane.getHeight()) {
                // The finger moves from the pane centre by the centre's distance to the actor:
                // with the pane centre at y 300 and the actor at y 100, it drags to y 500, 200
                // units up.
                drag(from.x, from.y, from.x, from.y + from.y - at.y);
            }
        }
        // Computed again after any drag, since scrolling has moved the actor.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return tapStage(centre.x, centre.y);
    }

    public GameDriver tapScreen(float x, float y) {
        // The first child of the activity's layout takes the events; x and y are view pixels with
        // y down, unlike tapStage.
        View view = activity.layout.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        run(1 / 60f);
        // Same down time, event time 16 ms later and one frame apart, so the gesture reads as a
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_UP, x, y, 0));
        return run(1 / 60f);
    }

    /**
     * A finger drag across the view, in stage units (y up), a frame per step; the finger rests at the end for
     * a third of a second before it lifts, so nothing is flung. Then half a second.
     */
    public GameDriver drag(float fromX, float fromY, float toX, float toY) {
        View view = activity.layout.getChildAt(0);
        // 32 events: down at step 0, moves at steps 1 to 30, up at step 31.
        for (int step = 0; step <= 31; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 31 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The position reaches the end at step 10 and stays there for 21 frames, about 0.35 s;
            // from y 300 to 500, step 5 is at 400.
            float x = fromX + (toX - fromX) * Math.min(step, 10) / 10, y = fromY + (toY - fromY) * Math.min(step, 10) / 10;
            // Converted at every step, so the stage's viewport decides the pixel position.
            Vector2 screen = stage().stageToScreenCoordinates(new Vector2(x, y));
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, screen.x, screen.y, 0));
            run(1 / 60f);
        }
        return run(0.5f);
    }

    /** The Android back key. */
    public GameDriver back() {
        // One frame between down and up lets the game handle them as separate key events.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(1 / 60f);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return run(1 / 60f);
    }

    /** A tap at a point in the current screen's stage coordinates (y up), e.g. a board cell. */
    public GameDriver tapStage(float x, float y) {
        Vector2 screen = stage().stageToScreenCoordinates(new Vector2(x, y));
        return tapScreen(screen.x, screen.y);
    }

    /**
     * Robolectric gives each test fresh SharedPreferences, but GameData and Settings keep those of the
     * test that made them: points them at this test's, as a new process would. Call before start().
     */
    public static void freshPreferences() {
        // Gdx.app is set only once a launcher has started in this process.
        if (com.badlogic.gdx.Gdx.app == null) return; // no earlier test: the singletons do not exist yet
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Only the preferences field of each singleton is replaced, so everything else GameData
        // and Settings hold in memory stays as it was.
        setField(app.localization.GameData.INSTANCE, "prefs", new com.badlogic.gdx.backends.android.AndroidPreferences(
                context.getSharedPreferences("prefs", android.content.Context.MODE_PRIVATE)));
        setField(app.localization.Settings.INSTANCE, "preferences", new com.badlogic.gdx.backends.android.AndroidPreferences(
                context.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE)));
    }

    private static void setField(Object target, String name, Object value) {
        try {
            // Only the object's own class is searched, unlike field(), so the field must be
            // declared there.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user leaves the app (pause, stop, destroy) and starts it again, with what it stored. */
    public GameDriver restart() {
        // Robolectric's Instrumentation sends pause, stop and destroy in the order Android uses
        // when the user leaves an app.
        android.app.Instrumentation host =
                ((android.app.ActivityThread) org.robolectric.RuntimeEnvironment.getActivityThread()).getInstrumentation();
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        host.callActivityOnDestroy(activity);
        // Firebase state and stored preferences carry over; the old driver still holds the
        // destroyed activity, so callers use the returned driver.
        return new GameDriver(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
    }
}
