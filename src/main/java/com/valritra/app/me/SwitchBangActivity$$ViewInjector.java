/*
 * Binds the empty-state text, the current-bang hint and the bang list into the activity, and makes
 * the empty-state view trigger reload when tapped.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class SwitchBangActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.me.SwitchBangActivity target, Object source) {
    View view;
    // One view serves as both a field and a click target, hence the combined description used if
    // the id is missing.
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView' and method 'reload'");
    target.emptyView = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.reload();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_hint, "field 'mTvHint'");
    target.mTvHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_bang, "field 'mBangList'");
    target.mBangList = (ListView) view;
  }

  /**
   * Clears the fields only, and the reload listener stays on the view.
   */
  public static void reset(com.valritra.app.me.SwitchBangActivity target) {
    target.emptyView = null;
    target.mTvHint = null;
    target.mBangList = null;
  }
}
