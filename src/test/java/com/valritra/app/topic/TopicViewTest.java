/*
 * Checks that a topic screen shows its header, loads posts one page at a time and picks a fragment
 * by topic type. open() starts TopicActivity with bang id, topic id and type extras. fragment()
 * waits until the fragment is added under its tag. text() reads views from the fragment's header.
 * The test adds 25 posts so the list needs a second page.
 */
package com.valritra.app.topic;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valritra.app.App;
import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.presenter.PresenterProxy;

import org.junit.Test;

public class TopicViewTest extends AppTestBase {

    static TopicActivity open(long bangId, long topicId, String type) {
        Intent i = new Intent(App.getInstance(), TopicActivity.class);
        // The three extras choose the topic; the type is "N", "H" or "V" in these tests.
        i.putExtra("bangId", bangId);
        i.putExtra("topicId", topicId);
        i.putExtra("topicType", type);
        return launch(TopicActivity.class, i);
    }

    static TopicFragment<?> fragment(TopicActivity a) throws Exception {
        // The fragment is added only after launch, so this waits for its tag before casting.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("TopicFragment") != null);
        return (TopicFragment<?>) a.getSupportFragmentManager().findFragmentByTag("TopicFragment");
    }

    static String text(TopicFragment<?> f, int id) {
        return ((TextView) f.mHeaderView.findViewById(id)).getText().toString();
    }

    @Test
    public void topicShowsHeaderAndPostsAndLoadsMore() throws Exception {
        Session.signUpNewUser("读帖人" + System.nanoTime() % 100000);
        PresenterProxy p = Session.proxy();
        Topic t = Session.call(o -> p.createTopic(1, "翻页的话题", "看看能不能翻页", "N", "A", null, false, o));
        // Twenty-five posts are one more page than the first load shows.
        for (int i = 1; i <= 25; i++) {
            final int n = i;
            Session.<Post>call(o -> p.sendPost(1, t.getId(), null, "第" + n + "条跟帖", o));
        }

        TopicActivity a = open(1, t.getId(), "N");
        TopicFragment<?> f = fragment(a);
        assertTrue(f instanceof NormalTopicFragment);
        assertEquals("话题", a.getActionBar().getTitle().toString());
        assertEquals("翻页的话题", text(f, R.id.tvSubject));
        assertEquals("看看能不能翻页", text(f, R.id.tvDesc));
        // The first page holds 20 posts, newest first, so post 25 is at index 0.
        waitFor(() -> f.mAdapter.getCount() == 20);
        assertEquals("第25条跟帖", ((Post) f.mAdapter.getItem(0)).getText());

        // The user scrolls to the bottom: the next page is appended.
        ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Calls the list's scroll listener with the idle state directly, and that call makes the
        // fragment request the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The remaining 5 posts are appended, so the oldest ends at index 24.
        waitFor(() -> f.mAdapter.getCount() == 25);
        assertEquals("第1条跟帖", ((Post) f.mAdapter.getItem(24)).getText());

        // The seeded help and poll topics open their own fragments.
        assertTrue(fragment(open(1, 2, "H")) instanceof HelpTopicFragment);
        TopicActivity poll = open(1, 3, "V");
        assertTrue(fragment(poll) instanceof PollTopicFragment);
        assertEquals("投票", poll.getActionBar().getTitle().toString());
    }
}
