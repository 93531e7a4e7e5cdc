/*
 * Stands in for the network-backed Session by building canned results from TestData and handing
 * each one to its callback after a short artificial delay. Each override creates a fresh result
 * object or list, fills it through a TestData helper chosen from the request arguments, and passes
 * it to testSimulateAsync. That helper sleeps on an AsyncTask worker and then calls onSuccess
 * there. Calls that only need an acknowledgement, such as ping and the create and finish methods,
 * deliver null. No state is kept between calls, so they can be made in any order.
 */
package com.valritra.app.core.test;

import android.os.AsyncTask;

import com.valritra.app.banglist.BangListItem;
import com.valritra.app.core.Session;
import com.valritra.app.core.UserDataItem;
import com.valritra.app.core.bang.PostListInfo;
import com.valritra.app.core.bang.TopicDataItem;
import com.valritra.app.core.bang.TopicListInfo;
import com.valritra.app.drawer.DrawerItem;

import java.util.ArrayList;

public class MockSession extends Session {

    /**
     * Uses the default 500 ms delay; only getFollowing passes a different value.
     */
    private void testSimulateAsync(final Object value, final ResultCallback callBack) {
        testSimulateAsync(500, value, callBack);
    }

    /**
     * onSuccess runs inside doInBackground, so callbacks arrive on the AsyncTask worker thread
     * after delay milliseconds, not on the UI thread. The raw callback type lets this one helper
     * serve every result type.
     */
    private void testSimulateAsync(final int delay, final Object value, final ResultCallback callBack) {
        new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                callBack.onSuccess(value);
                return null;
            }
        }.execute();
    }

    @Override
    public void retrieveTopicList(long bangId, int page, ResultCallback<TopicListInfo, Object> callback) {
        TopicListInfo info = new TopicListInfo();
        info.bangId = bangId;
        info.page = page;
        // bangId and page are set before TestData fills the list, so the result echoes the
        // request.
        TestData.testPopulateTopicList(info, page);
        testSimulateAsync(info, callback);
    }

    @Override
    public void retrieveFollowingTopicList(int page, ResultCallback<TopicListInfo, Object> callback) {
        TopicListInfo info = new TopicListInfo();
        // bangId is fixed at 0 because this call takes no bang argument.
        info.bangId = 0;
        info.page = page;
        TestData.testPopulateTopicList(info, page);

        // The size check keeps an empty page from throwing on get(0); otherwise the first topic's
        // title is replaced, which sets this list apart from the plain topic list.
        if (info.list.size() > 0)
            info.list.get(0).setTitle("这是关注在话题测试");
        testSimulateAsync(info, callback);
    }

    @Override
    public void retrieveTopicPostList(long bangId, long topicId, TopicDataItem.TopicType topicType, int page, ResultCallback<PostListInfo, Object> callback) {
        PostListInfo info = new PostListInfo();
        info.bangId = bangId;
        info.page = page;

        // Each topic type picks a matching TestData filler. The task filler is not given the page,
        // and any type not listed falls through to the generic testing filler.
        switch (topicType) {
            case TOPIC_TYPE_TEXT:
                TestData.testPopulateTextData(info, page);
                break;
            case TOPIC_TYPE_SIGN:
                TestData.testPopulateSignData(info, page);
                break;
            case TOPIC_TYPE_POLL:
                TestData.testPopulatePollData(info, page);
                break;
            case TOPIC_TYPE_TASK:
                TestData.testPopulateTaskData(info);
                break;
            case TOPIC_TYPE_PUBLISH_JOB:
                TestData.testPopulatePublishJobData(info, page);
                break;
            case TOPIC_TYPE_FIND_JOB:
                TestData.testPopulateSeekJobData(info, page);
                break;
            case TOPIC_TYPE_REGISTER:
                TestData.testPopulateRegisterData(info, page);
                break;
            default:
                TestData.testPopulateTestingData(info, page);
        }
        testSimulateAsync(info, callback);
    }

    @Override
    public void retrieveRecommendedBangList(ResultCallback<ArrayList<BangListItem>, Object> resultCallback) {
        ArrayList<BangListItem> list = new ArrayList<BangListItem>();
        TestData.testPopulateRecommendedBangListData(list);
        testSimulateAsync(list,resultCallback);
    }


    @Override
    public void getMyBangs(ResultCallback<ArrayList<DrawerItem>, Object> resultCallback) {
        ArrayList<DrawerItem> bang = new ArrayList<DrawerItem>();
        TestData.testPopulateMyBangs(bang);
        testSimulateAsync(bang, resultCallback);
    }

    @Override
    public void ping(ResultCallback<Object, Object> resultCallback) {
        testSimulateAsync(null, resultCallback);
    }

    @Override
    public void getFollowers(int page, ResultCallback<ArrayList<UserDataItem>, Object> resultCallback) {
        ArrayList<UserDataItem> follows = new ArrayList<UserDataItem>();
        TestData.testPopulateFollowers(follows);
        testSimulateAsync(follows, resultCallback);
    }

    @Override
    public void getFollowing(int page, ResultCallback<ArrayList<UserDataItem>, Object> resultCallback) {
        ArrayList<UserDataItem> follows = new ArrayList<UserDataItem>();
        TestData.testPopulateFollowing(page, follows);
        // Follow-list results come back after 100 ms instead of the usual 500.
        testSimulateAsync(100,follows, resultCallback);
    }

    @Override
    public void createTopic(ResultCallback resultCallback) {
        testSimulateAsync(null, resultCallback);
    }

	@Override
	public void createHelpTopic(ResultCallback resultCallback) {
		testSimulateAsync(null, resultCallback);
	}

	@Override
	public void createPollTopic(ResultCallback resultCallback) {
		testSimulateAsync(null, resultCallback);
	}

	@Override
	public void finishTask(TopicDataItem topicDataItem, ResultCallback resultCallback) {
		testSimulateAsync(null, resultCallback);
	}
}
