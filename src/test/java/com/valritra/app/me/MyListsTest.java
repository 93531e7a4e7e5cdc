package com.valritra.app.me;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.post.PostDetailedActivity;
import com.valritra.app.topic.TopicActivity;

import org.junit.Test;

/** Marked posts, followed topics and my topics: screens nothing in the app opens yet. */
public class MyListsTest extends MeTestBase {

    @Test
    public void markedPostsFollowedTopicsAndMyTopicsListTheirItems() throws Exception {
        openMeTab();
        await(o -> proxy.markPost(1, 1, 1, o));
        await(o -> proxy.followTopic(1, 2, o));
        String subject = "我的话题" + unique();
        await(o -> proxy.createTopic(1, subject, "内容", "N", null, null, false, o));

        MarkedPostActivity marked = launch(MarkedPostActivity.class, null);
        ListView posts = (ListView) marked.findViewById(R.id.lv_markedposts);
        waitFor(() -> posts.getAdapter() != null);
        assertEquals(1, posts.getAdapter().getCount());
        assertEquals(1L, ((Post) posts.getAdapter().getItem(0)).getId());
        tapRow(posts, 0);
        assertEquals(PostDetailedActivity.class.getName(), nextStarted().getComponent().getClassName());

        FollowingTopicActivity following = launch(FollowingTopicActivity.class, null);
        ListView topics = (ListView) following.findViewById(R.id.lv_followtopics);
        waitFor(() -> topics.getAdapter() != null);
        assertEquals(1, topics.getAdapter().getCount());
        assertEquals(2L, ((Topic) topics.getAdapter().getItem(0)).getId());
        tapRow(topics, 0);
        assertEquals(TopicActivity.class.getName(), nextStarted().getComponent().getClassName());

        MyTopicFragment mine = new MyTopicFragment();
        container().getChildFragmentManager().beginTransaction().add(R.id.fragment_container, mine).commit();
        waitFor(() -> mine.getView() != null
                && ((ListView) mine.getView().findViewById(R.id.lv_mytopics)).getAdapter() != null);
        ListView my = (ListView) mine.getView().findViewById(R.id.lv_mytopics);
        assertEquals(1, my.getAdapter().getCount());
        assertEquals(subject, ((Topic) my.getAdapter().getItem(0)).getSubject());
    }
}
