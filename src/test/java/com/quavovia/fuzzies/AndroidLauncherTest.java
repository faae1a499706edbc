/*
 * Drives AndroidLauncher through GameDriver and checks what it does with Firebase, ads and
 * analytics: the player's highscore record, the top-score list, level-up and score events,
 * rewarded-video results and the interstitial count. Helpers read and write the "highscore"
 * collection directly and pick events out of FirebaseAnalytics.events. GameDriver.run lets the
 * main looper deliver callbacks before each assertion. Each test but
 * playBeforeSignInFinishedStaysLocal begins from GameDriver.start(), which resets Firestore, auth
 * and the event list.
 */
package com.quavovia.fuzzies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import app.game.GameScreen;
import app.game.LevelSelectScreen;
import app.game.MainMenuScreen;
import app.game.MainScreen;
import app.localization.GameData;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.google.android.gms.ads.AdLoadCallback;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private static final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /** The player's records in the Firestore stand-in, as a snapshot listener sees them now. */
    private static List<DocumentSnapshot> records(GameDriver driver, String uid) {
        // The listener fires on the main looper, so the 0.1 s run (six frames) is what fills
        // found; if it never fires the method returns null.
        AtomicReference<List<DocumentSnapshot>> found = new AtomicReference<>();
        db.collection("highscore").whereEqualTo("userUID", uid).addSnapshotListener((s, e) -> found.set(s.getDocuments()));
        driver.run(0.1f);
        return found.get();
    }

    /**
     * The document id is the uid, so a second call for the same uid replaces the whole earlier
     * record; a null maxLevel leaves the field out, like a record stored without it.
     */
    private static void putRecord(String uid, String name, int maxScore, Integer maxLevel) {
        Map<String, Object> record = new HashMap<>();
        record.put("userUID", uid);
        record.put("playerName", name);
        record.put("maxScore", maxScore);
        if (maxLevel != null) record.put("maxLevel", maxLevel);
        db.collection("highscore").document(uid).set(record);
    }

    private static Bundle lastEvent(String name) {
        Bundle found = null;
        // Every event is scanned and the last match kept, so a later event of the same name wins;
        // null when none was logged.
        for (Pair<String, Bundle> event : FirebaseAnalytics.events) if (event.first.equals(name)) found = event.second;
        return found;
    }

    @Test
    public void hostSignsInKeepsThePlayersRecordAndTopScores() {
        // Half a second lets the sign-in callback run and the new player's record be written
        // before it is read.
        GameDriver driver = GameDriver.start().run(0.5f);
        AndroidLauncher host = driver.activity;
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        List<DocumentSnapshot> mine = records(driver, uid);
        assertEquals(1, mine.size());
        String name = mine.get(0).getString("playerName");
        assertTrue(name.matches("PlayerName-\\d{1,5}"));
        assertEquals(0, ((Number) mine.get(0).get("maxScore")).intValue());
        assertEquals(name, host.getPlayerName());
        assertEquals(1, host.getHighscores().size());
        assertArrayEquals(new String[] {name, "0"}, host.getHighscores().get(0));

        host.levelUp(5);
        host.setMaxScore(340);
        host.setPlayerName("Daisy");
        host.postScore(340);
        // Lets the writes from levelUp and postScore land before the record is read back.
        driver.run(0.1f);
        DocumentSnapshot record = records(driver, uid).get(0);
        assertEquals(5, ((Number) record.get("maxLevel")).intValue());
        assertEquals(340, ((Number) record.get("maxScore")).intValue());
        assertEquals("Daisy", record.getString("playerName"));
        assertEquals(340, host.getMaxScore());
        assertArrayEquals(new String[] {"Daisy", "340"}, host.getHighscores().get(0));
        assertEquals("Level 5", lastEvent("level_up").getString("level_name"));
        assertTrue(lastEvent("level_up").getBoolean("success"));
        assertEquals(340, lastEvent("post_score").getInt("score"));

        host.showMessage("Name too short");
        driver.run(0.1f);
        // showMessage shows an Android Toast, which appears only after the looper runs.
        assertEquals("Name too short", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordRulesOnRestartLevelUpAndTopScores() {
        GameDriver driver = GameDriver.start().run(0.5f);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Others' records: the list keeps the 20 best, highest first.
        for (int i = 1; i <= 24; i++) putRecord("other-" + i, "P" + i, i * 10, 3);
        putRecord(uid, "Kept", 125, 7);
        driver.run(0.1f);
        List<String[]> top = driver.activity.getHighscores();
        assertEquals(20, top.size());
        assertArrayEquals(new String[] {"P24", "240"}, top.get(0));
        assertArrayEquals(new String[] {"Kept", "125"}, top.get(12));
        assertArrayEquals(new String[] {"P6", "60"}, top.get(19));

        // A new start with the user still signed in reads the stored record instead of making one.
        AndroidLauncher again = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        driver.run(0.5f);
        assertEquals("Kept", again.getPlayerName());
        assertEquals(125, again.getMaxScore());
        // A level not above the stored maxLevel is logged but not written.
        again.levelUp(6);
        driver.run(0.1f);
        assertEquals(7, ((Number) records(driver, uid).get(0).get("maxLevel")).intValue());
        assertEquals("Level 6", lastEvent("level_up").getString("level_name"));
        again.levelUp(8);
        driver.run(0.1f);
        assertEquals(8, ((Number) records(driver, uid).get(0).get("maxLevel")).intValue());
        // A load that fails with an error keeps the stored record.
        FirebaseFirestore.failNext = "highscore";
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        driver.run(0.5f);
        assertEquals(125, ((Number) records(driver, uid).get(0).get("maxScore")).intValue());

        // A record without maxLevel counts as level 0: any level then raises it.
        putRecord(uid, "Old", 50, null);
        AndroidLauncher old = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        driver.run(0.5f);
        old.levelUp(1);
        driver.run(0.1f);
        DocumentSnapshot record = records(driver, uid).get(0);
        assertEquals(1, ((Number) record.get("maxLevel")).intValue());
        // Raising the level writes maxLevel without touching the stored name.
        assertEquals("Old", record.getString("playerName"));
    }

    @Test
    public void playBeforeSignInFinishedStaysLocal() {
        // Only auth is reset, and create() alone runs none of the looper's queued work, so the
        // sign-in result never arrives here; the setters must still update the values held in
        // memory.
        FirebaseAuth.reset();
        AndroidLauncher early = Robolectric.buildActivity(AndroidLauncher.class).create().get(); // sign-in callback not run yet
        early.levelUp(3);
        early.setMaxScore(90);
        early.setPlayerName("Early");
        assertEquals(90, early.getMaxScore());
        assertEquals("Early", early.getPlayerName());
    }

    @Test
    public void rewardedVideoStoresResultAndFailedLoadStoresZero() {
        GameDriver driver = GameDriver.start().run(0.5f);
        android.content.SharedPreferences prefs = driver.activity.getSharedPreferences("adprefs", Context.MODE_PRIVATE);
        // After a successful start the "result" preference is 1, and showing the video moves it to
        // 2.
        assertEquals(1, prefs.getInt("result", -1));
        driver.activity.showRewardedVideo(true);
        driver.run(0.1f);
        assertEquals(2, prefs.getInt("result", -1));

        // Ad loads now report this error, so the next launcher stores 0 and a later show leaves it
        // 0; the finally block clears it for other tests.
        AdLoadCallback.loadError = "No fill";
        try {
            AndroidLauncher failed = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
            driver.run(0.5f);
            android.content.SharedPreferences failedPrefs = failed.getSharedPreferences("adprefs", Context.MODE_PRIVATE);
            assertEquals(0, failedPrefs.getInt("result", -1));
            failed.showRewardedVideo(true);
            driver.run(0.1f);
            assertEquals(0, failedPrefs.getInt("result", -1));
        } finally {
            AdLoadCallback.loadError = null;
        }
    }

    private static void openLevel(GameDriver driver, int number) {
        // Level buttons are named by their number, e.g. "4" for level 4.
        driver.tap(driver.find(Button.class, b -> String.valueOf(number).equals(b.getName())));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof GameScreen, 5));
        driver.run(1);
    }

    private static void pressPlay(GameDriver driver) {
        Actor panel = GameDriver.field(driver.screen(), "levelPanel");
        Actor play = null;
        // If the panel holds no ImageButton, play stays null and tap throws.
        for (Actor a : driver.actors()) if (a instanceof ImageButton && a.isDescendantOf(panel)) play = a; // levels, then play
        driver.tap(play);
        driver.run(1);
    }

    @Test
    public void interstitialShowsOnEverySecondPlay() {
        GameDriver driver = GameDriver.startAt(MainMenuScreen.class).run(1);
        GameData data = GameData.INSTANCE;
        // Level 4, a play count of 0 and no new-world flag are each saved before play is pressed,
        // so the screens read these values.
        data.currentLevel = 4;
        data.saveCurrentLevel();
        data.playCountLimit = 0;
        data.savePlayCountLimit();
        data.isNewWorldUnlocked = false; // no new-world message over the world map
        data.saveNewWorldUnlocked();
        driver.tap(GameDriver.field(driver.screen(), "playButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
        driver.run(1);
        // The entry that leads to level select is found by a listener whose class is named
        // LevelButtonListener.
        driver.tap(driver.find(Actor.class, a -> GameDriver.listeners(a).anyMatch(l -> l.getClass().getSimpleName().equals("LevelButtonListener"))));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof LevelSelectScreen, 5));
        driver.run(1);
        openLevel(driver, 4);
        pressPlay(driver);
        Object ads = GameDriver.field(driver.activity, "adController");
        // After the first play the count has risen from 0 to 1 and an interstitial is loaded.
        assertEquals(1, data.playCountLimit);
        assertNotNull(GameDriver.field(ads, "interstitialAd"));

        // Pause, then exit, returns to level select for the second play.
        driver.tap(GameDriver.field(driver.screen(), "pauseButton")).run(1);
        driver.tap(GameDriver.field(driver.screen(), "exitButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof LevelSelectScreen, 5));
        driver.run(1);
        openLevel(driver, 4);
        pressPlay(driver);
        // After the second play the count is back to 0 and the interstitial field is cleared, so
        // one shows every two plays.
        assertEquals(0, data.playCountLimit);
        assertNull(GameDriver.field(ads, "interstitialAd"));
    }
}
