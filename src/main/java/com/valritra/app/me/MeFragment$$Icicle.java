/*
 * Saves and restores MeFragment's mUser and mUid in a Bundle under keys prefixed with BASE_KEY.
 * Saving runs the parent helper first and then writes both fields. Restoring reads both fields and
 * then hands the Bundle to the parent. A null Bundle yields null, and no field is touched.
 */
package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.entity.User;

import icepick.StateHelper;

public class MeFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.me.MeFragment$$Icicle.";
  
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;
  
  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    final com.valritra.app.me.MeFragment target = (com.valritra.app.me.MeFragment) obj;
    return (state == null) ? null : parent.restoreInstanceState(target, restoreRaw(target, state));
  }
  
  private Bundle restoreRaw(com.valritra.app.me.MeFragment target, Bundle state) {
    final Bundle savedInstanceState = state;
    target.mUser = (User) savedInstanceState.getParcelable(BASE_KEY + "mUser");
    // getLong returns 0 when the key is absent, and in MeFragment that value selects the getMeInfo
    // request.
    target.mUid = (long) savedInstanceState.getLong(BASE_KEY + "mUid");
    return state;
  }
  
  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    final com.valritra.app.me.MeFragment target = (com.valritra.app.me.MeFragment) obj;
    parent.saveInstanceState(target, state);
    saveRaw(target, state);
    return state;
  }
  
  private Bundle saveRaw(com.valritra.app.me.MeFragment target, Bundle state) {
    final Bundle outState = state;
    outState.putParcelable(BASE_KEY + "mUser", target.mUser);
    outState.putLong(BASE_KEY + "mUid", target.mUid);
    return state;
  }
}
