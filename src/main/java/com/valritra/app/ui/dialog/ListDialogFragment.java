/*
 * List-choice dialog: newInstance sets the items and the click listener directly on the fragment,
 * and onCreateDialog builds an AlertDialog list from them. The items are saved in
 * onSaveInstanceState and read back on recreation, and a recreated dialog is dismissed at once.
 * The listener is not saved, so a recreated instance holds the default listener, which only logs
 * the index.
 */
package com.valritra.app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

public class ListDialogFragment extends DialogFragment {
    public static final String TAG = ListDialogFragment.class.getSimpleName();

    /**
     * Placeholder items, used only when the fragment is created without newInstance.
     */
    private String[] mItems = {"option1", "option2"};
    /**
     * The default listener only logs the chosen index.
     */
    protected DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.d(TAG, "onClick: " + which);
        }
    };


    public static ListDialogFragment newInstance(String[] items,
                                                 DialogInterface.OnClickListener OnClickListener
    ) {
        ListDialogFragment dialogFragment = new ListDialogFragment();
        dialogFragment.mItems = items;
        dialogFragment.mOnClickListener = OnClickListener;
        return dialogFragment;
    }

    /**
     * Shows the dialog under the fixed tag "ListDialogFragment" and returns this so calls can be
     * chained.
     */
    public ListDialogFragment show(FragmentManager fragmentManager) {
        show(fragmentManager, "ListDialogFragment");
        return this;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mItems = savedInstanceState.getStringArray("mItems");

            /**
             * activity销毁后dialog不能继续使用, 需要消失
             */
            dismiss();
        }
        // The builder still runs after the dismiss above, so a non-null dialog is always returned,
        // as @NonNull declares.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setItems(mItems, mOnClickListener);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the items lets a recreated instance rebuild the same list before it dismisses
        // itself.
        outState.putStringArray("mItems", mItems);
    }

}
