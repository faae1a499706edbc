// Stand-in for libGDX Animation (short name): frames over time, by play mode.
package p0;

public class a_2<T> {
    /** PlayMode */
    public enum b_2 { NORMAL, LOOP, LOOP_PINGPONG }

    private final Object[] frames;
    private final float frameDuration;
    private b_2 playMode = b_2.NORMAL;

    /** Copies the frames, so the caller may clear its array afterwards. */
    public a_2(float frameDuration, com.badlogic.gdx.utils.a_2<? extends T> keyFrames) {
        this.frameDuration = frameDuration;
        frames = new Object[keyFrames.l];
        for (int i = 0; i < frames.length; i++) frames[i] = keyFrames.get(i);
    }

    /** getAnimationDuration */
    public float a() {
        return frames.length * frameDuration;
    }

    /** getKeyFrame(stateTime) */
    @SuppressWarnings("unchecked")
    public T b(float stateTime) {
        return (T) frames[frameIndex(stateTime)];
    }

    /** setPlayMode */
    public void e(b_2 mode) {
        playMode = mode;
    }

    private int frameIndex(float stateTime) {
        int n = frames.length;
        if (n <= 1) return 0;
        int i = (int) (stateTime / frameDuration);
        switch (playMode) {
            case LOOP:
                return i % n;
            case LOOP_PINGPONG:
                i %= n * 2 - 2;
                return i < n ? i : n * 2 - 2 - i;
            default:
                return Math.min(n - 1, i);
        }
    }
}
