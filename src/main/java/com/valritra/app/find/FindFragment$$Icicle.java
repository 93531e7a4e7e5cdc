/*
 * Saves and restores the two recommended-user paging counters of FindFragment in a Bundle, under
 * keys that start with BASE_KEY. The parent helper is NO_OP, so these two ints are the only state
 * it handles.
 */
package com.valritra.app.find;

import android.os.Bundle;

import icepick.StateHelper;

public class FindFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.find.FindFragment$$Icicle.";

  private final StateHelper<Bundle> parent = StateHelper.NO_OP;

  @Override public Bundle restoreInstanceState(Object target, Bundle state) {
    // With no bundle there is nothing to restore, so the fields keep their current values. A
    // missing key reads back as 0 through getInt.
    if (state == null) {
      return null;
    }
    FindFragment finder = (FindFragment) target;
    finder.mCurrentRuPage = state.getInt(BASE_KEY + "mCurrentRuPage");
    finder.mMaxRuPages = state.getInt(BASE_KEY + "mMaxRuPages");

    Bundle parentState = parent.restoreInstanceState(finder, state);
    return parentState;
  }

  @Override public Bundle saveInstanceState(Object target, Bundle state) {
    FindFragment finder = (FindFragment) target;
    parent.saveInstanceState(finder, state);

    state.putInt(BASE_KEY + "mCurrentRuPage", finder.mCurrentRuPage);
    state.putInt(BASE_KEY + "mMaxRuPages", finder.mMaxRuPages);
    return state;
  }
}
