/*
 * Binds FollowingTopicActivity's topic ListView by id through Butter Knife, fails with the quoted
 * field name if the layout lacks it, and nulls the field in reset.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class FollowingTopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FollowingTopicActivity target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.lv_followtopics, "field 'mListView'");
    target.mListView = (ListView)view;
  }

  public static void reset(FollowingTopicActivity target) {
    target.mListView = null;
  }
}
