/*
 * Shows a paged list of activity posts for the bang in mBangId, fetching pages through
 * mProxy.getActivityList and feeding them to an ActivityPostListAdapter. Tab position 0 requests
 * the default order and filters each appended page against mEarliest, the date of the last post
 * received. Other tabs request "hot" order. The parent tab fragment sets the same-city filter and
 * location code, and a change of filter or bang only flags a reload. EventBus handlers keep the
 * adapter in step with posts created, deleted, liked, enrolled or updated elsewhere, and a
 * confirmed delete request for this bang is sent to the server, whose success broadcasts DelPost
 * back to every list.
 */
package com.valritra.app.topic;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.LastReply;
import com.valritra.app.entity.Post;
import com.valritra.app.event.ActivityPostUpdatedEvent;
import com.valritra.app.event.CancelLikePostEvent;
import com.valritra.app.event.DelPost;
import com.valritra.app.event.EnrollEvent;
import com.valritra.app.event.GotoBangEvent;
import com.valritra.app.event.LikePostEvent;
import com.valritra.app.event.MyLocationInfoUpdateEvent;
import com.valritra.app.event.NewPost;
import com.valritra.app.event.PleaseDeleteThisPost;
import com.valritra.app.event.UnEnrollEvent;
import com.valritra.app.post.DeletePostConfirmDialogFragment;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.Date;
import java.util.List;

public class ActivityListFragment extends SimpleListFragment<ActivityPost> implements BaseTopicPostListAdaptor.PostListAdapterListener {
    private static final String TAG = ActivityListFragment.class.getSimpleName();

    /**
     * Holds the pdate of the last post in the most recent non-empty page; tab 0 passes it to the
     * duplicate check when appending.
     */
    @Icicle
    protected Date mEarliest;

    @Icicle
    protected boolean mSameCityOnly = false;

    /**
     * A value of -1 means no code has been set, and the request then carries a null location code.
     */
    @Icicle
    int mLocationCode = -1;

