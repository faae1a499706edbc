// Stand-in for libGDX AndroidApplicationConfiguration (kept, not acted on).
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    /**
     * libGDX's class carries many more settings than this single field.
     */
    public boolean useWakelock;
}
