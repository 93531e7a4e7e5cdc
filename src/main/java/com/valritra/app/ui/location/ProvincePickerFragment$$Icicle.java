/*
 * Writes the fragment's mCity and mCityCodeByAutoLocate into a Bundle under keys prefixed with
 * BASE_KEY, and reads them back, so a located city survives recreation. The parent helper is a
 * no-op step that runs before saving and after restoring.
 */
package com.valritra.app.ui.location;

import android.os.Bundle;

import com.valritra.app.entity.City;

import icepick.StateHelper;

public class ProvincePickerFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.ui.location.ProvincePickerFragment$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    ProvincePickerFragment target = (ProvincePickerFragment) obj;
    // With no saved Bundle the target is left untouched and keeps its field initialisers, such as
    // -1 for the city code.
    if (state == null) {
      return null;
    }

    target.mCity = (City) state.getParcelable(BASE_KEY + "mCity");
    target.mCityCodeByAutoLocate = state.getInt(BASE_KEY + "mCityCodeByAutoLocate");
    return parent.restoreInstanceState(target, state);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    ProvincePickerFragment target = (ProvincePickerFragment) obj;
    parent.saveInstanceState(target, state);
    state.putParcelable(BASE_KEY + "mCity", target.mCity);
    state.putInt(BASE_KEY + "mCityCodeByAutoLocate", target.mCityCodeByAutoLocate);
    return state;
  }
}
