/*
 * Copies the list view with the marked-posts id from the source onto MarkedPostActivity, and reset
 * clears that field again.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class MarkedPostActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MarkedPostActivity target, Object source) {
    View view;
    // The quoted field name labels the failure if the view is missing.
    view = finder.findRequiredView(source, R.id.lv_markedposts, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(MarkedPostActivity target) {
    target.mListView = null;
  }
}
