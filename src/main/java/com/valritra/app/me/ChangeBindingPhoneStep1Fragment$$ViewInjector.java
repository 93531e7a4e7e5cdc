/*
 * Binds the step-1 fragment's views from source. Each required id is looked up and cast into the
 * matching target field, and the next and get-code buttons get debounced click listeners that call
 * validateCode and getSmsCode. reset nulls the same four fields, so the fragment keeps no view
 * references once its view is gone.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class ChangeBindingPhoneStep1Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.me.ChangeBindingPhoneStep1Fragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'validateCode'");
    target.mBtNext = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.validateCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_validation_code, "field 'mEtCode'");
    target.mEtCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_get_validation_code, "field 'mBtRcvCode' and method 'getSmsCode'");
    target.mBtRcvCode = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_phone, "field 'mTvCurrentPh'");
    target.mTvCurrentPh = (TextView) view;
  }

  public static void reset(com.valritra.app.me.ChangeBindingPhoneStep1Fragment target) {
    target.mBtNext = null;
    target.mEtCode = null;
    target.mBtRcvCode = null;
    target.mTvCurrentPh = null;
  }
}
