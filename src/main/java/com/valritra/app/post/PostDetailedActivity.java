/*
 * Shows one post and its topic through a PostDetailedNoTitleFragment. One startMe form passes the
 * full Post and Topic and asks the fragment to scroll to comments. The other passes only a post
 * id. In that case getUpdatedPost fetches the post, then the topic by the post's topic id, and
 * only then adds the fragment with postHasUpdated true. mPost and mTopic are fields inherited from
 * BasePostActivity. One progress dialog stays up across both requests and is dismissed on either
 * failure or the final success.
 */
package com.valritra.app.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.ui.dialog.ProgressDialogFragment;

public class PostDetailedActivity extends BasePostActivity {
    public static void startMe(Context context, long bangId, Post post,
                               Topic topic, String topicSubject) {
        Intent i = new Intent(context, PostDetailedActivity.class);
        i.putExtra("bangId", bangId);
        i.putExtra("post", post);
        i.putExtra("topic", topic);
        i.putExtra("topicSubject", topicSubject);
        // Only this form sets scrollToComment; the id-only form leaves it absent, so
        // addContentFragment reads false.
        i.putExtra("scrollToComment", true);
        context.startActivity(i);
    }

    public static void startMe(Context context, long bangId, long postId,
                               String topicSubject) {
        Intent i = new Intent(context, PostDetailedActivity.class);
        i.putExtra("bangId", bangId);
        i.putExtra("postId", postId);
        i.putExtra("topicSubject", topicSubject);
        context.startActivity(i);
    }

    @Override
    protected String getMyTitle() {
        // A missing or empty subject falls back to a fixed title.
        String title = getIntent().getStringExtra("topicSubject");
        if (TextUtils.isEmpty(title)) {
            title = "帖子";
        }
        return title;
    }

    @Override
    protected void getUpdatedPost(long postId) {
        final ProgressDialogFragment df = ProgressDialogFragment
                .show(getSupportFragmentManager());
        // The post request's onNext starts the topic request and passes the same dialog along, so
        // the dialog stays visible until the topic arrives.
        mCompositeSubscription.add(mProxy.getPost(postId,
                new OneOffObserver<Post>() {
                    @Override
                    public void onNext(Post post) {
                        mPost = post;
                        // mPost is assigned before the topic is fetched, so if the topic request
                        // fails, mPost is updated but no fragment is added.
                        getTopic(mPost.getTopic(), df);
                    }

                    @Override
                    protected String getDefErrMsg() {
                        return "获取内容失败";
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        df.dismissAllowingStateLoss();
                    }
                }));
    }

    /**
     * Each outcome dismisses df, ending the dialog opened in getUpdatedPost.
     */
    private void getTopic(long topicId, final ProgressDialogFragment df) {
        mCompositeSubscription.add(mProxy.getTopic(topicId,
                new OneOffObserver<Topic>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "获取内容失败";
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        df.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onNext(Topic topic) {
                        df.dismissAllowingStateLoss();
                        mTopic = topic;
                        addContentFragment(true);
                    }
                }));
    }

    @Override
    protected void addContentFragment(boolean postHasUpdated) {
        PostDetailedNoTitleFragment fragment = new PostDetailedNoTitleFragment();
        Bundle bundle = new Bundle();
        // bangId falls back to 0 when the extra is missing.
        bundle.putLong("bangId", getIntent().getLongExtra("bangId", 0));
        bundle.putParcelable("post", mPost);
        bundle.putParcelable("topic", mTopic);
        bundle.putString("replayLabelText", "回复");
        bundle.putString("topicSubject",
                getIntent().getStringExtra("topicSubject"));
        bundle.putBoolean("postHasUpdated", postHasUpdated);
        bundle.putBoolean("scrollToComment",
                getIntent().getBooleanExtra("scrollToComment", false));
        fragment.setArguments(bundle);
        // commitAllowingStateLoss is used because this can run from a network callback after state
        // was saved, when a plain commit would throw IllegalStateException.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment,
                        fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button behaves like Back, and the item is then still passed to super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
