/*
 * Binds the fragment's views and click handlers from the source through the Finder. Every lookup
 * uses findRequiredView, which fails with the given description when the id is not in the layout.
 * Taps reach the fragment's gotoNewVocation, login, setMainBangCaiShui and setMainBangHr methods
 * through DebouncingOnClickListener instances. reset clears only the two view fields and leaves
 * the listeners on the views.
 */
package com.valritra.app.entry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class RegisterStep0Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.entry.RegisterStep0Fragment target, Object source) {
    View view;
    // One view serves both as the tvOther field and as the click target for gotoNewVocation.
    view = finder.findRequiredView(source, R.id.tv_vocation_other, "field 'tvOther' and method 'gotoNewVocation'");
    target.tvOther = (TextView) view;
    // The debouncing listener keeps rapid repeated taps from running the same action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoNewVocation();
        }
      });
    target.mLlLogin = (LinearLayout) finder.findRequiredView(source, R.id.ll_login, "field 'mLlLogin'");
    // The login button and the two vocation entries below are bound for clicks only, so they have
    // no fields and reset does not touch them.
    view = finder.findRequiredView(source, R.id.bt_goto_login, "method 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_vocation_caishui, "method 'setMainBangCaiShui'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setMainBangCaiShui();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_vocation_hr, "method 'setMainBangHr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setMainBangHr();
        }
      });
  }

  /**
   * Nulling the fields stops the fragment from holding on to views after its layout is gone.
   */
  public static void reset(com.valritra.app.entry.RegisterStep0Fragment target) {
    target.tvOther = null;
    target.mLlLogin = null;
  }
}
