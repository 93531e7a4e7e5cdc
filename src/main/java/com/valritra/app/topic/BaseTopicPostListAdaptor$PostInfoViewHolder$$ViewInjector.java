/*
 * Binds a PostInfoViewHolder by first running the BaseViewHolder binding for the inherited fields
 * and then looking up its four extra views. reset undoes both in the same order.
 */
package com.valritra.app.topic;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class BaseTopicPostListAdaptor$PostInfoViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, BaseTopicPostListAdaptor.PostInfoViewHolder target, Object source) {
    View view;
    // The parent binding runs first, so the avatar, grid and text fields are filled before the
    // post-specific ones.
    BaseTopicPostListAdaptor$BaseViewHolder$$ViewInjector.inject(finder, target, source);
    view = finder.findRequiredView(source, R.id.ivGreat, "field 'ivGreat'");
    target.ivGreat = (ImageView) view;
    view = finder.findRequiredView(source, R.id.headerSeparator, "field 'headerSeparator'");
    target.headerSeparator = view;
    view = finder.findRequiredView(source, R.id.footerSeparator, "field 'footerSeparator'");
    target.footerSeparator = view;
    view = finder.findRequiredView(source, R.id.ibMore, "field 'ibMore'");
    target.ibMore = (ImageButton) view;
  }

  public static void reset(BaseTopicPostListAdaptor.PostInfoViewHolder target) {
    BaseTopicPostListAdaptor$BaseViewHolder$$ViewInjector.reset(target);
    target.ivGreat = null;
    target.headerSeparator = null;
    target.footerSeparator = null;
    target.ibMore = null;
  }
}
