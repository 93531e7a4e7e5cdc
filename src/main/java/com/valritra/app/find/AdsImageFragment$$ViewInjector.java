/*
 * Binds the fragment's pager field to the view with id pager inside the given source, failing if
 * that view is missing, and clears the field again on reset.
 */
package com.valritra.app.find;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class AdsImageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AdsImageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
  }

  public static void reset(AdsImageFragment target) {
    target.mPager = null;
  }
}
