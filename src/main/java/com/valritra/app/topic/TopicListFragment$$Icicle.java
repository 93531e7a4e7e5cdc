/*
 * Saves and restores TopicListFragment's digest flag, topic type and earliest timestamp in a
 * Bundle for icepick. It chains to SimpleListFragment$$Icicle so the superclass fields travel in
 * the same Bundle. Each key is the class-name prefix plus the field name, so these entries don't
 * collide with the parent's.
 */
package com.valritra.app.topic;

import android.os.Bundle;

import icepick.StateHelper;

import java.util.Date;

public class TopicListFragment$$Icicle
    implements StateHelper<Bundle>
{
  private static final String BASE_KEY = "com.valritra.app.topic.TopicListFragment$$Icicle.";

  private final StateHelper<Bundle> parent = new SimpleListFragment$$Icicle();

  public Bundle restoreInstanceState(Object target, Bundle savedInstanceState)
  {
    // With no saved state the fields keep their initial values and nothing is passed on to the
    // parent.
    if (savedInstanceState == null) {
      return null;
    }
    TopicListFragment object = (TopicListFragment)target;
    TopicListFragment cast$ = object;
    cast$.mDigestOnly = ((boolean)savedInstanceState.getBoolean("com.valritra.app.topic.TopicListFragment$$Icicle.mDigestOnly"));
    cast$.mTopicType = ((java.lang.String)savedInstanceState.getString("com.valritra.app.topic.TopicListFragment$$Icicle.mTopicType"));
    // getSerializable gives back the stored Date, or null when no list had arrived before saving.
    cast$.mEarliest = ((java.util.Date)savedInstanceState.getSerializable("com.valritra.app.topic.TopicListFragment$$Icicle.mEarliest"));
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  public Bundle saveInstanceState(Object target, Bundle outState)
  {
    TopicListFragment object = (TopicListFragment)target;
    parent.saveInstanceState(target, outState);
    TopicListFragment cast$ = object;
    outState.putBoolean("com.valritra.app.topic.TopicListFragment$$Icicle.mDigestOnly", (boolean)cast$.mDigestOnly);
    outState.putString("com.valritra.app.topic.TopicListFragment$$Icicle.mTopicType", (java.lang.String)cast$.mTopicType);
    outState.putSerializable("com.valritra.app.topic.TopicListFragment$$Icicle.mEarliest", (java.util.Date)cast$.mEarliest);
    return outState;
  }
}
