/*
 * Enrollment form for one activity post, which arrives as the "post" intent extra. onCreate shows
 * only the input rows that the post's PgActivity asks for. When confirm is pressed, validate
 * checks dates and required inputs. If they pass, all four texts go to mProxy.enroll while a
 * progress dialog is shown. On success, the post is updated for the current user, an EnrollEvent
 * carrying it is posted on the default EventBus, and the screen finishes.
 */
package com.valritra.app.post;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.PgActivity;
import com.valritra.app.entity.User;
import com.valritra.app.event.EnrollEvent;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.ui.utility.CustomizeActionBarHelper;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.Date;

import javax.inject.Inject;

public class EnrollFormActivity extends BaseFragmentActivity {


    @Inject
    protected PresenterProxy mProxy;
    @Inject
    protected PreferenceInterface mPref;



    @InjectView(R.id.etName)
    EditText mEtName;

    @InjectView(R.id.etPhone)
    EditText mEtPhone;

    @InjectView(R.id.etPosition)
    EditText mEtPosition;
    @InjectView(R.id.etCompany)
    EditText mEtCompany;

    @InjectView(R.id.tvTitle)
    TextView mTvTitle;

    @InjectView(R.id.positionLayout)
    View mPositionLayout;

    @InjectView(R.id.companyLayout)
    View mCompanyLayout;

    @InjectView(R.id.phoneLayout)
    View mPhoneLayout;

    @InjectView(R.id.nameLayout)
    View mNameLayout;
    @InjectView(R.id.tvAttendInfo)
    TextView tvAttendInfo;

    /**
     * Saved and restored by the Icicle helper. onCreate still reassigns it from the intent each
     * time.
     */
    @Icicle
    protected ActivityPost mActivityPost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_form);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("活动报名");
        CustomizeActionBarHelper.setupActionBar(this, getActionBar(), "活动报名");
        // If the "post" extra is missing, getParcelableExtra returns null and the next line throws
        // a NullPointerException.
        mActivityPost = getIntent().getParcelableExtra("post");
        mTvTitle.setText(mActivityPost.getSubject());
        PgActivity act = mActivityPost.getActivity();

        if (act.isNeedname())
            mNameLayout.setVisibility(View.VISIBLE);
        else
            mNameLayout.setVisibility(View.GONE);

        if (act.isNeedtel())
            mPhoneLayout.setVisibility(View.VISIBLE);
        else
            mPhoneLayout.setVisibility(View.GONE);

        if (act.isNeedposition())
            mPositionLayout.setVisibility(View.VISIBLE);
        else
            mPositionLayout.setVisibility(View.GONE);

        if (act.isNeedcompany())
            mCompanyLayout.setVisibility(View.VISIBLE);
        else
            mCompanyLayout.setVisibility(View.GONE);
        // The attendee info heading is hidden only when none of the four inputs is required. If
        // any one is required, it keeps its layout visibility.
        if (!act.isNeedname() && !act.isNeedtel() && !act.isNeedposition() && !act.isNeedcompany())
            tvAttendInfo.setVisibility(View.GONE);

    }

    /**
     * Checks run in a fixed order, and only the first failing one shows a toast. For example, a
     * post whose end time has passed reports expiry even when every input is empty. The result is
     * true only when all checks pass. A null deadline skips the deadline check, but getEnd is
     * compared without a null check.
     */
    protected boolean validate() {
        PgActivity act = mActivityPost.getActivity();
        Date now = new Date();
        if (act.getEnd().compareTo(now) < 0) {
            Toast.makeText(this, "活动已过期！", Toast.LENGTH_SHORT).show();
        } else if (act.getDeadline() != null
                && act.getDeadline().compareTo(now) < 0) {
            Toast.makeText(this, "已经过了报名截止时间！", Toast.LENGTH_SHORT)
                    .show();
        } else if (act.isNeedname()
                && TextUtils.isEmpty(mEtName.getText())) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
        } else if (act.isNeedtel()
                && TextUtils.isEmpty(mEtPhone.getText())) {
            Toast.makeText(this, "请填写电话号码", Toast.LENGTH_SHORT).show();
        } else if (act.isNeedtel()
                && !MyUtil.isPhoneNO(mEtPhone.getText().toString())) {
            Toast.makeText(this, "请填写正确的电话号码", Toast.LENGTH_SHORT).show();
        } else if (act.isNeedposition()
                && TextUtils.isEmpty(mEtPosition.getText())) {
            Toast.makeText(this, "请填写职位", Toast.LENGTH_SHORT).show();
        } else if (act.isNeedcompany()
                && TextUtils.isEmpty(mEtCompany.getText())) {
            Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
        } else
            return true;
        return false;
    }


    @OnClick(R.id.btnConfirm)
    public void onConfirm(View view) {
        if (validate()) {
            final ProgressDialogFragment df = ProgressDialogFragment
                    .show(getSupportFragmentManager());
            // The subscription is added to mCompositeSubscription, a field not declared in this
            // class. All four texts are sent whether or not their rows are shown, so a hidden
            // input sends whatever text it holds, often an empty string.
            mCompositeSubscription.add(mProxy.enroll(
                    mActivityPost.getId(), mEtName.getText().toString(),
                    mEtPhone.getText().toString(), mEtPosition
                            .getText().toString(), mEtCompany
                            .getText().toString(), new OneOffObserver<Void>() {
                        @Override
                        protected String getDefErrMsg() {
                            return "报名失败";
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The dialog is dismissed with dismissAllowingStateLoss because the
                            // result may arrive after the activity has saved its state. The error
                            // is first handled by OneOffObserver, with "报名失败" as its default
                            // message.
                            df.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onNext(Void t) {
                            df.dismissAllowingStateLoss();

                            // The empty text has no effect: makeToast ignores its text argument
                            // and shows the success layout instead.
                            makeToast(EnrollFormActivity.this, "",
                                    Toast.LENGTH_SHORT).show();
                            User me = mPref.getUserInfo();
                            // The shared post object is updated before the EnrollEvent is built,
                            // so the event carries the updated post.
                            ActivityFragment.updateActivityPostForMyEnrollment(mActivityPost,
                                    me);

                            // post enroll event
                            EventBus.getDefault().post(new EnrollEvent(mActivityPost));

                            finish();
                        }
                    }));

        }
    }

    /**
     * Builds a Toast whose view is the inflated success layout, centred with no offset and given
     * the duration passed in. The text parameter is never used, and the Toast is returned without
     * being shown.
     */
    public static Toast makeToast(Context context, CharSequence text,
             int duration) {
        Toast result = new Toast(context);

        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, because it becomes the toast's whole view.
        View v = inflate.inflate(R.layout.view_success_hub, null);

        result.setView(v);

        result.setDuration(duration);
        result.setGravity(Gravity.CENTER, 0, 0);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button acts like Back. The call still reaches the superclass afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
