/*
 * Saves and restores SimpleListFragment's tab position, bang id and reload flag in a Bundle for
 * Icepick, and chains to the BaseListFragment helper so superclass fields go into the same Bundle.
 * On save, the parent writes first and then these three fields are written. On restore, these
 * three are read first and then the parent restores its own. Each key is the class-qualified
 * prefix plus the field name, so the keys do not clash with the parent's.
 */
package com.valritra.app.topic;

import android.os.Bundle;

import com.valritra.app.common.BaseListFragment$$Icicle;

import icepick.StateHelper;

public class SimpleListFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.topic.SimpleListFragment$$Icicle.";
  private final StateHelper<Bundle> parent = new BaseListFragment$$Icicle();
  @Override
  public Bundle restoreInstanceState(Object target, Bundle state) {
    // A null Bundle means nothing was saved, so the fields keep their current values and the
    // parent is never called.
    if(state==null) {return null;}
    final SimpleListFragment targetObject = (SimpleListFragment) target;
    final Bundle savedInstanceState = state;
    targetObject.mTabPosition = (int) savedInstanceState.getInt("com.valritra.app.topic.SimpleListFragment$$Icicle.mTabPosition");
    targetObject.mBangId = (long) savedInstanceState.getLong("com.valritra.app.topic.SimpleListFragment$$Icicle.mBangId");
    targetObject.mNeedToReLoadData = (boolean) savedInstanceState.getBoolean("com.valritra.app.topic.SimpleListFragment$$Icicle.mNeedToReLoadData");
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  @Override
  public Bundle saveInstanceState(Object target, Bundle state) {
    final SimpleListFragment targetObject = (SimpleListFragment) target;
    parent.saveInstanceState(target, state);
    final Bundle outState = state;
    outState.putInt("com.valritra.app.topic.SimpleListFragment$$Icicle.mTabPosition", targetObject.mTabPosition);
    outState.putLong("com.valritra.app.topic.SimpleListFragment$$Icicle.mBangId", targetObject.mBangId);
    outState.putBoolean("com.valritra.app.topic.SimpleListFragment$$Icicle.mNeedToReLoadData", targetObject.mNeedToReLoadData);
    return outState;
  }
}
