/*
 * Abstract confirm dialog with a title, a content text, and confirm and cancel buttons. Callers
 * build its arguments with getDefaultBundle, or with any bundle that uses the same four keys, and
 * each subclass supplies onConfirm. onCreateDialog inflates the layout, binds the views through
 * ButterKnife, then fills the texts and button styling from the arguments. Cancel only dismisses.
 */
package com.valritra.app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;

public abstract class BaseConfirmDialogFragment extends DialogFragment {

    public BaseConfirmDialogFragment() {
    }

    @InjectView(R.id.tvContent)
    TextView mTvContent;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.btnConfirm)
    Button mBtnConfirm;
    @InjectView(R.id.btnCancel)
    Button mBtnCancel;

    @OnClick(R.id.btnCancel)
    public void cancelThis(View v) {
        dismiss();
    }

    @OnClick(R.id.btnConfirm)
    abstract public void onConfirm(View v);

    /**
     * These keys are the ones onCreateDialog reads. The two button labels are fixed defaults, so a
     * caller that wants other labels overwrites cancelBtnText or confirmBtnText after this call.
     */
    public static Bundle getDefaultBundle(String title, String content){
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("cancelBtnText", "取消");
        bundle.putString("confirmBtnText", "确定");
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.view_confirm_dialog, null);
        builder.setView(view);
        // Injection must come before the setText calls below, since the four view fields are null
        // until they are bound.
        ButterKnife.inject(this, view);

        // getArguments must be non-null here; a missing key yields null, which shows as empty
        // text.
        mTvContent.setText(getArguments().getString("content"));
        mTvTitle.setText(getArguments().getString("title"));
        mBtnCancel.setTextColor(getResources().getColor(R.color.secondary_text_color));
        mBtnCancel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.underline_for_btn_gray);
        mBtnCancel.setText(getArguments().getString("cancelBtnText"));
        mBtnConfirm.setTextColor(getResources().getColor(R.color.text_green2));
        mBtnConfirm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.underline_for_btn);
        mBtnConfirm.setText(getArguments().getString("confirmBtnText"));

        Dialog dialog = builder.create();
        // Touching outside the dialog cancels it without going through cancelThis.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }



}
