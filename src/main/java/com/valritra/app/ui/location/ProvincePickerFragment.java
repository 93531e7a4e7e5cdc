/*
 * Shows a list of provinces from the database, with a header that auto-locates the user's current
 * city. Picking a province row, or pressing the header's button, hands the choice to the host,
 * which is cast to CityPickerActivity, so the fragment works only inside that activity. Locating
 * runs through the LocationClient started in getCurrentLocation; its callback turns the reported
 * names into a City and fills the header. mCityCodeByAutoLocate stays -1 until a result has been
 * handled, and onDestroyView stops the client.
 */
package com.valritra.app.ui.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Province;
import com.valritra.app.interactor.DBInterface;

import icepick.Icicle;

import java.util.List;

import javax.inject.Inject;

public class ProvincePickerFragment extends BaseFragment {

    private static final String TAG = ProvincePickerFragment.class.getSimpleName();

    @Inject DBInterface mDBInterface;
    /**
     * -1 means no location result yet; after a result it holds the matched city's code, or 0 when
     * no city matched.
     */
    @Icicle protected int mCityCodeByAutoLocate = -1;
    @Icicle protected City mCity;

    ListView mListView;
    ArrayAdapter<Province> mAdapter;

    private List<Province> mProvinces;
    View mHeaderView;
    TextView mTextView;
    ProgressBar mProgressBar;
    Button mBtnSelectLocation;
    private LocationClient mLocationClient;

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_listview, container, false);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mHeaderView = inflater.inflate(R.layout.view_locaton_locate, null);
        mListView.addHeaderView(mHeaderView);

        mTextView = (TextView)mHeaderView.findViewById(R.id.textView);
        mProgressBar = (ProgressBar)mHeaderView.findViewById(R.id.progressBar);
        mBtnSelectLocation = (Button)mHeaderView.findViewById(R.id.button);
        // Hidden until updateLocatedCityInfo finds a non-null mCity.
        mBtnSelectLocation.setVisibility(View.GONE);
        mBtnSelectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根据mCityCodeByAutoLocate来定位城市
                if (mCityCodeByAutoLocate != -1) {
                    // The province is fetched again by code rather than taken from mCity, so the
                    // activity gets the database's Province object.
                    Province province = mDBInterface.getProvinceByCode(mCity.getProvince().getCode());
                    ((CityPickerActivity)getActivity()).selectCity(province, mCity);
                }
            }
        });

        return rootView;
    }

    @Override 
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mAdapter is a field that survives view recreation, so the database is read once per
        // fragment instance and later views reuse the same list.
        if (mAdapter == null) {
            // only loads from DB on first time
            mProvinces = mDBInterface.getAllProvinces();
            mAdapter = new ArrayAdapter<Province>(getActivity(), R.layout.item_simple_textview, R.id.textView, mProvinces);
        }

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override 
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the location header, so rows are shifted by one: position 3 maps
                // to mProvinces.get(2).
                if (position < 1) { return; }
                Province province = mProvinces.get(position-1);
                Log.d(TAG, "====province: " + province.getName());
                ((CityPickerActivity)getActivity()).selectProvince(province);
            }
        });

        // 显示当前城市信息
        if (mCityCodeByAutoLocate == -1) {
            getCurrentLocation();
        } else {
            // A code other than -1 was kept from an earlier result, so the header is filled from
            // mCity without locating again.
            updateLocatedCityInfo();
        }

    }

    public void getCurrentLocation() {
        LocationClient locationClient = new LocationClient(getActivity().getApplicationContext());
        mLocationClient = locationClient;

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);            // 打开gps
        option.setAddrType("all");          // 返回的定位结果包含地址信息
        option.setCoorType("bd09ll");       // 返回的定位结果是百度经纬度
        option.setPriority(2);              // 设置定位优先级
        option.setProdName("ProGang");      // 设置产品线名称
        option.setScanSpan(5000);           // 设置定时定位的时间间隔。单位ms

        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceivePoi(BDLocation location) {
            }

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) { return; }
                String province = location.getProvince();
                String city = location.getCity();
                Log.d(TAG, "===provice: " + province + ", city: " + city);
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                    // Each name has its last character removed before the lookup; for a city name
                    // of length 4, only its first 3 characters are matched.
                    mCity = mDBInterface.getCityCode(province.substring(0, province.length() - 1), city.substring(0, city.length() - 1));
                    int cityCode = mCity != null ? mCity.getCode() : 0;
                    // The header is updated before the code is stored. Stopping the client after
                    // the first non-empty result ends the 5000 ms repeating requests.
                    updateLocatedCityInfo();
                    mCityCodeByAutoLocate = cityCode;
                    locationClient.stop();
                }
            }
        });
        locationClient.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops location requests once the views are gone; the field is cleared so the stop is not
        // repeated.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    private void updateLocatedCityInfo() {
        // With no matched city the text stays as laid out, but the progress bar is hidden either
        // way to show that locating has finished.
        if (mCity != null) {
            mTextView.setText("你的位置："+mCity.getName());
            mBtnSelectLocation.setVisibility(View.VISIBLE);
        }
        mProgressBar.setVisibility(View.GONE);
    }

}
