/*
 * Binds FollowUserListActivity's fragment container FrameLayout by id through Butter Knife, fails
 * with the quoted field name if it is absent, and nulls it in reset.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class FollowUserListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FollowUserListActivity target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'mContainer'");
    target.mContainer = (FrameLayout)view;
  }

  public static void reset(FollowUserListActivity target) {
    target.mContainer = null;
  }
}
