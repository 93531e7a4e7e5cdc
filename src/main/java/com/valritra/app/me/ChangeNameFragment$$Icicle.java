/*
 * Saves and restores ChangeNameFragment's mType and mName in a Bundle, under keys prefixed with
 * BASE_KEY, and delegates the rest to a no-op parent helper.
 */
package com.valritra.app.me;

import android.os.Bundle;

import icepick.StateHelper;

/**
 * A {@code StateHelper<Bundle>} implementation that saves and restores
 * the {@code @Icicle} fields of ChangeNameFragment.
 */
public class ChangeNameFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.me.ChangeNameFragment$$Icicle.";

  @SuppressWarnings("unchecked")
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
    // With no saved state nothing is read, and the fields keep their current values.
    if (savedInstanceState == null) {
      return null;
    }
    final ChangeNameFragment t = (ChangeNameFragment) target;
    final Bundle bundle = savedInstanceState;
    // A missing key reads back as 0 for the type and as null for the name.
    t.mType = bundle.getInt(BASE_KEY + "mType");
    t.mName = bundle.getString(BASE_KEY + "mName");
    return parent.restoreInstanceState(target, bundle);
  }

  public Bundle saveInstanceState(Object target, Bundle outState) {
    final ChangeNameFragment t = (ChangeNameFragment) target;
    parent.saveInstanceState(target, outState);
    outState.putInt(BASE_KEY + "mType", t.mType);
    outState.putString(BASE_KEY + "mName", t.mName);
    return outState;
  }
}
