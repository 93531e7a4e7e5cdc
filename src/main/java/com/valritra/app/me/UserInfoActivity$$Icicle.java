/*
 * Saves UserInfoActivity's mUid, mUser and mBeenFollowed into a Bundle and reads them back. Each
 * key is BASE_KEY plus the field name, so saving and restoring must build identical strings for a
 * value to survive recreation.
 */
package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.entity.User;

import icepick.StateHelper;

// Gen'd by icepick
public class UserInfoActivity$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.me.UserInfoActivity$$Icicle.";
  private final StateHelper<Bundle> parent = StateHelper.NO_OP;

  /**
   * A null Bundle returns null and leaves the fields untouched. A Bundle that lacks a key yields
   * 0, null or false for that field.
   */
  @Override public Bundle restoreInstanceState(Object target, Bundle state) {
    final UserInfoActivity realTarget = (UserInfoActivity) target;
    final Bundle realState = state;
    if (state == null) { return null; }
    //noinspection UnnecessaryLocalVariable
    Bundle wrapper = realState;
    realTarget.mUid = (long) wrapper.getLong(BASE_KEY + "mUid");
    realTarget.mUser = (User) wrapper.getParcelable(BASE_KEY + "mUser");
    realTarget.mBeenFollowed = (boolean) wrapper.getBoolean(BASE_KEY + "mBeenFollowed");
    //noinspection UnnecessaryLocalVariable
    Bundle iciclePopsicle = realState;
    return parent.restoreInstanceState(target, iciclePopsicle);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle state) {
    // The parent is NO_OP, so only this class's three fields end up in the Bundle.
    parent.saveInstanceState(target, state);
    //noinspection UnnecessaryLocalVariable
    final Bundle realState = state;
    //noinspection UnnecessaryLocalVariable
    final UserInfoActivity realTarget = (UserInfoActivity) target;
    realState.putLong(BASE_KEY + "mUid", (long) realTarget.mUid);
    // mUser is stored as a Parcelable, so a non-null User that does not implement Parcelable
    // throws at this cast.
    realState.putParcelable(BASE_KEY + "mUser", (android.os.Parcelable) realTarget.mUser);
    realState.putBoolean(BASE_KEY + "mBeenFollowed", (boolean) realTarget.mBeenFollowed);
    return realState;
  }
}
