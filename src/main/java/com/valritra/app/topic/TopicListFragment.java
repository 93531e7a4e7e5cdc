/*
 * Shows one page of topics for a bang and loads them through mProxy, from the time-ordered
 * endpoints on tab 0 and the hot endpoints on any other tab. It keeps the list current by reacting
 * to event-bus topic events. loadData refreshes the list from scratch and loadMoreData fetches the
 * next page. Both apply their results through post on the list view and record the last topic's
 * update time in mEarliest, which tab 0 uses as the cutoff for the adapter's duplicate check when
 * appending.
 */
package com.valritra.app.topic;

import android.os.Bundle;
import android.util.Log;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Topic;
import com.valritra.app.event.DelTopic;
import com.valritra.app.event.FollowTopicEvent;
import com.valritra.app.event.GotoBangEvent;
import com.valritra.app.event.NewTopic;
import com.valritra.app.event.TopicActionEvent;
import com.valritra.app.event.VoteEvent;
import com.valritra.app.event.VoteTopicUpdateEvent;

import icepick.Icicle;

import java.util.Date;
import java.util.List;

public class TopicListFragment extends SimpleListFragment<Topic> {
    private static final String TAG = TopicListFragment.class.getSimpleName();

    /**
     * Update time of the last topic received so far; it stays null until a non-empty result
     * arrives.
     */
    @Icicle
    Date mEarliest;

    /**
     * Topic type code sent with every request and compared with the type of incoming topic events.
     */
    @Icicle
    String mTopicType = "N";

    @Icicle
    boolean mDigestOnly = false;

    @Override
    protected int getRootLayoutResId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    protected boolean shallLoadDataWhenCreate() {
        return mShallLoadDataWhenCreate;
    }

    @Override
    public boolean isNeedToReLoadData() {
        return mNeedToReLoadData;
    }

    @Override
    public void setNeedToReLoadData(boolean isNeedToReLoadData) {
        mNeedToReLoadData = isNeedToReLoadData;
    }

    public void setBangId(long bangId) {
        mBangId = bangId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation reads the type from the arguments, so a recreated fragment keeps
        // its current value rather than having it overwritten.
        if (savedInstanceState == null) {
            mTopicType = getArguments().getString("topicType");
        }
    }

    @Override
    protected BaseListAdapter<Topic> createAdapter() {
        return new TopicListAdapter(getActivity(), mBangId);
    }

    @Override
    public void loadData() {
        showProgressBar();

        OneOffObserver<List<Topic>> observer = new OneOffObserver<List<Topic>>() {
            @Override
            public void onNext(final List<Topic> topicList) {
                // Results are applied through post so the adapter and mEarliest change on the list
                // view's thread. For example, with 20 topics mEarliest becomes the upd of the
                // topic at index 19.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        onNextForLoadData(topicList);
                        if (topicList != null && topicList.size() > 0) {
                            mEarliest = topicList.get(topicList.size() - 1).getUpd();
                        }
                    }
                });
            }

            @Override
            protected String getDefErrMsg() {
                return "获取话题失败";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure only the progress bar is hidden, and the list keeps its previous
                // contents.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
            }
        };

        // Tab 0 refreshes the time-ordered list and any other tab the hot-ordered one; each
        // subscription is kept in mCompositeSubscription.
        if (mTabPosition == 0) {
            mCompositeSubscription.add(mProxy.refreshTopicList(mBangId, mTopicType, mDigestOnly, observer));
        } else {
            mCompositeSubscription.add(mProxy.refreshTopicListByHot(mBangId, mTopicType, mDigestOnly, observer));
        }

    }

    @Override
    public void loadMoreData() {
        // startLoadMore decides whether another page may be fetched; when it refuses, no request
        // is made.
        if (!startLoadMore()) {
            return;
        }

        // load more data
        final int page = mCurrentDataPage + 1;
        OneOffObserver<List<Topic>> observer = new OneOffObserver<List<Topic>>() {
            @Override
            public void onNext(final List<Topic> topicList) {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        stopLoadMore();
                        // The page counter advances only on success. For example, after page 2
                        // this requests page 3, and a failed request leaves the counter at 2 for
                        // the next try.
                        mCurrentDataPage = page;
                        // Tab 0 appends with a duplicate check against the mEarliest left by the
                        // previous page; mEarliest moves only after the append, so the check never
                        // sees this page's own cutoff.
                        if (mTabPosition == 0) {
                            ((TopicListAdapter) mAdapter).appendDataWithDuplicateCheck(topicList, mEarliest);
                        } else {
                            mAdapter.appendData(topicList);
                        }
                        updateLoadMoreFooterView(topicList.size());
                        if (topicList != null && topicList.size() > 0) {
                            mEarliest = topicList.get(topicList.size() - 1).getUpd();
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                onLoadMoreDataError(e);
            }
        };
        if (mTabPosition == 0) {
            mCompositeSubscription.add(mProxy.loadMoreTopics(mBangId, page, mTopicType, mDigestOnly, observer));
        } else {
            mCompositeSubscription.add(mProxy.loadMoreTopicsByHot(mBangId, page, mTopicType, mDigestOnly, observer));
        }
    }

    public boolean isDigestOnly() {
        return mDigestOnly;
    }

    public void setDigestOnly(boolean digestOnly) {
        mDigestOnly = digestOnly;
    }

    public void onEventMainThread(NewTopic event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // A new topic is put at the front only on tab 0, and only when both the bang and the type
        // match this list.
        if (event.getBangId() == mBangId && event.getTopic().getType().equals(mTopicType) && mTabPosition == 0) {
            ((TopicListAdapter) mAdapter).insertTopicAtFront(event.getTopic());
        }
    }

    public void onEventMainThread(DelTopic event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Deletion is matched by topic type alone, so the id is removed whichever bang this list
        // shows.
        if (event.getTopic().getType().equals(mTopicType)) {
            ((TopicListAdapter) mAdapter).deleteTopic(event.getTopic().getId());
        }
    }

    public void onEventMainThread(GotoBangEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Switching bang does not load anything here; it stores the new id and flags that the data
        // must be reloaded.
        if (event.getBang().getId() != mBangId) {
            mBangId = event.getBang().getId();
            setNeedToReLoadData(true);
        }
    }

    public void onEventMainThread(VoteEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Poll results are applied only when the topic type begins with 'V'.
        if (mTopicType.charAt(0) == 'V') {
            ((TopicListAdapter) mAdapter).updatePollInfo(event.getTopic(), event.getVotedIndex());
        }
    }

    public void onEventMainThread(FollowTopicEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        if (event.getTopic().getType().equals(mTopicType)) {
            ((TopicListAdapter) mAdapter).updateFollowInfo(event.getTopic(), event.isFollow());
        }
    }

    public void onEventMainThread(TopicActionEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Actions are matched by bang only, whatever the topic type.
        if (event.getBangId() == mBangId) {
            ((TopicListAdapter) mAdapter).updateTopicForAction(event.getTopic(), event.getAction());
        }
    }

    public void onEventMainThread(VoteTopicUpdateEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        if (event.getBangId() == mBangId && event.getVoteTopic().getType().equals(mTopicType)) {
            ((TopicListAdapter) mAdapter).updateTopic(event.getVoteTopic());
        }
    }
}
