/*
 * Copies six CreateNewEventActivity fields into a Bundle and back, under keys built from BASE_KEY
 * plus the field name. Save and restore must use the same key strings. Both directions also call a
 * parent helper, which here is StateHelper.NO_OP.
 */
package com.valritra.app.createtopic;

import android.os.Bundle;

import icepick.StateHelper;

import java.util.Date;

public class CreateNewEventActivity$$Icicle implements StateHelper<Bundle> {
  /**
   * This prefix starts every key. Changing it means bundles saved under the old keys no longer
   * match, and the fields then restore as missing.
   */
  private static final String BASE_KEY = "com.valritra.app.createtopic.CreateNewEventActivity$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override public Bundle restoreInstanceState(Object object, Bundle state) {
    CreateNewEventActivity target = (CreateNewEventActivity) object;
    // A null bundle means nothing was saved, so the fields keep their initial values.
    if (state == null) {
      return null;
    }
    target.mDueTime = (Date) state.getSerializable(BASE_KEY + "mDueTime");
    // getInt gives 0 for a missing key. For mCityCode, 0 is what validate treats as no city
    // chosen.
    target.mCityCode = state.getInt(BASE_KEY + "mCityCode");
    target.mLimit = state.getInt(BASE_KEY + "mLimit");
    target.mProvinceCode = state.getInt(BASE_KEY + "mProvinceCode");
    target.mStartTime = (Date) state.getSerializable(BASE_KEY + "mStartTime");
    target.mEndTime = (Date) state.getSerializable(BASE_KEY + "mEndTime");
    return parent.restoreInstanceState(target, state);
  }

  @Override public Bundle saveInstanceState(Object object, Bundle outState) {
    CreateNewEventActivity target = (CreateNewEventActivity) object;
    // The parent writes first, and this class's fields are added to the same outState after it.
    parent.saveInstanceState(target, outState);
    outState.putSerializable(BASE_KEY + "mDueTime", target.mDueTime);
    outState.putInt(BASE_KEY + "mCityCode", target.mCityCode);
    outState.putInt(BASE_KEY + "mLimit", target.mLimit);
    outState.putInt(BASE_KEY + "mProvinceCode", target.mProvinceCode);
    outState.putSerializable(BASE_KEY + "mStartTime", target.mStartTime);
    outState.putSerializable(BASE_KEY + "mEndTime", target.mEndTime);
    return outState;
  }
}
