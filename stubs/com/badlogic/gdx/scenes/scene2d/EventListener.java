// Stand-in for libGDX scene2d EventListener.
package com.badlogic.gdx.scenes.scene2d;

public interface EventListener {
    /** True when the listener handled the event (a touch down so handled gets the touch up). */
    boolean handle(Event event);
}
