/*
 * Copies the fragment's mUser into a Bundle and back, under a key prefixed with this helper's
 * class name, and passes all other state to the parent list fragment's helper. Saving runs the
 * parent first and then writes mUser; restoring reads mUser and then hands the same bundle to the
 * parent.
 */
package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.entity.User;
import com.valritra.app.topic.BlogListFragment$$Icicle;

import icepick.StateHelper;

public class UserBlogListFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.me.UserBlogListFragment$$Icicle.";

  private final StateHelper<Bundle> parent = new BlogListFragment$$Icicle();

  @Override
  public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
    UserBlogListFragment t = (UserBlogListFragment) target;
    // A null bundle means nothing was saved, so mUser is left as it is and the parent helper is
    // never called.
    if (savedInstanceState == null) {
      return null;
    }
    Bundle state = savedInstanceState;
    t.mUser = (User) state.getParcelable(BASE_KEY + "mUser");
    return parent.restoreInstanceState(t, state);
  }

  @Override
  public Bundle saveInstanceState(Object target, Bundle bundle) {
    UserBlogListFragment t = (UserBlogListFragment) target;
    parent.saveInstanceState(t, bundle);
    Bundle state = bundle;
    state.putParcelable(BASE_KEY + "mUser", t.mUser);
    return state;
  }
}
