/*
 * Binds the same-city button and its label in ActivityListTabFragment's view and routes button
 * clicks to onBtnSameCityOnlyClicked. Both views are required, so a layout missing either id fails
 * at inject time with the quoted field name, and reset clears both references.
 */
package com.valritra.app.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class ActivityListTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.topic.ActivityListTabFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSameCityOnly, "field 'mBtnSameCityOnly' and method 'onBtnSameCityOnlyClicked'");
    target.mBtnSameCityOnly = (android.widget.Button) view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnSameCityOnlyClicked(p0);
        }
      });
    target.mTvSameCityOnly = (android.widget.TextView) finder.findRequiredView(source, R.id.tvSameCityOnly, "field 'mTvSameCityOnly'");
  }

  /**
   * Nulling the fields lets the fragment drop its views when they are destroyed.
   */
  public static void reset(com.valritra.app.topic.ActivityListTabFragment target) {
    target.mBtnSameCityOnly = null;
    target.mTvSameCityOnly = null;
  }
}
