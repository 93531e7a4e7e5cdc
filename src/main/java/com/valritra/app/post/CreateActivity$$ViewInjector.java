/*
 * Binds CreateActivity's view fields and click handlers from a layout source. Each
 * findRequiredView looks up one id, and the result is cast into the matching field. Several views
 * also get listeners that call back into the activity. inject must run after the layout exists,
 * and reset later clears the ten view fields.
 */
package com.valritra.app.post;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;
import com.valritra.app.ui.widget.ImageGridLayout;

public class CreateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateActivity target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.gridLayout, "field 'mImageGridLayout'");
    target.mImageGridLayout = (ImageGridLayout) view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.etTime, "field 'mEditTime' and method 'getTime'");
    target.mEditTime = (EditText) view;
    // The debouncing listener collapses rapid repeated clicks into one call, so a double tap opens
    // one picker, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.getTime();
        }
      });
    view = finder.findRequiredView(source, R.id.etNumber, "field 'mEditNumber'");
    target.mEditNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.ib_select_pic, "field 'mSelectPicBtn' and method 'pickImage'");
    target.mSelectPicBtn = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.pickImage();
        }
      });
    view = finder.findRequiredView(source, R.id.ib_camera, "field 'mCapturePicBtn' and method 'takePhoto'");
    target.mCapturePicBtn = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.takePhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.etAddress, "field 'mEditAddr'");
    target.mEditAddr = (EditText) view;
    // The listener ignores the new checked value; showPersonNumber reads the checkbox state
    // itself.
    view = finder.findRequiredView(source, R.id.cbLimit, "field 'mCBLimit' and method 'showPersonNumber'");
    target.mCBLimit = (CheckBox) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.showPersonNumber();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_subject, "field 'mEditSubject'");
    target.mEditSubject = (EditText) view;
    view = finder.findRequiredView(source, R.id.etDeadline, "field 'mEditDeadLine' and method 'getDeadLine'");
    target.mEditDeadLine = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.getDeadLine();
        }
      });
    // The send and location views get only a listener; no field keeps them.
    view = finder.findRequiredView(source, R.id.ib_send, "method 'createAcitivty'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.createAcitivty();
        }
      });
    view = finder.findRequiredView(source, R.id.ivLocation, "method 'goToBaiduMap'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goToBaiduMap();
        }
      });
  }

  /**
   * Only the fields are nulled; listeners already set on the views stay attached.
   */
  public static void reset(CreateActivity target) {
    target.mImageGridLayout = null;
    target.mEditText = null;
    target.mEditTime = null;
    target.mEditNumber = null;
    target.mSelectPicBtn = null;
    target.mCapturePicBtn = null;
    target.mEditAddr = null;
    target.mCBLimit = null;
    target.mEditSubject = null;
    target.mEditDeadLine = null;
  }
}
