/*
 * Collects a new phone number, verifies it by SMS, then asks the server to rebind it. Get-code is
 * enabled only when MyUtil.isMobileNO accepts the number and no resend wait is active, and next is
 * enabled only when isValidSmsCode accepts the code. changePhone stores the number and code in the
 * Icicle fields and submits them to SMSSDK. On success, onSmsVerfCompleted sends both through
 * mProxy.updateTel, and only when that update succeeds is BindingPhoneChangedEvent posted and the
 * flow advanced.
 */
package com.valritra.app.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.common.SmsEpisodeFragment;
import com.valritra.app.event.BindingPhoneChangedEvent;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import javax.inject.Inject;

public class ChangeBindingPhoneStep2Fragment extends SmsEpisodeFragment {
    public static final String TAG = ChangeBindingPhoneStep2Fragment.class.getSimpleName();

    @InjectView(R.id.bt_get_validation_code) Button mBtRcvCode;
    @InjectView(R.id.bt_next)       Button mBtNext;
    @InjectView(R.id.et_new_phone)  EditText mEtMobile;
    @InjectView(R.id.et_validation_code) EditText mEtCode;
    /**
     * Marked for Icepick state saving; these fields carry the number and code from changePhone to
     * the later updateTel call.
     */
    @Icicle String mTel;
    @Icicle String mSmsCode;
    @Inject PresenterProxy mProxy;

    ProgressDialogFragment mProgressDialogFragment;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_set_new_phone, container, false);
        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Disabled until the mobile watcher sees a number that MyUtil.isMobileNO accepts.
        mBtRcvCode.setEnabled(false);
        mEtMobile.addTextChangedListener(mMobileNoWatcher);
        mEtCode.addTextChangedListener(mSmsCodeWatcher);
        mBtNext.setEnabled(false);
    }

    TextWatcher mMobileNoWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override public void afterTextChanged(Editable s) {
            updateBtRecvCodeStatus();
        }
    };

    private void updateBtRecvCodeStatus() {
        // There are two gates: a well-formed number and no running resend countdown. For example,
        // a valid number typed during the countdown keeps the button disabled until
        // onSmsTimerCompleted checks again.
        if(MyUtil.isMobileNO(mEtMobile.getText().toString())) {
            if (isWaitingForNextSMSCodeRequestReady()) {
                mBtRcvCode.setEnabled(false);
            } else {
                mBtRcvCode.setEnabled(true);
            }
        } else {
            mBtRcvCode.setEnabled(false);
        }
    }

    TextWatcher mSmsCodeWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override public void afterTextChanged(Editable s) {
            if (isValidSmsCode(mEtCode.getText().toString()))
                mBtNext.setEnabled(true);
            else
                mBtNext.setEnabled(false);
        }
    };

    @Override
    protected void onSmsVerfCompleted() {
        if (mProgressDialogFragment != null) {
            mProgressDialogFragment.dismissAllowingStateLoss();
        }
        // The update subscription goes into the inherited mCompositeSubscription, so its lifetime
        // follows how the superclass manages that set.
        mCompositeSubscription.add(mProxy.updateTel(mTel, mSmsCode,
                new OneOffObserver<Void>() {
                    @Override
                    protected String getDefErrMsg() {
                        // Default error message given to OneOffObserver for a failed update.
                        return "更改手机失败";
                    }

                    @Override
                    public void onNext(Void result) {
                        // The event is posted before navigating, so subscribers learn of the new
                        // number even though this fragment moves on.
                        EventBus.getDefault().post(new BindingPhoneChangedEvent());
                        ChangeBindingPhoneStep2Fragment.this.goToNext();
                    }
                })
        );
    }

    @Override
    protected void onSmsVerfFailure() {
        if (mProgressDialogFragment != null) {
            mProgressDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onSmsTimerCompleted() {
        mBtRcvCode.setText(getResources().getString(R.string.get_sms_identify_code));
        updateBtRecvCodeStatus();
    }

    @Override
    protected void onSmsTimerProgress(long seconds) {
        mBtRcvCode.setText("重新获取(" + seconds + ")");
    }


    @OnClick(R.id.bt_get_validation_code)
    public void getSmsCode() {
        // mTel is read from the field here and again in changePhone, so editing the number after
        // requesting a code submits the edited number.
        mTel = ChangeBindingPhoneStep2Fragment.this.mEtMobile.getText().toString();
        getVerificationCode(mTel);
        updateBtRecvCodeStatus();
    }


    @OnClick(R.id.bt_next)
    public void changePhone() {
        // The dialog is shown before submitting and is dismissed by either verification callback.
        mProgressDialogFragment = ProgressDialogFragment.show(getChildFragmentManager());
        mTel = mEtMobile.getText().toString();
        mSmsCode = mEtCode.getText().toString();

        // Re-reads the code field instead of using mSmsCode; the two are equal, since mSmsCode was
        // just set from it.
        SMSSDK.submitVerificationCode("86", mTel, mEtCode.getText().toString());
    }

}
