package com.valritra.app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Asks where a picture comes from. The listener gets the chosen position: 0 the latest photo,
 * 1 the camera, 2 the album.
 */
public class SelectPictureDialog extends DialogFragment {
    public static final String TAG = SelectPictureDialog.class.getSimpleName();

    private static final String[] ITEMS = {"最近的照片", "拍照", "从相册选择"};

    private DialogInterface.OnClickListener mOnClickListener;

    public static SelectPictureDialog newInstance(DialogInterface.OnClickListener onClickListener) {
        SelectPictureDialog dialog = new SelectPictureDialog();
        dialog.mOnClickListener = onClickListener;
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The listener lives in a field and is gone after recreation, so the dialog closes.
            dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("选择图片")
                .setCancelable(true)
                .setItems(ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(dialog, which);
                        }
                    }
                });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
