/*
 * Binds UserInfoActivity's view fields and click handlers to the views of its layout with Butter
 * Knife. inject looks up each id in source through the given Finder, casts the view to the field's
 * type and stores it. Four of the lookups also attach debounced click listeners that call
 * followUser, unfollowUser, sendMsg and goToUserInfo on the activity. reset sets the fifteen view
 * fields back to null.
 */
package com.valritra.app.me;

import android.view.View;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class UserInfoActivity$$ViewInjector {
  /**
   * Every lookup is required: a missing id makes findRequiredView throw, with the quoted
   * description naming the field or method in the error. A view of the wrong class fails at the
   * cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.me.UserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.header, "field 'mViewHeader'");
    target.mViewHeader = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tv_following_number, "field 'mTvFollowingNum'");
    target.mTvFollowingNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_follow_bt, "field 'mFollowBtnLayout'");
    target.mFollowBtnLayout = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (com.viewpagerindicator.UnderlinePageIndicator) view;
    view = finder.findRequiredView(source, R.id.bt_unfollow, "field 'mBtUnfollow' and method 'unfollowUser'");
    target.mBtUnfollow = (android.widget.Button) view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the handler only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.unfollowUser();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'mIvGender'");
    target.mIvGender = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.bt_send_msg, "field 'mBtSendMsg' and method 'sendMsg'");
    target.mBtSendMsg = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendMsg();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank'");
    target.mTvRank = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fans_number, "field 'mTvFansNum'");
    target.mTvFansNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.bt_follow, "field 'mBtFollow' and method 'followUser'");
    target.mBtFollow = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.followUser();
        }
      });
    // This view has a click handler but no field, which is why reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.user_info_rl, "method 'goToUserInfo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToUserInfo();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to their views.
   */
  public static void reset(com.valritra.app.me.UserInfoActivity target) {
    target.mViewPager = null;
    target.mIvHead = null;
    target.mViewHeader = null;
    target.mRadioGroup = null;
    target.mTvFollowingNum = null;
    target.mTvName = null;
    target.mFollowBtnLayout = null;
    target.mIvCover = null;
    target.mIndicator = null;
    target.mBtUnfollow = null;
    target.mIvGender = null;
    target.mBtSendMsg = null;
    target.mTvRank = null;
    target.mTvFansNum = null;
    target.mBtFollow = null;
  }
}
