// Stand-in for libGDX's Android input: view touches and keys become polled state and InputProcessor events, once per frame.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Accelerometer, gyroscope and other sensor readings keep MockInput's zeros, unlike libGDX, which
 * reads the device sensors.
 */
public class AndroidInput extends MockInput {
    private static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2, KEY_DOWN = 3, KEY_UP = 4, KEY_TYPED = 5;

    private final View view;
    private final List<long[]> queue = new ArrayList<>();
    private final Set<Integer> caughtKeys = new HashSet<>();
    /**
     * Only keys first pressed in the current frame are kept; held keys are not tracked, so
     * isKeyPressed keeps MockInput's false, while libGDX reports keys held down.
     */
    private final Set<Integer> justPressedKeys = new HashSet<>();
    private InputProcessor processor;
    /**
     * One position is kept, for pointer 0 or the first finger down; getX(int), getY(int) and
     * isTouched(int) keep MockInput's 0 and false for every pointer, whereas libGDX tracks each
     * pointer.
     */
    private int x, y, touches;
    private boolean justTouched;
    private long eventTime;

    public AndroidInput(View view) {
        this.view = view;
    }

    /** From the view: queues the touch for the next frame. */
    public boolean onTouch(MotionEvent event) {
        int action = event.getActionMasked(), index = event.getActionIndex();
        synchronized (queue) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    queue.add(touch(TOUCH_DOWN, event, index));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    queue.add(touch(TOUCH_UP, event, index));
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getPointerCount(); i++) queue.add(touch(TOUCH_DRAGGED, event, i));
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private static long[] touch(int type, MotionEvent event, int index) {
        return new long[] {type, (int) event.getX(index), (int) event.getY(index), event.getPointerId(index), event.getEventTime()};
    }

    /** From the activity: queues the key for the next frame; true when the game takes the key. */
    public boolean onKey(KeyEvent event) {
        int code = event.getKeyCode();
        synchronized (queue) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) queue.add(new long[] {KEY_DOWN, code, 0, 0, event.getEventTime()});
                int c = code == KeyEvent.KEYCODE_DEL ? '\b' : event.getUnicodeChar();
                if (c != 0) queue.add(new long[] {KEY_TYPED, c, 0, 0, event.getEventTime()});
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                queue.add(new long[] {KEY_UP, code, 0, 0, event.getEventTime()});
            }
        }
        return (code != KeyEvent.KEYCODE_BACK && code != KeyEvent.KEYCODE_MENU) || caughtKeys.contains(code);
    }

    /** Start of a frame: the queued events update the polled state and reach the processor. */
    void processEvents() {
        List<long[]> events;
        synchronized (queue) {
            events = new ArrayList<>(queue);
            queue.clear();
        }
        justTouched = false;
        justPressedKeys.clear();
        InputProcessor p = processor;
        for (long[] e : events) {
            int a = (int) e[1], b = (int) e[2], pointer = (int) e[3];
            eventTime = e[4] * 1000000;
            switch ((int) e[0]) {
                case TOUCH_DOWN:
                    touches++;
                    justTouched = true;
                    if (pointer == 0 || touches == 1) { x = a; y = b; }
                    if (p != null) p.touchDown(a, b, pointer, 0);
                    break;
                case TOUCH_UP:
                    touches = Math.max(0, touches - 1);
                    if (pointer == 0) { x = a; y = b; }
                    if (p != null) p.touchUp(a, b, pointer, 0);
                    break;
                case TOUCH_DRAGGED:
                    if (pointer == 0) { x = a; y = b; }
                    if (p != null) p.touchDragged(a, b, pointer);
                    break;
                case KEY_DOWN:
                    justPressedKeys.add(a);
                    if (p != null) p.keyDown(a);
                    break;
                case KEY_UP:
                    if (p != null) p.keyUp(a);
                    break;
                default:
                    if (p != null) p.keyTyped((char) a);
                    break;
            }
        }
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public boolean isTouched() {
        return touches > 0;
    }

    @Override
    public boolean justTouched() {
        return justTouched;
    }

    @Override
    public boolean isKeyJustPressed(int keycode) {
        return justPressedKeys.contains(keycode);
    }

    @Override
    public long getCurrentEventTime() {
        return eventTime;
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return processor;
    }

    @Override
    public void setCatchKey(int keycode, boolean catchKey) {
        if (catchKey) caughtKeys.add(keycode);
        else caughtKeys.remove(keycode);
    }

    @Override
    public boolean isCatchKey(int keycode) {
        return caughtKeys.contains(keycode);
    }

    @Override
    public void setOnscreenKeyboardVisible(final boolean visible) {
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (visible) imm.showSoftInput(view, 0);
            else imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
    }

    @Override
    public void vibrate(int milliseconds) {
        Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
