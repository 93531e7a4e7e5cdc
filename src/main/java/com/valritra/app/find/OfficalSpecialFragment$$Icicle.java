/*
 * Saves and restores the fragment's mId in a Bundle under a class-prefixed key and chains to the
 * SimpleListFragment helper for inherited fields. On save the parent writes first; on restore mId
 * is read first. A null bundle returns null and leaves the target untouched.
 */
package com.valritra.app.find;

import android.os.Bundle;

import com.valritra.app.topic.SimpleListFragment$$Icicle;

import icepick.StateHelper;

public class OfficalSpecialFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.find.OfficalSpecialFragment$$Icicle.";
  private final StateHelper<Bundle> parent = new SimpleListFragment$$Icicle();

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    OfficalSpecialFragment target = (OfficalSpecialFragment) obj;
    if (state == null) {
      return null;
    }
    target.mId = state.getLong(BASE_KEY + "mId");
    return parent.restoreInstanceState(target, state);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    OfficalSpecialFragment target = (OfficalSpecialFragment) obj;
    parent.saveInstanceState(target, state);
    state.putLong(BASE_KEY + "mId", target.mId);
    return state;
  }
}
