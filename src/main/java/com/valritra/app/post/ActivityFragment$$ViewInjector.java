/*
 * Wires the three action buttons of an ActivityFragment. After the parent-class binding runs, it
 * finds the cancel-enroll, attend and forward views in the source and routes each debounced click
 * to the matching fragment method.
 */
package com.valritra.app.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class ActivityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.post.ActivityFragment target, Object source) {
    // The base binding runs first, so inherited views are bound before this subclass adds its own
    // listeners.
    BasePostFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the source. The quoted text names the
    // target method in that failure.
    view = finder.findRequiredView(source, R.id.btnCancelEnroll, "method 'cancelEnrollment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelEnrollment(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnAttend, "method 'onEnroll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEnroll(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnForward, "method 'onForward'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onForward(p0);
        }
      });
  }

  /**
   * Only delegates to the base reset, because this binding assigned no fields that would need
   * clearing.
   */
  public static void reset(com.valritra.app.post.ActivityFragment target) {
    BasePostFragment$$ViewInjector.reset(target);

  }
}
