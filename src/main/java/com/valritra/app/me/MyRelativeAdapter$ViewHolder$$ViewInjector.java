/*
 * Binds a MyRelativeAdapter.ViewHolder to its row views. inject looks up the title TextView and
 * the icon ImageView through the finder, and findRequiredView fails if either view is missing.
 * reset clears both fields again.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;

/**
 * Binds the views of a {@code MyRelativeAdapter.ViewHolder} for ButterKnife.
 */
public class MyRelativeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyRelativeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = (ImageView) view;
  }

  public static void reset(MyRelativeAdapter.ViewHolder target) {
    target.name = null;
    target.icon = null;
  }
}
