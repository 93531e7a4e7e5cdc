/*
 * Fills a ChooseContactAdaptor row holder from its row view: cb_add goes to cb, tv_name to name
 * and iv_head to head, and every lookup is required. reset sets all three fields to null so the
 * holder no longer holds the row's views.
 */
package com.valritra.app.createtopic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class ChooseContactAdaptor$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.valritra.app.createtopic.ChooseContactAdaptor.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_add, "field 'cb'");
    target.cb = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'head'");
    target.head = (ImageView) view;
  }

  public static void reset(com.valritra.app.createtopic.ChooseContactAdaptor.ViewHolder target) {
    target.cb = null;
    target.name = null;
    target.head = null;
  }
}
