/*
 * Checks that only the asker of a help topic can choose a best answer, and that the chosen post
 * moves to the top with a medal. One user asks, and a second posts two answers. The answerer's
 * post menu must lack the choose item. The owner then picks the first answer, and the test checks
 * the screen's order and medals and the chosen post stored on the server.
 */
package com.valritra.app.topic;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.valritra.app.R;
import com.valritra.app.entity.HelpTopic;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.presenter.PresenterProxy;

import org.junit.Test;

public class HelpAnswerTest extends AppTestBase {

    @Test
    public void ownerChoosesBestAnswerAndItMovesToTop() throws Exception {
        PresenterProxy p = Session.proxy();
        String owner = Session.register(p, "提问" + System.nanoTime() % 100000);
        Topic help = Session.<Topic>call(o -> p.createHelpTopic(1, "加班费怎么算", "周末加班的工资怎么算？", "A", null,
                false, false, 0, o));
        String answerer = Session.register(p, "回答" + System.nanoTime() % 100000);
        // "good" is posted before "other"; the order matters for the first-row check below.
        Post good = Session.<Post>call(o -> p.sendPost(1, help.getId(), null, "周末加班按两倍工资计算。", o));
        Post other = Session.<Post>call(o -> p.sendPost(1, help.getId(), null, "问问人事吧。", o));

        // Someone who did not ask sees no "choose" item.
        Session.signIn(answerer, Session.PASSWORD);
        TopicFragment<?> f = TopicViewTest.fragment(TopicViewTest.open(1, help.getId(), "H"));
        waitFor(() -> f.mAdapter.getCount() == 2);
        PostActionsTest.row(f, good.getId()).findViewById(R.id.ibTopRight).performClick();
        // The menu opened on the answerer's own row must not offer the choose item.
        assertFalse(PostActionsTest.visible("采纳为最佳答案"));

        Session.signIn(owner, Session.PASSWORD);
        TopicFragment<?> mine = TopicViewTest.fragment(TopicViewTest.open(1, help.getId(), "H"));
        waitFor(() -> mine.mAdapter.getCount() == 2);
        // Before any choice, the later post, "other", is in the first row.
        assertEquals(other.getId(), ((Post) mine.mAdapter.getItem(0)).getId());
        PostActionsTest.row(mine, good.getId()).findViewById(R.id.ibTopRight).performClick();
        PostActionsTest.choose("采纳为最佳答案");
        // After the choice, the chosen post must move to row 0. The medal must show on its row
        // only, and the server's help profile must name it as chosen.
        waitFor(() -> ((Post) mine.mAdapter.getItem(0)).getId() == good.getId());
        waitFor(() -> PostActionsTest.row(mine, good.getId()).findViewById(R.id.ivMedal).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, PostActionsTest.row(mine, other.getId()).findViewById(R.id.ivMedal).getVisibility());
        HelpTopic onServer = Session.<HelpTopic>call(o -> p.getHelpTopic(help.getId(), o));
        assertEquals(good.getId(), onServer.getHelp_profile().getChosen().getId());
    }
}
