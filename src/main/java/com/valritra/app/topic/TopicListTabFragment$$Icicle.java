/*
 * Saves and restores TopicListTabFragment's digest flag, tab position, bang id and topic type in a
 * Bundle for icepick. Its parent is StateHelper.NO_OP, so nothing beyond these four fields is
 * written or read. All the keys share the class-name prefix followed by the field name.
 */
package com.valritra.app.topic;

import android.os.Bundle;

import icepick.StateHelper;

public class TopicListTabFragment$$Icicle
    implements StateHelper<Bundle>
{
  private static final String BASE_KEY = "com.valritra.app.topic.TopicListTabFragment$$Icicle.";

  private final StateHelper<Bundle> parent =  (StateHelper<Bundle>)StateHelper.NO_OP;

  public Bundle restoreInstanceState(Object target, Bundle savedInstanceState)
  {
    // A null Bundle means a fresh start: the fields keep their declared values and null is
    // returned.
    if (savedInstanceState == null) {
      return null;
    }
    TopicListTabFragment object = (TopicListTabFragment)target;
    TopicListTabFragment cast$ = object;
    cast$.mDigestOnly = ((boolean)savedInstanceState.getBoolean("com.valritra.app.topic.TopicListTabFragment$$Icicle.mDigestOnly"));
    // getInt and getLong return 0 for an absent key, which matches the default values of
    // mTabPosition and mBangId.
    cast$.mTabPosition = ((int)savedInstanceState.getInt("com.valritra.app.topic.TopicListTabFragment$$Icicle.mTabPosition"));
    cast$.mBangId = ((long)savedInstanceState.getLong("com.valritra.app.topic.TopicListTabFragment$$Icicle.mBangId"));
    cast$.mTopicType = ((java.lang.String)savedInstanceState.getString("com.valritra.app.topic.TopicListTabFragment$$Icicle.mTopicType"));
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  public Bundle saveInstanceState(Object target, Bundle outState)
  {
    TopicListTabFragment object = (TopicListTabFragment)target;
    parent.saveInstanceState(target, outState);
    TopicListTabFragment cast$ = object;
    outState.putBoolean("com.valritra.app.topic.TopicListTabFragment$$Icicle.mDigestOnly", (boolean)cast$.mDigestOnly);
    outState.putInt("com.valritra.app.topic.TopicListTabFragment$$Icicle.mTabPosition", (int)cast$.mTabPosition);
    outState.putLong("com.valritra.app.topic.TopicListTabFragment$$Icicle.mBangId", (long)cast$.mBangId);
    outState.putString("com.valritra.app.topic.TopicListTabFragment$$Icicle.mTopicType", (java.lang.String)cast$.mTopicType);
    return outState;
  }
}
