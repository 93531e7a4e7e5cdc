/*
 * Creates two topics in bang 1 and follows one, then taps the drawer's second row and checks that
 * a FollowingTopicsFragment fills its own visible container, the action bar reads 关注的话题, and only
 * the followed topic is listed.
 */
package com.valritra.app.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.Topic;
import com.valritra.app.topic.FollowingTopicsFragment;

import org.junit.Test;

import java.util.List;

import rx.Observer;

public class FollowingTopicsTest extends MainScreenTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void drawerOpensTheTopicsIFollow() throws Exception {
        MainActivity main = signIn(unique("关注"), 2, false);
        String subject = unique("关注的");
        Topic followed = call(o -> mProxy.createTopic(1, subject, "正文", "N", null, null, false, (Observer) o));
        call(o -> mProxy.createTopic(1, unique("不关注"), "正文", "N", null, null, false, (Observer) o));
        // Only the first topic is followed; the second, with its own unique subject, must stay out
        // of the list.
        call(o -> mProxy.followTopic(1, followed.getId(), (Observer) o));

        ListView drawer = (ListView) main.findViewById(R.id.drawer_container).findViewById(R.id.list_view);
        // Drawer row 1 is the entry for followed topics.
        tapRow(drawer, 1);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.following_topics_container) != null);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.following_topics_container);
        assertEquals(FollowingTopicsFragment.class, page.getClass());
        assertEquals(View.VISIBLE, main.findViewById(R.id.following_topics_container).getVisibility());
        assertEquals("关注的话题", main.getActionBar().getTitle().toString());
        ListView list = listOf(page);
        // Waiting for exactly one row shows the unfollowed topic was left out.
        waitFor(() -> rows(list).size() == 1);
        List<Topic> rows = rows(list);
        assertEquals(subject, rows.get(0).getSubject());
    }
}
