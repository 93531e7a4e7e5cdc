/*
 * Inflates the topics screen and asks the presenter for the user's topics. When a list arrives, it
 * is stored and shown through a new adapter.
 */
package com.valritra.app.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Topic;
import com.valritra.app.presenter.PresenterProxy;

import java.util.List;

import javax.inject.Inject;

public class MyTopicFragment extends BaseFragment {

    @Inject
    PresenterProxy mProxy;
    private List<Topic> mTopicList;

    @InjectView(R.id.lv_mytopics)
    ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_mytopic, container, false);
        // The subscription goes into the inherited composite subscription, and the view is
        // returned at once, before any topics arrive.
        mCompositeSubscription.add(mProxy.getMyTopics(
                new OneOffObserver<List<Topic>>() {
                    @Override
                    protected String getDefErrMsg() {
                        // Text returned as the observer's default error message.
                        return "获取失败";
                    }

                    @Override
                    public void onNext(List<Topic> topicList) {
                        mTopicList = topicList;
                        // Each delivery replaces the adapter outright, so a later list supersedes
                        // the earlier one rather than merging with it.
                        mListView.setAdapter(new TopicListAdapter(mTopicList));
                    }
                }
        ));

        return rootView;
    }
}
