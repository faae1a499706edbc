// Stand-in for libGDX's Android backend: an Activity that runs an ApplicationListener on the main looper, a frame every 1/60 s while resumed.
// Nothing is drawn and no sound is heard: GL calls go to a GL20 that only hands out ids, and the audio only keeps state.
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
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AndroidApplication extends Activity implements Application {
    static {
        GdxNativesLoader.load();
    }

    private static final double FRAME_MILLIS = 1000.0 / 60;

    /** Posts to the main looper. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    protected ApplicationListener listener;
    protected View view;
    protected AndroidInput input;
    private final AndroidGraphics graphics = new AndroidGraphics();
    private final Audio audio = new AndroidAudio();
    private Files files;
    private Net net;
    private boolean running, created, paused, disposed;
    private long lastFrame;
    private double nextFrame;
    private int sizedWidth, sizedHeight, logLevel = LOG_INFO;
    private ApplicationLogger logger;
    private String clipboard;
    private final List<Runnable> runnables = new ArrayList<>();
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();

    /**
     * Frames run on the main looper, the same thread as the activity callbacks and input, whereas
     * libGDX's backend renders on its own GL thread.
     */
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
        // The configuration argument is never read, so settings such as useWakelock have no
        // effect.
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
        files = new AndroidFiles(getAssets(), getFilesDir().getAbsolutePath());
        net = new HeadlessNet(new HeadlessApplicationConfiguration()) {
            @Override
            public boolean openURI(String uri) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.audio = audio;
        Gdx.net = net;
        Gdx.gl = Gdx.gl20 = graphics.getGL20();
        // create() and the first resize() run here, synchronously and before the view is laid out,
        // so the size comes from the display metrics; libGDX calls them from its GL thread once
        // the surface exists.
        listener.create();
        created = true;
        sizedWidth = graphics.getWidth();
        sizedHeight = graphics.getHeight();
        listener.resize(sizedWidth, sizedHeight);
        return view;
    }

    @Override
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
            for (LifecycleListener l : lifecycleListeners()) l.resume();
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
            for (LifecycleListener l : lifecycleListeners()) l.pause();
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
            for (LifecycleListener l : lifecycleListeners()) l.dispose();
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
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Files getFiles() {
        return files;
    }

    @Override
    public Net getNet() {
        return net;
    }

    @Override
    public void log(String tag, String message) {
        // Messages go straight to android.util.Log; a logger set through setApplicationLogger is
        // kept but never used, unlike libGDX, which logs through it.
        if (logLevel >= LOG_INFO) Log.i(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) Log.i(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) Log.e(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) Log.d(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger logger) {
        this.logger = logger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return logger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        // Always 0, whereas libGDX reports the allocated native heap.
        return 0;
    }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        // The clipboard is a field of this activity, not the system clipboard that libGDX uses, so
        // nothing is shared with other apps.
        return new Clipboard() {
            @Override
            public boolean hasContents() {
                return clipboard != null;
            }

            @Override
            public String getContents() {
                return clipboard;
            }

            @Override
            public void setContents(String content) {
                clipboard = content;
            }
        };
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

    private LifecycleListener[] lifecycleListeners() {
        synchronized (lifecycleListeners) {
            return lifecycleListeners.toArray(new LifecycleListener[0]);
        }
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.remove(listener);
        }
    }

    /** Sizes from the view once it is laid out, otherwise from the display; GL that draws nothing. */
    private class AndroidGraphics extends MockGraphics {
        float deltaTime = (float) (FRAME_MILLIS / 1000);
        private final GL20 gl = nothingDrawn();

        @Override
        public GL20 getGL20() {
            return gl;
        }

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
        public int getBackBufferWidth() {
            return getWidth();
        }

        @Override
        public int getBackBufferHeight() {
            return getHeight();
        }

        @Override
        public float getDeltaTime() {
            return deltaTime;
        }
    }

    /** A GL20 that draws nothing: it hands out object ids, and shaders compile and link. */
    private static GL20 nothingDrawn() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glGenTexture":
                case "glGenBuffer":
                case "glGenFramebuffer":
                case "glGenRenderbuffer":
                case "glCreateShader":
                case "glCreateProgram":
                    return ids.getAndIncrement();
                case "glGetShaderiv":
                case "glGetProgramiv":
                    int name = (Integer) args[1];
                    IntBuffer result = (IntBuffer) args[2];
                    boolean status = name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS;
                    result.put(result.position(), status ? 1 : 0);
                    return null;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    // Every other call does nothing, and getters answer 0, false, an empty string
                    // or null; GL queries that fill a buffer leave it unchanged.
                    Class<?> type = method.getReturnType();
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    return null;
            }
        });
    }

    /** Sounds that are never heard; music that keeps whether it plays. A missing file fails to load, as on Android. */
    private static class AndroidAudio extends MockAudio {
        private static FileHandle existing(FileHandle file) {
            if (!file.exists()) throw new GdxRuntimeException("Error loading audio file: " + file);
            return file;
        }

        @Override
        public Sound newSound(FileHandle file) {
            return super.newSound(existing(file));
        }

        @Override
        public Music newMusic(FileHandle file) {
            existing(file);
            // Only playing is tracked: volume, looping, position and completion keep MockMusic's
            // empty behaviour, so a completion listener is never called.
            return new MockMusic() {
                private boolean playing, disposed;

                @Override
                public void play() {
                    if (!disposed) playing = true;
                }

                @Override
                public void pause() {
                    playing = false;
                }

                @Override
                public void stop() {
                    playing = false;
                }

                @Override
                public boolean isPlaying() {
                    return playing;
                }

                @Override
                public void dispose() {
                    playing = false;
                    disposed = true;
                }
            };
        }
    }
}
