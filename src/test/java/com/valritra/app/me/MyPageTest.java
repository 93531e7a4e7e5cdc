/*
 * Prepares an account through the proxy with an avatar, one blog, one reply and one followed
 * topic. It then checks the me tab's header and its three list pages. openFirst finds the child
 * page whose "type" argument names the list, waits for a real row and taps it. Each tap must start
 * the matching screen: BlogActivity, ActivityActivity or TopicActivity.
 */
package com.valritra.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valritra.app.R;
import com.valritra.app.entity.User;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.topic.TopicActivity;

import org.junit.Test;

public class MyPageTest extends MeTestBase {

    @Test
    public void headerAndThreePagesOpenTheirItems() throws Exception {
        Intent intent = signUp();
        // The login intent carries the signed-in user under "me"; its id is needed to publish the
        // blog as that user.
        final User user = intent.getParcelableExtra("me");
        String avatar = picture();
        // Uploads a generated 32×32 JPEG, so the header's iv_head later gets a drawable.
        await(o -> proxy.updHeadPortrait(avatar, o));
        await(o -> proxy.publishBlog(user.getId(), "我的第一篇博客", "正文", null, o));   // created
        await(o -> proxy.sendReply(1, 0, 3, "我会参加", o));                         // involved: activity 3
        await(o -> proxy.followTopic(1, 1, o));                                      // followed: topic 1
        openMeTab(intent);
        View header = me().getView();
        assertEquals("HR帮", text(header, R.id.tv_rank));
        assertEquals(View.GONE, header.findViewById(R.id.tv_new).getVisibility());
        // The avatar loads asynchronously, so the test polls for a drawable.
        waitFor(() -> ((ImageView) header.findViewById(R.id.iv_head)).getDrawable() != null);

        assertEquals(BlogActivity.class.getName(), openFirst("created").getComponent().getClassName());
        assertEquals(ActivityActivity.class.getName(), openFirst("involved").getComponent().getClassName());
        Intent topic = openFirst("followed");
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        // The topic screen must receive bangId 1, the bang that register signs every account into.
        assertEquals(1L, topic.getLongExtra("bangId", 0));
    }

    /** Waits for the page of the given type to list an item, taps it, returns what it opened. */
    private Intent openFirst(String type) throws Exception {
        Fragment page = null;
        // Searches all child pages instead of relying on position, keeping the last page whose
        // type matches. A missing page fails assertNotNull with the type as the message.
        for (Fragment f : me().getChildFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) {
                page = f;
            }
        }
        assertNotNull(type, page);
        final ListView list = (ListView) page.getView().findViewById(R.id.list_view);
        // A count of 1 is only the footer, so a count above 1 means at least one real row has
        // loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);  // rows + footer
        // Row 0 is bound and clicked, and the intent it starts is handed back for the caller to
        // check.
        tapRow(list, 0);
        return nextStarted();
    }
}
