/*
 * Saves and restores the mVrfCode, mTel and mShowPwd fields of ForgotPasswordStep2Fragment through
 * a Bundle for Icepick. Each key is BASE_KEY plus the field name, so the save and restore sides
 * must use identical suffixes or a value is lost on recreation.
 */
package com.valritra.app.entry;

import android.os.Bundle;

import icepick.StateHelper;

public class ForgotPasswordStep2Fragment$$Icicle implements StateHelper<Bundle> {

    private static final String BASE_KEY = "com.valritra.app.entry.ForgotPasswordStep2Fragment$$Icicle.";
    private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

    @Override public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
      // With no saved Bundle the fields keep their current values and null is returned.
      if (savedInstanceState == null) {
        return null;
      }
      ForgotPasswordStep2Fragment view = (ForgotPasswordStep2Fragment) target;
      view.mVrfCode = savedInstanceState.getString(BASE_KEY + "mVrfCode");view.mTel = savedInstanceState.getString(BASE_KEY + "mTel");view.mShowPwd = savedInstanceState.getBoolean(BASE_KEY + "mShowPwd");
      // The parent is StateHelper.NO_OP, so only this class's three keys are read and written.
      return parent.restoreInstanceState(target, savedInstanceState);
    }

    @Override public Bundle saveInstanceState(Object target, Bundle state) {
      parent.saveInstanceState(target, state);
      ForgotPasswordStep2Fragment view = (ForgotPasswordStep2Fragment) target;
      state.putString(BASE_KEY + "mVrfCode", view.mVrfCode);state.putString(BASE_KEY + "mTel", view.mTel);state.putBoolean(BASE_KEY + "mShowPwd", view.mShowPwd);
      return state;
    }
}
