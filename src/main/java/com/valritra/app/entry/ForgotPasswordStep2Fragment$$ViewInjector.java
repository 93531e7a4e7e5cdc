/*
 * Binds ForgotPasswordStep2Fragment's views from its layout. It stores the show-password
 * RadioButton and the new-password EditText, and it routes clicks on that RadioButton and on
 * bt_next to showOrHidePassword and next. reset nulls both view fields so the fragment holds no
 * views once its layout is dropped.
 */
package com.valritra.app.entry;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class ForgotPasswordStep2Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgotPasswordStep2Fragment target, Object source) {
    View view;
    // findRequiredView fails with this description if source has no view with that id.
    view = finder.findRequiredView(source, R.id.rb_show_password, "field 'mRbShowPwd' and method 'showOrHidePassword'");
    target.mRbShowPwd = (RadioButton) view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so next cannot fire twice from one double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          
          target.showOrHidePassword();
        }
      });
    target.mEtNewPwd = (EditText) finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.bt_next, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          
          target.next();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners stay with the discarded views.
   */
  public static void reset(ForgotPasswordStep2Fragment target) {
    target.mRbShowPwd = null;
    target.mEtNewPwd = null;
  }
}
