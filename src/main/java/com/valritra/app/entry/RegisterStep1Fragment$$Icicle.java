/*
 * Copies five fields of a RegisterStep1Fragment into a Bundle and back. Each field is stored under
 * BASE_KEY plus the field's name, and each call then hands off to the parent helper.
 */
package com.valritra.app.entry;

import android.os.Bundle;

import icepick.StateHelper;

public class RegisterStep1Fragment$$Icicle
    implements StateHelper<Bundle>
{
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  private static final String BASE_KEY
      = "com.valritra.app.entry.RegisterStep1Fragment$$Icicle.";

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle bundle)
  {
    RegisterStep1Fragment target = (RegisterStep1Fragment) obj;
    // A null bundle leaves every field unchanged and returns null without reaching the parent.
    if (bundle == null) {
      return null;
    }
    target.mSmsCode = bundle.getString(BASE_KEY + "mSmsCode");

    // If a key is absent, getLong gives 0L and getString gives null.
    target.mBangId = bundle.getLong(BASE_KEY + "mBangId");

    target.mTel = bundle.getString(BASE_KEY + "mTel");

    target.mType = bundle.getString(BASE_KEY + "mType");

    target.mOAuthId = bundle.getString(BASE_KEY + "mOAuthId");

    return parent.restoreInstanceState(target, bundle);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state)
  {
    RegisterStep1Fragment target = (RegisterStep1Fragment) obj;
    // On save the parent runs before this class writes its fields, which mirrors restore, where
    // the parent runs after the fields are read.
    parent.saveInstanceState(target, state);

    state.putString(BASE_KEY + "mSmsCode", target.mSmsCode);

    state.putLong(BASE_KEY + "mBangId", target.mBangId);

    state.putString(BASE_KEY + "mTel", target.mTel);

    state.putString(BASE_KEY + "mType", target.mType);

    state.putString(BASE_KEY + "mOAuthId", target.mOAuthId);

    return state;
  }
}
