/*
 * Saves and restores the same-city flag of ActivityListTabFragment in a Bundle, chaining to the
 * PostListTabFragment helper for inherited state: the parent writes first on save and reads last
 * on restore, and a null bundle is returned as null with nothing restored.
 */
package com.valritra.app.topic;

import android.os.Bundle;

import icepick.StateHelper;

public class ActivityListTabFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.topic.ActivityListTabFragment$$Icicle.";

  private final StateHelper<Bundle> parent = new PostListTabFragment$$Icicle();

  @Override public Bundle restoreInstanceState(Object target_, Bundle state) {
    if (state == null) {
      return null;
    }
    Bundle savedInstanceState = (Bundle) state;
    ActivityListTabFragment target = (ActivityListTabFragment) target_;
    // Bundle.getBoolean yields false when the key is absent.
    target.mSameCityOnly = savedInstanceState.getBoolean(BASE_KEY + "mSameCityOnly");
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  @Override public Bundle saveInstanceState(Object target_, Bundle state) {
    ActivityListTabFragment target = (ActivityListTabFragment) target_;
    parent.saveInstanceState(target, state);
    Bundle savedInstanceState = (Bundle) state;
    savedInstanceState.putBoolean(BASE_KEY + "mSameCityOnly", target.mSameCityOnly);
    return savedInstanceState;
  }
}
