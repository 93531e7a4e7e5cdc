/*
 * Binds the confirm dialog's views to the fragment's fields and wires its two buttons: inject
 * looks up each view by id in the inflated source, assigns it, and attaches debouncing click
 * listeners that forward to onConfirm and cancelThis; reset nulls the four fields again.
 */
package com.valritra.app.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class BaseConfirmDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.ui.dialog.BaseConfirmDialogFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the inflated
    // layout must hold all four ids.
    view = finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onConfirm'");
    target.mBtnConfirm = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onConfirm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'cancelThis'");
    target.mBtnCancel = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancelThis(p0);
        }
      });
  }
  public static void reset(com.valritra.app.ui.dialog.BaseConfirmDialogFragment target) {
    // Only the view references are dropped; the click listeners stay attached to the views
    // themselves.
    target.mTvContent = null;
    target.mTvTitle = null;
    target.mBtnConfirm = null;
    target.mBtnCancel = null;
  }
}
