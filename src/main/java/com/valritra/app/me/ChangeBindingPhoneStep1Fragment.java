/*
 * Verifies the currently bound phone number by SMS before a new one can be set. The user requests
 * a code for the stored ID, and the next button is enabled only while the typed code passes
 * isValidSmsCode. Pressing next shows a progress dialog and submits the code through SMSSDK. The
 * SmsEpisodeFragment callbacks dismiss the dialog and, on success, advance the flow, while the
 * countdown callbacks relabel and re-enable the get-code button.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.valritra.app.R;
import com.valritra.app.common.NetworkChecker;
import com.valritra.app.common.SmsEpisodeFragment;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.util.MyUtil;

import javax.inject.Inject;

public class ChangeBindingPhoneStep1Fragment extends SmsEpisodeFragment {
    public static final String TAG = ChangeBindingPhoneStep1Fragment.class.getSimpleName();

    @InjectView(R.id.bt_next)            Button mBtNext;
    @InjectView(R.id.et_validation_code) EditText mEtCode;
    @InjectView(R.id.bt_get_validation_code) Button mBtRcvCode;
    @InjectView(R.id.tv_current_phone)   TextView mTvCurrentPh;
    @Inject PreferenceInterface mPref;

    /**
     * Stays null until the first submission, which is why the verification callbacks null-check it
     * before dismissing.
     */
    ProgressDialogFragment mProgressDialogFragment;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_validate_current_phone, container, false);
        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the stored ID in the form MyUtil.phoneNoEncrypt produces; mPref and the bound
        // views must already be set by this point.
        mTvCurrentPh.setText(MyUtil.phoneNoEncrypt(mPref.getID()));
        mEtCode.addTextChangedListener(mSmsCodeWatcher);
        // Starts disabled; only the code watcher enables it, once a valid code has been typed.
        mBtNext.setEnabled(false);
    }

    TextWatcher mSmsCodeWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override public void afterTextChanged(Editable s) {
            // Re-evaluated on every edit, so deleting a digit from a valid code disables next
            // again.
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
        // Advances only on success; the failure path just dismisses the dialog and leaves the user
        // on this step to retry.
        goToNext();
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
        // The countdown has ended, so the label is restored and the enabled state is recomputed
        // from the superclass's wait flag.
        updateBtRecvCodeStatus();
    }

    @Override
    protected void onSmsTimerProgress(long seconds) {
        mBtRcvCode.setText("重新获取("+seconds+")");
    }

    @OnClick(R.id.bt_get_validation_code)
    public void getSmsCode() {

        if(!NetworkChecker.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(),"网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            getVerificationCode(mPref.getID());
            // Runs right after the request, so the button is disabled while
            // isWaitingForNextSMSCodeRequestReady reports a wait in progress.
            updateBtRecvCodeStatus();
        }
    }


    @OnClick(R.id.bt_next)
    public void validateCode() {
        if(!NetworkChecker.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(),"网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            mProgressDialogFragment = ProgressDialogFragment.show(getChildFragmentManager());
            // Submits the fixed "86" prefix, the stored ID and the typed code; the dialog stays up
            // until a verification callback dismisses it.
            SMSSDK.submitVerificationCode("86", mPref.getID(), mEtCode.getText().toString());
        }
    }

    private void updateBtRecvCodeStatus() {
        if (isWaitingForNextSMSCodeRequestReady()) {
            mBtRcvCode.setEnabled(false);
        } else {
            mBtRcvCode.setEnabled(true);
        }
    }
}
