/*
 * Binds the dialog's three version text views and wires the confirm and cancel views to startDown
 * and cancel through debounced click listeners.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class NewVersionDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.me.NewVersionDialogFragment target, Object source) {
    View view;
    // Each lookup throws when the id is absent from the layout, quoting the given description.
    view = finder.findRequiredView(source, R.id.tv_version_desc, "field 'mTvDesc'");
    target.mTvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_version_size, "field 'mTvSize'");
    target.mTvSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_version_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'startDown'");
    // The debouncing listener collapses rapid repeated taps, so a burst of taps starts one
    // download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.startDown();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.cancel();
      }
    });
  }

  /**
   * Only the text fields are cleared, and the click listeners stay attached to their views.
   */
  public static void reset(com.valritra.app.me.NewVersionDialogFragment target) {
    target.mTvDesc = null;
    target.mTvSize = null;
    target.mTvDate = null;
  }
}
