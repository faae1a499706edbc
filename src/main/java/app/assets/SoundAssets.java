/*
 * Fetches every sound effect from an asset manager that has already loaded it and keeps each one
 * in a final field, so game code plays them through one shared object instead of asking the
 * manager by path. The constructor only reads and queues nothing, so all the files below must be
 * loaded before it runs.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundAssets {
    /**
     * These Sound objects belong to the asset manager. Unloading their paths or disposing the
     * manager disposes them, and the fields then refer to released sounds.
     */
    public final Sound moveSound;
    public final Sound fuzzyPoofSound;
    /**
     * Comes from its own file, fuzzy_poof2.ogg, not a second handle on the file behind
     * fuzzyPoofSound.
     */
    public final Sound fuzzyPoofSound2;
    public final Sound eatSound;
    public final Sound fuzzySelectedSound;
    public final Sound rockHmmSound;
    public final Sound boosterSelectSound;
    public final Sound boosterUnlockSound;
    public final Sound brushBoosterSound;
    public final Sound buttonClick1Sound;
    public final Sound buttonClick2Sound;
    public final Sound collectRewardSound;
    public final Sound countingCoinsSound;
    public final Sound destroyerBoosterSound;
    public final Sound hungryFuzzyVoiceSound;
    public final Sound idleEyesCloseSound;
    public final Sound idleVoiceSound;
    public final Sound idleYesSound;
    public final Sound loseSound;
    public final Sound openNewContentSound;
    public final Sound rewardAppearSound;
    public final Sound rockBreakSound;
    public final Sound tutorialNotificationSound;
    public final Sound undoBoosterSound;
    public final Sound winSound;

    /**
     * Each path under media/sounds together with Sound.class is the lookup key, so a renamed
     * file needs its string changed here. Most file names are the field name in snake case without
     * "Sound". The exceptions are loseSound and winSound, which use lose_sound.ogg and
     * win_sound.ogg.
     */
    public SoundAssets(AssetManager assets){
        // AssetManager.get throws a GdxRuntimeException when a path is not loaded, so one missing
        // file aborts the whole constructor and no SoundAssets is created.
        moveSound = assets.get("media/sounds/move.ogg", Sound.class);
        fuzzyPoofSound = assets.get("media/sounds/fuzzy_poof.ogg", Sound.class);
        fuzzyPoofSound2 = assets.get("media/sounds/fuzzy_poof2.ogg", Sound.class);
        eatSound = assets.get("media/sounds/eat.ogg", Sound.class);
        fuzzySelectedSound = assets.get("media/sounds/fuzzy_selected.ogg", Sound.class);
        rockHmmSound = assets.get("media/sounds/rock_hmm.ogg", Sound.class);
        boosterSelectSound = assets.get("media/sounds/booster_select.ogg", Sound.class);
        boosterUnlockSound = assets.get("media/sounds/booster_unlock.ogg", Sound.class);
        brushBoosterSound = assets.get("media/sounds/brush_booster.ogg", Sound.class);
        // buttonClick1Sound and buttonClick2Sound come from two distinct files, button_click1.ogg
        // and button_click2.ogg.
        buttonClick1Sound = assets.get("media/sounds/button_click1.ogg", Sound.class);
        buttonClick2Sound = assets.get("media/sounds/button_click2.ogg", Sound.class);
        collectRewardSound = assets.get("media/sounds/collect_reward.ogg", Sound.class);
        countingCoinsSound = assets.get("media/sounds/counting_coins.ogg", Sound.class);
        destroyerBoosterSound = assets.get("media/sounds/destroyer_booster.ogg", Sound.class);
        hungryFuzzyVoiceSound = assets.get("media/sounds/hungry_fuzzy_voice.ogg", Sound.class);
        idleEyesCloseSound = assets.get("media/sounds/idle_eyes_close.ogg", Sound.class);
        idleVoiceSound = assets.get("media/sounds/idle_voice.ogg", Sound.class);
        idleYesSound = assets.get("media/sounds/idle_yes.ogg", Sound.class);
        loseSound = assets.get("media/sounds/lose_sound.ogg", Sound.class);
        openNewContentSound = assets.get("media/sounds/open_new_content.ogg", Sound.class);
        rewardAppearSound = assets.get("media/sounds/reward_appear.ogg", Sound.class);
        rockBreakSound = assets.get("media/sounds/rock_break.ogg", Sound.class);
        tutorialNotificationSound = assets.get("media/sounds/tutorial_notification.ogg", Sound.class);
        undoBoosterSound = assets.get("media/sounds/undo_booster.ogg", Sound.class);
        // The order of these lookups does not matter, since each get only reads an asset that is
        // already loaded.
        winSound = assets.get("media/sounds/win_sound.ogg", Sound.class);
    }
}
