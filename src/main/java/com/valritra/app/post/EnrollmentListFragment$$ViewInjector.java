/*
 * Binds the attendance TextView and wires the attend and cancel buttons to enrollment and
 * cancelEnrollment through ButterKnife's debouncing listeners. reset clears only the TextView
 * field; the click listeners stay attached to their views.
 */
package com.valritra.app.post;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class EnrollmentListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EnrollmentListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAttendanceNumber, "field 'mTvAttendanceNumber'");
    target.mTvAttendanceNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnAttend, "method 'enrollment'");
    // The debouncing listener suppresses repeat clicks that arrive in quick succession, so a
    // double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.enrollment(view);
      }
    });
    // Like the attend button, this view is required; the quoted method name is what ButterKnife
    // reports if the id is missing.
    view = finder.findRequiredView(source, R.id.btnCancelEnroll, "method 'cancelEnrollment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.cancelEnrollment(view);
      }
    });
  }

  public static void reset(EnrollmentListFragment target) {
    target.mTvAttendanceNumber = null;
  }
}
