// Stand-in for libGDX Texture (real name); members live in o0.n_2.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import o0.n_2;

public class Texture extends n_2 {
    /** The filter constants under their real names (the enum is o0.n_2.b_2). */
    public interface TextureFilter {
        n_2.b_2 Linear = n_2.b_2.Linear;
    }

    public Texture(String internalPath) {
        super(internalPath);
    }

    public Texture(FileHandle file) {
        super(file);
    }
}
