/*
 * Binds the sixteen views of an activity-post header into an ActivityViewHolder and later clears
 * them. inject first lets the base holder's binding run. It then looks up each id in the source
 * view and casts the result to the field's declared type. reset mirrors this order: it calls the
 * base reset and then nulls every field this class set.
 */
package com.valritra.app.post;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;
import com.valritra.app.topic.BaseTopicPostListAdaptor$BaseViewHolder$$ViewInjector;
import com.valritra.app.ui.widget.ImageGridLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityFragment$ActivityViewHolder$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in the ActivityViewHolder constructor, where source is the
   * inflated header view.
   */
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.post.ActivityFragment.ActivityViewHolder target, Object source) {
    BaseTopicPostListAdaptor$BaseViewHolder$$ViewInjector.inject(finder, target, source);

    View view;
    // Each lookup throws when the id is absent, so a layout lacking any of these ids fails when
    // the holder is built rather than later. The casts likewise fail if an id belongs to a
    // different widget type.
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLikes, "field 'tvLikes'");
    target.tvLikes = (TextView) view;
    // The field name differs from the id here (gridLayout goes into imageGridLayout), which is why
    // the message names the field.
    view = finder.findRequiredView(source, R.id.gridLayout, "field 'imageGridLayout'");
    target.imageGridLayout = (ImageGridLayout) view;
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvNickname'");
    target.tvNickname = (TextView) view;
    // attendanceLayout, additionalInfoLayout and locationLayout are declared as plain View, so
    // they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.attendanceLayout, "field 'attendanceLayout'");
    target.attendanceLayout = view;
    view = finder.findRequiredView(source, R.id.tvActivityDate, "field 'tvActivityDate'");
    target.tvActivityDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.additionalInfoLayout, "field 'additionalInfoLayout'");
    target.additionalInfoLayout = view;
    view = finder.findRequiredView(source, R.id.ibAddToCalendar, "field 'ibAddToCalendar'");
    target.ibAddToCalendar = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tvAttendance, "field 'tvAttendance'");
    target.tvAttendance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDeadline, "field 'tvDeadline'");
    target.tvDeadline = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvAttendanceLimit, "field 'tvAttendanceLimit'");
    target.tvAttendanceLimit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.locationLayout, "field 'locationLayout'");
    target.locationLayout = view;
    view = finder.findRequiredView(source, R.id.civAvatar, "field 'civAvatar'");
    target.civAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'");
    target.tvSubject = (TextView) view;
  }

  public static void reset(com.valritra.app.post.ActivityFragment.ActivityViewHolder target) {
    BaseTopicPostListAdaptor$BaseViewHolder$$ViewInjector.reset(target);

    // Runs after the base fields are cleared and drops the holder's references to each header
    // view.
    target.tvDesc = null;
    target.tvLikes = null;
    target.imageGridLayout = null;
    target.tvLocation = null;
    target.tvNickname = null;
    target.attendanceLayout = null;
    target.tvActivityDate = null;
    target.additionalInfoLayout = null;
    target.ibAddToCalendar = null;
    target.tvAttendance = null;
    target.tvDeadline = null;
    target.tvAttendanceLimit = null;
    target.tvDate = null;
    target.locationLayout = null;
    target.civAvatar = null;
    target.tvSubject = null;
  }
}
