/*
 * ButterKnife helper that binds the nickname, avatar and rank views by id into DrawerFragment's
 * fields. findRequiredView fails with the quoted field name if an id is missing. reset nulls all
 * three so the fragment drops references to old views.
 */
package com.valritra.app.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class DrawerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, DrawerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'mNickName'");
    target.mNickName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'mIvHead'");
    target.mIvHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvRank, "field 'mRank'");
    target.mRank = (TextView) view;
  }

  public static void reset(DrawerFragment target) {
    target.mNickName = null;
    target.mIvHead = null;
    target.mRank = null;
  }
}
