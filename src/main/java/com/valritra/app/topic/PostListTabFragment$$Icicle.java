/*
 * Writes PostListTabFragment's tab position, topic type and bang id into a Bundle under
 * class-prefixed keys and reads them back. Its parent is the no-op helper, so only these three
 * fields are handled; restoring a null Bundle returns null and leaves the fields unchanged.
 */
package com.valritra.app.topic;

import android.os.Bundle;

import icepick.StateHelper;

public class PostListTabFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.topic.PostListTabFragment$$Icicle.";

  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return null;
    }

    PostListTabFragment object = (PostListTabFragment) target;
    Bundle state = savedInstanceState;
    // Missing keys fall back to Bundle defaults: 0 for the int and long, null for the string.
    object.mTabPosition = state.getInt(BASE_KEY + "mTabPosition");
    object.mTopicType = state.getString(BASE_KEY + "mTopicType");
    object.mBangId = state.getLong(BASE_KEY + "mBangId");

    return parent.restoreInstanceState(object, state);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle outState) {
    PostListTabFragment object = (PostListTabFragment) target;
    parent.saveInstanceState(object, outState);
    Bundle state = outState;
    state.putInt(BASE_KEY + "mTabPosition", object.mTabPosition);
    state.putString(BASE_KEY + "mTopicType", object.mTopicType);
    state.putLong(BASE_KEY + "mBangId", object.mBangId);

    return state;
  }
}
