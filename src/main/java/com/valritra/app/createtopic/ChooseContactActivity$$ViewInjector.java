/*
 * Binds the fragment_container view to mContainer in ChooseContactActivity, failing if the id is
 * absent; reset sets the field back to null so the activity drops its reference.
 */
package com.valritra.app.createtopic;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class ChooseContactActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.valritra.app.createtopic.ChooseContactActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'mContainer'");
    target.mContainer = (FrameLayout) view;
  }

  public static void reset(com.valritra.app.createtopic.ChooseContactActivity target) {
    target.mContainer = null;
  }
}
