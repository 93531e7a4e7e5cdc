/*
 * Binds TopicFragment's layout views to its fields and attaches click handlers, looking up each id
 * through the given Finder on source; reset clears those fields again. inject needs the layout to
 * exist already, because every lookup is required: a missing id fails, and the description string
 * names the field or method that needed it. Each click listener is a ButterKnife
 * DebouncingOnClickListener, so a rapid repeat tap is dropped before it reaches the fragment. Some
 * views get only a field, some only a click handler, and the send button gets both.
 */
package com.valritra.app.topic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class TopicFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newPostBtnLayout, "field 'mFrameCreatePost'");
    target.mFrameCreatePost = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.etComment, "field 'mEtComment'");
    target.mEtComment = (EditText) view;
    view = finder.findRequiredView(source, R.id.commentEditLayout, "field 'mCommentEditLayout'");
    // The field is typed as a plain View, so no cast is needed.
    target.mCommentEditLayout = view;
    view = finder.findRequiredView(source, R.id.tvFollow, "field 'tvFollow'");
    target.tvFollow = (TextView) view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.emojicon_fragment_container, "field 'mEmojiconLayout'");
    target.mEmojiconLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.myFrameLayout, "field 'mMyFrameLayout'");
    target.mMyFrameLayout = (MyFrameLayout) view;
    // This view is stored in a field and also routes clicks to sendComment, which receives the
    // clicked view.
    view = finder.findRequiredView(source, R.id.btnSendComment, "field 'mBtnSendComment' and method 'sendComment'");
    target.mBtnSendComment = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.sendComment(view);
        }
      });
    view = finder.findRequiredView(source, R.id.llRegLogin, "field 'mLlRegLogin'");
    target.mLlRegLogin = (LinearLayout) view;
    // Views used only for clicks, such as login, emotion, post and register, are not kept in any
    // field.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.ib_emotion, "method 'pickEmotion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.pickEmotion();
        }
      });
    view = finder.findRequiredView(source, R.id.btnPost, "method 'createPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.createPost();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.register();
        }
      });
  }

  /**
   * Only the field bindings are cleared. Click listeners set in inject stay on their views, and
   * views with no field need no reset.
   */
  public static void reset(TopicFragment target) {
    target.mFrameCreatePost = null;
    target.mEtComment = null;
    target.mCommentEditLayout = null;
    target.tvFollow = null;
    target.mRootLayout = null;
    target.mEmojiconLayout = null;
    target.mContainer = null;
    target.mMyFrameLayout = null;
    target.mBtnSendComment = null;
    target.mLlRegLogin = null;
  }
}
