/*
 * Binds the contact screen's label and its two input fields by id. It routes taps on bt_submit
 * through a DebouncingOnClickListener to next. reset nulls the three bound fields again.
 */
package com.valritra.app.entry;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class RegisterNewVocationStep1Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.entry.RegisterNewVocationStep1Fragment target, Object source) {
    View view;
    // If any of these ids is missing under source, findRequiredView throws with the quoted field
    // name in its message.
    view = finder.findRequiredView(source, R.id.tv_contact_info, "field 'mTvContact'");
    target.mTvContact = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_your_phone_number, "field 'mEtTel'");
    target.mEtTel = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_your_email, "field 'mEtMail'");
    target.mEtMail = (EditText) view;
    // The submit button is wired but not stored, so reset clears only three fields.
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.next();
        }
      });
  }

  public static void reset(com.valritra.app.entry.RegisterNewVocationStep1Fragment target) {
    target.mTvContact = null;
    target.mEtTel = null;
    target.mEtMail = null;
  }
}
