/*
 * Hosts a post screen in one fragment container with an up-enabled action bar, and makes sure a
 * Post exists before the subclass adds its content fragment. On a fresh start the post comes from
 * the intent. If it is absent, the post is fetched by id through the injected PresenterProxy, and
 * the fragment is added once it arrives. mTopic and mPost are the fields BasePostActivity$$Icicle
 * writes to and reads back from the saved bundle.
 */
package com.valritra.app.post;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.ui.utility.CustomizeActionBarHelper;

import icepick.Icicle;

import javax.inject.Inject;

/**
 * 基础Activity：容器+ActionBar处理，并在没有传入post时按postId加载
 */
public abstract class BasePostActivity extends BaseFragmentActivity {
    @Icicle Topic mTopic;
    @Icicle Post mPost;

    @Inject protected PresenterProxy mProxy;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment_container);
        getActionBar().setTitle(getMyTitle());
        getActionBar().setDisplayHomeAsUpEnabled(true);
        CustomizeActionBarHelper.setupActionBar(this, getActionBar(), getMyTitle());
        // On recreation nothing is read from the intent and no fragment is added here, so a
        // fragment the fragment manager restores is not added a second time.
        if (savedInstanceState == null) {
            mPost = getIntent().getParcelableExtra("post");
            mTopic = getIntent().getParcelableExtra("topic");
            if (mPost != null) {
                addContentFragment(false);
            } else {
                // 0 is the default when the extra is missing. With neither a post nor a nonzero
                // id, no content fragment is added at all.
                long postId = getIntent().getLongExtra("postId", 0);
                Log.d("===temp:", "post id: " + postId + ", bangId: " + getIntent().getLongExtra("bangId", 0));
                if (postId != 0) getUpdatedPost(postId);
            }
        }
    }

    protected void getUpdatedPost(long postId) {
        // The dialog is dismissed with state loss allowed, because the fetch result may arrive
        // after the activity has saved its state.
        final ProgressDialogFragment df = ProgressDialogFragment.show(getSupportFragmentManager());
        mCompositeSubscription.add(mProxy.getPost(postId, new OneOffObserver<Post>() {
            @Override public void onNext(Post post) {
                df.dismissAllowingStateLoss();
                mPost = post;
                addContentFragment(true);
            }

            @Override protected String getDefErrMsg() {
                return "获取内容失败";
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                df.dismissAllowingStateLoss();
            }
        }));
    }

    protected abstract void addContentFragment(boolean postHasUpdated);

    protected abstract String getMyTitle();

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
