/*
 * Saves the fragment's mBangList into a Bundle and reads it back on restore. The key is this
 * class's full name plus the field name. The parent helper is NO_OP, so the calls to it at the
 * start of save and the end of restore add no state of their own.
 */
package com.valritra.app.entry;

import android.os.Bundle;

import icepick.StateHelper;

public class RegisterNewVocationStep0Fragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.entry.RegisterNewVocationStep0Fragment$$Icicle.";

  private final StateHelper<Bundle> parent = NO_OP;

  public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
    // A null Bundle returns before the cast, so the target is not touched and mBangList keeps
    // whatever it held.
    if (savedInstanceState == null) return null;
    Bundle icicle = savedInstanceState;
    com.valritra.app.entry.RegisterNewVocationStep0Fragment targetCasted = (com.valritra.app.entry.RegisterNewVocationStep0Fragment) target;
    targetCasted.mBangList = icicle.getParcelableArrayList("com.valritra.app.entry.RegisterNewVocationStep0Fragment$$Icicle.mBangList");
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  public Bundle saveInstanceState(Object target, Bundle state) {
    parent.saveInstanceState(target, state);
    Bundle icicle = state;
    com.valritra.app.entry.RegisterNewVocationStep0Fragment targetCasted = (com.valritra.app.entry.RegisterNewVocationStep0Fragment) target;
    icicle.putParcelableArrayList("com.valritra.app.entry.RegisterNewVocationStep0Fragment$$Icicle.mBangList", targetCasted.mBangList);
    return state;
  }
}
