/*
 * Confirmation dialog for deleting a post, built on the topic delete dialog. Both startMe
 * overloads put the message, the bang id and the post into the arguments and show the dialog. One
 * overload adds a Topic object and the other a topic id. onCreate reads them back and fills in the
 * topic id. onConfirm dismisses the dialog and posts a PleaseDeleteThisPost event on the default
 * EventBus.
 */
package com.valritra.app.post;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.event.PleaseDeleteThisPost;
import com.valritra.app.topic.DeleteTopicConfirmDialogFragment;

import de.greenrobot.event.EventBus;

public class DeletePostConfirmDialogFragment extends DeleteTopicConfirmDialogFragment {
    protected Post mPost;
    protected long mTopicId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The superclass's onCreate must run first; mBangId and mTopic used below are fields of
        // that class.
        mPost = getArguments().getParcelable("post");
        // getLong returns 0 when no "topicId" was stored, as with the Topic overload, which
        // triggers the fallback below.
        mTopicId = getArguments().getLong("topicId");

        if (mTopicId == 0L && mTopic != null) {
            mTopicId = mTopic.getId();
        }
    }


    @Override
    public void onConfirm(View v) {
        // Dismissing while allowing state loss avoids an exception if the host's state is already
        // saved.
        dismissAllowingStateLoss();
        EventBus.getDefault().post(new PleaseDeleteThisPost(mBangId, mTopicId, mPost, false));
    }

    /**
     * With this overload no topic id is stored, so onCreate takes the id from the Topic object.
     */
    public void startMe(FragmentManager fm, String msg, String topic, long bangId, Topic topicObj, Post post) {
        Bundle args = getDefaultBundle(msg, topic);
        args.putLong("bangId", bangId);
        args.putParcelable("topic", topicObj);
        args.putParcelable("post", post);

        // Arguments must be set before show so that onCreate can read them.
        setArguments(args);
        show(fm, getClass().getSimpleName());
    }

    public void startMe(FragmentManager fm, String msg, String topic, long bangId, long topicId, Post post) {
        Bundle args = getDefaultBundle(msg, topic);
        args.putLong("bangId", bangId);
        args.putLong("topicId", topicId);
        args.putParcelable("post", post);

        setArguments(args);
        show(fm, getClass().getSimpleName());
    }

}
