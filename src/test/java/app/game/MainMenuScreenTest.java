/*
 * Robolectric tests that drive the main menu through a GameDriver the way a player would. Each
 * test starts from cleared preferences with firstStart, then taps actors that are looked up by the
 * screen's field names or by skin style. The tests check what the menu shows, what it writes to
 * shared preferences and the game's singletons, and whether that state survives a driver restart.
 * The driver field is reassigned on every restart, so field() and the other helpers always read
 * the screen that is current at that moment.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.localization.Achievement;
import app.localization.GameAssets;
import app.localization.GameData;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quavovia.fuzzies.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {
    /**
     * The running game for the current test; restart() hands back a new driver, and that new one
     * has to replace this field.
     */
    private GameDriver driver;

    /**
     * Clears the stored preferences before starting, so every test begins as a first launch. It
     * runs the driver once before returning, which advances the menu before the first tap.
     */
    private GameDriver firstStart() {
        GameDriver.freshPreferences();
        driver = GameDriver.startAt(MainMenuScreen.class);
        driver.run(1);
        return driver;
    }

    /**
     * Reads the current screen's field of that name. The result is cast to whatever type the
     * caller expects, so a wrong type fails only where the value is used.
     */
    private <T> T field(String name) {
        return GameDriver.field(driver.screen(), name);
    }

    /** The shown image button of that skin style, inside the given window (or anywhere when null). */
    private ImageButton button(String style, Actor within) {
        // The match uses identity (==) against the style the skin registers under that name. Only
        // buttons built with that exact style object are found, not buttons whose styles merely
        // look alike.
        Object wanted = ((Skin) field("skin")).get(style, ImageButton.ImageButtonStyle.class);
        return driver.find(ImageButton.class, b -> b.getStyle() == wanted && (within == null || b.isDescendantOf(within)));
    }

    /**
     * Collects the text of every Label the driver can reach, so a test can check the current
     * language's strings without knowing which actor holds them.
     */
    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : driver.actors()) {
            if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        }
        return texts;
    }

    /**
     * Only images backed by a file texture give a path; images with other drawables or generated
     * texture data are skipped. A result such as images/translations/about_en.png therefore shows
     * which localized asset is on screen.
     */
    private List<String> images() {
        List<String> paths = new ArrayList<>();
        for (Actor actor : driver.actors()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
                Texture texture = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture();
                if (texture.getTextureData() instanceof FileTextureData) paths.add(((FileTextureData) texture.getTextureData()).getFileHandle().path());
            }
        }
        return paths;
    }

    private boolean storedFlag(String key) {
        // Defaults to true when the key is missing, so a false result proves that the menu
        // actually wrote false rather than never writing the key.
        return driver.activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    @Test
    public void soundAndMusicTogglesAreStoredAndKeptOnTheNextStart() {
        firstStart();
        assertTrue(GameAssets.INSTANCE.music.mainMusic.isPlaying());
        // The music and sound buttons sit in the settings row, so that row is opened first. The
        // run lets its opening finish before the toggles are tapped.
        driver.tap(field("settingsButton")).run(1);
        driver.tap(field("musicButton")).tap(field("soundButton"));
        assertFalse(GameData.INSTANCE.musicOn);
        assertFalse(GameData.INSTANCE.soundOn);
        assertFalse(storedFlag("music"));
        assertFalse(storedFlag("sound"));
        assertFalse(GameAssets.INSTANCE.music.mainMusic.isPlaying());

        // After the restart a new process state loads the stored flags. A checked toggle here
        // shows the off state that was saved before the restart.
        driver = driver.restart();
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 15));
        assertTrue(((ImageButton) field("musicButton")).isChecked());
        assertTrue(((ImageButton) field("soundButton")).isChecked());
        assertFalse(GameAssets.INSTANCE.music.mainMusic.isPlaying());
        driver.tap(field("settingsButton")).run(1);
        driver.tap(field("musicButton"));
        assertTrue(GameData.INSTANCE.musicOn);
        assertTrue(storedFlag("music"));
        assertTrue(GameAssets.INSTANCE.music.mainMusic.isPlaying());
    }

    @Test
    public void languageChoiceChangesTextsAndImagesAndIsStored() {
        firstStart();
        assertTrue(texts().contains("Chief Programmer"));
        assertTrue(images().contains("images/translations/about_en.png"));

        // Each entry holds the skin style of the language button, the code expected under
        // "language" in the "settings" preferences, and a text expected in that language. English
        // comes last, so the loop leaves the default language in place.
        String[][] choices = {{"lang_ru", "ru", "Главный программист"}, {"lang_tm", "tk", "Programmist"},
                {"lang_eng", "en", "Chief Programmer"}};
        for (String[] choice : choices) {
            // Kept so that the wait below can detect the new MainMenuScreen that replaces this one
            // once a language is submitted.
            Object menu = driver.screen();
            driver.tap(field("settingsButton")).run(1);
            // The settings row holds the language button (showing the current language), music and sound.
            driver.tap(((ImageButton) field("musicButton")).getParent().getChildren().get(0));
            Actor langWin = field("langWin");
            assertTrue(langWin.isVisible());
            driver.tap(button(choice[0], langWin)).tap(button("submit_button", langWin));
            assertTrue(driver.runUntil(() -> driver.screen() != menu, 2));
            driver.run(1);
            assertTrue(driver.screen() instanceof MainMenuScreen);
            // An empty default means a missing key fails against every language code.
            assertEquals(choice[1], driver.activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
                    .getString("language", ""));
            assertTrue(texts().contains(choice[2]));
            // Proves that the old English text is gone for the other languages. For "en" it must
            // be present.
            assertEquals(choice[1].equals("en"), texts().contains("Chief Programmer"));
            for (String image : new String[] {"about", "language", "progress"}) {
                assertTrue(images().contains("images/translations/" + image + "_" + choice[1] + ".png"));
            }
            // Only Turkmen is checked across a restart. The loop then goes on with the new driver,
            // because the helpers read the reassigned field.
            if (choice[1].equals("tk")) {
                driver = driver.restart();
                assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 15));
                assertTrue(texts().contains("Programmist")); // the stored choice holds on the next start
            }
        }
    }

    @Test
    public void aboutWindowClosesByButtonAndBackKeyThatElseExits() {
        firstStart();
        Actor about = field("aboutWin");
        assertFalse(about.isVisible());
        // The info_mini button sits in the social row, so that row is opened before the button is
        // tapped.
        driver.tap(field("socialButton")).run(1);
        driver.tap(button("info_mini", null));
        assertTrue(about.isVisible());
        driver.tap(field("closeAboutButton")).run(1);
        assertFalse(about.isVisible());

        driver.tap(button("info_mini", null));
        assertTrue(about.isVisible());
        // While the about window is open, the first back press only closes it and the activity
        // keeps running. The second back press below, with nothing open, finishes the activity.
        driver.back();
        assertFalse(about.isVisible());
        assertFalse(driver.activity.isFinishing());
        driver.back().run(0.1f);
        assertTrue(driver.activity.isFinishing());
    }

    @Test
    public void settingsAndSocialMenusOpenAndCloseAndPageLinkOpensBrowser() {
        firstStart();
        // The menu shows and hides each row through its alpha (0 hidden, 1 shown) and the menu
        // background through its Y scale. The checks allow 0.01 of tolerance once the animation
        // has run.
        Actor settingsRow = ((Actor) field("musicButton")).getParent();
        Actor socialRow = ((Actor) field("facebookButton")).getParent();
        assertEquals(0, settingsRow.getColor().a, 0.01f);
        driver.tap(field("settingsButton")).run(1);
        assertEquals(1, settingsRow.getColor().a, 0.01f);
        assertEquals(1, ((Actor) field("menuSettings")).getScaleY(), 0.01f);
        driver.tap(field("settingsButton")).run(1);
        assertEquals(0, settingsRow.getColor().a, 0.01f);
        assertEquals(0, ((Actor) field("menuSettings")).getScaleY(), 0.01f);

        assertEquals(0, socialRow.getColor().a, 0.01f);
        driver.tap(field("socialButton")).run(1);
        assertEquals(1, socialRow.getColor().a, 0.01f);
        assertEquals(1, ((Actor) field("menuSocial")).getScaleY(), 0.01f);
        // The page button starts an ACTION_VIEW intent. Robolectric's shadow records it instead of
        // opening a browser, so the test reads it back.
        driver.tap(field("facebookButton"));
        Intent page = shadowOf(driver.activity).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/examplestudio/", page.getDataString());
    }

    @Test
    public void achievementsWindowListsEachAchievementAndMarksTheCompleted() {
        firstStart();
        Actor window = field("achieveWin");
        driver.tap(field("socialButton")).run(1);
        driver.tap(field("achievementsButton"));
        assertTrue(window.isVisible());
        List<String> texts = texts();
        // The window lists each achievement by its number, 1 to 30, while none is completed.
        for (int number = 1; number <= 30; number++) assertTrue(texts.contains(String.valueOf(number)));
        assertTrue(texts.contains("Buy 1 Special Item"));
        driver.tap(button("close_button", window)).run(1);
        assertFalse(window.isVisible());

        // A completed achievement shows the success mark instead of its number.
        Achievement first = GameData.INSTANCE.getAchievementList().get(0);
        // The change is stored through updateAchievement. The menu then has to be left for the map
        // and re-entered, so that the list is read from a menu shown after the change.
        first.completed = 1;
        GameData.INSTANCE.updateAchievement(first);
        driver.tap(field("playButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
        driver.run(1).back();
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 2));
        driver.run(1);
        texts = texts();
        // Achievement 1 now shows the success mark in place of "1", while "2" stays and the
        // achievement's title is still listed.
        assertFalse(texts.contains("1"));
        assertTrue(texts.contains("2"));
        assertTrue(texts.contains("Buy 1 Special Item"));
    }
}
