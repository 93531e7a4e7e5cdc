/*
 * Copies the seven shared row views of a post list item into a BaseViewHolder and clears them
 * again. inject looks each view up by its id in source and casts it to the field's widget type,
 * and reset nulls the same fields so the holder keeps no views.
 */
package com.valritra.app.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;
import com.valritra.app.ui.widget.ImageGridLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseTopicPostListAdaptor$BaseViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails here rather than
   * leaving a null field for the adapter to hit later.
   */
  public static void inject(ButterKnife.Finder finder, BaseTopicPostListAdaptor.BaseViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civAvatar, "field 'civAvatar'");
    target.civAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.gridLayout, "field 'imageGridLayout'");
    target.imageGridLayout = (ImageGridLayout) view;
    view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'");
    target.tvSubject = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLikes, "field 'tvLikes'");
    target.tvLikes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvNickname'");
    target.tvNickname = (TextView) view;
  }

  public static void reset(BaseTopicPostListAdaptor.BaseViewHolder target) {
    target.civAvatar = null;
    target.imageGridLayout = null;
    target.tvSubject = null;
    target.tvLikes = null;
    target.tvDate = null;
    target.tvDesc = null;
    target.tvNickname = null;
  }
}
