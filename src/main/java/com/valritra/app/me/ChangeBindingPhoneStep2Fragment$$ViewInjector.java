/*
 * Binds the step-2 fragment's get-code button, next button, new-phone field and code field from
 * source. Debounced click listeners on the two buttons call getSmsCode and changePhone. reset
 * clears the same four fields once the view is gone.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class ChangeBindingPhoneStep2Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.me.ChangeBindingPhoneStep2Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_get_validation_code, "field 'mBtRcvCode' and method 'getSmsCode'");
    target.mBtRcvCode = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    // Here next is wired to changePhone, whereas step 1 wires it to validateCode.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'changePhone'");
    target.mBtNext = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePhone();
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_phone, "field 'mEtMobile'");
    target.mEtMobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_validation_code, "field 'mEtCode'");
    target.mEtCode = (EditText) view;
  }

  public static void reset(com.valritra.app.me.ChangeBindingPhoneStep2Fragment target) {
    target.mBtRcvCode = null;
    target.mBtNext = null;
    target.mEtMobile = null;
    target.mEtCode = null;
  }
}
