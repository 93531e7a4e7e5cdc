/*
 * Saves five EditActivity fields into a Bundle and restores them, each under BASE_KEY followed by
 * the field name. Both directions also pass the target and Bundle on to a parent helper set to
 * StateHelper.NO_OP.
 */
package com.valritra.app.post;

import android.os.Bundle;

import icepick.StateHelper;

public class EditActivity$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.post.EditActivity$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override public Bundle restoreInstanceState(Object obj, Bundle savedInstanceState) {
    EditActivity target = (EditActivity) obj;
    // With no saved Bundle nothing is read, so the target keeps its field initializers.
    if (savedInstanceState == null) {
      return null;
    }
    // Bundle getters return defaults for absent keys: null for mType and 0 for the int and long
    // fields.
    target.mType = savedInstanceState.getString(BASE_KEY + "mType");
    target.mMode = savedInstanceState.getInt(BASE_KEY + "mMode");
    target.mBangId = savedInstanceState.getLong(BASE_KEY + "mBangId");
    target.mPostId = savedInstanceState.getLong(BASE_KEY + "mPostId");
    target.mTopicId = savedInstanceState.getLong(BASE_KEY + "mTopicId");
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  @Override public Bundle saveInstanceState(Object obj, Bundle outState) {
    EditActivity target = (EditActivity) obj;
    // The parent writes first and the own keys follow; the key prefix keeps them from colliding
    // with other entries.
    parent.saveInstanceState(target, outState);
    outState.putString(BASE_KEY + "mType", target.mType);
    outState.putInt(BASE_KEY + "mMode", target.mMode);
    outState.putLong(BASE_KEY + "mBangId", target.mBangId);
    outState.putLong(BASE_KEY + "mPostId", target.mPostId);
    outState.putLong(BASE_KEY + "mTopicId", target.mTopicId);
    return outState;
  }
}
