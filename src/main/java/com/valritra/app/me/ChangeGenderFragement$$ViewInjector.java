/*
 * Binds the gender screen's views to the ChangeGenderFragement fields and routes their clicks to
 * its handlers. inject must run on a view tree that holds every id, because each lookup here is
 * required and fails when its view is absent. reset clears the same five fields once the views are
 * no longer in use.
 */
package com.valritra.app.me;

import android.view.View;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class ChangeGenderFragement$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangeGenderFragement target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296696, "field 'mRbFemale' and method 'setGenderFemale'");
    target.mRbFemale = (android.widget.RadioButton) view;
    // Each listener is a DebouncingOnClickListener, so a rapid repeat tap runs the handler only
    // once. The female and male radio buttons drive the fragment's pending gender choice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setGenderFemale();
        }
      });
    view = finder.findRequiredView(source, 2131296266, "field 'mBtChange' and method 'change'");
    target.mBtChange = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.change();
        }
      });
    view = finder.findRequiredView(source, 2131296695, "field 'mRbMale' and method 'setGenderMale'");
    target.mRbMale = (android.widget.RadioButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setGenderMale();
        }
      });
    // The title is the only view bound here without a click handler.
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
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  public static void reset(ChangeGenderFragement target) {
    target.mRbFemale = null;
    target.mBtChange = null;
    target.mRbMale = null;
    target.mTvTitle = null;
    target.mTvBack = null;
  }
}
