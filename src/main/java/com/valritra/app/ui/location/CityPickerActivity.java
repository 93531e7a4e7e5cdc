/*
 * Runs a two-step province-then-city choice and returns it to the caller. On first creation it
 * adds ProvincePickerFragment. selectProvince either finishes straight away or replaces the list
 * with a CityPickerFragment on the back stack, and that fragment's choice arrives through
 * selectCity. The result Intent carries the Province under "province" and the City under "city"
 * with RESULT_OK. mProvince and mCity survive recreation through icepick, and mDBInterface must be
 * injected before selectProvince runs.
 */
package com.valritra.app.ui.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Province;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.ui.utility.CustomizeActionBarHelper;

import icepick.Icicle;

import java.util.List;

import javax.inject.Inject;

public class CityPickerActivity extends BaseFragmentActivity {
    private static final String TAG = CityPickerActivity.class.getSimpleName();

    @Inject
    DBInterface mDBInterface;

    @Icicle Province mProvince;
    @Icicle City mCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment_container);

        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default prompt.
        if (TextUtils.isEmpty(title)) {
            title = "选择选择省份/城市";
        }
        CustomizeActionBarHelper.setupActionBar(this, getActionBar(), title);

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragments, and adding another here would stack a second province list.
        if (savedInstanceState == null) {
            addProvincePickerFragment();
        }
    }

    public void selectProvince(Province province) {
        mProvince = province;
        long count = mDBInterface.getCityCountOfProvince(province.getCode());
        Log.d(TAG, "city count: " + count);
        // With zero cities, the province is returned on its own and the city extra is null.
        if (count == 0) {
            // no city
            mCity = null;
            setResultAndFinish();
        } else {
            // With exactly one city, the list is skipped only when the names match. A single city
            // with a different name, or two or more cities, falls through to the city list.
            if (count == 1) {
                List<City> cities = mDBInterface.getCitiesOfProvince(province.getCode());
                // a province whose only city has the province's name (e.g. a municipality) is picked directly
                if (cities.get(0).getName().equals(province.getName())) {
                    mCity = cities.get(0);
                    setResultAndFinish();
                    return;
                }
            }
            addCityPickerFragment(province);
        }
    }

    protected void setResultAndFinish() {
        // Both extras are always written, the city one even when mCity is null.
        Intent data = new Intent();
        data.putExtra("province", mProvince);
        data.putExtra("city", mCity);
        setResult(RESULT_OK, data);
        finish();
    }

    public void selectCity(Province province, City city) {
        mProvince = province;
        mCity = city;
        setResultAndFinish();
    }

    protected void addProvincePickerFragment() {
        Fragment fragment = new ProvincePickerFragment();
        // Tagged with the class's simple name, as the city fragment is, so each can be found by
        // tag.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment,
                fragment.getClass().getSimpleName()).commit();
    }

    protected void addCityPickerFragment(Province province) {
        Fragment fragment = new CityPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("province", province);
        fragment.setArguments(bundle);

        // replace combined with addToBackStack makes back return to the province list instead of
        // closing the activity.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // While the city list is showing, back pops to the province list. Otherwise the activity
        // closes without a result having been set.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CityPickerFragment.class.getSimpleName());
        if (fragment != null) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
