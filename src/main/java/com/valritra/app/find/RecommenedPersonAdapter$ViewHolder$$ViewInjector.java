/*
 * Binds the four views of the recommended-person row holder by id: reason text, avatar image, tag
 * text and name text. Each is required, so a missing id fails through the finder. reset nulls all
 * four references so the holder no longer points at the row's views.
 */
package com.valritra.app.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class RecommenedPersonAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommenedPersonAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_key, "field 'key'");
    target.key = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tag'");
    target.tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(RecommenedPersonAdapter.ViewHolder target) {
    target.key = null;
    target.avatar = null;
    target.tag = null;
    target.name = null;
  }
}
