/*
 * Binds the three text views of a bang list row to a BangListAdapter.ViewHolder by view id, and
 * clears them again. Each lookup goes through the finder's required-view call, and its message
 * string names the holder field that the id fills.
 */
package com.valritra.app.banglist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class BangListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BangListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_context, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'desc'");
    target.desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_followers, "field 'follower'");
    target.follower = (TextView) view;
  }

  /**
   * Nulls every bound field so the holder no longer refers to the row's views.
   */
  public static void reset(BangListAdapter.ViewHolder target) {
    target.name = null;
    target.desc = null;
    target.follower = null;
  }
}
