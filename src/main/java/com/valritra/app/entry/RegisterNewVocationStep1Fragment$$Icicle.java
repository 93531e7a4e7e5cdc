/*
 * Saves and restores two fields of RegisterNewVocationStep1Fragment: mPropId with putLong/getLong
 * and mName with putString/getString. Each key is this class's full name plus the field name. The
 * NO_OP parent contributes no state.
 */
package com.valritra.app.entry;

import android.os.Bundle;

import icepick.StateHelper;

public class RegisterNewVocationStep1Fragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.entry.RegisterNewVocationStep1Fragment$$Icicle.";

  private final StateHelper<Bundle> parent = NO_OP;

  public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
    // With no Bundle it returns early, so values already set, such as those from the sticky event,
    // stay as they are.
    if (savedInstanceState == null) return null;
    Bundle icicle = savedInstanceState;
    com.valritra.app.entry.RegisterNewVocationStep1Fragment targetCasted = (com.valritra.app.entry.RegisterNewVocationStep1Fragment) target;
    // If the keys are absent, getLong yields 0 and getString yields null. A null mName makes
    // onActivityCreated leave the contact label unchanged.
    targetCasted.mPropId = icicle.getLong("com.valritra.app.entry.RegisterNewVocationStep1Fragment$$Icicle.mPropId");
    targetCasted.mName = icicle.getString("com.valritra.app.entry.RegisterNewVocationStep1Fragment$$Icicle.mName");
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  public Bundle saveInstanceState(Object target, Bundle state) {
    parent.saveInstanceState(target, state);
    Bundle icicle = state;
    com.valritra.app.entry.RegisterNewVocationStep1Fragment targetCasted = (com.valritra.app.entry.RegisterNewVocationStep1Fragment) target;
    icicle.putLong("com.valritra.app.entry.RegisterNewVocationStep1Fragment$$Icicle.mPropId", targetCasted.mPropId);
    icicle.putString("com.valritra.app.entry.RegisterNewVocationStep1Fragment$$Icicle.mName", targetCasted.mName);
    return state;
  }
}
