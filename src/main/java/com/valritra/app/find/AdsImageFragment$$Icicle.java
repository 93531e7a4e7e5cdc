/*
 * Saves and restores two fields of an AdsImageFragment in a Bundle, under keys prefixed with this
 * class's full name so they cannot clash with other helpers' keys. Restoring returns early on a
 * null bundle, leaving the fields at their initial values; both directions also call a parent
 * helper, here StateHelper.NO_OP.
 */
package com.valritra.app.find;

import android.os.Bundle;

import icepick.StateHelper;

public class AdsImageFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.find.AdsImageFragment$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
    AdsImageFragment t = (AdsImageFragment) target;
    if (savedInstanceState == null) {
      return null;
    }

    t.mIsContinue = savedInstanceState.getBoolean(BASE_KEY + "mIsContinue");
    t.mAdList = savedInstanceState.getParcelableArrayList(BASE_KEY + "mAdList");
    return parent.restoreInstanceState(t, savedInstanceState);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle savedInstanceState) {
    AdsImageFragment t = (AdsImageFragment) target;
    // The parent writes before this class's own keys, so restore and save keep the same
    // parent-then-child order.
    parent.saveInstanceState(t, savedInstanceState);

    savedInstanceState.putBoolean(BASE_KEY + "mIsContinue", t.mIsContinue);
    savedInstanceState.putParcelableArrayList(BASE_KEY + "mAdList", t.mAdList);
    return savedInstanceState;
  }
}
