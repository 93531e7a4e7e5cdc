/*
 * Shows the name the proposal was made for, collects a phone number, an email or both, and sends
 * them with the proposal id through PresenterProxy. The id and name arrive in the sticky
 * SendBangProposalEvent. The fragment registers for it in onCreateView and unregisters in
 * onDestroy. Both values are kept across recreation by the saved-state helper. On success it shows
 * a toast and calls goToNext.
 */
package com.valritra.app.entry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.event.SendBangProposalEvent;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import javax.inject.Inject;

public class RegisterNewVocationStep1Fragment extends EpisodeFragment {

    @Inject
    PresenterProxy mProxy;

    @InjectView(R.id.tv_contact_info)
    TextView mTvContact;
    @InjectView(R.id.et_your_phone_number)
    EditText mEtTel;
    @InjectView(R.id.et_your_email)
    EditText mEtMail;

    // 保存
    @Icicle
    long mPropId;
    @Icicle
    String mName;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_register_confirm, container, false);
        // Sticky registration delivers the last posted event right away, so the previous step's
        // values arrive even though that event was posted before this fragment existed.
        EventBus.getDefault().registerSticky(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers values that arrived before mTvContact was bound, or that came from saved state,
        // since the event handler skips the label while mTvContact is null.
        if (mName != null) {
            mTvContact.setText(String.format(getResources().getString(R.string.your_contact_info), mName));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and runs it on the main thread.
     */
    public void onEventMainThread(final SendBangProposalEvent event) {
        mPropId = event.getPropid();
        mName = event.getName();
        if (mTvContact != null) {
            mTvContact.setText(String.format(getResources().getString(R.string.your_contact_info), mName));
        }
    }

    @OnClick(R.id.bt_submit)
    public void next() {
        final String strEtTel = mEtTel.getText().toString().toString();
        final String strEtMail = mEtMail.getText().toString().toString();
        // The checks run in order: at least one field must be filled, a filled phone must pass
        // isMobileNO, and a filled email must pass isEmail. An empty phone with a valid email
        // passes, and the empty phone is then sent as an empty string.
        if (TextUtils.isEmpty(strEtTel) && TextUtils.isEmpty(strEtMail)) {
            Toast.makeText(getActivity(), "请至少填写一种联系方式", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(strEtTel) && !MyUtil.isMobileNO(strEtTel)) {
            Toast.makeText(getActivity(), "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(strEtMail) && !MyUtil.isEmail(strEtMail)) {
            Toast.makeText(getActivity(), "请输入正确格式的邮箱", Toast.LENGTH_SHORT).show();
        } else {
            mCompositeSubscription.add(mProxy.contactForNewBang(mPropId, mEtMail.getText()
                    .toString(), mEtTel.getText().toString(), new OneOffObserver<Void>() {
                @Override
                protected String getDefErrMsg() {
                    return "提交不成功";
                }

                @Override
                public void onNext(final Void result) {
                    Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_LONG).show();
                    goToNext();
                }
            }));
        }
    }

}
