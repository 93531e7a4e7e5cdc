/*
 * Binds the forward dialog's title, content, icon and message input to the fragment, and wires the
 * confirm and cancel buttons by id to onConfirm and cancelThis. The buttons get listeners but are
 * not stored in fields, so reset clears only the four view fields.
 */
package com.valritra.app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class ForwardMsgDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.ui.dialog.ForwardMsgDialogFragment target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so the layout must
    // contain all six ids.
    view = finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.etMsg, "field 'mEtMsg'");
    target.mEtMsg = (EditText) view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'mIvIcon'");
    target.mIvIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'onConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onConfirm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'cancelThis'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancelThis(p0);
        }
      });
  }
  public static void reset(com.valritra.app.ui.dialog.ForwardMsgDialogFragment target) {
    target.mTvContent = null;
    target.mEtMsg = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
  }
}
