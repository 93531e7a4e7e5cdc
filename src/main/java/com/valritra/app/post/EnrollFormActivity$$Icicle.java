/*
 * Keeps the enroll form's activity post across state saves by writing mActivityPost into a Bundle
 * as a Parcelable under BASE_KEY plus the field name, and reading it back on restore. Both
 * directions also pass through the parent helper, which here is StateHelper.NO_OP.
 */
package com.valritra.app.post;

import android.os.Bundle;

import com.valritra.app.entity.ActivityPost;

import icepick.StateHelper;

public class EnrollFormActivity$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.post.EnrollFormActivity$$Icicle.";

  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override public Bundle restoreInstanceState(final Object object, Bundle bundle) {
    final EnrollFormActivity target = (EnrollFormActivity) object;
    // A null bundle means there is nothing to restore: the target's field is left untouched and
    // null is returned.
    if (bundle == null) {
      bundle = null;
    } else {
      final String baseKey = BASE_KEY;
      final Bundle savedInstanceState = bundle;
      target.mActivityPost = (ActivityPost) savedInstanceState.getParcelable(baseKey + "mActivityPost");
      // The field is read before the parent runs. On save, the order is reversed: the parent
      // writes first, then this field.
      bundle = parent.restoreInstanceState(target, savedInstanceState);
    }
    return bundle;
  }

  @Override public Bundle saveInstanceState(final Object object, final Bundle bundle) {
    final EnrollFormActivity target = (EnrollFormActivity) object;
    parent.saveInstanceState(target, bundle);
    final Bundle outState = bundle;
    final String baseKey = BASE_KEY;
    outState.putParcelable(baseKey + "mActivityPost", target.mActivityPost);
    return outState;
  }
}
