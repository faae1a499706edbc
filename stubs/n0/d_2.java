// Stand-in for libGDX Sound (short name): no sound is heard.
package n0;

public class d_2 {
    public void play() {
    }

    public void dispose() {
    }
}
