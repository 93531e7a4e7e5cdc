package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.entity.User;

import icepick.StateHelper;

/**
 * Saves and restores mUser, mUid and mBeenFollowed under BASE_KEY plus the field name. Save and
 * restore must use identical keys.
 */
public class UserInfoActivityBackup$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.me.UserInfoActivityBackup$$Icicle.";
  private final StateHelper<Bundle> parent = NO_OP;

  /**
   * Restore the state of the injected class using the {@code savedInstanceState} bundle.
   *
   * @param target the activity that has been injected
   * @param savedInstanceState previous saved state bundle or null if none
   */
  @Override public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
    // A null bundle means a fresh start: nothing is restored and the fields keep their initial
    // values.
    if (savedInstanceState == null) { return null; }
    UserInfoActivityBackup $$target = (UserInfoActivityBackup) target;
    $$target.mUser = (User) savedInstanceState.getParcelable(BASE_KEY + "mUser");
    $$target.mUid = savedInstanceState.getLong(BASE_KEY + "mUid");
    $$target.mBeenFollowed = savedInstanceState.getBoolean(BASE_KEY + "mBeenFollowed");
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  /**
   * Save the injected state from the {@code target} activity and store in {@code outState}.
   *
   * @param target the injected activity
   * @param outState bundle to save state to
   */
  @Override public Bundle saveInstanceState(Object target, Bundle outState) {
    // The parent is NO_OP, so only this class's three fields are written.
    parent.saveInstanceState(target, outState);
    UserInfoActivityBackup $$target = (UserInfoActivityBackup) target;
    outState.putParcelable(BASE_KEY + "mUser", $$target.mUser);
    outState.putLong(BASE_KEY + "mUid", $$target.mUid);
    outState.putBoolean(BASE_KEY + "mBeenFollowed", $$target.mBeenFollowed);
    return outState;
  }
}
