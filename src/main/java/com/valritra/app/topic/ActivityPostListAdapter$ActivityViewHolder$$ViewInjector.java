/*
 * Binds the eleven child views of an activity list row into the public fields of
 * ActivityPostListAdapter.ActivityViewHolder, and clears them again. inject looks up each view by
 * resource id in the given source and casts it to the field's type. reset nulls the same fields so
 * the holder no longer keeps the views.
 */
package com.valritra.app.topic;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;
import com.valritra.app.ui.widget.ImageGridLayout;

public class ActivityPostListAdapter$ActivityViewHolder$$ViewInjector {
  /**
   * Every lookup is required: ButterKnife's findRequiredView throws if the id is not found in
   * source, and its message carries the quoted field description. So the row layout must contain
   * all eleven ids, and a view of the wrong type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityPostListAdapter.ActivityViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvLikes, "field 'tvLikes'");
    target.tvLikes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = (TextView) view;
    // The view with id ivSameCity goes into the ImageView field named tvSameCity, and the
    // description string follows the field name.
    view = finder.findRequiredView(source, R.id.ivSameCity, "field 'tvSameCity'");
    target.tvSameCity = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gridLayout, "field 'imageGridLayout'");
    target.imageGridLayout = (ImageGridLayout) view;
    view = finder.findRequiredView(source, R.id.headerSeparator, "field 'headerSeparator'");
    target.headerSeparator = view;
    view = finder.findRequiredView(source, R.id.ibMore, "field 'ibMore'");
    target.ibMore = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.footerSeparator, "field 'footerSeparator'");
    target.footerSeparator = view;
    view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'");
    target.tvSubject = (TextView) view;
    view = finder.findRequiredView(source, R.id.attendanceLayout, "field 'attendanceLayout'");
    target.attendanceLayout = view;
    view = finder.findRequiredView(source, R.id.tvAttendance, "field 'tvAttendance'");
    target.tvAttendance = (TextView) view;
  }

  /**
   * Nulls the same set of fields that inject assigns, so a view binding added to one method must
   * be added to the other.
   */
  public static void reset(ActivityPostListAdapter.ActivityViewHolder target) {
    target.tvLikes = null;
    target.tvDesc = null;
    target.tvCity = null;
    target.tvSameCity = null;
    target.imageGridLayout = null;
    target.headerSeparator = null;
    target.ibMore = null;
    target.footerSeparator = null;
    target.tvSubject = null;
    target.attendanceLayout = null;
    target.tvAttendance = null;
  }
}
