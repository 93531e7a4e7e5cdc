/*
 * Saves and restores BlogListFragment's mEarliest in a Bundle. It delegates the rest of the state
 * to SimpleListFragment$$Icicle, so the inherited fields round-trip along with it.
 */
package com.valritra.app.topic;

import android.os.Bundle;

import icepick.StateHelper;

import java.util.Date;

public class BlogListFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.topic.BlogListFragment$$Icicle.";

  private final StateHelper<Bundle> parent = new SimpleListFragment$$Icicle();

  @Override public Bundle restoreInstanceState(Object obj, Bundle bundle) {
    BlogListFragment target = (BlogListFragment) obj;
    // A null bundle returns null without calling the parent, so nothing is restored.
    if (bundle == null) {
      return null;
    }
    target.mEarliest = (Date) bundle.getSerializable("com.valritra.app.topic.BlogListFragment$$Icicle.mEarliest");
    return parent.restoreInstanceState(target, bundle);
  }

  @Override public Bundle saveInstanceState(Object obj, Bundle bundle) {
    BlogListFragment target = (BlogListFragment) obj;
    // Parent state is written first, then mEarliest under its fully qualified key, the same key
    // that restore reads.
    parent.saveInstanceState(target, bundle);
    bundle.putSerializable("com.valritra.app.topic.BlogListFragment$$Icicle.mEarliest", target.mEarliest);
    return bundle;
  }
}
