package app.assets;

import atlas.AnimationAtlas;

/**
 * Holds every animation handle looked up from one atlas when constructed. The fields are final, so
 * adding an animation means adding both a field and its lookup below.
 */
public class AnimationAssets {
    public final AnimationAtlas.Animation explodeAnim2;
    public final AnimationAtlas.Animation explodeAnim;
    public final AnimationAtlas.Animation butterflyAnim;
    public final AnimationAtlas.Animation batAnim;
    public final AnimationAtlas.Animation ballEatAnim;
    public final AnimationAtlas.Animation ballYesAnim;
    public final AnimationAtlas.Animation ballIdleAnim;
    public final AnimationAtlas.Animation ballIdleCloseEyes;
    public final AnimationAtlas.Animation ballIdleLeftRight;
    public final AnimationAtlas.Animation ballIdleUpDown;
    public final AnimationAtlas.Animation ballRockExplodeAnim;
    public final AnimationAtlas.Animation ballHungry1Anim;
    public final AnimationAtlas.Animation ballHungry2Anim;
    public final AnimationAtlas.Animation ballHungry3Anim;
    public final AnimationAtlas.Animation explodeAnim3;
    public final AnimationAtlas.Animation ballShockwave;
    public final AnimationAtlas.Animation ballBouncing;
    public final AnimationAtlas.Animation ballShacking;
    public final AnimationAtlas.Animation ballTwist;
    public final AnimationAtlas.Animation ballBrush;
    public final AnimationAtlas.Animation ballSad;
    public final AnimationAtlas.Animation ballCry;
    public final AnimationAtlas.Animation leafAnim;

    /**
     * Each lookup key is the field name in lowercase with no separators: for example,
     * ballIdleUpDown is found under "ballidleupdown". A key must match its atlas entry exactly.
     */
    public AnimationAssets(AnimationAtlas mngr) {
        explodeAnim2 = mngr.findAnimation("explodeanim2");
        explodeAnim = mngr.findAnimation("explodeanim");
        butterflyAnim = mngr.findAnimation("butterflyanim");
        batAnim = mngr.findAnimation("batanim");
        ballEatAnim = mngr.findAnimation("balleatanim");
        ballYesAnim = mngr.findAnimation("ballyesanim");
        ballIdleAnim = mngr.findAnimation("ballidleanim");
        ballIdleCloseEyes = mngr.findAnimation("ballidlecloseeyes");
        ballIdleLeftRight = mngr.findAnimation("ballidleleftright");
        ballIdleUpDown = mngr.findAnimation("ballidleupdown");
        ballRockExplodeAnim = mngr.findAnimation("ballrockexplodeanim");
        ballHungry1Anim = mngr.findAnimation("ballhungry1anim");
        ballHungry2Anim = mngr.findAnimation("ballhungry2anim");
        ballHungry3Anim = mngr.findAnimation("ballhungry3anim");
        explodeAnim3 = mngr.findAnimation("explodeanim3");
        ballShockwave = mngr.findAnimation("ballshockwave");
        ballBouncing = mngr.findAnimation("ballbouncing");
        ballShacking = mngr.findAnimation("ballshacking");
        ballTwist = mngr.findAnimation("balltwist");
        ballBrush = mngr.findAnimation("ballbrush");
        ballSad = mngr.findAnimation("ballsad");
        ballCry = mngr.findAnimation("ballcry");
        leafAnim = mngr.findAnimation("leafanim");
    }
}
