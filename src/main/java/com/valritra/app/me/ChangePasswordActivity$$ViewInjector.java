/*
 * Binds the three password EditText fields of ChangePasswordActivity to their views by id through
 * Butter Knife's finder, and clears them again in reset. findRequiredView fails with the quoted
 * field name when the layout lacks one of the ids.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class ChangePasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangePasswordActivity target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.et_ensure_new_pwd, "field 'mNewPwd2'");
    target.mNewPwd2 = (EditText)view;

    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'mOldPwd'");
    target.mOldPwd = (EditText)view;

    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'mNewPwd'");
    target.mNewPwd = (EditText)view;
  }

  public static void reset(ChangePasswordActivity target) {
    target.mNewPwd2 = null;
    target.mOldPwd = null;
    target.mNewPwd = null;
  }
}
