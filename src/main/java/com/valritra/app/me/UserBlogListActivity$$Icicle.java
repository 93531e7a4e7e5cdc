/*
 * Icepick state helper for UserBlogListActivity. It saves and restores the mUser Parcelable under
 * a key prefixed with this class name. The parent is a no-op, so only this one field is handled.
 */
package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.entity.User;

import icepick.StateHelper;

public class UserBlogListActivity$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.me.UserBlogListActivity$$Icicle.";

  @SuppressWarnings("unchecked")
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object target, Bundle bundle) {
    // A null bundle, as on a fresh start, leaves mUser untouched and returns null.
    if (bundle == null) {
      return null;
    }
    Bundle savedInstanceState = bundle;
    UserBlogListActivity obj = (UserBlogListActivity) target;
    obj.mUser = savedInstanceState.getParcelable(BASE_KEY + "mUser");
    return parent.restoreInstanceState(target, bundle);
  }

  @Override
  public Bundle saveInstanceState(Object target, Bundle bundle) {
    Bundle outState = bundle;
    UserBlogListActivity obj = (UserBlogListActivity) target;
    // The parent state is written first and this class's field second, which mirrors the restore
    // order.
    parent.saveInstanceState(target, bundle);
    outState.putParcelable(BASE_KEY + "mUser", obj.mUser);
    return outState;
  }
}
