/*
 * Activity that builds an event post from a form. The user enters subject, details, address and an
 * optional attendee limit. Start, end and due times come from a date-time picker. The city comes
 * either from a city picker or from the device's location fix, which is looked up in DBInterface.
 * validate checks the form in a fixed order and finishes by parsing mLimit, and create sends the
 * fields through PresenterProxy. The @Icicle fields carry times, codes and limit across activity
 * recreation.
 */
package com.valritra.app.createtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Province;
import com.valritra.app.event.GotoBangFragmentTabEvent;
import com.valritra.app.event.NewPost;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.TabFragment;
import com.valritra.app.ui.location.CityPickerActivity;
import com.valritra.app.util.DateTimePickHelper;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class CreateNewEventActivity extends CreateActivityBase {
    /**
     * Zero means no cap was entered. validate() resets it to zero when the limit box is blank,
     * and it rejects values of zero or less.
     */
    @Icicle
    int mLimit = 0;
    /**
     * Start time stays null until the picker sets it, and validate requires both start and end
     * times.
     */
    @Icicle
    Date mStartTime;
    @Icicle
    Date mEndTime;
    /**
     * The due time is optional and is checked only when it has been set.
     */
    @Icicle
    Date mDueTime;
    /**
     * Filled by the inject adapter and used by create to send the post.
     */
    @Inject
    PresenterProxy mProxy;
    @Inject
    DBInterface mDBInterface;

    /**
     * The current location client is kept here so a later tap or onDestroy can stop it.
     */
    private LocationClient mLocationClient;

    /**
     * 0 means no city. The picker sets this to the city code, or to the province code when no city
     * was returned. A location fix sets it to the looked-up code, or 0 when the lookup finds
     * nothing.
     */
    @Icicle
    int mCityCode;
    /**
     * Only the picker result sets this, and create passes mCityCode alone.
     */
    @Icicle
    int mProvinceCode;


    @InjectView(R.id.tv_starttime)
    TextView mTvStart;

    @InjectView(R.id.tv_province)
    TextView mTvProvince;

    @InjectView(R.id.tv_city)
    TextView mTvCity;

    @InjectView(R.id.tv_endtime)
    TextView mTvEnd;

    @InjectView(R.id.tv_duetime)
    TextView mTvDue;

    @InjectView(R.id.edit_subject)
    EditText mEditSubject;

    @InjectView(R.id.edit_limit)
    EditText mEtLimit;

    @InjectView(R.id.edit_address)
    EditText mEtAddr;

    @InjectView(R.id.edit_text)
    EditText mEditText;

    @InjectView(R.id.cb_person_position)
    CheckBox mCbPos;

    @InjectView(R.id.cb_person_name)
    CheckBox mCbName;

    @InjectView(R.id.cb_person_phone)
    CheckBox mCbTel;

    @InjectView(R.id.cb_person_company)
    CheckBox mCbCom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_activity);
        setBack(getResources().getString(R.string.create_activity));
        setTitle("");
        // mEditText is used here, so the views must already be bound by this point.
        setOnFocusChangeListenerForMainEditText2(mEditText);
    }

    @Override
    protected void onDestroy() {
        // A client that never got a usable fix is still polling. Stopping it keeps its listener
        // from writing to this activity's views after destruction.
        if (mLocationClient != null)
            mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    protected void create() {
        // The subject is normalized before sending, while details and address go as typed.
        String normalizedSubject = MyUtil.normalizeTitleText(mEditSubject.getEditableText().toString());
        // The subscription goes into mCompositeSubscription alongside the others this activity
        // holds. mLimit 0 is passed when no cap was entered.
        mCompositeSubscription.add(mProxy.createActivityWithFiles(getMainBangId(), normalizedSubject, mEditText.getEditableText().toString(),
                mCityCode, mEtAddr.getEditableText().toString(), mStartTime, mEndTime, mDueTime, mLimit,
                mCbName.isChecked(), mCbTel.isChecked(), mCbPos.isChecked(), mCbCom.isChecked(), getFilePathes(),
                new OneOffObserver<ActivityPost>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "发布活动失败";
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, and then the failure is reported through
                        // onOperationDone(false).
                        super.onError(e);
                        onOperationDone(false);
                    }

                    @Override
                    public void onNext(ActivityPost activityPost) {
                        // On success the steps run in order: report done, show a toast, finish,
                        // post NewPost and a tab-switch event on the default EventBus, then open
                        // the new post through ActivityActivity.startMe.
                        onOperationDone(true);
                        Toast.makeText(CreateNewEventActivity.this, "发布活动成功", Toast.LENGTH_LONG).show();
                        CreateNewEventActivity.this.finish();
                        EventBus.getDefault().post(new NewPost(activityPost, getMainBangId()));
                        EventBus.getDefault().post(new GotoBangFragmentTabEvent(BangFragment.TOPIC_TYPE_TAB_POS_ACTIVITY, TabFragment.TAB_POSITION_NEWEST));
                        ActivityActivity.startMe(CreateNewEventActivity.this, getMainBangId(), activityPost);
                    }
                }));
    }

    @OnClick(R.id.ll_location)
    public void goToProvinceSelection() {
        Intent intent = new Intent(this, CityPickerActivity.class);
        // The picker's answer comes back in onActivityResult under REQUEST_CODE_SELECT_CITY.
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SELECT_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        // Only the low 16 bits are compared. A request started from a fragment comes back with its
        // upper bits set, and the mask lets it still match.
        int request_code = requestCode & 0xffff;
        switch (request_code) {
            case ActivityRequestCode.REQUEST_CODE_SELECT_CITY:
                // province is used without a null check, but city may be null. For example, a
                // province code of 11 with no city gives a blank city text and mCityCode 11.
                final Province province = data.getParcelableExtra("province");
                final City city = data.getParcelableExtra("city");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvProvince.setText(province.getName());
                        mTvCity.setText(city == null ? "" : city.getName());
                        mProvinceCode = province.getCode();
                        mCityCode = city == null ? province.getCode() : city.getCode();
                    }
                });
                break;
        }
    }

    @OnClick(R.id.tv_get_current_location)
    public void getCurrentLocation() {
        // Each tap stops the previous client and builds a new one. It keeps polling every 5000 ms
        // until the listener gets a usable fix and stops it, or the activity is destroyed.
        if (mLocationClient != null)
            mLocationClient.stop();
        // The listener uses this local reference, so it stops its own client even if a later tap
        // has replaced mLocationClient.
        LocationClient mLocClient = new LocationClient(getApplicationContext());
        mLocationClient = mLocClient;
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//设置是否使用gps
        option.setAddrType("all");
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setPriority(2);//设置定位优先级
        option.setProdName("ProGang"); //设置产品线名称
        option.setScanSpan(5000);//设置发起时间间隔
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceivePoi(BDLocation bdLocation) {

            }

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null report, or one without province or city, is ignored and leaves the client
                // running, so the next report can be used.
                if (bdLocation == null || TextUtils.isEmpty(bdLocation.getProvince())
                        || TextUtils.isEmpty(bdLocation.getCity()))
                    return;
                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                // drop the trailing administrative suffix character
                mTvProvince.setText(province.substring(0, province.length() - 1));
                mTvCity.setText(city.substring(0, city.length() - 1));
                // The trimmed names are also what is looked up. With no match the code stays 0, so
                // validate still asks for a city even though names are shown.
                City cityTemp = mDBInterface.getCityCode(province.substring(0, province.length() - 1), city.substring(0, city.length() - 1));
                int code = 0;
                if (cityTemp != null)
                    code = cityTemp.getCode();

                mCityCode = code;
                // Stopping after the first usable fix means one tap gives at most one update.
                mLocClient.stop();
            }
        });
        mLocClient.start();
    }

    @OnClick(R.id.tv_starttime)
    public void getStartTime() {
        // The current mStartTime is handed to the helper, and it is null before the first pick.
        // The callback stores the chosen date and shows it as yyyy-MM-dd HH:mm, so a pick at 9:05
        // pm ends in 21:05.
        DateTimePickHelper.setTime(this, mStartTime, new DateTimePickHelper.DateTimePickerCallBack() {
            @Override
            public void OnTimeSet(Date date) {
                mStartTime = date;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                mTvStart.setText(formatter.format(date));
            }
        });
    }

    @OnClick(R.id.tv_endtime)
    public void getEndTime() {
        // Same flow as the start time, for mEndTime and mTvEnd.
        DateTimePickHelper.setTime(this, mEndTime, new DateTimePickHelper.DateTimePickerCallBack() {
            @Override
            public void OnTimeSet(Date date) {
                mEndTime = date;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                mTvEnd.setText(formatter.format(date));
            }
        });
    }

    @OnClick(R.id.tv_duetime)
    public void getDueTime() {
        // Same flow again, for the optional due time.
        DateTimePickHelper.setTime(this, mDueTime, new DateTimePickHelper.DateTimePickerCallBack() {
            @Override
            public void OnTimeSet(Date date) {
                mDueTime = date;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                mTvDue.setText(formatter.format(date));
            }
        });
    }

    @Override
    protected boolean validate() {
        // The checks run in order, and the first one that fails shows its toast and returns false,
        // so each attempt reports one problem.
        if (mEditSubject.getEditableText() == null || TextUtils.isEmpty(mEditSubject.getEditableText().toString())) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_LONG).show();
            return false;
        } else if (MyUtil.isAllBlankCharacters(mEditSubject.getText().toString())) {
            Toast.makeText(this, "标题不能只包含空格空行", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mEditSubject.getText().toString().length() < 2
                || mEditSubject.getText().toString().length() > 28) {
            String cons = "2-28";
            Toast.makeText(this, "标题为" + cons + "个字符", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mCityCode == 0) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_LONG).show();
            return false;
        } else if (mEtAddr.getEditableText() == null || TextUtils.isEmpty(mEtAddr.getEditableText().toString())) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_LONG).show();
            return false;
        } else if (MyUtil.isAllBlankCharacters(mEtAddr.getText().toString())) {
            Toast.makeText(this, "地址不能只包含空格空行", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mStartTime == null || mEndTime == null) {
            Toast.makeText(this, "请设置开展时间", Toast.LENGTH_LONG).show();
            return false;
        } else if (mEndTime.getTime() < new Date().getTime()) {
            Toast.makeText(this, "结束日期不能小于当前日期", Toast.LENGTH_LONG).show();
            return false;
        } else if (mStartTime.getTime() > mEndTime.getTime()) {
            Toast.makeText(this, "开始时间不能晚于结束时间", Toast.LENGTH_LONG).show();
            return false;
        } else if (mEditText.getEditableText() == null || TextUtils.isEmpty(mEditText.getEditableText().toString())) {
            Toast.makeText(this, "请输入活动详情", Toast.LENGTH_LONG).show();
            return false;
        } else if (MyUtil.isAllBlankCharacters(mEditText.getText().toString())) {
            Toast.makeText(this, "活动详情不能只包含空格空行", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mEditText.getText().toString().length() < 2
                || mEditText.getText().toString().length() > 700) {
            String cons = "2-700";
            Toast.makeText(this, "活动详情为" + cons + "个字符", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mDueTime != null) {
            // When the due time is set, it is compared only with the current time, not with the
            // start or end.
            if (mDueTime.getTime() < new Date().getTime()) {
                Toast.makeText(this, "截止日期不能小于当前日期", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // This is reached only after every check above passes. Blank or whitespace-only input
        // resets mLimit to zero.
        mLimit = 0;
        if (mEtLimit.getEditableText() != null && !TextUtils.isEmpty(mEtLimit.getEditableText().toString().trim())) {
            try {
                // "30" gives 30. Non-digits or a value beyond int range throw
                // NumberFormatException and fail validation.
                mLimit = Integer.parseInt(mEtLimit.getEditableText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "人数上限格式不正确", Toast.LENGTH_LONG).show();
                return false;
            }
            // A parsed 0 or a negative number such as -5 is rejected.
            if (mLimit <= 0) {
                Toast.makeText(this, "人数上限必须大于0", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }
}
