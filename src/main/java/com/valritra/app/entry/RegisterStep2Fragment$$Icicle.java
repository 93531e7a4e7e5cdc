/*
 * Copies the saved fields of RegisterStep2Fragment into a Bundle and back, so they survive the
 * fragment being recreated. saveInstanceState writes each field under BASE_KEY plus the field
 * name, and restoreInstanceState reads the same keys, so the two key lists must stay in step. Both
 * methods pass through a parent helper first.
 */
package com.valritra.app.entry;

import android.os.Bundle;

import icepick.StateHelper;

public class RegisterStep2Fragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.entry.RegisterStep2Fragment$$Icicle.";
  /**
   * The parent helper is the no-op one, so no superclass state is chained in or out here.
   */
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    RegisterStep2Fragment target = (RegisterStep2Fragment) obj;
    // A null bundle means there is nothing to restore, so the fields keep their initial values.
    if (state == null) {
      return null;
    }
    target.mType = state.getString(BASE_KEY + "mType");
    target.mPassword = state.getString(BASE_KEY + "mPassword");
    // Bundle.getLong gives 0 for a missing key, the same value the event handler treats as no
    // chosen bang.
    target.mBangId = state.getLong(BASE_KEY + "mBangId");
    target.mLoginId = state.getString(BASE_KEY + "mLoginId");
    target.mNickName = state.getString(BASE_KEY + "mNickName");
    target.mOAuthId = state.getString(BASE_KEY + "mOAuthId");
    target.mShowPwd = state.getBoolean(BASE_KEY + "mShowPwd");
    return parent.restoreInstanceState(target, state);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    RegisterStep2Fragment target = (RegisterStep2Fragment) obj;
    // The parent saves before this class adds its own keys.
    parent.saveInstanceState(target, state);
    state.putString(BASE_KEY + "mType", target.mType);
    state.putString(BASE_KEY + "mPassword", target.mPassword);
    state.putLong(BASE_KEY + "mBangId", target.mBangId);
    state.putString(BASE_KEY + "mLoginId", target.mLoginId);
    state.putString(BASE_KEY + "mNickName", target.mNickName);
    state.putString(BASE_KEY + "mOAuthId", target.mOAuthId);
    state.putBoolean(BASE_KEY + "mShowPwd", target.mShowPwd);
    return state;
  }
}
