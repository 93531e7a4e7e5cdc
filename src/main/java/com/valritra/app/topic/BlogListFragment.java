/*
 * Lists the current bang's blog posts with BlogPostListAdaptor, using the default order on the
 * first tab and the "hot" strategy on the others. loadData refreshes the list and loadMoreData
 * fetches the next page. Both send requests through mProxy, track them in mCompositeSubscription,
 * and apply results in runnables posted to the list view. mEarliest records the date of the last
 * loaded post and, on the first tab, drives duplicate filtering when appending. EventBus handlers
 * keep the list in step with posts created, deleted, liked, unliked or updated elsewhere. They
 * filter on a type starting with 'B' and, for some events, on the bang id.
 */
package com.valritra.app.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.LastReply;
import com.valritra.app.entity.Post;
import com.valritra.app.event.CancelLikePostEvent;
import com.valritra.app.event.DelPost;
import com.valritra.app.event.GotoBangEvent;
import com.valritra.app.event.LikePostEvent;
import com.valritra.app.event.NewPost;
import com.valritra.app.event.PleaseDeleteThisPost;
import com.valritra.app.post.BlogPostUpdateEvent;
import com.valritra.app.post.DeletePostConfirmDialogFragment;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.Date;
import java.util.List;

/**
 * 日志列表
 */
