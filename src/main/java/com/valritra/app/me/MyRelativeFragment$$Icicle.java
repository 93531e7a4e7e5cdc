/*
 * Saves and restores MyRelativeFragment's mType and mUid in a Bundle, under keys prefixed with
 * BASE_KEY, and chains to SimpleListFragment's helper for the inherited state. Saving writes the
 * parent's state first and then this class's fields. Restoring reads this class's fields and then
 * returns whatever the parent's restore returns. A null bundle restores nothing and returns null.
 */
package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.topic.SimpleListFragment$$Icicle;

import icepick.StateHelper;

/**
 * Generated code by Icicle to handle saving and restoring instance state.
 */
public class MyRelativeFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.me.MyRelativeFragment$$Icicle.";

  private final StateHelper<Bundle> parent = new SimpleListFragment$$Icicle();

  @Override
  public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return null;
    } else {
      MyRelativeFragment targetView = (MyRelativeFragment) target;
      targetView.mType = (String) savedInstanceState.getString(BASE_KEY + "mType");
      // If the key is absent, getLong returns 0, which the fragment treats as the no-uid case.
      targetView.mUid = (long) savedInstanceState.getLong(BASE_KEY + "mUid");
      return parent.restoreInstanceState(target, savedInstanceState);
    }
  }

  @Override
  public Bundle saveInstanceState(Object target, Bundle state) {
    parent.saveInstanceState(target, state);
    MyRelativeFragment targetView = (MyRelativeFragment) target;
    state.putString(BASE_KEY + "mType", targetView.mType);
    state.putLong(BASE_KEY + "mUid", targetView.mUid);
    return state;
  }
}
