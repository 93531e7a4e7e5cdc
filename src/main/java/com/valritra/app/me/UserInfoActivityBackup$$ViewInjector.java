/*
 * Connects views in the activity's inflated layout to its fields and click methods. inject looks
 * up each id through the Finder in source, casts the view to the field's type and stores it. For
 * the four clickable ids it also attaches a listener that calls the matching activity method.
 * reset nulls the view fields afterwards. inject must run after the layout exists in source, or
 * the required-view lookups fail.
 */
package com.valritra.app.me;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.valritra.app.R;

public class UserInfoActivityBackup$$ViewInjector {
  /**
   * The Finder decides how ids are looked up in source. The target receives the views and is
   * captured by the click listeners built here.
   */
  public static void inject(final ButterKnife.Finder finder, final UserInfoActivityBackup target, Object source) {
    View view;
    // The quoted description is what the finder reports if the id is not found; it names the
    // field, and the method where one is bound.
    view = finder.findRequiredView(source, R.id.tv_fans_number, "field 'mTvFansNum'");
    target.mTvFansNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_follow_bt, "field 'mFollowBtnLayout'");
    // The follow-button container is kept as a plain View, so no cast is applied.
    target.mFollowBtnLayout = view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank'");
    target.mTvRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_send_msg, "field 'mBtSendMsg' and method 'sendMsg'");
    target.mBtSendMsg = (Button) view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards to sendMsg, so a
    // double tap does not open two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sendMsg();
        }
      });
    // The view is stored in a field and also wired to unfollowUser through the same debouncing
    // listener.
    view = finder.findRequiredView(source, R.id.bt_unfollow, "field 'mBtUnfollow' and method 'unfollowUser'");
    target.mBtUnfollow = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.unfollowUser();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_following_number, "field 'mTvFollowingNum'");
    target.mTvFollowingNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'mIvGender'");
    target.mIvGender = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.bt_follow, "field 'mBtFollow' and method 'followUser'");
    target.mBtFollow = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.followUser();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (UnderlinePageIndicator) view;
    // This id is bound only for its click handler and has no field, so reset does not touch it.
    view = finder.findRequiredView(source, R.id.user_info_rl, "method 'goToUserInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goToUserInfo();
        }
      });
  }

  /**
   * Only the fields are cleared. The listeners set in inject stay attached to the views and still
   * hold the target.
   */
  public static void reset(UserInfoActivityBackup target) {
    target.mTvFansNum = null;
    target.mViewPager = null;
    target.mIvCover = null;
    target.mFollowBtnLayout = null;
    target.mTvRank = null;
    target.mBtSendMsg = null;
    target.mBtUnfollow = null;
    target.mTvFollowingNum = null;
    target.mIvGender = null;
    target.mRadioGroup = null;
    target.mBtFollow = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mIndicator = null;
  }
}
