/*
 * Shows an activity-type post in an ActivityFragment placed in the fragment container. The screen
 * is launched with bangId plus either a full post or only a post id. Refreshing by id shows a
 * progress dialog, loads the ActivityPost through mProxy, stores it as mPost and then adds the
 * fragment flagged as updated.
 */
package com.valritra.app.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Post;
import com.valritra.app.ui.dialog.ProgressDialogFragment;

public class ActivityActivity extends BasePostActivity {

    public static void startMe(Context context, long bangId, Post post) {
        Intent intent = new Intent(context, ActivityActivity.class);
        intent.putExtra("bangId", bangId);
        intent.putExtra("post", post);
        context.startActivity(intent);
    }

    public static void startMe(Context context, long bangId, long postId) {
        Intent intent = new Intent(context, ActivityActivity.class);
        intent.putExtra("bangId", bangId);
        intent.putExtra("postId", postId);
        context.startActivity(intent);
    }

    @Override
    protected String getMyTitle() {
        return "活动";
    }

    @Override
    protected void getUpdatedPost(long postId) {
        final ProgressDialogFragment df = ProgressDialogFragment.show(getSupportFragmentManager());
        // The subscription is held in mCompositeSubscription, and the dialog is dismissed on both
        // error and success so it never stays on screen.
        mCompositeSubscription.add(mProxy.getActivity(postId, new OneOffObserver<ActivityPost>() {

            @Override
            protected String getDefErrMsg() {
                return "刷新活动信息失败";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                df.dismissAllowingStateLoss();
            }

            @Override
            public void onNext(ActivityPost activityPost) {
                df.dismissAllowingStateLoss();
                mPost = activityPost;
                addContentFragment(true);
            }
        }));
    }

    @Override
    protected void addContentFragment(boolean postHasUpdated) {
        Fragment contentFragment = new ActivityFragment();
        Bundle args = new Bundle();
        // A missing bangId extra becomes 0 here.
        args.putLong("bangId", getIntent().getLongExtra("bangId", 0));
        args.putParcelable("post", mPost);
        args.putBoolean("postHasUpdated", postHasUpdated);
        contentFragment.setArguments(args);

        // commitAllowingStateLoss lets the add go through even after state was saved, as when the
        // load finishes while the screen is in the background.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, contentFragment, contentFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }
}
