/*
 * Shows a two-button confirm dialog built from a custom layout. newInstance puts the four texts in
 * the arguments, which survive recreation, and keeps the listener in a plain field, which does
 * not. onCreateDialog reads the texts back and wires each button to the listener. Clicks never
 * dismiss the dialog, so closing it belongs in the listener's methods.
 */
package com.valritra.app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valritra.app.R;

/**
 * Confirm dialog with a title, a message and two buttons. The buttons only call the listener; the
 * caller dismisses the dialog itself.
 */
public class MyCustomDialogFragment extends DialogFragment {

    /**
     * doPositiveClick is fired by btnConfirm and doNegativeClick by btnCancel.
     */
    public interface DialogClickListener {
        void doPositiveClick();

        void doNegativeClick();
    }

    private DialogClickListener mListener;

    /**
     * The texts go in the arguments; the listener lives in a field, so it is gone after recreation.
     */
    public static MyCustomDialogFragment newInstance(String title, String message, String positiveText,
                                                     String negativeText, DialogClickListener listener) {
        MyCustomDialogFragment dialogFragment = new MyCustomDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positiveText", positiveText);
        args.putString("negativeText", negativeText);
        dialogFragment.setArguments(args);
        // Set straight on the new instance; a fragment the system recreates goes through the
        // no-argument constructor, so this stays null then.
        dialogFragment.mListener = listener;
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass dialog is discarded; an AlertDialog is built below instead.
        super.onCreateDialog(savedInstanceState);
        // A recreated dialog has lost its listener, so it goes away instead of doing nothing.
        if (savedInstanceState != null && mListener == null) {
            // dismiss only schedules removal, so the method still goes on to build and return a
            // dialog.
            dismiss();
        }
        // No parent is passed because the view is handed to the builder through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_confirm_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

        Bundle args = getArguments();
        // A null text from newInstance shows as empty text.
        tvTitle.setText(args.getString("title"));
        tvContent.setText(args.getString("message"));
        btnConfirm.setText(args.getString("positiveText"));
        btnCancel.setText(args.getString("negativeText"));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, for example after recreation, both buttons do nothing.
                if (mListener != null) {
                    mListener.doPositiveClick();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.doNegativeClick();
                }
            }
        });

        // The builder adds no buttons of its own; the custom view is the whole content.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }
}
