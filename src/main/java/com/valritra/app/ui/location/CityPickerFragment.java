/*
 * Lists the cities of the province passed in the "province" argument and reports a tapped city to
 * CityPickerActivity through selectCity. onCreateView only inflates the layout. Cities are loaded
 * from DBInterface and bound to the list in onActivityCreated, so mListView and mDBInterface must
 * already be set by then.
 */
package com.valritra.app.ui.location;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Province;
import com.valritra.app.interactor.DBInterface;

import java.util.List;

import javax.inject.Inject;

public class CityPickerFragment extends BaseFragment {
    private static final String TAG = CityPickerFragment.class.getSimpleName();

    @Inject
    DBInterface mDBInterface;

    @InjectView(R.id.list_view)
    ListView mListView;

    Province mProvince;
    ArrayAdapter<City> mAdapter;

    private List<City> mCities;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_listview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing province leaves the list empty and without a click listener.
        mProvince = getArguments().getParcelable("province");

        if (mProvince != null) {
            mCities = mDBInterface.getCitiesOfProvince(mProvince.getCode());

            // Each row shows the City's toString in the textView of item_simple_textview.
            mAdapter = new ArrayAdapter<City>(getActivity(), R.layout.item_simple_textview, R.id.textView, mCities);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position indexes mCities directly because the adapter wraps that
                    // same list and has no header rows.
                    City city = mCities.get(position);
                    Log.d(TAG, "====city: " + city.getName());
                    ((CityPickerActivity) getActivity()).selectCity(mProvince, city);
                }
            });
        }
    }
}
