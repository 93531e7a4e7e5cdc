/*
 * Binds the fragment's view fields to views found in source by id, and wires two click handlers.
 * inject looks up each required view through the Finder, casts it to the field's type and assigns
 * it. The show-password radio button and the next button get debouncing listeners that call
 * showOrHidePassword and Next. reset nulls the five view fields so the fragment stops holding
 * views. bt_next has no field, so reset leaves it alone.
 */
package com.valritra.app.entry;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class RegisterStep2Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterStep2Fragment target, Object source) {
    View view;
    // findRequiredView fails if the id is not in source, and the quoted text names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.tv_joined_bang, "field 'mTvJoinedBang'");
    target.mTvJoinedBang = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'mEtNickName'");
    target.mEtNickName = (EditText) view;
    view = finder.findRequiredView(source, R.id.rb_show_password, "field 'mRbShowPwd' and method 'showOrHidePassword'");
    target.mRbShowPwd = (RadioButton) view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps on a button triggers
    // only one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showOrHidePassword();
        }
      });
    // The result is cast straight to the field's type because the listener code does not need the
    // view.
    target.mLlPassword = (LinearLayout) finder.findRequiredView(source, R.id.ll_set_password, "field 'mLlPassword'");
    view = finder.findRequiredView(source, R.id.bt_next, "method 'Next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.Next();
        }
      });
  }

  public static void reset(RegisterStep2Fragment target) {
    target.mTvJoinedBang = null;
    target.mEtPassword = null;
    target.mEtNickName = null;
    target.mRbShowPwd = null;
    target.mLlPassword = null;
  }
}
