/*
 * Binds a RegisterStep1Fragment to its inflated layout. inject looks up each required view by id
 * from source and stores five of them in the fragment's fields. It also attaches debounced click
 * listeners that call next, getSmsCode and the three OAuth registration methods. reset drops the
 * five field references, but the click listeners stay on the views.
 */
package com.valritra.app.entry;

import android.view.View;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class RegisterStep1Fragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final RegisterStep1Fragment target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing, so the description
    // names the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'next'");
    target.mBtNext = (android.widget.Button) view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it accepts clicks again, so
    // a quick double tap on Next calls next once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.bt_get_identify_code, "field 'mBtRcvCode' and method 'getSmsCode'");
    target.mBtRcvCode = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getSmsCode();
        }
      });
    view = finder.findRequiredView(source, R.id.et_identify_code, "field 'mEtCode'");
    target.mEtCode = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_welocme, "field 'mTvWelcome'");
    target.mTvWelcome = (android.widget.TextView) view;
    // The three OAuth views are only wired to methods and are not kept in fields, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_oauth_weibo, "method 'oauthWeiboRegister'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.oauthWeiboRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_oauth_qq, "method 'oauthQQRegister'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.oauthQQRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_oauth_weixin, "method 'oauthWXRegister'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.oauthWXRegister();
        }
      });
  }

  public static void reset(RegisterStep1Fragment target) {
    target.mBtNext = null;
    target.mEtMobile = null;
    target.mBtRcvCode = null;
    target.mEtCode = null;
    target.mTvWelcome = null;
  }
}
