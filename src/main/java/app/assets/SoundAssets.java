package app.assets;

import audio.SoundEffect;
import screens.LoadingScreen;

/**
 * Holds sound effect handles fetched by path when constructed. Every field is final and assigned
 * exactly once in the constructor.
 */
public class SoundAssets {
    public final SoundEffect moveSound;
    public final SoundEffect fuzzyPoofSound;
    public final SoundEffect fuzzyPoofSound2;
    public final SoundEffect eatSound;
    public final SoundEffect fuzzySelectedSound;
    public final SoundEffect rockHmmSound;
    public final SoundEffect boosterSelectSound;
    public final SoundEffect boosterUnlockSound;
    public final SoundEffect brushBoosterSound;
    public final SoundEffect buttonClick1Sound;
    public final SoundEffect buttonClick2Sound;
    public final SoundEffect collectRewardSound;
    public final SoundEffect countingCoinsSound;
    public final SoundEffect destroyerBoosterSound;
    public final SoundEffect hungryFuzzyVoiceSound;
    public final SoundEffect idleEyesCloseSound;
    public final SoundEffect idleVoiceSound;
    public final SoundEffect idleYesSound;
    public final SoundEffect loseSound;
    public final SoundEffect openNewContentSound;
    public final SoundEffect rewardAppearSound;
    public final SoundEffect rockBreakSound;
    public final SoundEffect tutorialNotificationSound;
    public final SoundEffect undoBoosterSound;
    public final SoundEffect winSound;

    /**
     * Each path under media/sounds together with SoundEffect.class is the lookup key, so a renamed
     * file needs its string changed here. Most file names are the field name in snake case without
     * "Sound". The exceptions are loseSound and winSound, which use lose_sound.ogg and
     * win_sound.ogg.
     */
    public SoundAssets(LoadingScreen scr){
        moveSound = scr.get("media/sounds/move.ogg", SoundEffect.class);
        fuzzyPoofSound = scr.get("media/sounds/fuzzy_poof.ogg", SoundEffect.class);
        // This requests the same path as fuzzyPoofSound on the line above. Whether both fields
        // hold one shared object depends on what get returns for a repeated path.
        fuzzyPoofSound2 = scr.get("media/sounds/fuzzy_poof.ogg", SoundEffect.class);
        eatSound = scr.get("media/sounds/eat.ogg", SoundEffect.class);
        fuzzySelectedSound = scr.get("media/sounds/fuzzy_selected.ogg", SoundEffect.class);
        rockHmmSound = scr.get("media/sounds/rock_hmm.ogg", SoundEffect.class);
        boosterSelectSound = scr.get("media/sounds/booster_select.ogg", SoundEffect.class);
        boosterUnlockSound = scr.get("media/sounds/booster_unlock.ogg", SoundEffect.class);
        brushBoosterSound = scr.get("media/sounds/brush_booster.ogg", SoundEffect.class);
        buttonClick1Sound = scr.get("media/sounds/button_click1.ogg", SoundEffect.class);
        buttonClick2Sound = scr.get("media/sounds/button_click2.ogg", SoundEffect.class);
        collectRewardSound = scr.get("media/sounds/collect_reward.ogg", SoundEffect.class);
        countingCoinsSound = scr.get("media/sounds/counting_coins.ogg", SoundEffect.class);
        destroyerBoosterSound = scr.get("media/sounds/destroyer_booster.ogg", SoundEffect.class);
        hungryFuzzyVoiceSound = scr.get("media/sounds/hungry_fuzzy_voice.ogg", SoundEffect.class);
        idleEyesCloseSound = scr.get("media/sounds/idle_eyes_close.ogg", SoundEffect.class);
        idleVoiceSound = scr.get("media/sounds/idle_voice.ogg", SoundEffect.class);
        idleYesSound = scr.get("media/sounds/idle_yes.ogg", SoundEffect.class);
        loseSound = scr.get("media/sounds/lose_sound.ogg", SoundEffect.class);
        openNewContentSound = scr.get("media/sounds/open_new_content.ogg", SoundEffect.class);
        rewardAppearSound = scr.get("media/sounds/reward_appear.ogg", SoundEffect.class);
        rockBreakSound = scr.get("media/sounds/rock_break.ogg", SoundEffect.class);
        tutorialNotificationSound = scr.get("media/sounds/tutorial_notification.ogg", SoundEffect.class);
        undoBoosterSound = scr.get("media/sounds/undo_booster.ogg", SoundEffect.class);
        winSound = scr.get("media/sounds/win_sound.ogg", SoundEffect.class);
    }
}
