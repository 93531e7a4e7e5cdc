/*
 * Binds CreateNewVoteActivity's annotated view fields and click handlers to views found in a
 * source object through ButterKnife's Finder. inject resolves each id, casts the view to its
 * field's type and stores it on the target. It then gives each button and remove frame a
 * debouncing click listener that calls the matching activity method. reset clears the view fields
 * again but leaves the listeners on the views. The lookups are independent of each other, so their
 * order carries no meaning.
 */
package com.valritra.app.createtopic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class CreateNewVoteActivity$$ViewInjector {
  /**
   * source is whatever the finder searches, such as an activity or a view, so the same method
   * serves either case.
   */
  public static void inject(ButterKnife.Finder finder, final CreateNewVoteActivity target, Object source) {
    // One local is reused for every lookup, and each value is consumed before the next
    // findRequiredView call overwrites it.
    View view;
    // findRequiredView throws, naming the quoted field, when the id is not found, so every view
    // below must exist in the searched hierarchy.
    view = finder.findRequiredView(source, R.id.et_option_2, "field 'mEtOption2'");
    // The cast assumes this id belongs to an EditText; any other widget type throws
    // ClassCastException here.
    target.mEtOption2 = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_option_7, "field 'mRlOption7'");
    target.mRlOption7 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_option_2, "field 'mRlOption2'");
    target.mRlOption2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.edit_subject, "field 'mEditSubject'");
    target.mEditSubject = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_option_7, "field 'mEtOption7'");
    target.mEtOption7 = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_option_6, "field 'mEtOption6'");
    target.mEtOption6 = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_option_5, "field 'mRlOption5'");
    target.mRlOption5 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_option_5, "field 'mEtOption5'");
    target.mEtOption5 = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_option_3, "field 'mEtOption3'");
    target.mEtOption3 = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_option_1, "field 'mEtOption1'");
    target.mEtOption1 = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_option_9, "field 'mEtOption9'");
    target.mEtOption9 = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_option_1, "field 'mRlOption1'");
    target.mRlOption1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_option_4, "field 'mEtOption4'");
    target.mEtOption4 = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_option_3, "field 'mRlOption3'");
    target.mRlOption3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_option_8, "field 'mRlOption8'");
    target.mRlOption8 = (RelativeLayout) view;
    // The checkbox is bound like the text fields because create reads
    // target.mCbAnonymous.isChecked() when sending the vote.
    view = finder.findRequiredView(source, R.id.cb_anonymous, "field 'mCbAnonymous'");
    target.mCbAnonymous = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.rl_option_9, "field 'mRlOption9'");
    target.mRlOption9 = (RelativeLayout) view;
    // edit_text is the body field that validate and create read; it is separate from the subject
    // field edit_subject.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_option_6, "field 'mRlOption6'");
    target.mRlOption6 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_option_4, "field 'mRlOption4'");
    target.mRlOption4 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_option_8, "field 'mEtOption8'");
    target.mEtOption8 = (EditText) view;
    // For method bindings the error text names the method instead of a field; target is final so
    // the anonymous listener can capture it.
    view = finder.findRequiredView(source, R.id.fl_remove6, "method 'removeOption6'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.removeOption6();
        }
      });
    // The add button calls addOption, which reveals the lowest hidden option slot, or shows a
    // toast when all nine slots are shown.
    view = finder.findRequiredView(source, R.id.bt_add_option, "method 'addOption'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.addOption();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_remove4, "method 'removeOption4'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.removeOption4();
        }
      });
    // Both picture buttons pass the activity to its picture helper, one for the album and one for
    // the camera.
    view = finder.findRequiredView(source, R.id.ib_select_pic, "method 'pickImage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.pickImage();
        }
      });
    // Each remove frame calls the removeOptionN method with its own fixed slot number, so frame
    // ids and slot numbers must match.
    view = finder.findRequiredView(source, R.id.fl_remove2, "method 'removeOption2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.removeOption2();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_remove5, "method 'removeOption5'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.removeOption5();
        }
      });
    view = finder.findRequiredView(source, R.id.ib_camera, "method 'takePhoto'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.takePhoto();
        }
      });
    // The clicked view p0 is unused; each handler needs only the captured target.
    view = finder.findRequiredView(source, R.id.fl_remove9, "method 'removeOption9'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.removeOption9();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_remove7, "method 'removeOption7'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.removeOption7();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_remove1, "method 'removeOption1'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.removeOption1();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_remove3, "method 'removeOption3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.removeOption3();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_remove8, "method 'removeOption8'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.removeOption8();
        }
      });
  }

  /**
   * Nulls every view field that inject set, so the activity no longer holds the views; the click
   * listeners stay on the views and are not removed here.
   */
  public static void reset(CreateNewVoteActivity target) {
    target.mEtOption2 = null;
    target.mRlOption7 = null;
    target.mRlOption2 = null;
    target.mEditSubject = null;
    target.mEtOption7 = null;
    target.mEtOption6 = null;
    target.mRlOption5 = null;
    target.mEtOption5 = null;
    target.mEtOption3 = null;
    target.mEtOption1 = null;
    target.mEtOption9 = null;
    target.mRlOption1 = null;
    target.mEtOption4 = null;
    target.mRlOption3 = null;
    target.mRlOption8 = null;
    target.mCbAnonymous = null;
    target.mRlOption9 = null;
    target.mEditText = null;
    target.mRlOption6 = null;
    target.mRlOption4 = null;
    target.mEtOption8 = null;
  }
}
