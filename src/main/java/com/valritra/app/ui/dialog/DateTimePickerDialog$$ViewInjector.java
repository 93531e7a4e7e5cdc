/*
 * Binds the date-time picker dialog's five views by id and routes clicks on the confirm and cancel
 * text views to onPositive and onNegative. The listeners ignore the clicked view because both
 * target methods take no arguments. reset nulls the same five fields.
 */
package com.valritra.app.ui.dialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class DateTimePickerDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.ui.dialog.DateTimePickerDialog target, Object source) {
    View view;
    // Each lookup fails with its description if the id is missing, so the inflated layout must
    // contain tv_confirm, date_picker, time_picker, tv_cancel and tv_title.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvPositive' and method 'onPositive'");
    target.mTvPositive = (TextView) view;
    // The debouncing wrapper suppresses near-simultaneous repeat clicks before they reach
    // onPositive.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPositive();
        }
      });
    view = finder.findRequiredView(source, R.id.date_picker, "field 'mDatePicker'");
    target.mDatePicker = (DatePicker) view;
    view = finder.findRequiredView(source, R.id.time_picker, "field 'mTimePicker'");
    target.mTimePicker = (TimePicker) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvNegative' and method 'onNegative'");
    target.mTvNegative = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNegative();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
  }
  public static void reset(com.valritra.app.ui.dialog.DateTimePickerDialog target) {
    target.mTvPositive = null;
    target.mDatePicker = null;
    target.mTimePicker = null;
    target.mTvNegative = null;
    target.mTvTitle = null;
  }
}
