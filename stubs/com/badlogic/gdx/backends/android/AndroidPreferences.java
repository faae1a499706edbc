// Stand-in for libGDX's Android Preferences: Android SharedPreferences of the same name, read live.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;
import com.badlogic.gdx.Preferences;
import java.util.Map;

public class AndroidPreferences implements Preferences {
    private final SharedPreferences shared;
    private SharedPreferences.Editor editor;

    public AndroidPreferences(SharedPreferences shared) {
        this.shared = shared;
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) editor = shared.edit();
        return editor;
    }

    @Override
    public boolean getBoolean(String key) {
        return shared.getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return shared.getBoolean(key, defValue);
    }

    @Override
    public int getInteger(String key) {
        return shared.getInt(key, 0);
    }

    @Override
    public int getInteger(String key, int defValue) {
        return shared.getInt(key, defValue);
    }

    @Override
    public long getLong(String key) {
        return shared.getLong(key, 0);
    }

    @Override
    public long getLong(String key, long defValue) {
        return shared.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key) {
        return shared.getFloat(key, 0);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return shared.getFloat(key, defValue);
    }

    @Override
    public String getString(String key) {
        return shared.getString(key, "");
    }

    @Override
    public String getString(String key, String defValue) {
        return shared.getString(key, defValue);
    }

    @Override
    public Map<String, ?> get() {
        return shared.getAll();
    }

    @Override
    public boolean contains(String key) {
        return shared.contains(key);
    }

    @Override
    public Preferences putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    @Override
    public Preferences putInteger(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    @Override
    public Preferences putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    @Override
    public Preferences putFloat(String key, float value) {
        edit().putFloat(key, value);
        return this;
    }

    @Override
    public Preferences putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    @Override
    public Preferences put(Map<String, ?> values) {
        for (Map.Entry<String, ?> value : values.entrySet()) {
            Object v = value.getValue();
            if (v instanceof Boolean) putBoolean(value.getKey(), (Boolean) v);
            else if (v instanceof Integer) putInteger(value.getKey(), (Integer) v);
            else if (v instanceof Long) putLong(value.getKey(), (Long) v);
            else if (v instanceof Float) putFloat(value.getKey(), (Float) v);
            else if (v instanceof String) putString(value.getKey(), (String) v);
        }
        return this;
    }

    @Override
    public void remove(String key) {
        edit().remove(key);
    }

    @Override
    public void clear() {
        edit().clear();
    }

    /** Writes the values put since the last flush. */
    @Override
    public synchronized void flush() {
        if (editor != null) {
            // commit() writes to disk before returning, where libGDX calls apply(), which writes
            // in the background; reads see the values at once either way.
            editor.commit();
            editor = null;
        }
    }
}
