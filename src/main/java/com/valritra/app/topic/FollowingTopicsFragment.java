/*
 * Lists the topics the user follows under a fixed action-bar title. loadData requests the whole
 * list through the injected PresenterProxy, keeps the subscription in mCompositeSubscription, and
 * hands the result to the parent's onNextForLoadData; on failure it hides the progress bar after
 * the observer's own error handling. loadMoreData does nothing, so all topics come from the single
 * loadData request.
 */
package com.valritra.app.topic;

import android.app.ActionBar;
import android.os.Bundle;

import com.valritra.app.bang.MyFragmentInterface;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Topic;
import com.valritra.app.presenter.PresenterProxy;

import java.util.List;

import javax.inject.Inject;

public class FollowingTopicsFragment extends TopicListFragment implements MyFragmentInterface {

    /**
     * Filled by injection; it must be set before loadData runs.
     */
    @Inject PresenterProxy mProxy;

    public CharSequence getTitle() {
        return "关注的话题";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setTitle(getTitle());
    }

    @Override
    public void loadData() {
        mCompositeSubscription.add(mProxy.getMyFollowingTopics(
                new OneOffObserver<List<Topic>>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "获取列表失败";
                    }

                    @Override
                    public void onNext(final List<Topic> topicList) {
                        // Posting to mListView runs the list update on the main thread whichever
                        // thread delivers the result.
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                onNextForLoadData(topicList);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar();
                            }
                        });
                    }
                }
        ));
    }

    @Override
    public void loadMoreData() {
    }
}
