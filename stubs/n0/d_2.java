// Stand-in for libGDX Sound (short name): counts plays; no sound is heard.
package n0;

import com.badlogic.gdx.files.FileHandle;

public class d_2 {
    public final FileHandle file;
    public int plays;
    private long nextId;

    public d_2(FileHandle file) {
        this.file = file;
    }

    /** Returns the id of this playing instance. */
    public long play() {
        plays++;
        return nextId++;
    }

    public void stop() {
    }

    public void dispose() {
    }
}
