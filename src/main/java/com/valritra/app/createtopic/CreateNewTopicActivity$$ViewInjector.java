/*
 * Binds the topic layout's subject and body edit texts and its anonymous check box to
 * CreateNewTopicActivity's package-private fields. reset sets those same three fields back to
 * null.
 */
package com.valritra.app.createtopic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class CreateNewTopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.createtopic.CreateNewTopicActivity target, Object source) {
    View view;
    // Throws with the quoted field name if source lacks this id, so every one of the three views
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_subject, "field 'mEditSubject'");
    target.mEditSubject = (EditText) view;
    view = finder.findRequiredView(source, R.id.cb_anonymous, "field 'mCbAnonymous'");
    target.mCbAnonymous = (CheckBox) view;
  }

  public static void reset(com.valritra.app.createtopic.CreateNewTopicActivity target) {
    target.mEditText = null;
    target.mEditSubject = null;
    target.mCbAnonymous = null;
  }
}
