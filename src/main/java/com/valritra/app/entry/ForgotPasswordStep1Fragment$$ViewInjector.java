/*
 * Butter Knife view binder for ForgotPasswordStep1Fragment. inject() looks up four required views
 * in source, assigns them to the fragment's fields and wires the two buttons to next() and
 * getSmsCode(); reset() clears those fields again.
 */
package com.valritra.app.entry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class ForgotPasswordStep1Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgotPasswordStep1Fragment target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'next'");
    target.mBtNext = (Button) view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap calls next() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_get_identify_code, "field 'mBtRcvCode' and method 'getSmsCode'");
    target.mBtRcvCode = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.getSmsCode();
        }
      });
    target.mEtCode = (EditText) finder.findRequiredView(source, R.id.et_identify_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = (EditText) view;
  }

  /**
   * Clears the view references so the fragment keeps no views after its layout is gone.
   */
  public static void reset(ForgotPasswordStep1Fragment target) {
    target.mBtNext = null;
    target.mBtRcvCode = null;
    target.mEtCode = null;
    target.mEtMobile = null;
  }
}
