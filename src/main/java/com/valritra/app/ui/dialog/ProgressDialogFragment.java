/*
 * Shows a modal progress dialog as a DialogFragment. The static show helpers create an instance,
 * copy the title, message and indeterminate flag into fields, and commit it to the given
 * FragmentManager. onCreateDialog then builds a Dialog with the custom style and progress layout
 * from those fields. Only the message goes into the saved state, and it is read back if the
 * fragment is recreated without one.
 */
package com.valritra.app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valritra.app.R;

public class ProgressDialogFragment extends DialogFragment {
    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    public CharSequence message; // 主要提示信息
    CharSequence title; // 标题（这个暂时用不到）
    boolean indeterminate;

    /**
     * 显示带标题和提示信息的对话框
     */
    public static ProgressDialogFragment show(FragmentManager manager, CharSequence title, CharSequence message,
                                              boolean indeterminate) {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        // show commits the fragment, and the instance returned is the one the caller keeps in
        // order to dismiss the dialog later.
        dialog.show(manager, "ProgressDialogFragment");
        return dialog;
    }

    /**
     * 显示不带提示信息的对话框
     */
    public static ProgressDialogFragment show(FragmentManager manager) {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.show(manager, "ProgressDialogFragment");
        return dialog;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the fields start out null, so the message comes from the bundle written
        // in onSaveInstanceState. A message already set through setMessage takes precedence.
        if (savedInstanceState != null && message == null) {
            message = savedInstanceState.getCharSequence("message");
        }
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        final View v = dialog.getLayoutInflater().inflate(R.layout.dialog_progress, null);
        // tvTips is made visible only for a non-empty message, so a null or empty message leaves
        // the layout's own visibility for it.
        if (!TextUtils.isEmpty(message)) {
            TextView tvTips = (TextView) v.findViewById(R.id.tvTips);
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(message);
        }
        dialog.setContentView(v);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Title and the indeterminate flag are not saved, so they are lost when the fragment is
        // recreated.
        outState.putCharSequence("message", message);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
        super.onDismiss(dialog);
    }
}
