/*
 * ButterKnife view binder for SystemSettingsFragment. The inject method looks up each view by ID
 * in the source and stores it in the fragment's fields. It also attaches click listeners that
 * forward to the fragment's handler methods: switchBang, checkUpdate, back, changePassword,
 * clearCache, setAutoSign, signout and changePhone. The reset method clears the view fields again
 * so the fragment holds no views once its layout is gone. The casts assume the layout declares
 * each ID with a matching widget type, or a ClassCastException follows.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class SystemSettingsFragment$$ViewInjector {
  /**
   * The finder abstracts over how views are found in the source object, so the same code works
   * whichever lookup the caller uses.
   */
  public static void inject(ButterKnife.Finder finder, final SystemSettingsFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the ID is absent from the
    // layout, so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.tv_signin_type, "field 'mTvSignInType'");
    target.mTvSignInType = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_auto_signin, "field 'mCbSignin'");
    target.mCbSignin = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_new_version, "field 'mNewVersion'");
    target.mNewVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_check_update, "field 'tv_check_update'");
    target.tv_check_update = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_section_for_mobile_user, "field 'mLlForMUser'");
    target.mLlForMUser = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tv_clear_cache'");
    target.tv_clear_cache = (TextView) view;
    // Click-only views are not kept in fields; they get a listener that is created once and
    // captures the final target.
    view = finder.findRequiredView(source, R.id.rl_switch_bang, "method 'switchBang'");
    // The debouncing listener drops a click that arrives too soon after another one, which keeps a
    // double tap from running the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.switchBang();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_check_update, "method 'checkUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.checkUpdate();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_change_password, "method 'changePassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.changePassword();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "method 'clearCache'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.clearCache();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_auto_singin, "method 'setAutoSign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.setAutoSign();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_signout, "method 'signout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.signout();
        }
      });
    // The change-phone row is looked up unconditionally, so it must exist in the layout even when
    // its section is hidden for non-mobile users.
    view = finder.findRequiredView(source, R.id.rl_change_phone, "method 'changePhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.changePhone();
        }
      });
  }

  /**
   * Only the fields set in inject are cleared; the listeners stay on views that are no longer
   * referenced.
   */
  public static void reset(SystemSettingsFragment target) {
    target.mTvSignInType = null;
    target.mCbSignin = null;
    target.mTvTitle = null;
    target.mNewVersion = null;
    target.tv_check_update = null;
    target.mLlForMUser = null;
    target.tv_clear_cache = null;
  }
}
