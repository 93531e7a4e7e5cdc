/*
 * Saves and restores the twelve @Icicle fields of UserProfileFragment through a Bundle, so the
 * profile values survive when the fragment is recreated. saveInstanceState lets the parent helper
 * write first, then puts each field under a key made of the class-name prefix plus the field name.
 * restoreInstanceState reads the same keys back into the fields and then hands the bundle to the
 * parent, which is StateHelper.NO_OP. Save and restore pair up by key string, not by order, so
 * renaming a field means changing both of its key literals.
 */
package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.entity.City;
import com.valritra.app.entity.Province;

import icepick.StateHelper;

public class UserProfileFragment$$Icicle implements StateHelper<Bundle> {
  /**
   * Prefix shared by every key below. The keys spell it out in full rather than concatenating this
   * constant, so changing it alone moves no key.
   */
  private static final String BASE_KEY = "com.valritra.app.me.UserProfileFragment$$Icicle.";

  private final StateHelper<Bundle> parent;

  @SuppressWarnings("unchecked") public UserProfileFragment$$Icicle() {
    this.parent = (StateHelper<Bundle>) StateHelper.NO_OP;
  }

  @Override public Bundle restoreInstanceState(Object target, Bundle state) {
    // A null bundle means there is nothing to restore, so the method returns null before casting
    // the target or touching any field.
    if (state == null) {
      return null;
    }
    UserProfileFragment targetCasted = (UserProfileFragment) target;
    Bundle wrapper = state;
    // Bundle getters return defaults for absent keys: 0 for the ints and the char, null for
    // strings and parcelables. A bundle without the fans key therefore leaves mFans at 0, not the
    // -1 the fragment takes from its arguments.
    targetCasted.mFollowedUser = wrapper.getInt("com.valritra.app.me.UserProfileFragment$$Icicle.mFollowedUser");
    targetCasted.mImgUrl = wrapper.getString("com.valritra.app.me.UserProfileFragment$$Icicle.mImgUrl");
    targetCasted.mDob = wrapper.getString("com.valritra.app.me.UserProfileFragment$$Icicle.mDob");
    targetCasted.mPhone = wrapper.getString("com.valritra.app.me.UserProfileFragment$$Icicle.mPhone");
    targetCasted.mName = wrapper.getString("com.valritra.app.me.UserProfileFragment$$Icicle.mName");
    targetCasted.mRank = wrapper.getString("com.valritra.app.me.UserProfileFragment$$Icicle.mRank");
    targetCasted.mFans = wrapper.getInt("com.valritra.app.me.UserProfileFragment$$Icicle.mFans");
    // This cast must match what was stored with putParcelable. A different Parcelable type under
    // this key would fail here with ClassCastException.
    targetCasted.mProvince = (Province) wrapper.getParcelable("com.valritra.app.me.UserProfileFragment$$Icicle.mProvince");
    targetCasted.mCity = (City) wrapper.getParcelable("com.valritra.app.me.UserProfileFragment$$Icicle.mCity");
    targetCasted.mImgCover = wrapper.getString("com.valritra.app.me.UserProfileFragment$$Icicle.mImgCover");
    targetCasted.mNickName = wrapper.getString("com.valritra.app.me.UserProfileFragment$$Icicle.mNickName");
    targetCasted.mGender = wrapper.getChar("com.valritra.app.me.UserProfileFragment$$Icicle.mGender");
    Bundle parentState = parent.restoreInstanceState(targetCasted, wrapper);
    return parentState;
  }

  @Override public Bundle saveInstanceState(Object target, Bundle state) {
    UserProfileFragment targetCasted = (UserProfileFragment) target;
    // Parent state is written before this class's keys. Since the keys are distinct, the order
    // matters only if a parent used the same key.
    parent.saveInstanceState(targetCasted, state);
    Bundle wrapper = state;
    wrapper.putInt("com.valritra.app.me.UserProfileFragment$$Icicle.mFollowedUser", targetCasted.mFollowedUser);
    wrapper.putString("com.valritra.app.me.UserProfileFragment$$Icicle.mImgUrl", targetCasted.mImgUrl);
    wrapper.putString("com.valritra.app.me.UserProfileFragment$$Icicle.mDob", targetCasted.mDob);
    wrapper.putString("com.valritra.app.me.UserProfileFragment$$Icicle.mPhone", targetCasted.mPhone);
    wrapper.putString("com.valritra.app.me.UserProfileFragment$$Icicle.mName", targetCasted.mName);
    wrapper.putString("com.valritra.app.me.UserProfileFragment$$Icicle.mRank", targetCasted.mRank);
    wrapper.putInt("com.valritra.app.me.UserProfileFragment$$Icicle.mFans", targetCasted.mFans);
    wrapper.putParcelable("com.valritra.app.me.UserProfileFragment$$Icicle.mProvince", targetCasted.mProvince);
    wrapper.putParcelable("com.valritra.app.me.UserProfileFragment$$Icicle.mCity", targetCasted.mCity);
    wrapper.putString("com.valritra.app.me.UserProfileFragment$$Icicle.mImgCover", targetCasted.mImgCover);
    wrapper.putString("com.valritra.app.me.UserProfileFragment$$Icicle.mNickName", targetCasted.mNickName);
    wrapper.putChar("com.valritra.app.me.UserProfileFragment$$Icicle.mGender", targetCasted.mGender);
    return wrapper;
  }
}
