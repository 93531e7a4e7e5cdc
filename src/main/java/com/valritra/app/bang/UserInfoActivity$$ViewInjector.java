/*
 * Binds UserInfoActivity's view fields and click handlers to views that ButterKnife's Finder looks
 * up by ID in the source object. inject must run after the layout is set, because findRequiredView
 * fails when an ID is absent. reset clears only the field references and leaves the listeners
 * attached to the views.
 */
package com.valritra.app.bang;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class UserInfoActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final UserInfoActivity target, Object source) {
    View view;
    // The description string names the field or method in the failure message, so a layout missing
    // any of these IDs fails at inject time instead of later with a null field.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNickName'");
    target.mNickName = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_follow, "field 'mBtFollow' and method 'followUser'");
    target.mBtFollow = (Button) view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable callback runs on the
    // main thread, which keeps a double tap from calling followUser twice in one frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.followUser();
      }
    });
    target.mPosts = (TextView) finder.findRequiredView(source, R.id.tv_nposts, "field 'mPosts'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'mRank'");
    target.mRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gangname, "field 'mMainGangName'");
    target.mMainGangName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mDesc'");
    target.mDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_nreplies, "field 'mReplies'");
    target.mReplies = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_following_gangs, "field 'mFollowingGangs'");
    target.mFollowingGangs = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_role, "field 'mGangRole'");
    target.mGangRole = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ntopics, "field 'mTopics'");
    target.mTopics = (TextView) view;
    // btnSendMsg and btnMakeFriend only get listeners; the activity keeps no field for them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnSendMsg, "method 'sendMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.btnMakeFriend, "method 'makeFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.makeFriend();
      }
    });
  }

  public static void reset(UserInfoActivity target) {
    target.mNickName = null;
    target.mBtFollow = null;
    target.mPosts = null;
    target.mRank = null;
    target.mMainGangName = null;
    target.mDesc = null;
    target.mReplies = null;
    target.ivAvatar = null;
    target.mFollowingGangs = null;
    target.mGangRole = null;
    target.mTopics = null;
  }
}
