// Stand-in for libGDX Sprite (short name); the game only extends it.
package p0;

public class l_2 {
}