public class BlogListFragment extends SimpleListFragment<Post>
        implements BaseTopicPostListAdaptor.PostListAdapterListener {
    private static final String TAG = BlogListFragment.class.getSimpleName();

    @Icicle
    protected Date mEarliest;

    /**
     * Blog lists use topic id 0, no topic and type "B". The fragment registers itself as listener,
     * so the adapter's row menus call back into it.
     */
    @Override
    protected BaseListAdapter createAdapter() {
        BlogPostListAdaptor blogPostListAdaptor =
                new BlogPostListAdaptor(getActivity(), mBangId, 0, null, "B", mProxy, mPref);
        blogPostListAdaptor.setListener(this);
        return blogPostListAdaptor;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLoadMoreFootViewZeroDataText("暂时没东西可看哦……");
    }

    @Override
    public void loadData() {
        showProgressBar();
        int tabIndex = mTabPosition;
        // tabs other than the first are sorted by popularity
        String strategy = null;
        if (tabIndex != 0) {
            strategy = "hot";
        }

        mCompositeSubscription.add(mProxy.refreshBangBlogList(mBangId, strategy, new OneOffObserver<List<Post>>() {

            @Override
            public void onNext(final List<Post> posts) {
                // Results are applied inside a Runnable posted to the list view, so adapter and
                // view changes run on the UI thread.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // mEarliest is set only after the adapter has the new data, and an empty
                        // or null refresh leaves the previous value.
                        onNextForLoadData(posts);
                        if (posts != null && posts.size() > 0) {
                            mEarliest = posts.get(posts.size() - 1).getPdate();
                        }
                    }
                });
            }

            @Override
            protected String getDefErrMsg() {
                return "获取日志失败";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the progress bar is cleared here; the list keeps its current content.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
            }
        }));
    }

    @Override
    public void loadMoreData() {
        // No new page is requested while startLoadMore returns false.
        if (startLoadMore()) {
            // The page number is committed to mCurrentDataPage only on success, so after an error
            // the next call asks for the same page. Example: with mCurrentDataPage at 2, a failed
            // call leaves it at 2 and the retry requests page 3 again.
            final int page = mCurrentDataPage + 1;
            String strategy = null;
            if (mTabPosition != 0) {
                strategy = "hot";
            }

            mCompositeSubscription.add(mProxy.loadMoreBangBlogs(mBangId, page, strategy, new OneOffObserver<List<Post>>() {

                @Override
                public void onNext(final List<Post> posts) {
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            stopLoadMore();
                            mCurrentDataPage = page;
                            // On the first tab, new posts are checked against mEarliest from the
                            // previous batch, before it moves to this batch's last post below; the
                            // "hot" tab appends without that check.
                            if (mTabPosition == 0) {
                                ((BaseTopicPostListAdaptor) mAdapter).appendDataCheckDuplicate(posts, mEarliest);
                            } else {
                                mAdapter.appendData(posts);
                            }
                            updateLoadMoreFooterView(posts.size());
                            if (posts != null && posts.size() > 0) {
                                mEarliest = posts.get(posts.size() - 1).getPdate();
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    onLoadMoreDataError(e);
                }
            }));
        }
    }

    public void deletePostByMenu(final Post post) {
        // Topic id 0 matches the blog adapter. On success the post is not removed here; it is
        // announced as a DelPost, which the DelPost handler below and any other subscriber act on.
        mCompositeSubscription.add(mProxy.deletePost(mBangId, 0, post.getId(), new OneOffObserver<Void>() {
            @Override
            protected String getDefErrMsg() {
                return "删除帖子失败";
            }

            @Override
            public void onNext(Void aVoid) {
                EventBus.getDefault().post(new DelPost(post, 0));
            }
        }));
    }

    public void onEventMainThread(GotoBangEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Only a change of bang resets the id and marks the list for reloading; the same bang
        // leaves the loaded data alone.
        if (event.getBang().getId() != mBangId) {
            mBangId = event.getBang().getId();
            setNeedToReLoadData(true);
        }
    }

    public void onEventMainThread(NewPost event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Only posts of this bang whose type starts with 'B' are inserted, at the front of the
        // list.
        if (mBangId == event.getBangId() && event.getPost().getType() != null && event.getPost().getType().charAt(0) == 'B') {
            Post post = event.getPost();
            ((BlogPostListAdaptor) mAdapter).insertPostAtFront(post);
        }
    }

    public void onEventMainThread(DelPost event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Deletion is filtered by type only, not by bang id.
        if (event.getPost().getType() != null && event.getPost().getType().charAt(0) == 'B') {
            ((BlogPostListAdaptor) mAdapter).deletePost(event.getPost());
        }
    }

    public void onEventMainThread(LikePostEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        if (event.getPost().getType() != null && event.getPost().getType().charAt(0) == 'B') {
            // A failed like does not mark the post; the adapter's abortLikeRelatedAction is called
            // instead.
            if (event.isSuccess()) {
                ((BaseTopicPostListAdaptor) mAdapter).likePost(event.getPost());
            } else {
                ((BaseTopicPostListAdaptor) mAdapter).abortLikeRelatedAction(event.getPost());
            }
        }
    }

    public void onEventMainThread(CancelLikePostEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        if (event.getPost().getType() != null && event.getPost().getType().charAt(0) == 'B') {
            if (event.isSuccess()) {
                ((BaseTopicPostListAdaptor) mAdapter).cancelLikePost(event.getPost());
            } else {
                ((BaseTopicPostListAdaptor) mAdapter).abortLikeRelatedAction(event.getPost());
            }
        }
    }

    public void onEventMainThread(PleaseDeleteThisPost event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // The handled flag lets only one subscriber act on a delete request. This fragment claims
        // it, before starting deletePostByMenu, only for its own bang and blog posts.
        if (event.isHandled()) {
            Log.d(TAG, "onEventMainThread: event has already been handled");
        } else if (event.getBangId() == mBangId && event.getPost().getType() != null && event.getPost().getType().charAt(0) == 'B') {
            event.setHandled(true);
            deletePostByMenu(event.getPost());
        }
    }

    public void onEventMainThread(BlogPostUpdateEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Updates are matched by bang id only, with no type check.
        if (event.getBangId() == mBangId) {
            ((BaseTopicPostListAdaptor) mAdapter).updatePost(event.getPost());
        }
    }

    /**
     * The comment, forward, reply and long-press callbacks do nothing for blog lists.
     */
    @Override
    public void onCommentBtnClicked(Post post) {
    }

    @Override
    public void onForwardPost(Post post) {
    }

    @Override
    public void onReplyMenuItemClicked(Post post) {
    }

    @Override
    public void onDeletePostMenuItemClicked(Post post) {
        // Asks for confirmation in a child dialog, passing the bang id, topic id 0 and the post.
        DeletePostConfirmDialogFragment df = new DeletePostConfirmDialogFragment();
        df.startMe(getChildFragmentManager(), "删除", "你确定要删除这篇日志吗？", mBangId, 0, post);
    }

    @Override
    public void onLongClickedOnComment(Post post, LastReply lastReply, int position) {
    }

    /**
     * The adapter obtains its host fragment through this listener method.
     */
    @Override
    public Fragment getFragmentForBaseTopicPostListAdaptor() {
        return this;
    }
}
