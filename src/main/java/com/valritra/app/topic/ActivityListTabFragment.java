/*
 * Tab container for activity lists that owns the same-city filter and pushes it into every
 * ActivityListFragment page. Turning the filter on requires a saved user location; without one the
 * city picker opens, and its result is saved locally, the filter toggled, and the change sent to
 * the server, which on success re-saves it and broadcasts MyLocationInfoUpdateEvent. The button's
 * look follows mSameCityOnly, and it is made unclickable when no token is stored.
 */
package com.valritra.app.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Province;
import com.valritra.app.entity.User;
import com.valritra.app.event.MyLocationInfoUpdateEvent;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.location.CityPickerActivity;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import javax.inject.Inject;

/**
 * 显示活动
 */
public class ActivityListTabFragment extends PostListTabFragment {
    private static final String TAG = ActivityListTabFragment.class.getSimpleName();

    @Inject
    protected PreferenceInterface mPref;

    @Inject
    PresenterProxy mProxy;

    @InjectView(R.id.btnSameCityOnly)
    protected Button mBtnSameCityOnly;

    @InjectView(R.id.tvSameCityOnly)
    protected TextView mTvSameCityOnly;

    /**
     * Restored through the Icicle helper, so the filter survives recreation.
     */
    @Icicle
    protected boolean mSameCityOnly = false;

    @Override
    protected int getRootLayoutResource() {
        return R.layout.fragment_activity_tab;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so that restored state and the injected views are in place before the
        // button is styled.
        updateSameCityOnlyTextView();
    }

    @OnClick(R.id.btnSameCityOnly)
    protected void onBtnSameCityOnlyClicked(View view) {
        if (!mSameCityOnly) {
            User me = mPref.getUserInfo();
            // A location of 0 counts as unset; the filter stays off until the picker returns a
            // city.
            if (me.getLocation() == 0) {
                Toast.makeText(getActivity(), "你还没有设置你的所在的城市哦", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getActivity(), CityPickerActivity.class);
                intent.putExtra("title", "请先设置你所在的城市!");
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SELECT_CITY_ACT_TAB);
                return;
            }
        }

        // Turning the filter off never needs a location, so it toggles straight away.
        toggleSameCityOnly();
    }

    private void toggleSameCityOnly() {
        mSameCityOnly = !mSameCityOnly;

        User me = mPref.getUserInfo();
        int locationCode = me.getLocation();

        // Every page gets the new flag, but the location code is pushed only when turning on, so
        // pages keep their old code while the filter is off.
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            ActivityListFragment fragment = (ActivityListFragment) getFragment(i);
            fragment.setSameCityOnlyOption(mSameCityOnly);
            if (mSameCityOnly) {
                fragment.setLocationCode(locationCode);
            }
        }
        // Only the visible page is loaded now; the others are flagged and load later.
        ActivityListFragment fragment = (ActivityListFragment) getCurrentFragment();
        fragment.loadDataIfNotYet();

        updateSameCityOnlyTextView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Masking to the low 16 bits lets the request code match even if higher bits are set
            // when the result comes back.
            switch (requestCode & 0xffff) {
                case ActivityRequestCode.REQUEST_CODE_SELECT_CITY_ACT_TAB: {
                    Log.d(TAG, "REQUEST_CODE_SELECT_CITY");
                    // The province and city extras may each be missing; UpdateMyLocation and
                    // changeResidenceOnline handle null for both.
                    Province province = data.getParcelableExtra("province");
                    City city = data.getParcelableExtra("city");
                    // Saving locally before toggling lets toggleSameCityOnly read the new code
                    // from mPref and pass it to every page.
                    UpdateMyLocation(province, city);
                    toggleSameCityOnly();
                    changeResidenceOnline(province, city);
                    break;
                }
            }
        }
    }

    // 先把所在城市保存到本地
    private void UpdateMyLocation(Province province, City city) {
        // A city gives its own code plus its province's code; with only a province, both values
        // are the province code; with neither, both stay 0 and nothing is saved.
        int locationCode = 0;
        int locationProvinceCode = 0;

        if (city != null) {
            locationCode = city.getCode();
            locationProvinceCode = city.getProvince().getCode();
        } else if (province != null) {
            locationCode = province.getCode();
            locationProvinceCode = province.getCode();
        }

        if (locationCode != 0) {
            User me = mPref.getUserInfo();
            me.setLocation(locationCode);
            me.setLocationProvinceCodeCache(locationProvinceCode);
            mPref.saveUserInfo(me);
        }
    }

    private void changeResidenceOnline(Province province, City city) {
        int locationCode = 0;
        int locationProvinceCode = 0;
        if (city != null) {
            locationCode = city.getCode();
            locationProvinceCode = city.getProvince().getCode();
        } else if (province != null) {
            locationCode = province.getCode();
            locationProvinceCode = province.getCode();
        }

        if (locationCode != 0) {
            final int finalLocationCode = locationCode;
            final int finalLocationProvinceCode = locationProvinceCode;
            // The server is told only the location code; the province code is kept locally.
            mCompositeSubscription.add(mProxy.changeMyLocation(locationCode, new OneOffObserver<User>() {
                @Override
                protected String getDefErrMsg() {
                    return "更新城市失败";
                }

                @Override
                public void onNext(User user) {
                    // The user object from the server reply is not used; the stored user is
                    // updated with the same codes already saved locally.
                    User me = mPref.getUserInfo();
                    me.setLocation(finalLocationCode);
                    me.setLocationProvinceCodeCache(finalLocationProvinceCode);
                    mPref.saveUserInfo(me);
                    // ActivityListFragment instances redraw their adapters on this event.
                    EventBus.getDefault().post(new MyLocationInfoUpdateEvent());
                }
            }));
        }
    }

    protected void updateSameCityOnlyTextView() {
        // Without a token the button is made unclickable, and nothing here makes it clickable
        // again.
        if (TextUtils.isEmpty(mPref.getToken())) {
            // 不能只显示同城
            mBtnSameCityOnly.setClickable(false);
        }

        // Button and label styling follow mSameCityOnly, not whether the button is clickable.
        if (mSameCityOnly) {
            // 只显示同城
            mTvSameCityOnly.setCompoundDrawablesWithIntrinsicBounds(R.drawable.city_on, 0, 0, 0);
            mTvSameCityOnly.setTextColor(getResources().getColor(R.color.text_green2));
            mBtnSameCityOnly.setBackgroundResource(R.color.bt_green_normal);
        } else {
            // 显示所有城市
            mTvSameCityOnly.setCompoundDrawablesWithIntrinsicBounds(R.drawable.city_off, 0, 0, 0);
            mTvSameCityOnly.setTextColor(getResources().getColor(R.color.secondary_text_color));
            mBtnSameCityOnly.setBackgroundResource(R.color.text_gray);
        }
    }

}
