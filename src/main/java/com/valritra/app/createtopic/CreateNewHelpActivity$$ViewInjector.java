/*
 * Binds the help-request layout to CreateNewHelpActivity. inject looks up three edit texts and two
 * check boxes by id and stores them in the activity's package-private fields. It then attaches
 * click handlers to the album and camera buttons that call pickImage and takePhoto. reset nulls
 * the five view fields but leaves both click listeners on their views.
 */
package com.valritra.app.createtopic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class CreateNewHelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.createtopic.CreateNewHelpActivity target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id; the quoted description names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_subject, "field 'mEditSubject'");
    target.mEditSubject = (EditText) view;
    view = finder.findRequiredView(source, R.id.cb_anonymous, "field 'mCbAnonymous'");
    target.mCbAnonymous = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.cb_invisible, "field 'mCbInvisible'");
    target.mCbInvisible = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.edit_reward, "field 'mEditReward'");
    target.mEditReward = (EditText) view;
    view = finder.findRequiredView(source, R.id.ib_select_pic, "method 'pickImage'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap opens the album picker once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pickImage();
        }
      });
    // This button gets no field because it is only used for its click handler.
    view = finder.findRequiredView(source, R.id.ib_camera, "method 'takePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.takePhoto();
        }
      });
  }

  /**
   * Only the view fields are cleared here; the activity still refers to the same PresenterProxy
   * afterwards.
   */
  public static void reset(com.valritra.app.createtopic.CreateNewHelpActivity target) {
    target.mEditText = null;
    target.mEditSubject = null;
    target.mCbAnonymous = null;
    target.mCbInvisible = null;
    target.mEditReward = null;
  }
}
