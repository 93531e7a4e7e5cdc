/*
 * Binds UserProfileFragment's view fields and click handlers from a view hierarchy, found through
 * a ButterKnife Finder. inject looks up each id in source, casts the view to the field's TextView
 * or ImageView type and stores it. For clickable ids it also attaches a DebouncingOnClickListener
 * that calls the matching fragment method. Some ids are wired only for clicks and never stored.
 * reset nulls the fifteen stored view fields but leaves the listeners on the views.
 */
package com.valritra.app.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class UserProfileFragment$$ViewInjector {
  /**
   * target is final because every anonymous listener below captures it and calls its methods on
   * click.
   */
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.me.UserProfileFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. One lookup serves both the field assignment and its click listener.
    view = finder.findRequiredView(source, R.id.bt_change_cover, "field 'mBtChangeCover' and method 'changeCover'");
    target.mBtChangeCover = (TextView) view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap starts changeCover only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeCover();
        }
      });
    // The cast is checked only here. If the layout used a different widget type for tv_name, this
    // line would throw ClassCastException.
    target.mTvNameInTop = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mTvNameInTop'");
    target.mTvNickName = (TextView) finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickName'");
    view = finder.findRequiredView(source, R.id.tv_my_fans, "field 'mTvMyFans' and method 'goToFansList'");
    target.mTvMyFans = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToFansList();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_change_head, "field 'mBtChangeHead' and method 'popupImageChooser'");
    target.mBtChangeHead = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.popupImageChooser();
        }
      });
    target.mTvPhone = (TextView) finder.findRequiredView(source, R.id.tv_binding_phone, "field 'mTvPhone'");
    target.mTvGender = (TextView) finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'");
    target.mIvGenderInTop = (ImageView) finder.findRequiredView(source, R.id.iv_gender, "field 'mIvGenderInTop'");
    target.mIvHead = (ImageView) finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mTvResidence = (TextView) finder.findRequiredView(source, R.id.tv_residence, "field 'mTvResidence'");
    view = finder.findRequiredView(source, R.id.tv_my_followed, "field 'mTvMyFollowedUser' and method 'goToFollowedList'");
    target.mTvMyFollowedUser = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToFollowedList();
        }
      });
    target.mTvDob = (TextView) finder.findRequiredView(source, R.id.tv_dob, "field 'mTvDob'");
    target.mTvRank = (TextView) finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank'");
    target.mTvName = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'mTvName'");
    target.mIvCover = (ImageView) finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    // These row containers are looked up only to attach listeners. No field keeps them, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'changeNickName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeNickName();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_dob, "method 'changeDob'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeDob();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_username, "method 'changeName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeName();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_residence, "method 'changeResidence'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeResidence();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_gender, "method 'changeGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeGender();
        }
      });
  }

  /**
   * Clears exactly the fifteen fields that inject assigned, so the fragment stops referencing
   * those views. Any read of them afterwards yields null until inject runs again.
   */
  public static void reset(com.valritra.app.me.UserProfileFragment target) {
    target.mBtChangeCover = null;
    target.mTvNameInTop = null;
    target.mTvNickName = null;
    target.mTvMyFans = null;
    target.mBtChangeHead = null;
    target.mTvPhone = null;
    target.mTvGender = null;
    target.mIvGenderInTop = null;
    target.mIvHead = null;
    target.mTvResidence = null;
    target.mTvMyFollowedUser = null;
    target.mTvDob = null;
    target.mTvRank = null;
    target.mTvName = null;
    target.mIvCover = null;
  }
}
