/*
 * Saves and restores a post fragment's state in a Bundle: the last reply's timestamp and the shown
 * post are written under fixed string keys, and the parent list-fragment helper handles the
 * inherited state. Saving runs the parent first and then adds these two fields. Restoring reads
 * these two fields and then hands the same bundle to the parent.
 */
package com.valritra.app.post;

import android.os.Bundle;

import com.valritra.app.topic.SimpleListFragment$$Icicle;

import icepick.StateHelper;

// Generated code from Icicle. Do not modify!
public class BasePostFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.post.BasePostFragment$$Icicle.";

  /**
   * Helper for the superclass state; both methods chain to it so inherited fields survive
   * recreation too.
   */
  private final StateHelper<Bundle> parent = new SimpleListFragment$$Icicle();

  @Override public Bundle restoreInstanceState(Object target, Bundle bundle) {
    // With no saved bundle nothing is read and the parent is not consulted, so the target keeps
    // the values it already had.
    if (bundle == null) {
      return null;
    }

    BasePostFragment t = (BasePostFragment) target;
    Bundle bundle2 = bundle;
    t.mLatestReply = ((java.util.Date) bundle2.getSerializable(
        "com.valritra.app.post.BasePostFragment$$Icicle.mLatestReply"));
    t.mPost = ((com.valritra.app.entity.Post) bundle2.getParcelable(
        "com.valritra.app.post.BasePostFragment$$Icicle.mPost"));
    // The parent's return value becomes this method's return value.
    return parent.restoreInstanceState(target, bundle2);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle bundle) {
    BasePostFragment t = (BasePostFragment) target;
    // The parent writes into the same bundle before this class adds its own two keys, so both sets
    // of keys end up in one bundle.
    parent.saveInstanceState(target, bundle);

    Bundle bundle2 = bundle;
    bundle2.putSerializable("com.valritra.app.post.BasePostFragment$$Icicle.mLatestReply",
        (java.io.Serializable) t.mLatestReply);
    bundle2.putParcelable("com.valritra.app.post.BasePostFragment$$Icicle.mPost",
        (android.os.Parcelable) t.mPost);
    return bundle2;
  }
}
