/*
 * Binds the enroll form layout to EnrollFormActivity. Each view id is looked up with
 * Finder.findRequiredView, which takes a description of the field or method it serves. Each result
 * is cast to the field's type and stored on the target. The confirm button gets no field: it only
 * gets a debouncing click listener that calls onConfirm with the clicked view. reset nulls the ten
 * view fields again.
 */
package com.valritra.app.post;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class EnrollFormActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EnrollFormActivity target, Object source) {
    View view;
    // findRequiredView is handed a label naming the field it serves, so a lookup that fails can
    // say which binding it was for.
    view = finder.findRequiredView(source, R.id.etPosition, "field 'mEtPosition'");
    target.mEtPosition = (EditText) view;
    view = finder.findRequiredView(source, R.id.positionLayout, "field 'mPositionLayout'");
    target.mPositionLayout = view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.companyLayout, "field 'mCompanyLayout'");
    target.mCompanyLayout = view;
    view = finder.findRequiredView(source, R.id.phoneLayout, "field 'mPhoneLayout'");
    target.mPhoneLayout = view;
    view = finder.findRequiredView(source, R.id.etName, "field 'mEtName'");
    target.mEtName = (EditText) view;
    view = finder.findRequiredView(source, R.id.nameLayout, "field 'mNameLayout'");
    target.mNameLayout = view;
    view = finder.findRequiredView(source, R.id.tvAttendInfo, "field 'tvAttendInfo'");
    target.tvAttendInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.etCompany, "field 'mEtCompany'");
    target.mEtCompany = (EditText) view;
    // The button view is only used to attach the listener. A DebouncingOnClickListener runs
    // doClick for a click and passes the clicked view on to onConfirm.
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'onConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onConfirm(p0);
        }
      });
  }

  /**
   * Only the ten fields are cleared here. The click listener set on btnConfirm is not removed.
   */
  public static void reset(EnrollFormActivity target) {
    target.mEtPosition = null;
    target.mPositionLayout = null;
    target.mEtPhone = null;
    target.mTvTitle = null;
    target.mCompanyLayout = null;
    target.mPhoneLayout = null;
    target.mEtName = null;
    target.mNameLayout = null;
    target.tvAttendInfo = null;
    target.mEtCompany = null;
  }
}
