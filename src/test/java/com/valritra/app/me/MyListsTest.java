/*
 * Signs up, then uses the presenter proxy directly to mark two posts, follow one topic and create
 * one topic. It checks that the screens opened from the me tab's options menu, and a my-topics
 * fragment, list exactly those items. Each menu click must start the expected screen: opened
 * verifies the intent, and the screen is then launched from it. Tapping a row must start the
 * detail screen for that kind of item. The test commits MyTopicFragment into the me tab's
 * container itself.
 */
package com.valritra.app.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.post.PostDetailedActivity;
import com.valritra.app.topic.TopicActivity;

import org.junit.Test;

/** Marked posts, followed topics and my staff from the me tab's menu; my topics. */
public class MyListsTest extends MeTestBase {

    @Test
    public void markedPostsFollowedTopicsAndMyTopicsListTheirItems() throws Exception {
        openMeTab();
        // Two marks made as the new account; the marked-posts list must then hold exactly these
        // two rows.
        await(o -> proxy.markPost(1, 1, 1, o));
        await(o -> proxy.markPost(1, 0, 2, o));
        // The only followed topic; the followed-topics list must show one row, with id 2.
        await(o -> proxy.followTopic(1, 2, o));
        String subject = "我的话题" + unique();
        // A unique subject ties the my-topics row to this createTopic call.
        await(o -> proxy.createTopic(1, subject, "内容", "N", null, null, false, o));

        // Titles are read from the options menu Robolectric recorded for MainActivity.
        // clickMenuItem then goes through the activity's menu handling, just as a tap would.
        Menu menu = shadowOf(main).getOptionsMenu();
        assertEquals("关注的话题", menu.findItem(R.id.action_follow_topics).getTitle().toString());
        assertEquals("收藏的帖子", menu.findItem(R.id.action_marked_posts).getTitle().toString());
        assertEquals("我的员工", menu.findItem(R.id.action_my_staff).getTitle().toString());
        shadowOf(main).clickMenuItem(R.id.action_my_staff);
        // My staff is only checked to start MyStaffActivity; that screen is never launched.
        opened(MyStaffActivity.class);

        shadowOf(main).clickMenuItem(R.id.action_marked_posts);
        MarkedPostActivity marked = launch(MarkedPostActivity.class, opened(MarkedPostActivity.class));
        ListView posts = (ListView) marked.findViewById(R.id.lv_markedposts);
        waitFor(() -> posts.getAdapter() != null);
        // This list counts no footer, so its count equals the two marks exactly.
        assertEquals(2, posts.getAdapter().getCount());
        assertEquals(2L, ((Post) posts.getAdapter().getItem(0)).getId());   // newest first: the blog
        assertEquals(1L, ((Post) posts.getAdapter().getItem(1)).getId());
        // Tapping the older mark must start PostDetailedActivity.
        tapRow(posts, 1);
        assertEquals(PostDetailedActivity.class.getName(), nextStarted().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.action_follow_topics);
        FollowingTopicActivity following = launch(FollowingTopicActivity.class, opened(FollowingTopicActivity.class));
        ListView topics = (ListView) following.findViewById(R.id.lv_followtopics);
        waitFor(() -> topics.getAdapter() != null);
        assertEquals(1, topics.getAdapter().getCount());
        assertEquals(2L, ((Topic) topics.getAdapter().getItem(0)).getId());
        tapRow(topics, 0);
        assertEquals(TopicActivity.class.getName(), nextStarted().getComponent().getClassName());

        MyTopicFragment mine = new MyTopicFragment();
        // The fragment is committed into the me tab's fragment_container. The commit runs later,
        // so the wait polls until the view exists and its list has an adapter.
        container().getChildFragmentManager().beginTransaction().add(R.id.fragment_container, mine).commit();
        waitFor(() -> mine.getView() != null
                && ((ListView) mine.getView().findViewById(R.id.lv_mytopics)).getAdapter() != null);
        ListView my = (ListView) mine.getView().findViewById(R.id.lv_mytopics);
        assertEquals(1, my.getAdapter().getCount());
        assertEquals(subject, ((Topic) my.getAdapter().getItem(0)).getSubject());
    }

    /** The intent the me tab just started, checked to open the given screen. */
    private static Intent opened(Class<?> screen) throws Exception {
        // Consumes the next started intent, so each call must come right after the menu click it
        // checks. The caller then launches the screen from this same intent.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
