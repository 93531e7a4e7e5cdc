/*
 * Binds the views of a PostDetailedNoTitleFragment through ButterKnife's Finder. inject first runs
 * the BasePostFragment binding. It then looks up each required view by id, casts it into the
 * matching fragment field, and attaches debounced click listeners that forward to sendComment,
 * pickEmotion and foldComments. reset clears the base fields first and then this fragment's own
 * fields, so they stay null until the next inject.
 */
package com.valritra.app.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;
import com.valritra.app.topic.MyFrameLayout;

public class PostDetailedNoTitleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostDetailedNoTitleFragment target, Object source) {
    // Base bindings run first, so fields and listeners declared on the parent fragment are in
    // place before this fragment's own views are bound.
    BasePostFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field or method in that failure.
    view = finder.findRequiredView(source, R.id.myFrameLayout, "field 'mMyFrameLayout'");
    target.mMyFrameLayout = (MyFrameLayout) view;
    view = finder.findRequiredView(source, R.id.btnSendComment, "field 'mBtnSendComment' and method 'sendComment'");
    target.mBtnSendComment = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.sendComment(p0);
        }
      });
    target.mRootLayout = (ViewGroup) finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'mEtComment'");
    target.mEtComment = (EditText) view;
    view = finder.findRequiredView(source, R.id.commentEditLayout, "field 'mCommentEditLayout'");
    target.mCommentEditLayout = view;
    target.mEmojiconLayout = (FrameLayout) finder.findRequiredView(source, R.id.emojicon_fragment_container, "field 'mEmojiconLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (LinearLayout) view;
    // ib_emotion and btnFoldComments get only a click listener and no field, which is why reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ib_emotion, "method 'pickEmotion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.pickEmotion();
        }
      });
    view = finder.findRequiredView(source, R.id.btnFoldComments, "method 'foldComments'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.foldComments(p0);
        }
      });
  }

  public static void reset(PostDetailedNoTitleFragment target) {
    BasePostFragment$$ViewInjector.reset(target);
    target.mMyFrameLayout = null;
    target.mBtnSendComment = null;
    target.mRootLayout = null;
    target.mEtComment = null;
    target.mCommentEditLayout = null;
    target.mEmojiconLayout = null;
    target.mContainer = null;
  }
}
