/*
 * Robolectric tests for the world map screen, which is always reached by tapping Play on the main
 * menu. openMap and playFromMenu overwrite the stored stats, achievements, reward time and
 * new-world flag with known defaults. A per-test callback then adjusts that state before Play is
 * tapped, so each test controls exactly what the map loads. Other test classes reuse the static
 * helpers that find cards, labels and dialogs in the libGDX stage. The tests cover unlocking, the
 * shop, achievement rewards, the timed and ad rewards, back navigation and the Firestore
 * leaderboard.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.localization.GameData;
import app.localization.GameUtils;
import app.localization.Translations;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quavovia.fuzzies.GameDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.google.android.gms.ads.AdLoadCallback;

/** The world map, reached from the main menu's Play as a player does. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Looks up a translated string, so assertions compare against whatever the current language
     * shows.
     */
    private static String s(String key) {
        return Translations.instance.get(key);
    }

    @After
    public void adsLoadAgain() {
        // loadError is static and shared by all tests. A test that makes ad loading fail would
        // otherwise leave ads failing for every later test.
        AdLoadCallback.loadError = null;
    }

    /** Starts, stores the state the test needs as the game stores it, then taps Play. */
    static GameDriver openMap(Consumer<GameData> state) {
        // Fresh preferences mean the menu starts as on a first launch, before playFromMenu stores
        // the test's state.
        GameDriver.freshPreferences();
        return playFromMenu(GameDriver.startAt(MainMenuScreen.class), state);
    }

    static GameDriver toMenu(GameDriver driver) {
        // A restarted game may take a while to reach the menu, so the wait is allowed up to 15.
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 15));
        return driver;
    }

    static GameDriver playFromMenu(GameDriver driver, Consumer<GameData> state) {
        // Runs the menu first, then writes the defaults. The test's callback runs after them, so
        // its values always win. For example, level(d, 31) is stored after the defaults and before
        // Play is tapped.
        driver.run(1);
        GameData data = GameData.INSTANCE;
        data.gameStats = new int[24];
        data.saveGameStats();
        data.initAchievements();
        data.saveAchievementCounter();
        // A reward time of now means the timed reward is not due yet, so the map shows the shop
        // button instead of the reward button unless the test changes it.
        data.rewardData = System.currentTimeMillis();
        data.saveRewardData();
        data.isNewWorldUnlocked = false;
        data.saveNewWorldUnlocked();
        state.accept(data);
        return play(driver);
    }

    static GameDriver play(GameDriver driver) {
        // Taps the menu's Play button and waits up to 5 for the map. The extra run lets the map's
        // entry settle before any tap.
        driver.tap(GameDriver.field(driver.screen(), "playButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
        driver.run(0.5f);
        return driver;
    }

    static void level(GameData data, int level) {
        data.currentLevel = level;
        data.saveCurrentLevel();
    }

    private static void wallet(GameData data, int coins, int diamonds) {
        data.coins = coins;
        data.diamonds = diamonds;
        data.saveCurrency();
        // Boosters are zeroed so purchase counts start from 0. For example, buying one hammer must
        // give exactly hammers == 1.
        data.hammers = data.cupcakes = 0;
        data.saveBoosters();
    }

    /** Stores achievement id (1-based) as completed, its reward not yet collected. */
    private static void completed(GameData data, int id) {
        // The stored rows are loaded first, so only this achievement's row changes. Index 3 is set
        // to completed and index 4 (progress) to index 2 (target), which leaves the reward
        // collectable.
        data.loadAchievements();
        int[] row = data.achievements[id - 1];
        row[3] = 1;
        row[4] = row[2];
        data.updateAchievement(new app.localization.Achievement(row));
    }

    /**
     * Depth-first list of the root and all its descendants, the root first. Order matters, because
     * callers pick buttons by their position in this list.
     */
    static List<Actor> under(Actor root) {
        List<Actor> all = new ArrayList<>();
        all.add(root);
        if (root instanceof Group) for (Actor child : ((Group) root).getChildren()) all.addAll(under(child));
        return all;
    }

    static String text(Object label) {
        return ((Label) label).getText().toString();
    }

    private static List<String> texts(Actor root) {
        List<String> texts = new ArrayList<>();
        for (Actor a : under(root)) if (a instanceof Label) texts.add(text(a));
        return texts;
    }

    /** The dialog showing on top of the stage, or null. */
    private static Dialog dialog(GameDriver driver) {
        // Keeps the last visible dialog that is still on the stage, which is the one drawn on top.
        // Returns null when no dialog is showing.
        Dialog top = null;
        for (Actor a : driver.stage().getRoot().getChildren()) {
            if (a instanceof Dialog && a.isVisible() && a.getStage() != null) top = (Dialog) a;
        }
        return top;
    }

    private static void tapDialogButton(GameDriver driver, int index) {
        // Index 0 is the first button in the dialog's button table. The run lets the dialog finish
        // hiding before the next check.
        driver.tap(dialog(driver).getButtonTable().getChildren().get(index));
        driver.run(0.5f);
    }

    static Actor card(GameDriver driver, int index) {
        // The map's cards are the children of the third child of the stage's first root actor.
        // Index 0 is the infinity card, and 1 to 3 are worlds 1 to 3.
        Group root = (Group) driver.stage().getRoot().getChildren().get(0);
        return ((Group) root.getChildren().get(2)).getChildren().get(index);
    }

    @Test
    public void worldsAndTheInfinityCardOpenOnlyOnceUnlockedByProgress() {
        // Level 31 means world 1 is done (30 / 30) and world 2 has its first level open (1 / 30).
        GameDriver driver = openMap(d -> level(d, 31));
        assertTrue(texts(card(driver, 1)).contains("30 / 30"));
        assertTrue(texts(card(driver, 2)).contains("1 / 30"));
        driver.tap(card(driver, 3)).run(1);
        assertTrue("world 3 is locked below level 61", driver.screen() instanceof MainScreen);
        driver.tap(card(driver, 2));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof LevelSelectScreen, 2));
        assertEquals(2, (int) GameDriver.field(driver.screen(), "worldIndex"));
        driver.back();
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 2));
        driver.run(0.5f);
        driver.tap(card(driver, 0));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof GameScreen, 2));
        // The infinity card starts an endless game, not a level of a world.
        assertFalse(GameDriver.field(driver.screen(), "isLevelMode"));

        // With a level of GameUtils.colorCount - 1, both world 2 and the infinity card stay
        // locked, and taps on them leave the map showing.
        GameDriver locked = playFromMenu(toMenu(driver.restart()), d -> level(d, GameUtils.colorCount - 1));
        locked.tap(card(locked, 2)).tap(card(locked, 0)).run(1);
        assertTrue(locked.screen() instanceof MainScreen);
    }

    @Test
    public void shopSellsBoostersForDiamondsAndPacksForCoinsAndRefusesWhenShort() {
        GameDriver driver = openMap(d -> wallet(d, 1000, 5));
        GameData data = GameData.INSTANCE;
        MainScreen map = (MainScreen) driver.screen();
        driver.tap(GameDriver.field(map, "shopButton")).run(0.5f);
        Actor shop = GameDriver.field(map, "shopPanel");
        assertTrue(shop.isVisible());
        // Buy buttons are exact Button instances, which excludes the TextButton tabs. Their order
        // in the depth-first list picks the item, so buy.get(4) is the fifth such button.
        List<Actor> buy = new ArrayList<>(), tabs = new ArrayList<>();
        for (Actor a : under(shop)) {
            if (a.getClass() == Button.class) buy.add(a);
            if (a instanceof TextButton) tabs.add(a);
        }
        // the booster list dragged up: a tap on the Diamonds tab above it hits the tab, not a row under it
        Actor list = driver.find(ScrollPane.class, p -> p.isDescendantOf(shop) && GameDriver.shown(p));
        // Drags 150 up from the middle of the visible booster list.
        Vector2 middle = list.localToStageCoordinates(new Vector2(list.getWidth() / 2, list.getHeight() / 2));
        driver.drag(middle.x, middle.y, middle.x, middle.y + 150);
        driver.tap(tabs.get(2)).run(0.5f);
        // No dialog means the tap reached the tab and did not buy from a row scrolled under it.
        assertNull(dialog(driver));
        assertTrue(((Button) tabs.get(2)).isChecked());
        driver.tap(tabs.get(0)).run(0.5f);

        // The wallet holds 5 diamonds, so the first purchase asks for confirmation. Tapping
        // confirm turns 5 diamonds into 2 and gives 1 hammer.
        driver.tap(buy.get(0)).run(0.5f); // hammer, 3 diamonds
        assertEquals(s("confirm"), text(dialog(driver).getTitleLabel()));
        tapDialogButton(driver, 0);
        assertNull(dialog(driver));
        data.loadCoinsAndDiamonds();
        data.loadBoosters();
        assertEquals(Arrays.asList(1000, 2, 1), Arrays.asList(data.coins, data.diamonds, data.hammers));
        assertEquals("2", text(GameDriver.field(map, "diamondsLabel")));

        // 2 diamonds are short of the hammer's 3, so a warning appears and the wallet stays as it
        // was.
        driver.tap(buy.get(0)).run(0.5f);
        assertEquals(s("warning"), text(dialog(driver).getTitleLabel()));
        tapDialogButton(driver, 0);
        data.loadCoinsAndDiamonds();
        data.loadBoosters();
        assertEquals(Arrays.asList(2, 1), Arrays.asList(data.diamonds, data.hammers));

        driver.tap(tabs.get(1)).run(0.5f);
        // 1000 coins buy exactly this pack, leaving 0 coins. The second tap below finds too few
        // coins and shows a warning.
        driver.tap(buy.get(4)).run(0.5f); // 10 cupcakes for 1000 coins
        tapDialogButton(driver, 0);
        data.loadCoinsAndDiamonds();
        data.loadBoosters();
        assertEquals(Arrays.asList(0, 2, 10), Arrays.asList(data.coins, data.diamonds, data.cupcakes));
        assertEquals("10", text(GameDriver.field(map, "cupcakesLabel")));
        driver.tap(buy.get(4)).run(0.5f);
        assertEquals(s("warning"), text(dialog(driver).getTitleLabel()));

        // the next start shows the stored cupcakes on the map before the shop is opened
        GameDriver again = driver.restart();
        // Clearing the in-memory count proves that the label after the restart comes from the
        // stored value.
        data.cupcakes = 0; // as in a new process, before anything is loaded
        play(toMenu(again).run(1));
        assertEquals("10", text(GameDriver.field(again.screen(), "cupcakesLabel")));
    }

    @Test
    public void aCompletedRewardIsCollectedOnceAlsoAfterARestart() {
        // Achievement 5 is stored as completed but not collected, so the map opens with one
        // completed achievement and its star showing.
        GameDriver driver = openMap(d -> {
            wallet(d, 100, 5);
            completed(d, 5);
        });
        GameData data = GameData.INSTANCE;
        MainScreen map = (MainScreen) driver.screen();
        assertEquals("1/30", text(GameDriver.field(map, "progressLabel")));
        assertTrue(((Actor) GameDriver.field(map, "smallStar")).isVisible());
        driver.tap(GameDriver.field(map, "achievementButton")).run(0.5f);
        Actor collect = enabledCollectButton(driver);
        assertNotNull(collect);
        driver.tap(collect).run(0.5f);
        // The second tap is on the same, now used, button and must not pay again. Diamonds go from
        // 5 to 10 exactly once.
        driver.tap(collect).run(0.5f);
        data.loadCoinsAndDiamonds();
        assertEquals(5 + 5, data.diamonds);
        assertEquals("10", text(GameDriver.field(map, "diamondsLabel")));
        assertFalse(((Actor) GameDriver.field(map, "smallStar")).isVisible());

        // After the restart the collected state is read back from storage, so no enabled collect
        // button is left.
        GameDriver again = play(toMenu(driver.restart()).run(1));
        again.tap(GameDriver.field(again.screen(), "achievementButton")).run(0.5f);
        assertNull(enabledCollectButton(again));
        assertEquals("10", text(GameDriver.field(again.screen(), "diamondsLabel")));
    }

    @Test
    public void aPurchaseCompletesTheBuyAchievementAndCollectingAnotherRewardKeepsIt() {
        GameDriver driver = openMap(d -> {
            wallet(d, 100, 5);
            completed(d, 5);
        });
        GameData data = GameData.INSTANCE;
        MainScreen map = (MainScreen) driver.screen();
        driver.tap(GameDriver.field(map, "shopButton")).run(0.5f);
        Actor shop = GameDriver.field(map, "shopPanel");
        // Taps the first buy button in the panel, which needs confirming. The confirm below then
        // completes the purchase that achievement 1 counts.
        for (Actor a : under(shop)) {
            if (a.getClass() == Button.class) {
                driver.tap(a).run(0.5f);
                break;
            }
        }
        tapDialogButton(driver, 0);
        // The first ImageButton under the shop panel is its close button.
        driver.tap(find(driver, ImageButton.class, shop)).run(1); // the shop's close button
        driver.tap(GameDriver.field(map, "achievementButton")).run(0.5f);
        driver.tap(enabledCollectButton(driver)).run(0.5f);
        // Achievement 1 is completed by the purchase and achievement 5 was stored as completed, so
        // 2 of 30 are completed. Collecting 5's reward sets its index 7 and does not reset
        // achievement 1.
        assertEquals("2/30", text(GameDriver.field(map, "progressLabel")));
        data.loadAchievements();
        assertEquals("achievement 1 (buy a booster) stays completed", 1, data.achievements[0][3]);
        assertEquals(1, data.achievements[4][7]);
    }

    private static <T> T find(GameDriver driver, Class<T> type, Actor root) {
        return driver.find(type, a -> ((Actor) a).isDescendantOf(root));
    }

    private Actor enabledCollectButton(GameDriver driver) {
        Actor panel = GameDriver.field(driver.screen(), "achievementPanel");
        // Matches the first enabled TextButton in the achievement panel whose label reads the
        // translated "collect". Returns null when every reward is collected.
        return driver.find(TextButton.class, b -> b.isDescendantOf(panel) && !b.isDisabled()
                && s("collect").equals(text(b.getLabel())));
    }

    @Test
    public void timedRewardPaysWhenDueAndRestartsTheCountdown() {
        GameDriver driver = openMap(d -> {
            wallet(d, 100, 5);
            // Sets the last reward one second beyond the time limit ago, so the reward is due when
            // the map opens.
            d.rewardData = System.currentTimeMillis() - GameUtils.timeLimit * 1000L - 1000;
            d.saveRewardData();
        });
        GameData data = GameData.INSTANCE;
        MainScreen map = (MainScreen) driver.screen();
        Actor reward = GameDriver.field(map, "rewardButton"), shop = GameDriver.field(map, "shopButton");
        assertTrue(reward.isVisible());
        assertFalse(shop.isVisible());
        long before = System.currentTimeMillis();
        driver.tap(reward).run(0.5f);
        assertPaidOnce();
        data.loadRewardData();
        // Paying stores a new reward time no earlier than the tap, which hides the reward button,
        // shows the shop button and restarts the countdown.
        assertTrue(data.rewardData >= before);
        assertFalse(reward.isVisible());
        assertTrue(shop.isVisible());
        assertTrue(driver.runUntil(() -> text(GameDriver.field(map, "timerLabel")).startsWith("03:59:"), 5));
    }

    @Test
    public void aNewPlayersFirstTimedRewardIsDueAtOnce() {
        GameDriver.freshPreferences();
        // Skips playFromMenu, so no reward time is stored, and a first player's timed reward shows
        // as due at once.
        MainScreen map = (MainScreen) play(GameDriver.startAt(MainMenuScreen.class).run(1)).screen();
        assertTrue(GameDriver.<Actor>field(map, "rewardButton").isVisible());
        assertFalse(GameDriver.<Actor>field(map, "shopButton").isVisible());
    }

    /** One reward of the table: coins 500 to 1500 or diamonds 2 to 10, stored. */
    private static void assertPaidOnce() {
        GameData data = GameData.INSTANCE;
        data.loadCoinsAndDiamonds();
        // The gains are measured against the 100 coins and 5 diamonds that wallet() stores. For
        // example, 1100 coins with 5 diamonds is a gain of 1000 coins and passes, while a gain in
        // both currencies fails.
        int coins = data.coins - 100, diamonds = data.diamonds - 5;
        assertTrue(coins + " coins, " + diamonds + " diamonds",
                diamonds == 0 && Arrays.asList(500, 750, 1000, 1500).contains(coins)
                        || coins == 0 && Arrays.asList(2, 3, 5, 10).contains(diamonds));
    }

    @Test
    public void freeRewardComesThroughTheRewardedAdAndNeedsALoadedAd() {
        // With the ad failing to load, the free-coins button stays disabled and hidden.
        AdLoadCallback.loadError = "no fill";
        GameDriver failed = openMap(d -> wallet(d, 100, 5));
        Button free = GameDriver.field(failed.screen(), "freeCoinsButton");
        assertTrue(free.isDisabled());
        assertFalse(free.isVisible());
        AdLoadCallback.loadError = null;

        // The ad now loads after the restart, so the button shows. Tapping it hides the button
        // while the reward arrives.
        GameDriver driver = playFromMenu(toMenu(failed.restart()), d -> wallet(d, 100, 5));
        MainScreen map = (MainScreen) driver.screen();
        GameData data = GameData.INSTANCE;
        long rewardTime = data.rewardData;
        Button button = GameDriver.field(map, "freeCoinsButton");
        assertTrue(button.isVisible());
        driver.tap(button).run(0.1f);
        assertFalse(button.isVisible());
        // Reads the stored wallet, not into GameData: the poll's Timer thread is changing GameData then.
        android.content.SharedPreferences stored = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("prefs", android.content.Context.MODE_PRIVATE);
        // Waits until either stored value moves off the 100 coins or 5 diamonds written by
        // wallet().
        assertTrue(driver.runUntil(() -> stored.getInt("coin", 0) != 100 || stored.getInt("diamond", 0) != 5, 10));
        driver.run(0.5f);
        assertPaidOnce();
        data.loadRewardData();
        // The ad reward pays without touching the stored timed-reward time.
        assertEquals("the ad's reward leaves the timed reward alone", rewardTime, data.rewardData);
    }

    @Test
    public void newWorldMessageShowsOnceAndBackLeavesForTheMainMenu() {
        GameDriver driver = openMap(d -> {
            d.isNewWorldUnlocked = true;
            d.saveNewWorldUnlocked();
        });
        assertEquals(s("congratulations"), text(dialog(driver).getTitleLabel()));
        assertTrue(texts(dialog(driver)).contains(s("worldUnlocked")));
        tapDialogButton(driver, 0);
        assertNull(dialog(driver));
        MainScreen map = (MainScreen) driver.screen();
        driver.tap(GameDriver.field(map, "shopButton")).run(0.5f);
        // The first back press closes the open shop panel and keeps the same map. Only the second
        // back press leaves for the menu.
        driver.back();
        assertFalse(((Actor) GameDriver.field(map, "shopPanel")).isVisible());
        assertTrue(driver.screen() == map);
        driver.back();
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 2));

        play(driver.run(1));
        // The flag is cleared once the message is shown, so the second visit opens no dialog.
        assertNull("shown once", dialog(driver));
        // The first ImageButton found from the stage root is the map's back button.
        driver.tap(find(driver, ImageButton.class, driver.stage().getRoot())); // the back button, first
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 2));
    }

    @Test
    public void leaderboardShowsTheHostsTopScoresAndKeepsThem() {
        GameDriver.freshPreferences();
        GameDriver driver = GameDriver.startAt(MainMenuScreen.class);
        // The two scores are written to the Firestore "highscore" collection before the map opens,
        // so the leaderboard reads them.
        score("ann", "Ann", 900);
        score("bob", "Bob", 500);
        playFromMenu(driver, d -> d.saveBestScore(777));
        Actor panel = GameDriver.field(driver.screen(), "achievementPanel");
        driver.tap(GameDriver.field(driver.screen(), "achievementButton")).run(0.5f);
        Actor tab = driver.find(TextButton.class, b -> b.isDescendantOf(panel)
                && s("leaderboards").equals(text(b.getLabel())));
        tapAt(driver, tab, tab.getWidth() - 10, tab.getHeight() / 2); // the panel's ribbon covers the rest of the tab
        driver.run(0.5f);
        List<String> shown = new ArrayList<>();
        for (Actor a : under(panel)) if (a instanceof Label && GameDriver.shown(a)) shown.add(text(a));
        String texts = String.join("|", shown);
        GameData data = GameData.INSTANCE;
        // Rows read rank, name, score in order: Ann 900, then Bob 500, then the player third under
        // a host-given name with the stored best score of 777.
        assertTrue(texts, texts.contains("1|Ann|900|2|Bob|500|3|PlayerName-"));
        assertTrue("the player's row: host name, stored best score", texts.matches(".*\\|PlayerName-\\d+\\|777\\|.*"));
        data.loadBestScores();
        // The fetched top scores are also stored as name/score pairs.
        assertEquals("Ann", data.bestScores[0][0]);
        assertEquals("500", data.bestScores[1][1]);
    }

    /** A tap at a point of the actor (local coordinates) where nothing covers it. */
    private static void tapAt(GameDriver driver, Actor actor, float x, float y) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(x, y));
        // Fails the test if something else lies over that point, instead of tapping whatever
        // covers it.
        assertTrue(driver.stage().hit(at.x, at.y, true).isDescendantOf(actor));
        driver.tapStage(at.x, at.y);
    }

    private static void score(String uid, String name, int maxScore) {
        Map<String, Object> record = new HashMap<>();
        record.put("userUID", uid);
        record.put("playerName", name);
        record.put("maxScore", maxScore);
        // Each record uses the player's uid as the document id, so writing the same uid twice
        // keeps one row.
        FirebaseFirestore.getInstance().collection("highscore").document(uid).set(record);
    }
}
