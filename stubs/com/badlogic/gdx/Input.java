// Stand-in for libGDX Input (polled input state).
package com.badlogic.gdx;

public interface Input {
    int getX();
    int getY();
    boolean justTouched();
    boolean isKeyJustPressed(int keycode);
    void setInputProcessor(InputProcessor processor);
    void setCatchKey(int keycode, boolean catchKey);
    void setOnscreenKeyboardVisible(boolean visible);
    void vibrate(int milliseconds);

    class Keys {
        public static final int BACK = 4;
        public static final int ESCAPE = 111;
    }
}
