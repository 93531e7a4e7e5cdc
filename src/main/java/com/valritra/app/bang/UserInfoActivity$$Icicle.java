/*
 * Saves and restores UserInfoActivity's mUser and mUserId in a Bundle for Icepick. Each key is
 * prefixed with this class's full name so it cannot collide with other Bundle entries. The parent
 * helper is the no-op one, so only these two fields are handled.
 */
package com.valritra.app.bang;

import android.os.Bundle;

import com.valritra.app.entity.User;

import icepick.StateHelper;

public class UserInfoActivity$$Icicle implements StateHelper<Bundle> {

  private static final String BASE_KEY = "com.valritra.app.bang.UserInfoActivity$$Icicle.";
  private final StateHelper<Bundle> parent = StateHelper.NO_OP;



  @Override public Bundle restoreInstanceState(Object object, Bundle bundle) {
    // A null bundle means there is no saved state, and the fields keep their current values.
    if (bundle == null) {
      return null;
    }

    UserInfoActivity target = (UserInfoActivity) object;
    Bundle activityState = (bundle);
    target.mUser = (User) activityState.getParcelable(BASE_KEY + "mUser");
    // If the key is absent, getLong returns 0.
    target.mUserId = (long) activityState.getLong(BASE_KEY + "mUserId");
    return parent.restoreInstanceState(object, bundle);
  }

  @Override public Bundle saveInstanceState(Object object, Bundle bundle) {
    parent.saveInstanceState(object, bundle);
    UserInfoActivity target = (UserInfoActivity) object;
    Bundle activityState = (bundle);
    activityState.putParcelable(BASE_KEY + "mUser", target.mUser);
    activityState.putLong(BASE_KEY + "mUserId", (long) target.mUserId);
    return bundle;
  }
}
