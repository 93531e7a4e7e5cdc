/*
 * Binds the edit-comment screen's views to the activity. Each required view is looked up by id in
 * source and cast to the type of its matching field, and clicks on the emotion button go to
 * pickEmotion through ButterKnife's DebouncingOnClickListener. reset sets those four fields back
 * to null. inject has to run before any code reads the fields.
 */
package com.valritra.app.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class EditCommentActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final EditCommentActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.emojicon_fragment_container, "field 'mEmojiconLayout'");
    target.mEmojiconLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ib_emotion, "method 'pickEmotion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pickEmotion();
        }
      })
;
  }

  public static void reset(EditCommentActivity target) {
    target.mEmojiconLayout = null;
    target.mRootLayout = null;
    target.mEditText = null;
    target.mContainer = null;
  }
}
