// Stand-in for libGDX scene2d Actor (short name); every member lives in the real Actor, its superclass.
package g1;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class b_2 extends Actor {
}
