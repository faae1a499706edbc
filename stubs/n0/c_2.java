// Stand-in for libGDX Music (short name): keeps the playing state; no sound is heard.
package n0;

public class c_2 {
    private boolean playing, disposed;

    public void play() {
        if (!disposed) playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
    }

    public void setPosition(float seconds) {
    }

    public void dispose() {
        stop();
        disposed = true;
    }
}
