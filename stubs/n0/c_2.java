// Stand-in for libGDX Music (short name): keeps the playing state and position; no sound is heard.
package n0;

import com.badlogic.gdx.files.FileHandle;

public class c_2 {
    public final FileHandle file;
    private boolean playing, looping, disposed;
    private float position, volume = 1;
    public int plays;

    public c_2(FileHandle file) {
        this.file = file;
    }

    public void play() {
        if (disposed) return;
        if (!playing) plays++;
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setPosition(float seconds) {
        position = seconds;
    }

    public float getPosition() {
        return position;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void dispose() {
        stop();
        disposed = true;
    }
}
