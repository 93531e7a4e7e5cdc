/*
 * Second step of a password reset: it collects a new password and sends it with mTel and mVrfCode
 * to PresenterProxy.resetPassword. Those two values arrive in a sticky ForgotPasswordTelNumEvent
 * on the EventBus, which is registered in onCreate and unregistered in onDestroy. They and the
 * show/hide flag survive recreation through the Icepick fields. A tap on the RadioButton toggles
 * password masking, and a successful reset moves on through goToNext.
 */
package com.valritra.app.entry;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.event.ForgotPasswordTelNumEvent;
import com.valritra.app.presenter.PresenterProxy;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import javax.inject.Inject;

public class ForgotPasswordStep2Fragment extends EpisodeFragment {

    @InjectView(R.id.rb_show_password)
    RadioButton mRbShowPwd;
    @InjectView(R.id.et_new_password)
    EditText mEtNewPwd;

    @Icicle
    String mVrfCode;
    @Icicle
    String mTel;
    @Icicle
    boolean mShowPwd = false;

    @Inject
    PresenterProxy mProxy;

    @OnClick(R.id.rb_show_password)
    public void showOrHidePassword() {
        // The checked state is set by hand from mShowPwd because a RadioButton does not uncheck
        // itself when tapped again.
        if (mShowPwd) {
            mRbShowPwd.setChecked(false);
            mShowPwd = false;
            mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Puts the cursor back after the last character once the transformation has changed.
            mEtNewPwd.setSelection(mEtNewPwd.length());
        } else {
            mRbShowPwd.setChecked(true);
            mShowPwd = true;
            // A null transformation method shows the password as plain text.
            mEtNewPwd.setTransformationMethod(null);
            mEtNewPwd.setSelection(mEtNewPwd.length());
        }
    }

    /**
     * A public no-arg constructor lets the system recreate the fragment.
     */
    public ForgotPasswordStep2Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerSticky replays the last posted ForgotPasswordTelNumEvent at once, so values sent
        // before this fragment existed still reach onEventMainThread.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password_step2, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each ForgotPasswordTelNumEvent, including the sticky one
     * replayed on registration, and overwrites any restored values.
     */
    public void onEventMainThread(ForgotPasswordTelNumEvent event) {
        mTel = event.getTel();
        mVrfCode = event.getVrfcode();
    }

    @OnClick(R.id.bt_next)
    public void next() {
        // Only inputs shorter than six characters are stopped here; for example, a five-character
        // entry shows the toast and sends nothing.
        if (mEtNewPwd.length() < 6) {
            Toast.makeText(getActivity(), "密码长度需为6-16位", Toast.LENGTH_SHORT).show();
        } else {
            // The subscription is kept in EpisodeFragment's mCompositeSubscription, and
            // getDefErrMsg supplies OneOffObserver's default error text.
            mCompositeSubscription.add(mProxy.resetPassword(mTel, mVrfCode, mEtNewPwd.getText().toString(),
                new OneOffObserver<Void>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "设置新密码出错";
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        goToNext();
                    }
                }));
        }
    }

}
