/*
 * Binds the two views of the adapter's row holder. inject looks up the title text and the icon
 * image by id in the source view, and the finder fails if either is missing. reset clears both
 * references.
 */
package com.valritra.app.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class OfficalSpecialAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OfficalSpecialAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'icon'");
    target.icon = (ImageView) view;
  }

  public static void reset(OfficalSpecialAdapter.ViewHolder target) {
    target.name = null;
    target.icon = null;
  }
}
