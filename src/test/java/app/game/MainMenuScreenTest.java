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

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {
    private GameDriver driver;

    private GameDriver firstStart() {
        GameDriver.freshPreferences();
        driver = GameDriver.startAt(MainMenuScreen.class);
        driver.run(1);
        return driver;
    }

    private <T> T field(String name) {
        return GameDriver.field(driver.screen(), name);
    }

    /** The shown image button of that skin style, inside the given window (or anywhere when null). */
    private i1.h_2 button(String style, Actor within) {
        Object wanted = ((i1.o_2) field("skin")).F(style, i1.h_2.a_2.class);
        return driver.find(i1.h_2.class, b -> b.getStyle() == wanted && (within == null || b.isDescendantOf(within)));
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : driver.actors()) {
            if (actor instanceof i1.j_2) texts.add(((i1.j_2) actor).getText().toString());
        }
        return texts;
    }

    private List<String> images() {
        List<String> paths = new ArrayList<>();
        for (Actor actor : driver.actors()) {
            if (actor instanceof i1.g_2 && ((i1.g_2) actor).H0() instanceof j1.l_2) {
                o0.n_2 texture = ((j1.l_2) ((i1.g_2) actor).H0()).getRegion().f();
                if (texture.file != null) paths.add(texture.file.path());
            }
        }
        return paths;
    }

    private boolean storedFlag(String key) {
        return driver.activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    @Test
    public void soundAndMusicTogglesAreStoredAndKeptOnTheNextStart() {
        firstStart();
        assertTrue(GameAssets.INSTANCE.particles.mainMusic.isPlaying());
        driver.tap(field("settingsButton")).run(1);
        driver.tap(field("musicButton")).tap(field("soundButton"));
        assertFalse(GameData.INSTANCE.musicOn);
        assertFalse(GameData.INSTANCE.soundOn);
        assertFalse(storedFlag("music"));
        assertFalse(storedFlag("sound"));
        assertFalse(GameAssets.INSTANCE.particles.mainMusic.isPlaying());

        driver = driver.restart();
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 15));
        assertTrue(((i1.h_2) field("musicButton")).Q1());
        assertTrue(((i1.h_2) field("soundButton")).Q1());
        assertFalse(GameAssets.INSTANCE.particles.mainMusic.isPlaying());
        driver.tap(field("settingsButton")).run(1);
        driver.tap(field("musicButton"));
        assertTrue(GameData.INSTANCE.musicOn);
        assertTrue(storedFlag("music"));
        assertTrue(GameAssets.INSTANCE.particles.mainMusic.isPlaying());
    }

    @Test
    public void languageChoiceChangesTextsAndImagesAndIsStored() {
        firstStart();
        assertTrue(texts().contains("Chief Programmer"));
        assertTrue(images().contains("images/translations/about_en.png"));

        String[][] choices = {{"lang_ru", "ru", "Главный программист"}, {"lang_tm", "tk", "Programmist"},
                {"lang_eng", "en", "Chief Programmer"}};
        for (String[] choice : choices) {
            Object menu = driver.screen();
            driver.tap(field("settingsButton")).run(1);
            // The settings row holds the language button (showing the current language), music and sound.
            driver.tap(((i1.h_2) field("musicButton")).getParent().getChildren().get(0));
            Actor langWin = field("langWin");
            assertTrue(langWin.U());
            driver.tap(button(choice[0], langWin)).tap(button("submit_button", langWin));
            assertTrue(driver.runUntil(() -> driver.screen() != menu, 2));
            driver.run(1);
            assertTrue(driver.screen() instanceof MainMenuScreen);
            assertEquals(choice[1], driver.activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
                    .getString("language", ""));
            assertTrue(texts().contains(choice[2]));
            assertEquals(choice[1].equals("en"), texts().contains("Chief Programmer"));
            for (String image : new String[] {"about", "language", "progress"}) {
                assertTrue(images().contains("images/translations/" + image + "_" + choice[1] + ".png"));
            }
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
        assertFalse(about.U());
        driver.tap(field("socialButton")).run(1);
        driver.tap(button("info_mini", null));
        assertTrue(about.U());
        driver.tap(field("closeAboutButton")).run(1);
        assertFalse(about.U());

        driver.tap(button("info_mini", null));
        assertTrue(about.U());
        driver.back();
        assertFalse(about.U());
        assertFalse(driver.activity.isFinishing());
        driver.back().run(0.1f);
        assertTrue(driver.activity.isFinishing());
    }

    @Test
    public void settingsAndSocialMenusOpenAndCloseAndPageLinkOpensBrowser() {
        firstStart();
        Actor settingsRow = ((Actor) field("musicButton")).getParent();
        Actor socialRow = ((Actor) field("facebookButton")).getParent();
        assertEquals(0, settingsRow.x().d, 0.01f);
        driver.tap(field("settingsButton")).run(1);
        assertEquals(1, settingsRow.x().d, 0.01f);
        assertEquals(1, ((Actor) field("menuSettings")).getScaleY(), 0.01f);
        driver.tap(field("settingsButton")).run(1);
        assertEquals(0, settingsRow.x().d, 0.01f);
        assertEquals(0, ((Actor) field("menuSettings")).getScaleY(), 0.01f);

        assertEquals(0, socialRow.x().d, 0.01f);
        driver.tap(field("socialButton")).run(1);
        assertEquals(1, socialRow.x().d, 0.01f);
        assertEquals(1, ((Actor) field("menuSocial")).getScaleY(), 0.01f);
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
        assertTrue(window.U());
        List<String> texts = texts();
        for (int number = 1; number <= 30; number++) assertTrue(texts.contains(String.valueOf(number)));
        assertTrue(texts.contains("Buy 1 Special Item"));
        driver.tap(button("close_button", window)).run(1);
        assertFalse(window.U());

        // A completed achievement shows the success mark instead of its number.
        Achievement first = GameData.INSTANCE.getAchievementList().get(0);
        first.completed = 1;
        GameData.INSTANCE.updateAchievement(first);
        driver.tap(field("playButton"));
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainScreen, 5));
        driver.run(1).back();
        assertTrue(driver.runUntil(() -> driver.screen() instanceof MainMenuScreen, 2));
        driver.run(1);
        texts = texts();
        assertFalse(texts.contains("1"));
        assertTrue(texts.contains("2"));
        assertTrue(texts.contains("Buy 1 Special Item"));
    }
}
