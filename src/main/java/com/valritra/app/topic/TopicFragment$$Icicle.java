/*
 * Saves and restores the fragment's mEarliest and mTopic fields in a Bundle under keys prefixed
 * with BASE_KEY, and chains to SimpleListFragment$$Icicle so the superclass's fields share the
 * same bundle.
 */
package com.valritra.app.topic;

import android.os.Bundle;

import com.valritra.app.entity.Topic;

import icepick.StateHelper;

import java.util.Date;

public class TopicFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.topic.TopicFragment$$Icicle.";

  private final StateHelper<Bundle> parent = new SimpleListFragment$$Icicle();

  @Override
  public Bundle restoreInstanceState(Object target, Bundle bundle) {
    if (bundle == null) {
      // A null bundle means there is no saved state, so nothing is restored and the parent helper
      // is not called.
      return null;
    }
    Bundle saved = bundle;
    TopicFragment inst = (TopicFragment) target;
    inst.mEarliest = (Date) saved.getSerializable(BASE_KEY + "mEarliest");
    inst.mTopic = (Topic) saved.getParcelable(BASE_KEY + "mTopic");
    return (Bundle) parent.restoreInstanceState(target, saved);
  }

  @Override
  public Bundle saveInstanceState(Object target, Bundle bundle) {
    // Parent fields are written first, into the same bundle that this helper then fills.
    parent.saveInstanceState(target, bundle);
    Bundle outState = bundle;
    TopicFragment inst = (TopicFragment) target;
    outState.putSerializable(BASE_KEY + "mEarliest", inst.mEarliest);
    outState.putParcelable(BASE_KEY + "mTopic", inst.mTopic);
    return bundle;
  }
}
