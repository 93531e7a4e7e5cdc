/*
 * Exercises the poll editor's option rows. It covers the two-option minimum, the per-option length
 * check, removal that shifts text up, and the nine-row cap. Then it checks the poll stored on the
 * server. option reads an option's text straight from its EditText.
 */
package com.valritra.app.create;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valritra.app.R;
import com.valritra.app.createtopic.CreateNewVoteActivity;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.VoteTopic;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.Session;
import com.valritra.app.topic.TopicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CreatePollTest extends AppTestBase {

    static String option(CreateNewVoteActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pollWithAddedAndRemovedOptions() throws Exception {
        Session.signUpNewUser("发起投票" + System.nanoTime() % 100000);
        CreateNewVoteActivity a = launch(CreateNewVoteActivity.class, null);
        CreateTopicTest.set(a, R.id.edit_subject, "周末去哪儿");
        CreateTopicTest.set(a, R.id.et_option_1, "爬山");
        CreateTopicTest.publish(a);
        // A single filled option is refused before anything is sent.
        assertEquals("投票选项不少于两个", ShadowToast.getTextOfLatestToast());

        assertEquals(View.GONE, a.findViewById(R.id.rl_option_3).getVisibility());
        CreateTopicTest.tap(a.findViewById(R.id.bt_add_option));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_option_3).getVisibility());
        CreateTopicTest.set(a, R.id.et_option_2, "看电影");
        // This text is sixteen characters, beyond the 1-14 allowed, so the toast names option 3.
        CreateTopicTest.set(a, R.id.et_option_3, "在家睡觉在家睡觉在家睡觉在家睡觉");
        CreateTopicTest.publish(a);
        assertEquals("投票选项3,需为1-14字符", ShadowToast.getTextOfLatestToast());

        // Removing row 2 moves row 3's text up and hides the last row.
        CreateTopicTest.tap(a.findViewById(R.id.fl_remove2));
        // Row 2 now holds the text that row 3 had.
        assertEquals("在家睡觉在家睡觉在家睡觉在家睡觉", option(a, R.id.et_option_2));
        assertEquals(View.GONE, a.findViewById(R.id.rl_option_3).getVisibility());
        CreateTopicTest.set(a, R.id.et_option_2, "逛街");

        // Nine rows at most.
        for (int i = 3; i <= 9; i++) {
            // Seven taps bring rows 3 to 9 into view.
            CreateTopicTest.tap(a.findViewById(R.id.bt_add_option));
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_option_9).getVisibility());
        // A tenth row is refused with a toast.
        CreateTopicTest.tap(a.findViewById(R.id.bt_add_option));
        assertEquals("最多九个选项", ShadowToast.getTextOfLatestToast());

        Intent next = CreateTopicTest.publishAndNext(a);
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        Topic created = next.getParcelableExtra("topic");
        assertEquals("V", created.getType());
        PresenterProxy p = Session.proxy();
        VoteTopic onServer = Session.<VoteTopic>call(o -> p.getVoteTopic(created.getId(), o));
        // Rows 3 to 9 were left blank, and only the two filled options reach the server, in their
        // order.
        assertEquals(2, onServer.getVote_options().size());
        assertEquals("爬山", onServer.getVote_options().get(0).getText());
        assertEquals("逛街", onServer.getVote_options().get(1).getText());
    }
}
