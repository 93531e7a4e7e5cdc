/*
 * Binds the activity's views. inject looks up each view by id inside source through the finder and
 * casts it into the matching activity field. Five of the views also get a
 * DebouncingOnClickListener that calls an activity method: start, end and due time pickers,
 * current location, and province selection. reset nulls the thirteen view fields again but leaves
 * the listeners on the views.
 */
package com.valritra.app.createtopic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class CreateNewEventActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is not found in source. The description string names the
   * field or method that needed the view, so that failure says which binding broke.
   */
  public static void inject(final ButterKnife.Finder finder, final CreateNewEventActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_starttime, "field 'mTvStart' and method 'getStartTime'");
    target.mTvStart = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getStartTime();
        }
      });
    // This view has no listener, so it is cast straight into its field without being kept in view.
    target.mEtLimit = (EditText) finder.findRequiredView(source, R.id.edit_limit, "field 'mEtLimit'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
    target.mTvProvince = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'mTvEnd' and method 'getEndTime'");
    target.mTvEnd = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getEndTime();
        }
      });
    target.mEtAddr = (EditText) finder.findRequiredView(source, R.id.edit_address, "field 'mEtAddr'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_subject, "field 'mEditSubject'");
    target.mEditSubject = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_duetime, "field 'mTvDue' and method 'getDueTime'");
    target.mTvDue = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getDueTime();
        }
      });
    target.mCbPos = (CheckBox) finder.findRequiredView(source, R.id.cb_person_position, "field 'mCbPos'");
    view = finder.findRequiredView(source, R.id.cb_person_name, "field 'mCbName'");
    target.mCbName = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.cb_person_phone, "field 'mCbTel'");
    target.mCbTel = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.cb_person_company, "field 'mCbCom'");
    target.mCbCom = (CheckBox) view;
    // These two views only get click listeners, and no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.tv_get_current_location, "method 'getCurrentLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getCurrentLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_location, "method 'goToProvinceSelection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToProvinceSelection();
        }
      });
  }

  /**
   * Only field references are cleared, and the listeners stay on the views. The activity must not
   * use these fields again until inject has run once more.
   */
  public static void reset(CreateNewEventActivity target) {
    target.mTvStart = null;
    target.mEtLimit = null;
    target.mTvProvince = null;
    target.mTvEnd = null;
    target.mEtAddr = null;
    target.mEditText = null;
    target.mTvCity = null;
    target.mEditSubject = null;
    target.mTvDue = null;
    target.mCbPos = null;
    target.mCbName = null;
    target.mCbTel = null;
    target.mCbCom = null;
  }
}
