/*
 * ButterKnife binder that sets mContainer from the fragment_container view, failing if the ID is
 * missing, and clears it again in reset.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class UserBlogListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserBlogListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'mContainer'");
    target.mContainer = (FrameLayout) view;
  }

  public static void reset(UserBlogListActivity target) {
    target.mContainer = null;
  }
}
