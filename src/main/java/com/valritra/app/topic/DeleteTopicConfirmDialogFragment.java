/*
 * Asks the user to confirm deleting a topic, then posts a PleaseDeleteThisTopic event with the
 * bang id and topic on the default EventBus. startMe stores both in the arguments under "bangId"
 * and "topic", and onCreate reads them back by the same keys.
 */
package com.valritra.app.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.valritra.app.entity.Topic;
import com.valritra.app.event.PleaseDeleteThisTopic;
import com.valritra.app.ui.dialog.BaseConfirmDialogFragment;

import de.greenrobot.event.EventBus;

public class DeleteTopicConfirmDialogFragment extends BaseConfirmDialogFragment {

    protected Topic mTopic;
    protected long mBangId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopic = getArguments().getParcelable("topic");
        mBangId = getArguments().getLong("bangId");
    }

    @Override
    public void onConfirm(View anchor) {
        // Dismissing with state loss allowed avoids an exception if the host state is already
        // saved.
        dismissAllowingStateLoss();
        EventBus.getDefault().post(new PleaseDeleteThisTopic(mBangId, mTopic));
    }

    public void startMe(FragmentManager fm, String title, String msg, long bangId, Topic topic) {
        Bundle bundle = getDefaultBundle(title, msg);
        bundle.putLong("bangId", bangId);
        bundle.putParcelable("topic", topic);
        // Arguments must be set before show, since onCreate reads them.
        setArguments(bundle);
        show(fm, getClass().getSimpleName());
    }
}
