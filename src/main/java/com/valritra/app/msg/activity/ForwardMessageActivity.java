/*
 * Forwards one message to a contact picked from the inherited list. The message id arrives as the
 * "forward_msg_id" extra. Tapping a contact opens a confirmation dialog that carries that id and
 * the contact's username. Confirming opens ChatActivity with both values and closes this screen;
 * cancelling also closes it.
 */
package com.valritra.app.msg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valritra.app.R;
import com.valritra.app.msg.domain.User;
import com.valritra.app.ui.dialog.BaseConfirmDialogFragment;

public class ForwardMessageActivity extends PickContactNoCheckboxActivity {

    private User selectUser;
    private String forward_msg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
    }

    @Override
    protected void onListItemClick(int position) {
        selectUser = contactAdapter.getItem(position);
        ForwardConfirmDialogFragment df = new ForwardConfirmDialogFragment();
        Bundle bundle = ForwardConfirmDialogFragment.getDefaultBundle(
                "请确认", getString(R.string.confirm_forward_to, selectUser.getName()));
        // onConfirm reads these two arguments back, so the dialog never needs the User object
        // itself.
        bundle.putString("userId", selectUser.getUsername());
        bundle.putString("forward_msg_id", forward_msg_id);
        df.setArguments(bundle);
        df.show(getSupportFragmentManager(), df.getClass().getSimpleName());
    }

    public static class ForwardConfirmDialogFragment extends BaseConfirmDialogFragment {

        @Override
        public void onConfirm(View v) {
            // Any exception here, such as when no chat instance is recorded, is swallowed so that
            // the forward still goes ahead.
            try {
                ChatActivity.activityInstance.finish();
            } catch (Exception e) {
            }
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("userId", getArguments().getString("userId"));
            intent.putExtra("forward_msg_id", getArguments().getString("forward_msg_id"));
            startActivity(intent);
            getActivity().finish();
        }

        @Override
        public void cancelThis(View v) {
            getActivity().finish();
        }

    }
}
