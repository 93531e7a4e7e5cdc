/*
 * Copies the fragment's two state fields, mHideLogin and mBangId, into a Bundle and back. Each key
 * is this class's full name plus the field name. On save the no-op parent writes first, and on
 * restore it is called last.
 */
package com.valritra.app.entry;

import android.os.Bundle;

import icepick.StateHelper;

public class RegisterStep0Fragment$$Icicle implements StateHelper<Bundle> {
  /**
   * The prefix keeps these entries apart from others in the same Bundle, e.g. the key for mBangId
   * ends in "$$Icicle.mBangId".
   */
  private static final java.lang.String BASE_KEY = "com.valritra.app.entry.RegisterStep0Fragment$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle saveInstanceState(Object obj, Bundle outState) {
    com.valritra.app.entry.RegisterStep0Fragment object = (com.valritra.app.entry.RegisterStep0Fragment) obj;
    parent.saveInstanceState(object, outState);
    outState.putBoolean(BASE_KEY + "mHideLogin", object.mHideLogin);
    outState.putLong(BASE_KEY + "mBangId", object.mBangId);
    return outState;
  }

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle savedInstanceState) {
    com.valritra.app.entry.RegisterStep0Fragment object = (com.valritra.app.entry.RegisterStep0Fragment) obj;
    // With no saved bundle the fields keep their current values and the parent is never consulted.
    if (savedInstanceState == null) {
      return null;
    }
    // A missing key reads back as false or 0.
    object.mHideLogin = savedInstanceState.getBoolean(BASE_KEY + "mHideLogin");
    object.mBangId = savedInstanceState.getLong(BASE_KEY + "mBangId");
    return parent.restoreInstanceState(object, savedInstanceState);
  }
}
