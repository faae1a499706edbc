/*
 * Holds the window size and language in memory and moves them to and from a preferences store
 * named settings. load reads all three values and the two save methods write them, size and
 * language separately, with each flushing to persist. The preferences object is fetched when the
 * class is first used, so Gdx.app must already exist by then.
 */
package app.localization;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Settings singleton.
 *
 * Used for saving preferences to disk. Based on Preferences.
 */
public class Settings {
    public static final Settings INSTANCE = new Settings();

    private final Preferences preferences = Gdx.app.getPreferences("settings");

    private int width = 0, height = 0;
    private String language = "en";

    private Settings() {
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getLanguage() {
        return language;
    }

    public void loadLanguage() {
        // A first start, before any language was saved, reads "en".
        String language = preferences.getString("language", "en");
        this.language = language;
    }

    public void load() {
        // Missing keys read as 0, so on a first start width and height are 0.
        this.height = preferences.getInteger("height");
        this.width = preferences.getInteger("width");
        this.loadLanguage();
    }
    public void saveLanguage() {
        // Writes go into the preferences object; flush is what persists them.
        preferences.putString("language", this.language);
        preferences.flush();
    }

    public void save() {
        preferences.putInteger("height", this.height);
        preferences.putInteger("width", this.width);
        preferences.flush();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
