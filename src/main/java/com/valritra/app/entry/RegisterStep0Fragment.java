/*
 * A registration step where the user picks a main vocation. Tapping HR or CaiShui sets id 1 or 2,
 * saves it to preferences, posts a sticky GetRegBangEvent and moves on with goToNext. "Other"
 * opens RegisterNewVocationActivity instead, and the login button opens LoginActivity. mHideLogin
 * comes from the "nologin" argument and hides both the login row and the "other" entry.
 */
package com.valritra.app.entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.interactor.PreferenceInterface;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import javax.inject.Inject;

public class RegisterStep0Fragment extends EpisodeFragment {
    public static final String TAG = RegisterStep0Fragment.class.getSimpleName();

    @Icicle
    boolean mHideLogin = false;
    @Icicle
    long mBangId;
    @Inject
    PreferenceInterface mPref;

    @InjectView(R.id.tv_vocation_other) TextView tvOther;
    @InjectView(R.id.ll_login) LinearLayout mLlLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_your_vocation, container, false);

        // The argument is read only on a fresh creation; after recreation the restored state value
        // wins. A missing key gives false.
        if (savedInstanceState == null && getArguments() != null) {
            mHideLogin = getArguments().getBoolean("nologin");
        }

        // The title is blanked only when the host is RegisterActivity; any other host is left
        // unchanged.
        if (getActivity() instanceof RegisterActivity) {
            ((RegisterActivity) getActivity()).setActionBarTitle("");
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the view is created, so mLlLogin and tvOther must already be bound.
        if (mHideLogin) {
            mLlLogin.setVisibility(View.GONE);
        }

        if (mHideLogin) {
            tvOther.setVisibility(View.GONE);
        }


    }

    @OnClick(R.id.tv_vocation_hr)
    public void setMainBangHr() {
        setBangId(1);
    }

    @OnClick(R.id.tv_vocation_caishui)
    public void setMainBangCaiShui() {
        setBangId(2);
    }

    @OnClick(R.id.tv_vocation_other)
    public void gotoNewVocation() {
        RegisterNewVocationActivity.startMe(getActivity());
    }

    /**
     * Saving comes before navigation so the next step can already find the id, e.g. setMainBangHr
     * stores 1 and posts it before goToNext.
     */
    private void setBangId(long bangId) {
        mBangId = bangId;
        mPref.saveMainBangId(mBangId);
        // A sticky event stays delivered to subscribers that register later, such as the following
        // step.
        EventBus.getDefault().postSticky(new GetRegBangEvent(mBangId));
        goToNext();
    }

    @OnClick(R.id.bt_goto_login)
    public void login() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }


}
