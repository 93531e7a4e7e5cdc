/*
 * Binds the fragment's attendance-count TextView by id from the inflated layout, and clears it
 * again on reset. The quoted field description is what ButterKnife reports if the id is absent.
 */
package com.valritra.app.post;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class EnrollmentListForOwnerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EnrollmentListForOwnerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAttendanceNumber, "field 'mTvAttendanceNumber'");
    target.mTvAttendanceNumber = (TextView) view;
  }

  public static void reset(EnrollmentListForOwnerFragment target) {
    target.mTvAttendanceNumber = null;
  }
}
