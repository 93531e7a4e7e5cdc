/*
 * Saves PollTopicFragment's vote counter into a Bundle and restores it, chaining to
 * TopicFragment's helper so inherited fields share the same Bundle. Restoring a null Bundle
 * returns null and changes nothing.
 */
package com.valritra.app.topic;

import android.os.Bundle;

import icepick.StateHelper;

public class PollTopicFragment$$Icicle implements StateHelper<Bundle> {
  /**
   * Prefixed to each key so these entries stay apart from keys the parent helper writes.
   */
  private static final String BASE_KEY = "com.valritra.app.topic.PollTopicFragment$$Icicle.";

  private final StateHelper<Bundle> parent = new TopicFragment$$Icicle();

  @Override public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return null;
    }

    PollTopicFragment object = (PollTopicFragment) target;
    Bundle state = savedInstanceState;
    object.mVoteCounts = state.getInt(BASE_KEY + "mVoteCounts");

    return parent.restoreInstanceState(object, state);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle outState) {
    PollTopicFragment object = (PollTopicFragment) target;
    parent.saveInstanceState(object, outState);
    Bundle state = outState;
    state.putInt(BASE_KEY + "mVoteCounts", object.mVoteCounts);

    return state;
  }
}
