/*
 * Drives the first registration step, where the user either verifies a mobile number by SMS code
 * or signs in through one of three OAuth platforms. Both paths end by posting a sticky
 * GetRegIdEvent that carries mType, mTel, mOAuthId and the profile, and then call goToNext. The
 * get-code and Next buttons start disabled. Two TextWatchers and the SMS timer callbacks from
 * SmsEpisodeFragment switch them on and off. The bangid argument or a sticky GetRegBangEvent picks
 * the welcome text.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.common.SmsEpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.util.MyUtil;

import dagger.Lazy;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import javax.inject.Inject;

public class RegisterStep1Fragment extends SmsEpisodeFragment {
    public static final String TAG = RegisterStep1Fragment.class.getSimpleName();

    @Icicle
    String mSmsCode;

    @Icicle
    long mBangId;

    @InjectView(R.id.bt_next)
    Button mBtNext;

    @InjectView(R.id.et_mobile)
    EditText mEtMobile;

    @InjectView(R.id.bt_get_identify_code)
    Button mBtRcvCode;

    @InjectView(R.id.et_identify_code)
    EditText mEtCode;

    @InjectView(R.id.tv_welocme)
    TextView mTvWelcome;

    @Inject
    PresenterProxy mProxy;

    @Inject
    Lazy<OAuthHelper> mOAuthHelper;
    private OAuthUserProfile mOAuthProf;

    @Icicle
    String mTel = "";

    @Icicle
    String mType = "";

    @Icicle
    String mOAuthId = "";

    ProgressDialogFragment mProgressDialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is read only on a fresh creation, so it does not replace a value already
        // held when the fragment is recreated.
        if (savedInstanceState == null && getArguments() != null) {
            mBangId = getArguments().getLong("bangid");
        }

        // registerSticky delivers the last posted GetRegBangEvent at once. That can happen before
        // onCreateView, which is why onEvent checks mTvWelcome for null.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_banding_user_phone, container, false);
        getActivity().getActionBar().show();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called again here because an event handled during onCreate found mTvWelcome still null
        // and skipped the text.
        setWelcome();

        mBtRcvCode.setEnabled(false);

        mEtMobile.addTextChangedListener(mMobileNoWatcher);
        mEtCode.addTextChangedListener(mSmsCodeWatcher);

        // Both buttons start disabled, and mMobileNoWatcher and mSmsCodeWatcher enable them only
        // once the inputs pass their checks.
        mBtNext.setEnabled(false);
    }

    @Override
    protected void onSmsVerfCompleted() {
        if (mProgressDialogFragment != null) {
            mProgressDialogFragment.dismissAllowingStateLoss();
        }
        // Posted as sticky so the event stays available to a subscriber that registers after
        // goToNext moves on.
        EventBus.getDefault().postSticky(new GetRegIdEvent(mType, mTel, mOAuthId, mOAuthProf));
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
        // When the countdown ends, the label returns to the default text and the button is enabled
        // again only if the number is still valid.
        mBtRcvCode.setText(getResources().getString(R.string.get_sms_identify_code));
        updateBtRecvCodeStatus();
    }

    @Override
    protected void onSmsTimerProgress(long remaining) {
        mBtRcvCode.setText("重新获取(" + remaining + ")");
    }

    @OnClick(R.id.bt_get_identify_code)
    public void getSmsCode() {
        // Choosing the SMS path resets mType to M, even if an earlier OAuth attempt set it to
        // something else.
        mType = "M";
        mTel = mEtMobile.getText().toString();

        mProxy.checkMobileAvail(mTel, new OneOffObserver<Boolean>() {
            @Override
            protected String getDefErrMsg() {
                return "网络错误";
            }

            @Override
            public void onNext(Boolean available) {
                if (available) {
                    getVerificationCode(mTel);
                    // The button's enabled state is recomputed right after the code request is
                    // sent.
                    updateBtRecvCodeStatus();

                } else {
                    Toast.makeText(getActivity(), "该手机已被注册", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @OnClick(R.id.bt_next)
    public void next() {
        mType = "M";
        mTel = mEtMobile.getText().toString();
        mSmsCode = mEtCode.getText().toString();

        // The dialog stays up until onSmsVerfCompleted or onSmsVerfFailure dismisses it.
        mProgressDialogFragment = ProgressDialogFragment.show(getChildFragmentManager());
        // The code is read from the field again rather than from mSmsCode, which holds the same
        // text at this point.
        SMSSDK.submitVerificationCode("86", mTel, mEtCode.getText().toString());
    }

    public void onEvent(GetRegBangEvent event) {
        mBangId = event.getBangId();
        if (mTvWelcome != null) {
            setWelcome();
        }
    }

    private void setWelcome() {
        // mBangId is narrowed to int. A value of 1 or 2 picks a name, and any other value, such as
        // the default 0, leaves the welcome text unchanged.
        switch ((int) mBangId) {
            case 1:
                setWelcomeText("HR帮");
                break;

            case 2:
                setWelcomeText("财税帮");
                break;
        }
    }

    private void setWelcomeText(String bangName) {
        String text = String.format(getActivity().getResources().getString(R.string.welcome), bangName);
        mTvWelcome.setText(text);
    }

    private void updateBtRecvCodeStatus() {
        // Example: with a valid number and a running countdown the button stays disabled, and the
        // same number after the countdown enables it. Editing it into an invalid number
        // mid-countdown disables the button, stops the timer and restores the label.
        if (MyUtil.isMobileNO(mEtMobile.getText().toString())) {
            if (isWaitingForNextSMSCodeRequestReady()) {
                mBtRcvCode.setEnabled(false);
            } else {
                mBtRcvCode.setEnabled(true);
            }

        } else {
            mBtRcvCode.setEnabled(false);
            stopWaitingForNextSMSCodeReqReadyTimer();
            mBtRcvCode.setText(getResources().getString(R.string.get_sms_identify_code));
        }
    }

    private void goToOauthRegister(final SHARE_MEDIA platform) {
        // mOAuthHelper.get() builds the helper on first use, and later taps reuse the same
        // instance.
        mOAuthHelper.get().login(getActivity(), platform, new OAuthHelper.OAuthCallBack() {
            @Override
            public void onSucess(OAuthUserProfile profile) {
                mOAuthId = profile.getUid();
                mOAuthProf = profile;
                // Registration type by platform: W = Weibo, Q = QQ, X = WeChat
                switch (platform) {
                    case SINA:
                        mType = "W";
                        break;

                    case QQ:
                        mType = "Q";
                        break;

                    case WEIXIN:
                        mType = "X";
                        break;

                    // Any other platform leaves mType at its previous value, which is either an
                    // empty string or M.
                    default:
                        break;
                }
                // mTel holds whatever an earlier SMS attempt stored, so it is empty if the user
                // went straight to OAuth.
                EventBus.getDefault().postSticky(new GetRegIdEvent(mType, mTel, mOAuthId, mOAuthProf));
                goToNext();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void OnFail(SocializeException e) {
                Toast.makeText(getActivity(), "授权失败:" + e.getErrorCode() + "-" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.tv_oauth_weibo)
    public void oauthWeiboRegister() {
        goToOauthRegister(SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.tv_oauth_qq)
    public void oauthQQRegister() {
        goToOauthRegister(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.tv_oauth_weixin)
    public void oauthWXRegister() {
        goToOauthRegister(SHARE_MEDIA.WEIXIN);
    }

    TextWatcher mMobileNoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit of the number re-runs the enable check, so the get-code button follows the
            // number's validity as the user types.
            updateBtRecvCodeStatus();
        }
    };

    TextWatcher mSmsCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Next is enabled exactly while isValidSmsCode accepts the current code text.
            if (isValidSmsCode(mEtCode.getText().toString())) {
                mBtNext.setEnabled(true);
            } else {
                mBtNext.setEnabled(false);
            }
        }
    };
}
