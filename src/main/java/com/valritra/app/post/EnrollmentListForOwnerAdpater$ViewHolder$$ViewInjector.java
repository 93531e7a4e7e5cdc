/*
 * Binds the six views of one enrollment row to the ViewHolder's fields, using
 * Finder.findRequiredView with a label for each field and casting every view to the field's type.
 */
package com.valritra.app.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class EnrollmentListForOwnerAdpater$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, EnrollmentListForOwnerAdpater.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvJobPosition, "field 'tvJobPosition'");
    target.tvJobPosition = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany'");
    target.tvCompany = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) view;
  }

  /**
   * Clears the same six fields, so the holder no longer references its views.
   */
  public static void reset(EnrollmentListForOwnerAdpater.ViewHolder target) {
    target.tvPhone = null;
    target.tvJobPosition = null;
    target.ivAvatar = null;
    target.tvUsername = null;
    target.tvCompany = null;
    target.tvDate = null;
  }
}
