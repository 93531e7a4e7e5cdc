/*
 * Binds the confirm dialog's content text view to mTvContent and sends confirm and cancel button
 * clicks to onConfirm and cancelThis, passing the clicked view. reset clears only mTvContent,
 * because the buttons are not kept in fields.
 */
package com.valritra.app.post;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class EnrollDialogFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final EnrollDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
    // This view is looked up only to attach its listener, and the quoted text names the method in
    // the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'onConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onConfirm(p0);
        }
      })
;
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'cancelThis'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelThis(p0);
        }
      })
;
  }

  public static void reset(EnrollDialogFragment target) {
    target.mTvContent = null;
  }
}
