/*
 * Saves the eight @Icicle fields of CreateActivity into a Bundle and reads them back, each under
 * the class prefix followed by the field name. saveInstanceState lets the parent helper save first
 * and then writes the fields. restoreInstanceState reads them back and then hands the same bundle
 * to the parent. The key strings in the two methods must match exactly, or a field silently comes
 * back as its default.
 */
package com.valritra.app.post;

import android.os.Bundle;

import icepick.StateHelper;

import java.util.Date;

public class CreateActivity$$Icicle implements StateHelper<Bundle> {
  /**
   * Each literal key below equals this prefix followed by the field name.
   */
  private static final String BASE_KEY = "com.valritra.app.post.CreateActivity$$Icicle.";

  /**
   * The parent helper is called from both methods so that state saved above CreateActivity would
   * be kept too; here it is the library's NO_OP helper.
   */
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object target, Bundle inState) {
    Bundle outState;
    // A null bundle means there is nothing to restore, so no field is touched and null is
    // returned.
    if (inState == null) {
      outState = null;
    } else {
      Bundle savedInstanceState = inState;
      CreateActivity view = (CreateActivity) target;

      view.mAddress = savedInstanceState.getString("com.valritra.app.post.CreateActivity$$Icicle.mAddress");
      view.mDesc = savedInstanceState.getString("com.valritra.app.post.CreateActivity$$Icicle.mDesc");
      // Bundle getters fall back to defaults when a key is absent: 0 for getLong and getInt, and
      // null for getString and getSerializable.
      view.mTopicId = savedInstanceState.getLong("com.valritra.app.post.CreateActivity$$Icicle.mTopicId");
      view.mSubject = savedInstanceState.getString("com.valritra.app.post.CreateActivity$$Icicle.mSubject");
      view.mDate = (Date) savedInstanceState.getSerializable("com.valritra.app.post.CreateActivity$$Icicle.mDate");
      view.mDeadline = (Date) savedInstanceState.getSerializable("com.valritra.app.post.CreateActivity$$Icicle.mDeadline");
      view.mLimit = savedInstanceState.getInt("com.valritra.app.post.CreateActivity$$Icicle.mLimit");
      view.mType = savedInstanceState.getString("com.valritra.app.post.CreateActivity$$Icicle.mType");
      // The method returns whatever the parent's restore returns, not the bundle it was given.
      outState = parent.restoreInstanceState(target, savedInstanceState);
    }
    return outState;
  }

  @Override
  public Bundle saveInstanceState(Object target, Bundle state) {
    // The parent writes into the same bundle before this class's keys are added.
    parent.saveInstanceState(target, state);
    Bundle outState = state;

    CreateActivity view = (CreateActivity) target;

    outState.putString("com.valritra.app.post.CreateActivity$$Icicle.mAddress", view.mAddress);
    outState.putString("com.valritra.app.post.CreateActivity$$Icicle.mDesc", view.mDesc);
    outState.putLong("com.valritra.app.post.CreateActivity$$Icicle.mTopicId", view.mTopicId);
    outState.putString("com.valritra.app.post.CreateActivity$$Icicle.mSubject", view.mSubject);
    // Date has no typed Bundle setter, so it is stored as a Serializable and cast back to Date on
    // restore.
    outState.putSerializable("com.valritra.app.post.CreateActivity$$Icicle.mDate", view.mDate);
    outState.putSerializable("com.valritra.app.post.CreateActivity$$Icicle.mDeadline", view.mDeadline);
    outState.putInt("com.valritra.app.post.CreateActivity$$Icicle.mLimit", view.mLimit);
    outState.putString("com.valritra.app.post.CreateActivity$$Icicle.mType", view.mType);
    return outState;
  }
}
