/*
 * Binds one SharedPreferences key to a string. get returns the stored string, or the default given
 * at construction, which may itself be null.
 */
package com.valritra.app.domain;

import android.content.SharedPreferences;

public class StringPreference {
    private final SharedPreferences mPreferences;
    private final String mKey;
    private final String mDefaultValue;

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        mPreferences = preferences;
        mKey = key;
        mDefaultValue = defaultValue;
    }

    public String get() {
        return mPreferences.getString(mKey, mDefaultValue);
    }

    public void set(String value) {
        // Passing null here removes the key, so later gets return mDefaultValue again.
        mPreferences.edit().putString(mKey, value).apply();
    }
}
