/*
 * Binds CreateNewBlogActivity's subject and body EditText fields to views found by id in source,
 * and nulls them again in reset. findRequiredView fails if a view is missing, and its last
 * argument names the field for that error.
 */
package com.valritra.app.createtopic;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class CreateNewBlogActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.createtopic.CreateNewBlogActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_subject, "field 'mEditSubject'");
    target.mEditSubject = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = (EditText) view;
  }

  public static void reset(com.valritra.app.createtopic.CreateNewBlogActivity target) {
    target.mEditSubject = null;
    target.mEditText = null;
  }
}
