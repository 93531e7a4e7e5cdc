/*
 * Saves and restores the owner enrollment fragment's mActivityPost in a Bundle, under a key
 * prefixed with this helper's class name, and chains to the SimpleListFragment helper for
 * inherited fields. On save, the parent writes first and then the post is added to the same
 * bundle. On restore, the post is read first and the parent's result is returned.
 */
package com.valritra.app.post;

import android.os.Bundle;

import com.valritra.app.entity.ActivityPost;
import com.valritra.app.topic.SimpleListFragment$$Icicle;

import icepick.StateHelper;

public class EnrollmentListForOwnerFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.post.EnrollmentListForOwnerFragment$$Icicle.";

  private final StateHelper<Bundle> parent = new SimpleListFragment$$Icicle();

  @Override public android.os.Bundle restoreInstanceState(Object target, android.os.Bundle bundle) {
    // A null bundle means there is nothing to restore, so null is returned and the target is left
    // untouched.
    return bundle == null ? null : restore((EnrollmentListForOwnerFragment) target, bundle);
  }

  @Override public android.os.Bundle saveInstanceState(Object target, android.os.Bundle bundle) {
    return save((EnrollmentListForOwnerFragment) target, bundle);
  }

  private Bundle restore(EnrollmentListForOwnerFragment target, Bundle state) {
    Bundle parentState = state;
    target.mActivityPost = (ActivityPost) parentState.getParcelable(BASE_KEY + "mActivityPost");
    state = parent.restoreInstanceState(target, parentState);
    return state;
  }

  private Bundle save(EnrollmentListForOwnerFragment target, Bundle state) {
    parent.saveInstanceState(target, state);
    Bundle parentState = state;
    parentState.putParcelable(BASE_KEY + "mActivityPost", target.mActivityPost);
    return state;
  }
}
