/*
 * Icepick state helper for TopicActivity. It writes mTopic into a Bundle as a Parcelable under a
 * class-qualified key and reads it back. There is no superclass state, so it chains to the no-op
 * helper. On restore, a null Bundle returns null and leaves mTopic untouched.
 */
package com.valritra.app.topic;

import android.os.Bundle;

import com.valritra.app.entity.Topic;

import icepick.StateHelper;

public class TopicActivity$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.topic.TopicActivity$$Icicle.";
  private final StateHelper<Bundle> parent = StateHelper.NO_OP;
  @Override
  public Bundle restoreInstanceState(Object target, Bundle state) {
    if(state==null) {return null;}
    final TopicActivity targetObject = (TopicActivity) target;
    final Bundle savedInstanceState = state;
    targetObject.mTopic = (Topic) savedInstanceState.getParcelable("com.valritra.app.topic.TopicActivity$$Icicle.mTopic");
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  @Override
  public Bundle saveInstanceState(Object target, Bundle state) {
    final TopicActivity targetObject = (TopicActivity) target;
    parent.saveInstanceState(target, state);
    final Bundle outState = state;
    outState.putParcelable("com.valritra.app.topic.TopicActivity$$Icicle.mTopic", targetObject.mTopic);
    return outState;
  }
}
