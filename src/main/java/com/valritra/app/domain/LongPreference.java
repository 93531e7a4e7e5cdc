/*
 * Binds one SharedPreferences key to a long value. Each get reads the stored value afresh, and set
 * saves it with apply.
 */
package com.valritra.app.domain;

import android.content.SharedPreferences;

/**
 * Reads 0 while unset.
 */
public class LongPreference {
    private final SharedPreferences mPreferences;
    private final String mKey;

    public LongPreference(SharedPreferences preferences, String key) {
        mPreferences = preferences;
        mKey = key;
    }

    public long get() {
        return mPreferences.getLong(mKey, 0L);
    }

    public void set(long value) {
        // apply writes to disk in the background, but the new value is visible to get straight
        // away.
        mPreferences.edit().putLong(mKey, value).apply();
    }
}
