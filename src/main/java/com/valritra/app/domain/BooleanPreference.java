/*
 * Binds one SharedPreferences key to a boolean with a fixed fallback. get reads the stored value
 * on every call, and set writes it.
 */
package com.valritra.app.domain;

import android.content.SharedPreferences;

public class BooleanPreference {
    private final SharedPreferences mPreferences;
    private final String mKey;
    private final boolean mDefaultValue;

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        mPreferences = preferences;
        mKey = key;
        mDefaultValue = defaultValue;
    }

    public boolean get() {
        return mPreferences.getBoolean(mKey, mDefaultValue);
    }

    public void set(boolean value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after sees the new value.
        mPreferences.edit().putBoolean(mKey, value).apply();
    }
}
