/*
 * Shows a help topic and its answers, building on the normal topic page with a
 * HelpTopicPostListAdaptor. Each loadData first refetches the HelpTopic details, which replace
 * mTopic, refresh the header image grid and are handed to the adaptor, and then loads the posts
 * through the parent. A HelpAnswerChosenEvent for this topic refetches the details and lifts the
 * chosen post to the top.
 */
package com.valritra.app.topic;

import android.os.Bundle;
import android.util.Log;

import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.HelpTopic;
import com.valritra.app.event.HelpAnswerChosenEvent;
import com.valritra.app.post.HelpTopicPostListAdaptor;

/**
 * 帮助topic
 */
public class HelpTopicFragment extends NormalTopicFragment {

    private static final String TAG = HelpTopicFragment.class.getSimpleName();

    @Override
    protected BaseListAdapter createAdapter() {
        HelpTopicPostListAdaptor adaptor = new HelpTopicPostListAdaptor(getActivity(), mBangId, mTopic.getId(), mTopic, mTopic.getType(), mProxy, mPref);
        adaptor.setListener(this);
        return adaptor;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before the super call so the parent's setup already sees the answer label.
        FOLLOW_TEXT = "我来回答";
        super.onActivityCreated(savedInstanceState);
        setLoadMoreFootViewZeroDataText("亲没有回答哦……");
    }

    private void updateHelpTopicInfo() {
        mCompositeSubscription.add(mProxy.getHelpTopic(mTopic.getId(),
                new OneOffObserver<HelpTopic>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "获取帮助详情失败";
                    }

                    @Override
                    public void onNext(HelpTopic topic) {
                        // Later code in this fragment works on the updated topic.
                        mTopic = topic;
                        // Summary of description, reward and either the chosen winner or an open
                        // state; it is only written to the log.
                        String tips = "";
                        tips += mTopic.getDesc() + "\n";
                        tips += "奖金:" + topic.getHelp_profile().getReward() + "个元宝\n";
                        if (topic.getHelp_profile().isClosed() && topic.getHelp_profile().getChosen() != null) {
                            tips += "已结束， 由" + topic.getHelp_profile().getChosen().getUser() + "获得\n";
                        } else {
                            tips += "跪求中。。。\n";
                        }

                        Log.d(TAG, tips);

                        // 显示图片， 如果有
                        setupImageGridForItem(holder.imageGridLayout);

                        // createAdapter here builds a HelpTopicPostListAdaptor, which this cast
                        // relies on.
                        HelpTopicPostListAdaptor helpAdapter = (HelpTopicPostListAdaptor)(mAdapter);
                        helpAdapter.setHelpTopic(topic);
                        mAdapter.notifyDataSetChanged();
                    }
                }
        ));
    }

    @Override
    public void loadData() {
        updateHelpTopicInfo();
        super.loadData();
    }

    public void onEventMainThread(HelpAnswerChosenEvent event) {
        Log.d(TAG, "onEventMainThread: " + HelpAnswerChosenEvent.class.getSimpleName());

        // Choices made on other topics are ignored by comparing ids.
        if (mTopic.getId() != event.getTopic().getId()) {
            return;
        }

        updateHelpTopicInfo();

        // With the topic header from initContentHeaderView at position 0, selecting 1 scrolls to
        // the lifted post.
        if ( ((HelpTopicPostListAdaptor)mAdapter).liftPostToTop(event.getPost())) {
            mListView.setSelection(1);
        }
    }
}
