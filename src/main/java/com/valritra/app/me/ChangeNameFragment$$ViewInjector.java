/*
 * Binds ChangeNameFragment's title, back, name field and confirm views. It wires clicks on back,
 * confirm and the clear control to back, changeName and clear. Every lookup is required, so inject
 * must run on a view tree that contains all five ids.
 */
package com.valritra.app.me;

import android.view.View;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class ChangeNameFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangeNameFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131296263, "field 'mTvBack' and method 'back'");
    target.mTvBack = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131296266, "field 'mBtChange' and method 'changeName'");
    target.mBtChange = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeName();
        }
      });
    // The clear control has no field and is looked up only to attach its listener, which is why
    // reset never touches it.
    view = finder.findRequiredView(source, 2131296597, "method 'clear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clear();
        }
      });
  }

  /**
   * Drops the four view references; the click listeners remain on the views.
   */
  public static void reset(ChangeNameFragment target) {
    target.mTvTitle = null;
    target.mTvBack = null;
    target.mEtName = null;
    target.mBtChange = null;
  }
}
