package app.assets;

/**
 * Holds sound effect handles fetched by path when constructed. Every field is final and assigned
 * exactly once in the constructor.
 */
public class SoundAssets {
    public final n0.d_2 moveSound;
    public final n0.d_2 fuzzyPoofSound;
    public final n0.d_2 fuzzyPoofSound2;
    public final n0.d_2 eatSound;
    public final n0.d_2 fuzzySelectedSound;
    public final n0.d_2 rockHmmSound;
    public final n0.d_2 boosterSelectSound;
    public final n0.d_2 boosterUnlockSound;
    public final n0.d_2 brushBoosterSound;
    public final n0.d_2 buttonClick1Sound;
    public final n0.d_2 buttonClick2Sound;
    public final n0.d_2 collectRewardSound;
    public final n0.d_2 countingCoinsSound;
    public final n0.d_2 destroyerBoosterSound;
    public final n0.d_2 hungryFuzzyVoiceSound;
    public final n0.d_2 idleEyesCloseSound;
    public final n0.d_2 idleVoiceSound;
    public final n0.d_2 idleYesSound;
    public final n0.d_2 loseSound;
    public final n0.d_2 openNewContentSound;
    public final n0.d_2 rewardAppearSound;
    public final n0.d_2 rockBreakSound;
    public final n0.d_2 tutorialNotificationSound;
    public final n0.d_2 undoBoosterSound;
    public final n0.d_2 winSound;

    /**
     * Each path under media/sounds together with n0.d_2.class is the lookup key, so a renamed
     * file needs its string changed here. Most file names are the field name in snake case without
     * "Sound". The exceptions are loseSound and winSound, which use lose_sound.ogg and
     * win_sound.ogg.
     */
    public SoundAssets(k0.e_2 scr){
        moveSound = scr.get("media/sounds/move.ogg", n0.d_2.class);
        fuzzyPoofSound = scr.get("media/sounds/fuzzy_poof.ogg", n0.d_2.class);
        fuzzyPoofSound2 = scr.get("media/sounds/fuzzy_poof2.ogg", n0.d_2.class);
        eatSound = scr.get("media/sounds/eat.ogg", n0.d_2.class);
        fuzzySelectedSound = scr.get("media/sounds/fuzzy_selected.ogg", n0.d_2.class);
        rockHmmSound = scr.get("media/sounds/rock_hmm.ogg", n0.d_2.class);
        boosterSelectSound = scr.get("media/sounds/booster_select.ogg", n0.d_2.class);
        boosterUnlockSound = scr.get("media/sounds/booster_unlock.ogg", n0.d_2.class);
        brushBoosterSound = scr.get("media/sounds/brush_booster.ogg", n0.d_2.class);
        buttonClick1Sound = scr.get("media/sounds/button_click1.ogg", n0.d_2.class);
        buttonClick2Sound = scr.get("media/sounds/button_click2.ogg", n0.d_2.class);
        collectRewardSound = scr.get("media/sounds/collect_reward.ogg", n0.d_2.class);
        countingCoinsSound = scr.get("media/sounds/counting_coins.ogg", n0.d_2.class);
        destroyerBoosterSound = scr.get("media/sounds/destroyer_booster.ogg", n0.d_2.class);
        hungryFuzzyVoiceSound = scr.get("media/sounds/hungry_fuzzy_voice.ogg", n0.d_2.class);
        idleEyesCloseSound = scr.get("media/sounds/idle_eyes_close.ogg", n0.d_2.class);
        idleVoiceSound = scr.get("media/sounds/idle_voice.ogg", n0.d_2.class);
        idleYesSound = scr.get("media/sounds/idle_yes.ogg", n0.d_2.class);
        loseSound = scr.get("media/sounds/lose_sound.ogg", n0.d_2.class);
        openNewContentSound = scr.get("media/sounds/open_new_content.ogg", n0.d_2.class);
        rewardAppearSound = scr.get("media/sounds/reward_appear.ogg", n0.d_2.class);
        rockBreakSound = scr.get("media/sounds/rock_break.ogg", n0.d_2.class);
        tutorialNotificationSound = scr.get("media/sounds/tutorial_notification.ogg", n0.d_2.class);
        undoBoosterSound = scr.get("media/sounds/undo_booster.ogg", n0.d_2.class);
        winSound = scr.get("media/sounds/win_sound.ogg", n0.d_2.class);
    }
}
