/*
 * Connects the three clickable views of the permission dialog to ChangePermissionDialog: rb_public
 * calls setPublic, rl_cancel calls onCancel and rb_selected calls setPermission. Each lookup is
 * required, so a layout missing one of these ids fails at injection, and the message quotes the
 * method name.
 */
package com.valritra.app.createtopic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class ChangePermissionDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.createtopic.ChangePermissionDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_public, "method 'setPublic'");
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not run a handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setPublic();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_cancel, "method 'onCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.rb_selected, "method 'setPermission'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setPermission();
        }
      });
  }

  /**
   * There is nothing to clear, since only listeners are bound and no fields are set.
   */
  public static void reset(com.valritra.app.createtopic.ChangePermissionDialog target) {
  }
}
