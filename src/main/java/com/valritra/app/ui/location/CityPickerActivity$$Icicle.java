/*
 * Saves and restores CityPickerActivity's mProvince and mCity as Parcelables in a Bundle. Each is
 * stored under a key made of BASE_KEY plus the field name. The helper implements icepick's
 * StateHelper and has the NO_OP helper as its parent. The parent is called after the two fields
 * are restored and before they are saved. When there is no saved bundle, restore changes nothing
 * and returns null.
 */
package com.valritra.app.ui.location;

import android.os.Bundle;

import com.valritra.app.entity.City;
import com.valritra.app.entity.Province;

import icepick.StateHelper;

public class CityPickerActivity$$Icicle
        implements StateHelper<Bundle> {
    private static final String BASE_KEY = "com.valritra.app.ui.location.CityPickerActivity$$Icicle.";
    private final StateHelper<Bundle> parent;


    public CityPickerActivity$$Icicle() {
        this.parent = (StateHelper<Bundle>) NO_OP;
    }

    public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
        Bundle bundle;
        CityPickerActivity t = (CityPickerActivity) target;

        if (savedInstanceState == null) {
            bundle = null;
        }
        else {
            Bundle savedInstanceState2;
            savedInstanceState2 = savedInstanceState;

            // Bundle.getParcelable returns null for a missing key, so a bundle without these
            // entries sets both fields to null.
            t.mProvince = (Province) savedInstanceState2.getParcelable( "com.valritra.app.ui.location.CityPickerActivity$$Icicle.mProvince");
            t.mCity = (City) savedInstanceState2.getParcelable( "com.valritra.app.ui.location.CityPickerActivity$$Icicle.mCity");

            bundle = parent.restoreInstanceState(t, savedInstanceState);
        }
        return bundle;
    }

    public Bundle saveInstanceState(Object target, Bundle outState) {
        Bundle outState2;
        CityPickerActivity t = (CityPickerActivity) target;

        // The parent's state is written first, then the two fields, and the same bundle is
        // returned.
        parent.saveInstanceState(t, outState);
        outState2 = outState;

        outState2.putParcelable( "com.valritra.app.ui.location.CityPickerActivity$$Icicle.mProvince", t.mProvince);
        outState2.putParcelable( "com.valritra.app.ui.location.CityPickerActivity$$Icicle.mCity", t.mCity);

        return outState2;
    }
}
