/*
 * Binds EditActivity's view fields to views looked up by resource id in the given source. It also
 * wires three buttons to activity methods through debouncing click listeners. inject must run
 * after the layout is in place, because each lookup is required and fails if the id is missing.
 * reset nulls the view fields again.
 */
package com.valritra.app.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;
import com.valritra.app.ui.widget.ImageGridLayout;

public class EditActivity$$ViewInjector {
  /**
   * The finder abstracts where views come from; source is what it searches, and target receives
   * the fields and handles the clicks.
   */
  public static void inject(ButterKnife.Finder finder, final EditActivity target, Object source) {
    View view;
    // The description string only feeds the error raised when the view is absent, naming the field
    // and method bound to it.
    view = finder.findRequiredView(source, R.id.ib_send, "field 'mSendBtn' and method 'sendPost'");
    target.mSendBtn = (ImageButton) view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one burst of taps triggers
    // sendPost once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sendPost();
        }
      });
    // These lookups bind fields only; no listener is attached.
    view = finder.findRequiredView(source, R.id.emojicon_fragment_container, "field 'mEmojiconLayout'");
    target.mEmojiconLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.gridLayout, "field 'mImageGridLayout'");
    target.mImageGridLayout = (ImageGridLayout) view;
    view = finder.findRequiredView(source, R.id.edit_subject, "field 'mEditSubject'");
    target.mEditSubject = (EditText) view;
    view = finder.findRequiredView(source, R.id.ib_select_pic, "field 'mSelectPicBtn' and method 'pickImage'");
    target.mSelectPicBtn = (ImageButton) view;
    // pickImage is also reachable from the image grid's plus button, which the activity wires
    // itself.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.pickImage();
        }
      });
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = (EditText) view;
    // ib_emotion gets only a click handler and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ib_emotion, "method 'pickEmotion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.pickEmotion();
        }
      });
  }

  /**
   * Only the eight fields are cleared; click listeners stay on the views themselves.
   */
  public static void reset(EditActivity target) {
    target.mSendBtn = null;
    target.mEmojiconLayout = null;
    target.mRootLayout = null;
    target.mImageGridLayout = null;
    target.mEditSubject = null;
    target.mSelectPicBtn = null;
    target.mContainer = null;
    target.mEditText = null;
  }
}
