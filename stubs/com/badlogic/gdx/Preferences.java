// Stand-in for libGDX Preferences (the backend keeps them in Android SharedPreferences).
package com.badlogic.gdx;

public interface Preferences {
    boolean getBoolean(String key);
    boolean getBoolean(String key, boolean defValue);
    int getInteger(String key);
    int getInteger(String key, int defValue);
    long getLong(String key);
    String getString(String key);
    String getString(String key, String defValue);
    Preferences putBoolean(String key, boolean value);
    Preferences putInteger(String key, int value);
    Preferences putLong(String key, long value);
    Preferences putString(String key, String value);
    void flush();
}
