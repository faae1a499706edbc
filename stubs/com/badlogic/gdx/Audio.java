// Stand-in for libGDX Audio (nothing calls it; present so Gdx.audio has a type).
package com.badlogic.gdx;

public interface Audio {
}
