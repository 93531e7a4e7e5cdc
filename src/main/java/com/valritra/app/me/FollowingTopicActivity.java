/*
 * Screen listing the topics the current user follows. onCreate requests them once through
 * PresenterProxy and fills the ListView with a TopicListAdapter when the result arrives.
 */
package com.valritra.app.me;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.common.BaseActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Topic;
import com.valritra.app.presenter.PresenterProxy;

import java.util.List;

import javax.inject.Inject;

public class FollowingTopicActivity extends BaseActivity {

    @InjectView(R.id.lv_followtopics)
    ListView mListView;
    @Inject
    PresenterProxy mProxy;
    private List<Topic> mTopicList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_topics);
        mCompositeSubscription.add(mProxy.getMyFollowingTopics(new OneOffObserver<List<Topic>>() {
            @Override
            protected String getDefErrMsg() {
                return "获取失败";
            }

            @Override
            public void onNext(List<Topic> topicList) {
                // Each result replaces mTopicList and installs a fresh adapter. On failure no
                // adapter is set, so the list stays empty, and getDefErrMsg supplies a generic
                // failure text.
                mTopicList = topicList;
                mListView.setAdapter(new TopicListAdapter(mTopicList));
            }
        }));

    }
}
