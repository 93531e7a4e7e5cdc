/*
 * Confirmation dialog for withdrawing from an activity post. onCreateDialog injects dependencies,
 * inflates the confirm layout and shows a question naming the subject of the post passed as the
 * "post" argument. Cancel just closes it, while confirm sends the un-enroll request through
 * PresenterProxy. On success the post is updated for the stored current user and an UnEnrollEvent
 * is broadcast, and both success and failure close the dialog and its progress indicator.
 */
package com.valritra.app.post;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.Injector;
import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.User;
import com.valritra.app.event.UnEnrollEvent;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import rx.Subscription;

public class EnrollDialogFragment extends DialogFragment {
    @InjectView(R.id.tvContent)
    TextView mTvContent;
    @Inject
    protected PresenterProxy mProxy;

    @Inject
    protected PreferenceInterface mPref;

    // The un-enroll request, released in onDestroy so that no answer reaches a detached dialog.
    private Subscription mSubscription;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // Injection has to happen here because onConfirm uses mProxy and mPref. ButterKnife.inject
        // must follow inflation so that mTvContent exists before setText.
        Injector.inject(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.view_confirm_dialog, null);
        builder.setView(view);
        ButterKnife.inject(this, view);

        // The caller must supply an ActivityPost under "post"; onConfirm reads it again from the
        // arguments instead of keeping it in a field.
        ActivityPost p = getArguments().getParcelable("post");
        mTvContent.setText("你确定不参加《" + p.getSubject() + "》活动了吗？");

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @OnClick(R.id.btnCancel)
    public void cancelThis(View view) {
        dismiss();
    }

    @OnClick(R.id.btnConfirm)
    public void onConfirm(View view) {
        final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());

        final ActivityPost p = getArguments().getParcelable("post");

        mSubscription = mProxy.unEnroll(p.getId(), new OneOffObserver<Void>() {
            @Override
            protected String getDefErrMsg() {
                return "取消报名失败！";
            }

            // After the base error handling, both the progress dialog and this dialog close, and
            // nothing is changed locally.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                df.dismissAllowingStateLoss();
                dismissAllowingStateLoss();
            }

            @Override
            public void onNext(Void aVoid) {
                df.dismissAllowingStateLoss();
                dismissAllowingStateLoss();
                Toast.makeText(getActivity(), "取消报名成功！", Toast.LENGTH_LONG).show();

                // The stored user and the post go to ActivityFragment before UnEnrollEvent is
                // posted, so subscribers receive the event after that update.
                User me = mPref.getUserInfo();
                ActivityFragment.updateActivityPostForMyUnEnrollment(p, me);
                EventBus.getDefault().post(new UnEnrollEvent(p));
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
