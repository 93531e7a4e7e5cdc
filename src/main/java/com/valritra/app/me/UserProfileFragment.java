/*
 * Shows the signed-in user's profile and lets the user edit name, nickname, birth date, gender,
 * residence, head image and cover. Initial values come from the fragment arguments on first
 * creation and from Icepick state on recreation; onActivityCreated copies them into the views.
 * Name, nickname and gender edits open screens stacked on top of this one, and their results
 * arrive through EventBus events handled by the onEventMainThread methods. Birth date, residence
 * and image edits call PresenterProxy and update fields and views in OneOffObserver.onNext.
 * EventBus registration spans onCreate to onDestroy.
 */
package com.valritra.app.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Province;
import com.valritra.app.entity.User;
import com.valritra.app.event.ChangeGenderEvent;
import com.valritra.app.event.MyLocationInfoUpdateEvent;
import com.valritra.app.event.NameModifiedEvent;
import com.valritra.app.event.RefreshFollowInfoEvent;
import com.valritra.app.event.RefreshMeInfoEvent;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.fragment.ImageSelectionFragment;
import com.valritra.app.ui.location.CityPickerActivity;
import com.valritra.app.util.DateTimePickHelper;
import com.valritra.app.util.DateUtils;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class UserProfileFragment extends BaseFragment {

    private static final String TAG = UserProfileFragment.class.getSimpleName();

    @InjectView(R.id.bt_change_cover) TextView mBtChangeCover;
    @InjectView(R.id.tv_name) TextView mTvNameInTop;
    @InjectView(R.id.tv_nickname) TextView mTvNickName;
    @InjectView(R.id.tv_my_fans) TextView mTvMyFans;
    @InjectView(R.id.bt_change_head) TextView mBtChangeHead;
    @InjectView(R.id.tv_binding_phone) TextView mTvPhone;
    @InjectView(R.id.tv_gender) TextView mTvGender;
    @InjectView(R.id.iv_gender) ImageView mIvGenderInTop;
    @InjectView(R.id.iv_head) ImageView mIvHead;
    @InjectView(R.id.tv_residence) TextView mTvResidence;
    @InjectView(R.id.tv_my_followed) TextView mTvMyFollowedUser;
    @InjectView(R.id.tv_dob) TextView mTvDob;
    @InjectView(R.id.tv_rank) TextView mTvRank;
    @InjectView(R.id.tv_username) TextView mTvName;
    @InjectView(R.id.iv_cover) ImageView mIvCover;

    @Icicle int mFollowedUser;
    @Icicle String mImgUrl;
    @Icicle String mDob;
    @Icicle String mPhone;
    @Icicle String mName;
    @Icicle String mRank;
    @Icicle int mFans;
    @Icicle String mImgCover;            // 封面
    @Icicle String mNickName;
    @Icicle protected City mCity;
    @Icicle protected Province mProvince;
    @Icicle char mGender;
    @Inject DisplayImageOptions mImgOpt;
    @Inject PreferenceInterface mPref;
    @Inject PresenterProxy mProxy;
    @Inject DBInterface mDBInterface;

    /**
     * Static, so it is shared by all instances. Each picker launch overwrites it, and onDestroy
     * clears it.
     */
    static ImageSelectionFragment mDialog;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation Icepick has already restored the fields, edits included.
        if (savedInstanceState == null) {
            // getArguments() must be non-null here, and each missing string key simply leaves its
            // field null.
            mName = getArguments().getString("name");
            mNickName = getArguments().getString("nickname");
            mRank = getArguments().getString("rank");
            mPhone = getArguments().getString("phone");
            mDob = getArguments().getString("dob");
            mGender = getArguments().getChar("gender");
            mImgUrl = getArguments().getString("url");
            mImgCover = getArguments().getString("cover");

            // -1 marks a count the arguments did not supply. getChar for gender has no default and
            // yields 0, which displayGender handles like 'U'.
            mFollowedUser = getArguments().getInt("followeduser", -1);
            mFans = getArguments().getInt("fans", -1);
        }

        EventBus.getDefault().register(this);
    }

    /**
     * Keeps the two count fields and their labels in step. Each count is passed as the format
     * argument, so 12 followed users puts 12 into the followed label.
     */
    public void onEventMainThread(RefreshFollowInfoEvent event) {
        mFollowedUser = event.getFollowperson();
        mFans = event.getFans();
        mTvMyFollowedUser.setText(String
                .format(getResources().getString(R.string.my_followed_person_with_num),
                        mFollowedUser));
        mTvMyFans.setText(String.format(getResources().getString(R.string.my_fans_with_num), mFans));
    }

    @Override public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Drops the static dialog reference so it does not outlive this fragment.
        mDialog = null;
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false, so the view is only returned here and the framework attaches it
        // to container.
        View rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        return rootView;
    }

    /**
     * Delegates to the host activity, so this button behaves like the system back key.
     */
    @OnClick(R.id.tv_back) public void back() {
        getActivity().onBackPressed();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvName.setText(mName);
        mTvNickName.setText(mNickName);
        // The header shows the nickname, not the real name.
        mTvNameInTop.setText(mNickName);
        mTvRank.setText(mRank);
        mTvPhone.setText(mPhone);
        mTvDob.setText(mDob);
        mTvMyFollowedUser.setText(String
                .format(getResources().getString(R.string.my_followed_person_with_num),
                        mFollowedUser));
        mTvMyFans.setText(String.format(getResources().getString(R.string.my_fans_with_num), mFans));
        displayGender();
        displayResidence();
        // A null or empty head URL skips loading and leaves the ImageView as laid out. An empty
        // cover instead falls back to the user_bg drawable.
        if (!TextUtils.isEmpty(mImgUrl)) {
            ImageLoader.getInstance().displayImage(MyUtil.getHeadPortrait(mImgUrl), mIvHead, mImgOpt);
        }
        if (!TextUtils.isEmpty(mImgCover)) {
            ImageLoader.getInstance().displayImage(MyUtil.getCover(mImgCover), mIvCover, mImgOpt);
        } else {
            mIvCover.setBackgroundResource(R.drawable.user_bg);
        }
    }

    private void displayResidence() {
        // Residence comes from the stored user's location code, not from a restored mCity or
        // mProvince, and this method overwrites those fields.
        User me = mPref.getUserInfo();
        if (me.getLocation() != 0) {  // 用户有定位信息
            // One code is tried first as a city and then as a province, so a code that matches no
            // city row but matches a province shows the province name. Code 0 means no location
            // and shows empty text.
            mCity = mDBInterface.getCityByCode(me.getLocation());
            if (mCity != null) {
                mTvResidence.setText(mCity.getName());
            } else {  // 没有对应的城市, 按省份查找
                mProvince = mDBInterface.getProvinceByCode(me.getLocation());
                if (mProvince != null) {
                    mTvResidence.setText(mProvince.getName());
                } else {
                    mTvResidence.setText("");
                }
            }
        } else {
            mTvResidence.setText("");
        }
    }

    private void displayGender() {
        // 性别
        switch (mGender) {
            // 'M' and 'F' show a label plus a matching icon. 'U' and any other char, including 0
            // from missing arguments, show the same neutral label and hide the icon with
            // INVISIBLE, which keeps its layout space.
            case 'M':
                mTvGender.setText("男");
                mIvGenderInTop.setImageResource(R.drawable.man_s);
                mIvGenderInTop.setVisibility(View.VISIBLE);
                break;
            case 'F':
                mTvGender.setText("女");
                mIvGenderInTop.setImageResource(R.drawable.woman_s);
                mIvGenderInTop.setVisibility(View.VISIBLE);
                break;
            case 'U':
                mTvGender.setText("神秘");
                mIvGenderInTop.setVisibility(View.INVISIBLE);
                break;
            default:
                mTvGender.setText("神秘");
                mIvGenderInTop.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @OnClick(R.id.bt_change_cover) public void changeCover() {
        // The picker is shown on the parent fragment's child manager, so this fragment must be
        // nested inside another. It passes 2 here, where the head picker passes 1, and the chosen
        // file path goes to updateCover.
        mDialog = new ImageSelectionFragment(2,
                new ImageSelectionFragment.ImageChooser() {
                    @Override public void onGet(String filePath) {
                        updateCover(filePath);
                    }
                });
        mDialog.show(getParentFragment().getChildFragmentManager(), "ImageChooser");
    }

    @OnClick(R.id.bt_change_head) public void popupImageChooser() {
        // Same picker with 1; the chosen file path goes to updateHeadImage.
        mDialog = new ImageSelectionFragment(1,
                new ImageSelectionFragment.ImageChooser() {
                    @Override public void onGet(String filePath) {
                        updateHeadImage(filePath);
                    }
                });
        mDialog.show(getParentFragment().getChildFragmentManager(), "ImageChooser");
    }

    private void startChangeNameFragment(int type, String name) {
        // 加在本页之上（support-v4 21 的 replace 漏移容器里隔一个的 fragment，返回时本页会被盖住）
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        ChangeNameFragment fragment = new ChangeNameFragment();
        Bundle bundle = new Bundle();
        // The editor gets type 1 with the real name or type 2 with the nickname. These match the
        // cases in the NameModifiedEvent handler below, which applies the edited value.
        bundle.putInt("type", type);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        trans.add(R.id.fragment_container, fragment);
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back-stack entry lets the back key remove the editor and reveal this page again.
        trans.addToBackStack(null);
        trans.commit();
    }

    // 修改姓名
    @OnClick(R.id.rl_username) public void changeName() {
        startChangeNameFragment(1, mName);
    }

    // 修改昵称
    @OnClick(R.id.rl_nickname) public void changeNickName() {
        startChangeNameFragment(2, mNickName);
    }

    // 跳转到我的关注
    @OnClick(R.id.tv_my_followed) public void goToFollowedList() {
        // Type 0 opens the followed list and type 1 the fans list. The current count goes along as
        // num and may be -1 if it was never supplied.
        startFollowContactActivity(0, mFollowedUser);
    }

    // 跳转到粉丝列表
    @OnClick(R.id.tv_my_fans) public void goToFansList() {
        startFollowContactActivity(1, mFans);
    }

    @OnClick(R.id.rl_dob) public void changeDob() {
        String strDob = mDob;
        // Only null gets the fallback date. An empty string is passed to the picker unchanged.
        if (strDob == null) {
            strDob = "1980-01-01";
        }
        DateTimePickHelper.setDate(getActivity(), strDob, new DateTimePickHelper.DatePickerCallBack() {
            @Override
            public void OnDateSet(String date) {

                // A date that is not before today is rejected with a toast and no request. An
                // accepted date is sent to the server, and the view then shows the birth date the
                // server returns rather than the picked string.
                if (!DateUtils.isBeforeToday(date)) {
                    Toast.makeText(getActivity(), "日期不能大于当前日期", Toast.LENGTH_SHORT).show();
                } else {
                    mCompositeSubscription.add(mProxy.changeMyDob(date, new OneOffObserver<User>(){

                        @Override
                        protected String getDefErrMsg() {
                            return "更新生日失败";
                        }

                        @Override
                        public void onNext(User user) {
                            mDob = user.getBirthdate();
                            mTvDob.setText(mDob);
                        }
                    }));
                }
            }
        });
    }

    @OnClick(R.id.rl_gender) public void changeGender() {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        ChangeGenderFragement fragment = new ChangeGenderFragement();
        Bundle bundle = new Bundle();
        // The editor receives the current gender. This fragment applies a new value only in the
        // ChangeGenderEvent handler.
        bundle.putChar("gender", mGender);
        fragment.setArguments(bundle);
        trans.add(R.id.fragment_container, fragment);
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        trans.addToBackStack(null);
        trans.commit();
    }

    @OnClick(R.id.rl_residence) public void changeResidence() {
        Intent intent = new Intent(getActivity(), CityPickerActivity.class);
        intent.putExtra("title", "请先设置你所在的城市!");
        // Started from the parent fragment, so the result arrives through the parent.
        getParentFragment().startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SELECT_CITY);
    }

    public void onEventMainThread(ChangeGenderEvent event) {
        // The field is set before displayGender because displayGender reads mGender.
        mGender = event.getGender();
        displayGender();
    }

    public void onEventMainThread(NameModifiedEvent event) {
        // Unknown types are ignored. Case 2 also refreshes the header, since the header shows the
        // nickname.
        switch (event.getType()) {
            case 2:
                mNickName = event.getName();
                mTvNickName.setText(mNickName);
                mTvNameInTop.setText(mNickName);
                break;
            case 1:
                mName = event.getName();
                mTvName.setText(mName);
                break;
            default:
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + data);
        super.onActivityResult(requestCode, resultCode,data);
        // Only successful results are acted on. The request code is masked because a code routed
        // through a fragment can carry extra bits above the low 16; 0x10000 plus the city request
        // code still matches after the mask.
        if (resultCode == Activity.RESULT_OK) {
            // 只取低16位的请求码
            switch (requestCode & 0xffff) {
                case ActivityRequestCode.REQUEST_CODE_SELECT_CITY:
                    Log.d(TAG, "REQUEST_CODE_SELECT_CITY");
                    // Either extra may be null; changeResidenceOnline prefers the city and falls
                    // back to the province.
                    mProvince = data.getParcelableExtra("province");
                    mCity = data.getParcelableExtra("city");
                    changeResidenceOnline(mProvince, mCity);
                    break;
            }
        }

        // Every child fragment gets the result whatever the result code. getFragments can return
        // null when no child was ever added, hence the early return.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Sends the chosen location to the server and, on success, updates the cached user, the
     * residence text and other listeners.
     */
    private void changeResidenceOnline(Province province, City city) {

        final int code;
        final String name;
        int tempCode = 0;
        int tempProvinceCode = 0;
        String tempName = "";

        // City takes precedence over province. A city with code 5 in province 2 sends 5 and caches
        // 2. A province alone with code 2 sends and caches 2. With neither, code stays 0 and no
        // request is made.
        if (city != null) {
            tempCode = city.getCode();
            tempName = city.getName();
            tempProvinceCode = city.getProvince().getCode();
        } else if (province != null) {
            tempCode = province.getCode();
            tempName = province.getName();
            tempProvinceCode = province.getCode();
        }

        // Copied into final locals because the anonymous observer captures them.
        code = tempCode;
        final int finalProvinceCode = tempProvinceCode;
        name = tempName;
        if (code != 0) {
            // 更新
            mCompositeSubscription.add(mProxy.changeMyLocation(code, new OneOffObserver<User>() {

                @Override
                protected String getDefErrMsg() {
                    return "更新城市失败";
                }

                @Override
                public void onNext(User user) {
                    // Persisting the new code keeps displayResidence, which reads from
                    // preferences, consistent with the text set here.
                    User me = mPref.getUserInfo();
                    me.setLocation(code);
                    me.setLocationProvinceCodeCache(finalProvinceCode);
                    mPref.saveUserInfo(me);
                    mTvResidence.setText(name);
                    // Other screens hear of the change only after the server has accepted it.
                    EventBus.getDefault().post(new MyLocationInfoUpdateEvent());
                }
            }));
        }
    }

    private void startFollowContactActivity(int type, int num) {
        Intent intent = new Intent(getActivity(), FollowUserListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("num", num);
        startActivity(intent);
    }

    private void updateHeadImage(String filePath) {
        mCompositeSubscription.add(
                mProxy.updHeadPortrait(filePath, new OneOffObserver<User>() {
                    @Override protected String getDefErrMsg() {
                        return "更新头像失败";
                    }
                    @Override public void onNext(User user) {
                        Toast.makeText(getActivity(), "更新头像成功", Toast.LENGTH_LONG).show();
                        // Loads the image path the server returned rather than the local file, so
                        // the view shows what was stored.
                        ImageLoader.getInstance().displayImage(MyUtil.getHeadPortrait(user.getImg()), mIvHead, mImgOpt);
                        // 删除裁剪的文件
                        File cropFile = new File(Environment.getExternalStorageDirectory(), "valritra_crop_head_portrait.jpg");
                        // The refresh event is posted before the crop file is removed. The file is
                        // deleted only on success, so a failed upload leaves it in place.
                        EventBus.getDefault().post(new RefreshMeInfoEvent(100));
                        if (cropFile.exists()) {
                            cropFile.delete();
                        }
                    }
                })
        );
    }

    private void updateCover(String filePath) {
        mCompositeSubscription.add(
                mProxy.updCover(filePath, new OneOffObserver<User>() {
                    @Override protected String getDefErrMsg() {
                        return "更新封面失败";
                    }
                    @Override public void onNext(User user) {
                        Toast.makeText(getActivity(), "更新封面成功", Toast.LENGTH_LONG).show();
                        // Same flow as the head image but without a refresh event, and it deletes
                        // the cover's own fixed-name crop file.
                        ImageLoader.getInstance().displayImage(MyUtil.getCover(user.getCover()), mIvCover, mImgOpt);
                        // 删除裁剪的文件
                        File cropFile = new File(Environment.getExternalStorageDirectory(), "valritra_crop_cover.jpg");
                        if (cropFile.exists()) {
                            cropFile.delete();
                        }
                    }
                })
        );
    }

}
