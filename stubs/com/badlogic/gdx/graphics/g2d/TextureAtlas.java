// Stand-in for libGDX TextureAtlas (real name); members live in p0.n_2.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class TextureAtlas extends p0.n_2 {
    public TextureAtlas(FileHandle packFile) {
        super(packFile);
    }
}
