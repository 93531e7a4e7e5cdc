/*
 * Binds the fragment's topic list view from its layout, and nulls it again on reset.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class MyTopicFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyTopicFragment target, Object source) {
    View view;
    // Fails with the quoted field name if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.lv_mytopics, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(MyTopicFragment target) {
    target.mListView = null;
  }
}
