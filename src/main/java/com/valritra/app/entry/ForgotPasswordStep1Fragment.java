/*
 * First step of password recovery: the user enters a mobile number, requests an SMS code, types it
 * and taps next. getSmsCode() asks the presenter whether the number is unregistered and requests a
 * code only for a registered one; next() submits the code to SMSSDK with country code "86" and
 * shows a progress dialog. The SmsEpisodeFragment callbacks then dismiss the dialog, and on
 * success post the number and code as a sticky ForgotPasswordTelNumEvent before moving to the next
 * step. Text watchers keep each button enabled only for valid input, and the countdown callbacks
 * relabel the code button.
 */
package com.valritra.app.entry;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.valritra.app.R;
import com.valritra.app.common.NetworkChecker;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.common.SmsEpisodeFragment;
import com.valritra.app.event.ForgotPasswordTelNumEvent;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import javax.inject.Inject;

public class ForgotPasswordStep1Fragment extends SmsEpisodeFragment {

  @Inject PresenterProxy mProxy;

  @InjectView(R.id.bt_get_identify_code) Button mBtRcvCode;
  @InjectView(R.id.et_mobile) EditText      mEtMobile;
  @InjectView(R.id.et_identify_code) EditText mEtCode;
  @InjectView(R.id.bt_next) Button          mBtNext;

  /**
   * Saved and restored by the Icicle helper; mTel is set both when a code is requested and when
   * next is tapped.
   */
  @Icicle String                            mTel;
  @Icicle String                            mSmsCode;

  /**
   * Stays null until next() runs, which is why the SMS callbacks check it before dismissing.
   */
  ProgressDialogFragment                    mProgressDialogFragment;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_forgot_password_step1, container, false);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both buttons start disabled until the watchers see valid input.
    mBtRcvCode.setEnabled(false);

    mEtMobile.addTextChangedListener(mMobileNoWatcher);
    mEtCode.addTextChangedListener(mSmsCodeWatcher);
    mBtNext.setEnabled(false);
  }

  TextWatcher mMobileNoWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateBtRecvCodeStatus();
		}
	};

  TextWatcher mSmsCodeWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Next is enabled only while the code passes isValidSmsCode, so deleting a digit
			// disables it again.
			if (isValidSmsCode(mEtCode.getText().toString())) {
				mBtNext.setEnabled(true);
			} else {
				mBtNext.setEnabled(false);
			}
		}
	};

  @Override
  protected void onSmsVerfCompleted() {
    if (mProgressDialogFragment != null) {
      mProgressDialogFragment.dismissAllowingStateLoss();
    }
    // A sticky post keeps the event available, so the next step can read the number and code even
    // if it registers with EventBus after this post.
    EventBus.getDefault().postSticky(new ForgotPasswordTelNumEvent(mTel, mSmsCode));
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
    // When the countdown ends, the label is restored and enablement is recomputed from the current
    // number.
    mBtRcvCode.setText(getResources().getString(R.string.get_sms_identify_code));
    updateBtRecvCodeStatus();
  }

  @Override
  protected void onSmsTimerProgress(long seconds) {
    // With 42 seconds left, for example, the label reads 重新获取(42).
    mBtRcvCode.setText("重新获取(" + seconds + ")");
  }

  @OnClick(R.id.bt_get_identify_code)
  public void getSmsCode() {
    if (!NetworkChecker.isNetworkAvailable(getActivity())) {
      Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
      return;
    }
    mTel = mEtMobile.getText().toString();
    mProxy.checkMobileAvail(mTel, new OneOffObserver<Boolean>() {
      @Override
      protected String getDefErrMsg() {
        return "网络错误";
      }

      @Override
      public void onNext(Boolean result) {
        // true means the number is available, i.e. not registered, so no code is sent; only a
        // taken number gets a code.
        if (result) { // avail
          Toast.makeText(getActivity(), "该手机未注册", Toast.LENGTH_LONG).show();
        } else {
          getVerificationCode(mTel);
          // Re-checked after the request so the button follows
          // isWaitingForNextSMSCodeRequestReady().
          updateBtRecvCodeStatus();
        }
      }
    });
  }

  @OnClick(R.id.bt_next)
  public void next() {
    // Both values are captured before submitting, so onSmsVerfCompleted can post them.
    mTel = mEtMobile.getText().toString();
    mSmsCode = mEtCode.getText().toString();
    mProgressDialogFragment = ProgressDialogFragment.show(getChildFragmentManager());
    SMSSDK.submitVerificationCode("86", mTel, mEtCode.getText().toString());
  }

  private void updateBtRecvCodeStatus() {
		// Enabled only for a valid mobile number while isWaitingForNextSMSCodeRequestReady() is
		// false; during a countdown the button stays disabled even for a valid number.
		if (MyUtil.isMobileNO(mEtMobile.getText().toString())) {
			if (isWaitingForNextSMSCodeRequestReady()) {
				mBtRcvCode.setEnabled(false);
			} else {
				mBtRcvCode.setEnabled(true);
			}
		} else {
			mBtRcvCode.setEnabled(false);
		}
  }
}
