// Stand-in for libGDX Net.
package com.badlogic.gdx;

public interface Net {
    boolean openURI(String uri);
}
