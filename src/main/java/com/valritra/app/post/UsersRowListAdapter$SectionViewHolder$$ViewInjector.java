/*
 * Binds a section row holder's title and vote-count labels to the views with matching ids under
 * the given source. The reset method sets both fields back to null, so the holder no longer refers
 * to those views.
 */
package com.valritra.app.post;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class UsersRowListAdapter$SectionViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, UsersRowListAdapter.SectionViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSectionLabel, "field 'tvSectionLabel'");
    target.tvSectionLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPollNumber, "field 'tvPollNumber'");
    target.tvPollNumber = (TextView) view;
  }

  public static void reset(UsersRowListAdapter.SectionViewHolder target) {
    target.tvSectionLabel = null;
    target.tvPollNumber = null;
  }
}
