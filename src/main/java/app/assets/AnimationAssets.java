package app.assets;

/**
 * Holds every animation handle looked up from one atlas when constructed. The fields are final, so
 * adding an animation means adding both a field and its lookup below.
 */
public class AnimationAssets {
    public final p0.n_2.a_2 explodeAnim2;
    public final p0.n_2.a_2 explodeAnim;
    public final p0.n_2.a_2 butterflyAnim;
    public final p0.n_2.a_2 batAnim;
    public final p0.n_2.a_2 ballEatAnim;
    public final p0.n_2.a_2 ballYesAnim;
    public final p0.n_2.a_2 ballIdleAnim;
    public final p0.n_2.a_2 ballIdleCloseEyes;
    public final p0.n_2.a_2 ballIdleLeftRight;
    public final p0.n_2.a_2 ballIdleUpDown;
    public final p0.n_2.a_2 ballRockExplodeAnim;
    public final p0.n_2.a_2 ballHungry1Anim;
    public final p0.n_2.a_2 ballHungry2Anim;
    public final p0.n_2.a_2 ballHungry3Anim;
    public final p0.n_2.a_2 explodeAnim3;
    public final p0.n_2.a_2 ballShockwave;
    public final p0.n_2.a_2 ballBouncing;
    public final p0.n_2.a_2 ballShacking;
    public final p0.n_2.a_2 ballTwist;
    public final p0.n_2.a_2 ballBrush;
    public final p0.n_2.a_2 ballSad;
    public final p0.n_2.a_2 ballCry;
    public final p0.n_2.a_2 leafAnim;

    /**
     * Each lookup key is the field name in lowercase with no separators: for example,
     * ballIdleUpDown is found under "ballidleupdown". A key must match its atlas entry exactly.
     */
    public AnimationAssets(p0.n_2 mngr) {
        explodeAnim2 = mngr.findRegion("explodeanim2");
        explodeAnim = mngr.findRegion("explodeanim");
        butterflyAnim = mngr.findRegion("butterflyanim");
        batAnim = mngr.findRegion("batanim");
        ballEatAnim = mngr.findRegion("balleatanim");
        ballYesAnim = mngr.findRegion("ballyesanim");
        ballIdleAnim = mngr.findRegion("ballidleanim");
        ballIdleCloseEyes = mngr.findRegion("ballidlecloseeyes");
        ballIdleLeftRight = mngr.findRegion("ballidleleftright");
        ballIdleUpDown = mngr.findRegion("ballidleupdown");
        ballRockExplodeAnim = mngr.findRegion("ballrockexplodeanim");
        ballHungry1Anim = mngr.findRegion("ballhungry1anim");
        ballHungry2Anim = mngr.findRegion("ballhungry2anim");
        ballHungry3Anim = mngr.findRegion("ballhungry3anim");
        explodeAnim3 = mngr.findRegion("explodeanim3");
        ballShockwave = mngr.findRegion("ballshockwave");
        ballBouncing = mngr.findRegion("ballbouncing");
        ballShacking = mngr.findRegion("ballshacking");
        ballTwist = mngr.findRegion("balltwist");
        ballBrush = mngr.findRegion("ballbrush");
        ballSad = mngr.findRegion("ballsad");
        ballCry = mngr.findRegion("ballcry");
        leafAnim = mngr.findRegion("leafanim");
    }
}
