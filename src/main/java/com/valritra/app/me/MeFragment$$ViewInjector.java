/*
 * Binds MeFragment's views and click handlers from a source through a ButterKnife Finder. inject
 * looks up seven views by id and stores them in the fragment's fields, then wires three clickable
 * views to the fragment's navigation methods. reset nulls the seven view fields so the fragment
 * holds no views once its layout is gone.
 */
package com.valritra.app.me;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.valritra.app.R;

public class MeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MeFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is
    // missing from the source, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'mRank'");
    target.mRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (UnderlinePageIndicator) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNickName'");
    target.mNickName = (TextView) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_new, "field 'mTvNew'");
    target.mTvNew = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_settings, "method 'goToSystemSettings'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // opens only one settings page.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.goToSystemSettings();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_myblog, "method 'goToMyBlog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.goToMyBlog();
        }
      });
    view = finder.findRequiredView(source, R.id.user_info_rl, "method 'goToUserInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.goToUserInfo();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set in inject stay on their views.
   */
  public static void reset(MeFragment target) {
    target.mRadioGroup = null;
    target.mRank = null;
    target.mIndicator = null;
    target.mNickName = null;
    target.mViewPager = null;
    target.mIvHead = null;
    target.mTvNew = null;
  }
}
