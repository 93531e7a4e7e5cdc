/*
 * Wires bt_next in ForgotPasswordStep3Fragment's layout to its next method through a debouncing
 * click listener. reset has nothing to clear because no view fields are bound.
 */
package com.valritra.app.entry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class ForgotPasswordStep3Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgotPasswordStep3Fragment target, Object source) {
    View view;
    // Fails with the "method 'next'" description if the layout lacks bt_next.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          
          target.next();
        }
      });
  }

  public static void reset(ForgotPasswordStep3Fragment target) {
  }
}
