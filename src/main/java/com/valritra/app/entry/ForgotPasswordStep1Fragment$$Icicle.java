/*
 * Icepick state helper for ForgotPasswordStep1Fragment. It saves mTel and mSmsCode into a Bundle
 * under keys prefixed with BASE_KEY and reads them back on restore; the parent is a no-op, so only
 * these two fields are handled.
 */
package com.valritra.app.entry;

import android.os.Bundle;

import icepick.StateHelper;

public class ForgotPasswordStep1Fragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.entry.ForgotPasswordStep1Fragment$$Icicle.";

  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    ForgotPasswordStep1Fragment target = (ForgotPasswordStep1Fragment) obj;
    Bundle bundle = state == null ? null : (Bundle) state;
    // With a null state the fields keep their current values; with a bundle that lacks a key, the
    // field becomes null.
    target.mTel = bundle == null ? target.mTel : bundle.getString(BASE_KEY + "mTel");
    target.mSmsCode = bundle == null ? target.mSmsCode : bundle.getString(BASE_KEY + "mSmsCode");
    // Returns null when there was no state to restore.
    return bundle == null ? null : parent.restoreInstanceState(target, bundle);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    ForgotPasswordStep1Fragment target = (ForgotPasswordStep1Fragment) obj;
    Bundle bundle = state;
    // state must be non-null here, since putString is called on it directly.
    parent.saveInstanceState(target, bundle);
    bundle.putString(BASE_KEY + "mTel", target.mTel);
    bundle.putString(BASE_KEY + "mSmsCode", target.mSmsCode);
    return bundle;
  }
}
