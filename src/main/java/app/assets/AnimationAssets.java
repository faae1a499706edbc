package app.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Holds every animation handle looked up from one atlas when constructed. The fields are final, so
 * adding an animation means adding both a field and its lookup below.
 */
public class AnimationAssets {
    public final TextureAtlas.AtlasRegion explodeAnim2;
    public final TextureAtlas.AtlasRegion explodeAnim;
    public final TextureAtlas.AtlasRegion butterflyAnim;
    public final TextureAtlas.AtlasRegion batAnim;
    public final TextureAtlas.AtlasRegion ballEatAnim;
    public final TextureAtlas.AtlasRegion ballYesAnim;
    public final TextureAtlas.AtlasRegion ballIdleAnim;
    public final TextureAtlas.AtlasRegion ballIdleCloseEyes;
    public final TextureAtlas.AtlasRegion ballIdleLeftRight;
    public final TextureAtlas.AtlasRegion ballIdleUpDown;
    public final TextureAtlas.AtlasRegion ballRockExplodeAnim;
    public final TextureAtlas.AtlasRegion ballHungry1Anim;
    public final TextureAtlas.AtlasRegion ballHungry2Anim;
    public final TextureAtlas.AtlasRegion ballHungry3Anim;
    public final TextureAtlas.AtlasRegion explodeAnim3;
    public final TextureAtlas.AtlasRegion ballShockwave;
    public final TextureAtlas.AtlasRegion ballBouncing;
    public final TextureAtlas.AtlasRegion ballShacking;
    public final TextureAtlas.AtlasRegion ballTwist;
    public final TextureAtlas.AtlasRegion ballBrush;
    public final TextureAtlas.AtlasRegion ballSad;
    public final TextureAtlas.AtlasRegion ballCry;
    public final TextureAtlas.AtlasRegion leafAnim;

    /**
     * Each lookup key is the field name in lowercase with no separators: for example,
     * ballIdleUpDown is found under "ballidleupdown". A key must match its atlas entry exactly.
     */
    public AnimationAssets(TextureAtlas mngr) {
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