    @Override
    protected BaseListAdapter<ActivityPost> createAdapter() {
        // The "E" argument is the same type letter that the NewPost handler tests for before
        // inserting a post.
        ActivityPostListAdapter adaptor = new ActivityPostListAdapter(getActivity(), mBangId, 0, null, "E", mProxy, mPref, mDBInterface, false);
        adaptor.setListener(this);
        return adaptor;
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // A full load always asks for page 1 and replaces the list through onNextForLoadData.
        showProgressBar();
        String orderBy = null;
        if (mTabPosition != 0) {
            orderBy = "hot";
        }
        Integer locationCode = null;
        // A code is sent only when the filter is on and a code is set; with mSameCityOnly true and
        // mLocationCode -1, the request carries true and a null code.
        if (mSameCityOnly && mLocationCode != -1) {
            locationCode = mLocationCode;
        }
        mCompositeSubscription.add(mProxy.getActivityList(
                mBangId, 1, orderBy, mSameCityOnly, locationCode, new OneOffObserver<List<ActivityPost>>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "获取活动失败";
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Callbacks post to the list view so the progress bar and adapter are
                        // touched on the UI thread.
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar();
                            }
                        });
                    }

                    @Override
                    public void onNext(final List<ActivityPost> activityPosts) {
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                onNextForLoadData(activityPosts);

                                // An empty or null page leaves mEarliest at its previous value.
                                if (activityPosts != null && activityPosts.size() > 0) {
                                    mEarliest = activityPosts.get(activityPosts.size() - 1).getPdate();
                                }
                            }
                        });
                    }
                }
        ));
    }

    /**
     * 加载更多数据
     */
    @Override
    public void loadMoreData() {
        // Nothing is requested unless startLoadMore allows it.
        if (startLoadMore()) {
            // The next page number is only committed to mCurrentDataPage in the success callback,
            // so after an error the same page is asked for again.
            final int page = mCurrentDataPage + 1;
            String orderBy = null;
            if (mTabPosition != 0) {
                orderBy = "hot";
            }
            Integer locationCode = null;
            if (mSameCityOnly && mLocationCode != -1) {
                locationCode = mLocationCode;
            }
            mCompositeSubscription.add(mProxy.getActivityList(
                    mBangId, page, orderBy, mSameCityOnly, locationCode, new OneOffObserver<List<ActivityPost>>() {

                        @Override
                        public void onError(Throwable throwable) {
                            onLoadMoreDataError(throwable);
                        }

                        @Override
                        public void onNext(final List<ActivityPost> activityPosts) {
                            mListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopLoadMore();

                                    mCurrentDataPage = page;

                                    // On tab 0 the new page is appended through the duplicate
                                    // check against mEarliest; on other tabs it is appended as it
                                    // came.
                                    if (mTabPosition == 0) {
                                        ((BaseTopicPostListAdaptor) mAdapter).appendDataCheckDuplicate(activityPosts, mEarliest);
                                    } else {
                                        mAdapter.appendData(activityPosts);
                                    }
                                    updateLoadMoreFooterView(activityPosts.size());

                                    if (activityPosts != null && activityPosts.size() > 0) {
                                        mEarliest = activityPosts.get(activityPosts.size() - 1).getPdate();
                                    }
                                }
                            });
                        }
                    }
            ));
        }
    }

    public void deletePostByMenu(final Post post) {
        // The bang-master id is fixed at 0 and is sent along with the DelPost event.
        final long bangMasterId = 0;
        mCompositeSubscription.add(mProxy.deletePost(mBangId, 0, post.getId(), new OneOffObserver<Void>() {
            @Override
            protected String getDefErrMsg() {
                return "删除帖子失败";
            }

            @Override
            public void onNext(Void aVoid) {
                // Every subscribed list receives this DelPost and removes the post from its
                // adapter, including this one.
                EventBus.getDefault().post(new DelPost(post, bangMasterId));
            }
        }));
    }

    public void onEventMainThread(GotoBangEvent event) {
        Log.d(TAG, "onEventMainThread: GotoBangEvent");
        // A different bang only flags a reload; the list is not fetched here.
        if (event.getBang().getId() != mBangId) {
            mBangId = event.getBang().getId();
            setNeedToReLoadData(true);
        }
    }

    public void onEventMainThread(NewPost event) {
        Log.d(TAG, "onEventMainThread: NewPost");
        // Only posts for this bang whose type string starts with 'E' are inserted at the top.
        if (mBangId == event.getBangId() && event.getPost().getType().charAt(0) == 'E') {
            Post post = event.getPost();
            ((BaseTopicPostListAdaptor) mAdapter).insertPostAtFront(post);
        }
    }

    public void onEventMainThread(DelPost event) {
        Log.d(TAG, "onEventMainThread: DelPost");
        // Any activity post is removed, whatever bang it belongs to.
        if (event.getPost() instanceof ActivityPost) {
            ((BaseTopicPostListAdaptor) mAdapter).deletePost(event.getPost());
        }
    }

    public void onEventMainThread(LikePostEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        if (event.getPost() instanceof ActivityPost) {
            // A failed like rolls back the adapter's pending like state instead of applying it.
            if (event.isSuccess()) {
                ((BaseTopicPostListAdaptor) mAdapter).likePost(event.getPost());
            } else {
                ((BaseTopicPostListAdaptor) mAdapter).abortLikeRelatedAction(event.getPost());
            }
        }
    }

    public void onEventMainThread(CancelLikePostEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        if (event.getPost() instanceof ActivityPost) {
            if (event.isSuccess()) {
                ((BaseTopicPostListAdaptor) mAdapter).cancelLikePost(event.getPost());
            } else {
                ((BaseTopicPostListAdaptor) mAdapter).abortLikeRelatedAction(event.getPost());
            }
        }
    }

    public void onEventMainThread(EnrollEvent event) {
        Log.d(TAG, "onEventMainThread: EnrollEvent");
        ((ActivityPostListAdapter) mAdapter).enrollActivity(event.getActivityPost());
    }

    public void onEventMainThread(UnEnrollEvent event) {
        Log.d(TAG, "onEventMainThread: UnEnrollEvent");
        ((ActivityPostListAdapter) mAdapter).unEnrollActivity(event.getActivityPost());
    }

    public void onEventMainThread(PleaseDeleteThisPost event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Several list instances receive the same event; the first whose bang matches marks it
        // handled, so the server delete is sent only once.
        if (event.isHandled()) {
            // 已经被其他实例处理过了
            Log.d(TAG, "onEventMainThread: event has already been handled");
        } else {
            if (event.getBangId() == mBangId) {
                if (event.getPost() instanceof ActivityPost) {
                    event.setHandled(true);
                    deletePostByMenu(event.getPost());
                }
            }
        }
    }

    public void onEventMainThread(MyLocationInfoUpdateEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Only a redraw; the list is not refetched when the user's location changes.
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(ActivityPostUpdatedEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        if (event.getBangId() == mBangId) {
            ((BaseTopicPostListAdaptor) mAdapter).updatePost(event.getPost());
        }
    }

    /**
     * Comment, reply, forward and long-click callbacks have empty bodies, so those adapter actions
     * do nothing in this list.
     */
    @Override
    public void onCommentBtnClicked(Post post) {

    }

    @Override
    public void onReplyMenuItemClicked(Post post) {

    }

    @Override
    public void onDeletePostMenuItemClicked(Post post) {
        // The dialog gets this bang id, 0 and the post, the same bang-master id as
        // deletePostByMenu uses.
        DeletePostConfirmDialogFragment df = new DeletePostConfirmDialogFragment();
        df.startMe(getChildFragmentManager(), "删除", "你确定要删除这个活动吗？", mBangId, 0, post);
    }

    @Override
    public Fragment getFragmentForBaseTopicPostListAdaptor() {
        return this;
    }

    @Override
    public void onForwardPost(Post post) {

    }

    public void setSameCityOnlyOption(boolean sameCityOnly) {
        // Setting the same value again leaves the reload flag untouched.
        if (mSameCityOnly != sameCityOnly) {
            mSameCityOnly = sameCityOnly;
            setNeedToReLoadData(true);
        }
    }

    public void setLocationCode(int locationCode) {
        // No reload is flagged; the new code takes effect at the next load, which the same-city
        // toggle triggers through setSameCityOnlyOption.
        mLocationCode = locationCode;
    }

    @Override
    public void onLongClickedOnComment(Post post, LastReply lastReply, int position) {
    }

}
