/*
 * Reuses the comment editor to send a report. It inherits the layout, validation and mSending
 * guard, and overrides only doSend. When started with a post it reports that post; when mPost is
 * null it reports the topic itself.
 */
package com.valritra.app.post;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.ui.dialog.ProgressDialogFragment;

public class EditReportActivity extends EditCommentActivity {
    /**
     * Opens this subclass with a title, and passing null as post makes doSend report the topic
     * instead.
     */
    public static void startMeWithTitle(Context context, long bangId, long topicId, Post post, String title) {
        Intent i = new Intent(context, EditReportActivity.class);
        i.putExtra("bangId", bangId);
        i.putExtra("topicId", topicId);
        i.putExtra("post", post);
        i.putExtra("title", title);
        context.startActivity(i);
    }

    @Override
    protected void doSend() {
        final ProgressDialogFragment df = ProgressDialogFragment.show(getSupportFragmentManager());

        // One observer serves both report requests. On error it clears mSending so the user can
        // retry; on success it only shows a toast and finishes, unlike the comment flow it posts
        // no event.
        OneOffObserver<Void>
                observer = new OneOffObserver<Void>() {
            @Override
            protected String getDefErrMsg() {
                return "发送失败";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSending = false;
                df.dismissAllowingStateLoss();
            }

            @Override
            public void onNext(Void aVoid) {
                df.dismissAllowingStateLoss();
                Toast.makeText(EditReportActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        };

        if (mPost == null) { // report topic
            mCompositeSubscription.add(mProxy.reportTopic(mBangId, mTopicId, mEditText.getText().toString(), observer));
        } else {
            mCompositeSubscription.add(mProxy.reportPost(mBangId, mTopicId, mPost.getId(), mEditText.getText().toString(), observer));
        }
    }
}
