/*
 * Last step of the password reset: the next button logs in with the registration type, ID and
 * password stored in PreferenceInterface while a progress dialog is shown. On success the dialog
 * is closed and LoginHelper.getMeInfo is started. On error OneOffObserver's handling runs and then
 * the dialog is closed. Both subscriptions are kept in EpisodeFragment's mCompositeSubscription.
 */
package com.valritra.app.entry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.util.LoginHelper;

import javax.inject.Inject;

public class ForgotPasswordStep3Fragment extends EpisodeFragment {

    @Inject
    PreferenceInterface mPref;

    @Inject
    PresenterProxy mProxy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password_step3, container, false);
        return rootView;
    }

    @OnClick(R.id.bt_next)
    public void next() {
        // df is captured by the observer below, so both callbacks can close the same dialog.
        ProgressDialogFragment df = ProgressDialogFragment.show(getActivity().getSupportFragmentManager());

        mCompositeSubscription.add(mProxy.login(mPref.getRegType(), mPref.getID(), mPref.getPassword(), "aaa", new OneOffObserver<MyTokenBundle>() {
            @Override
            public void onNext(MyTokenBundle bundle) {
                // dismissAllowingStateLoss avoids an exception when the result arrives after the
                // activity has saved its state.
                df.dismissAllowingStateLoss();
                // The follow-up request is added to the same composite subscription so that it is
                // tracked like the login request.
                mCompositeSubscription.add(LoginHelper.getMeInfo(mProxy, mPref, getActivity(), null));
            }

            @Override
            protected String getDefErrMsg() {
                return "登录失败";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // super.onError keeps OneOffObserver's error handling, and the dismissal
                // afterwards makes sure the dialog closes on failure too.
                df.dismissAllowingStateLoss();
            }
        }));
    }
}
