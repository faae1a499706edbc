// Stand-in for libGDX Application.
package com.badlogic.gdx;

public interface Application {
    Preferences getPreferences(String name);
    void error(String tag, String message, Throwable exception);
    void exit();
    /** Runs the runnable on the render thread, before the next frame is rendered. */
    void postRunnable(Runnable runnable);
}
