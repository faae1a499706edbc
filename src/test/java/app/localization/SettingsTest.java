/*
 * Checks that Settings keeps the window size and the language in storage under separate save
 * calls, and that a new game start reads them back into Settings and Translations. The finally
 * block writes "en" and the current graphics size back, since the Settings singleton can outlive
 * the test.
 */
package app.localization;

import static org.junit.Assert.assertEquals;

import app.game.MainMenuScreen;

import com.badlogic.gdx.Gdx;
import com.quavovia.fuzzies.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void sizeAndLanguageAreStoredAndReadOnTheNextStart() {
        GameDriver.startAt(MainMenuScreen.class);
        Settings settings = Settings.INSTANCE;
        try {
            settings.setLanguage("tk");
            settings.saveLanguage();
            // Only memory changes now: the next start must read the stored values.
            settings.setLanguage("en");
            // One second of frames lets the new start read the stored language, which replaces the
            // "en" set in memory.
            GameDriver.startAt(MainMenuScreen.class).run(1);
            assertEquals("tk", settings.getLanguage());
            assertEquals("tk", Translations.instance.getLanguage());

            // save() stores the size only, saveLanguage() the language only.
            settings.setWidth(Gdx.graphics.getWidth() + 1);
            settings.setHeight(Gdx.graphics.getHeight() + 1);
            settings.setLanguage("ru");
            settings.save();
            // Zero in memory, so only a load from storage can bring the sizes back.
            settings.setWidth(0);
            settings.setHeight(0);
            settings.load();
            assertEquals(Gdx.graphics.getWidth() + 1, settings.getWidth());
            assertEquals(Gdx.graphics.getHeight() + 1, settings.getHeight());
            // Still "tk", because save() did not store the "ru" set above.
            assertEquals("tk", settings.getLanguage());
            settings.setLanguage("ru");
            settings.setWidth(0);
            // The width of 0 set just before is not stored here, so the load that follows restores
            // the saved width.
            settings.saveLanguage();
            settings.load();
            assertEquals("ru", settings.getLanguage());
            assertEquals(Gdx.graphics.getWidth() + 1, settings.getWidth());
        } finally {
            settings.setLanguage("en");
            settings.saveLanguage();
            settings.setWidth(Gdx.graphics.getWidth());
            settings.setHeight(Gdx.graphics.getHeight());
            settings.save();
        }
    }
}
