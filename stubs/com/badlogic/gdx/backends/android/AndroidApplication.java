// Stand-in for libGDX's Android backend: an Activity that runs an ApplicationListener on the main looper, a frame every 1/60 s while resumed.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.i_2;

public class AndroidApplication extends Activity implements Application {
    private static final double FRAME_MILLIS = 1000.0 / 60;

    /** Posts to the main looper. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    protected ApplicationListener listener;
    protected View view;
    protected AndroidInput input;
    private final AndroidGraphics graphics = new AndroidGraphics();
    private boolean running, created, paused, disposed;
    private long lastFrame;
    private double nextFrame;
    private int sizedWidth, sizedHeight;
    private final java.util.List<Runnable> runnables = new java.util.ArrayList<>();

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            renderFrame();
            if (running) schedule();
        }
    };

    /** Starts the listener: sets the Gdx statics, calls create() and resize(); frames start when the activity is resumed. */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        view = new View(this) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return input.onTouch(event);
            }
        };
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        input = new AndroidInput(view);
        final Context context = this;
        Files files = path -> new FileHandle(context.getAssets(), path);
        Net net = uri -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        };
        i_2.set(this, graphics, input, files, net, new GL20());
        listener.create();
        created = true;
        sizedWidth = graphics.getWidth();
        sizedHeight = graphics.getHeight();
        listener.resize(sizedWidth, sizedHeight);
        return view;
    }

    public ApplicationListener getApplicationListener() {
        return listener;
    }

    /** One frame: a resize when the view's size changed, the posted runnables, the queued input, then render(). */
    protected void renderFrame() {
        long now = SystemClock.uptimeMillis();
        graphics.deltaTime = lastFrame == 0 ? (float) (FRAME_MILLIS / 1000) : (now - lastFrame) / 1000f;
        lastFrame = now;
        int w = graphics.getWidth(), h = graphics.getHeight();
        if (w != sizedWidth || h != sizedHeight) {
            sizedWidth = w;
            sizedHeight = h;
            listener.resize(w, h);
        }
        Runnable[] posted;
        synchronized (runnables) {
            posted = runnables.toArray(new Runnable[0]);
            runnables.clear();
        }
        for (Runnable runnable : posted) runnable.run();
        input.processEvents();
        listener.render();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!created || running || disposed) return;
        if (paused) {
            paused = false;
            listener.resume();
        }
        running = true;
        lastFrame = 0;
        nextFrame = SystemClock.uptimeMillis();
        schedule();
    }

    /** The next frame, 1/60 s after the last one was due. */
    private void schedule() {
        nextFrame = Math.max(nextFrame + FRAME_MILLIS, SystemClock.uptimeMillis());
        handler.postAtTime(frame, (long) Math.ceil(nextFrame));
    }

    @Override
    protected void onPause() {
        if (running) {
            running = false;
            handler.removeCallbacks(frame);
            paused = true;
            listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (created && !disposed) {
            disposed = true;
            running = false;
            handler.removeCallbacks(frame);
            listener.dispose();
        }
        super.onDestroy();
    }

    /** Keys go to the game first; a key it does not take (BACK unless caught) goes on to the activity. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (input != null && input.onKey(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        Log.e(tag, message, exception);
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public void exit() {
        handler.post(this::finish);
    }

    /** Sizes from the view once it is laid out, otherwise from the display. */
    private class AndroidGraphics implements Graphics {
        float deltaTime = (float) (FRAME_MILLIS / 1000);

        @Override
        public int getWidth() {
            if (view != null && view.getWidth() > 0) return view.getWidth();
            DisplayMetrics m = getResources().getDisplayMetrics();
            return m.widthPixels;
        }

        @Override
        public int getHeight() {
            if (view != null && view.getHeight() > 0) return view.getHeight();
            DisplayMetrics m = getResources().getDisplayMetrics();
            return m.heightPixels;
        }

        @Override
        public float getDeltaTime() {
            return deltaTime;
        }
    }
}
