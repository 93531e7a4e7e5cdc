/*
 * Saves and restores three fields of ActivityListFragment in a Bundle, chaining to the
 * SimpleListFragment helper for the inherited fields. On save the parent writes first and then
 * these fields are added to the same bundle. On restore a null bundle returns null without
 * touching the fragment; otherwise these fields are read before the parent restores its own.
 */
package com.valritra.app.topic;

import android.os.Bundle;

import icepick.StateHelper;

import java.util.Date;

public class ActivityListFragment$$Icicle implements StateHelper<Bundle> {
  /**
   * Prefixing every key with this helper's class name keeps these entries apart from the parent
   * helper's keys in the shared bundle.
   */
  private static final String BASE_KEY = "com.valritra.app.topic.ActivityListFragment$$Icicle.";

  private final StateHelper<Bundle> parent = new SimpleListFragment$$Icicle();

  @Override public Bundle restoreInstanceState(Object target_, Bundle state) {
    if (state == null) {
      return null;
    }
    Bundle savedInstanceState = (Bundle) state;
    ActivityListFragment target = (ActivityListFragment) target_;
    target.mEarliest = (Date) savedInstanceState.getSerializable(BASE_KEY + "mEarliest");
    target.mSameCityOnly = savedInstanceState.getBoolean(BASE_KEY + "mSameCityOnly");
    // Bundle.getInt returns 0 when the key is absent, so a bundle saved without this entry
    // restores 0 here.
    target.mLocationCode = savedInstanceState.getInt(BASE_KEY + "mLocationCode");
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  @Override public Bundle saveInstanceState(Object target_, Bundle state) {
    ActivityListFragment target = (ActivityListFragment) target_;
    parent.saveInstanceState(target, state);
    Bundle savedInstanceState = (Bundle) state;
    savedInstanceState.putSerializable(BASE_KEY + "mEarliest", target.mEarliest);
    savedInstanceState.putBoolean(BASE_KEY + "mSameCityOnly", target.mSameCityOnly);
    savedInstanceState.putInt(BASE_KEY + "mLocationCode", target.mLocationCode);
    return savedInstanceState;
  }
}
