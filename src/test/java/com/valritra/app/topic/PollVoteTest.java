/*
 * Checks voting on a new three-option poll: bars show text only before a vote. After one tap, the
 * count, the bar values and the server record all reflect that single vote. A second tap must
 * change nothing on the server.
 */
package com.valritra.app.topic;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.philjay.valuebar.ValueBar;
import com.valritra.app.R;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.VoteTopic;
import com.valritra.app.interactor.mybundle.MyVoteOption;
import com.valritra.app.presenter.PresenterProxy;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class PollVoteTest extends AppTestBase {

    /**
     * Child i of the options layout is taken as the bar for the option at index i, in the order
     * the options were created.
     */
    static ValueBar bar(TopicFragment<?> f, int i) {
        return (ValueBar) f.mLlPollOptions.getChildAt(i);
    }

    @Test
    public void voteOnNewPollShowsTheCounts() throws Exception {
        Session.signUpNewUser("投票人" + System.nanoTime() % 100000);
        PresenterProxy p = Session.proxy();
        Topic poll = Session.<Topic>call(o -> p.createVoteTopic(1, "午饭吃什么", " ", "A", null, false,
                Arrays.asList(new MyVoteOption(1, "米饭"), new MyVoteOption(2, "面条"), new MyVoteOption(3, "饺子")), o));

        TopicActivity a = TopicViewTest.open(1, poll.getId(), "V");
        TopicFragment<?> f = TopicViewTest.fragment(a);
        waitFor(() -> f.mLlPollOptions.getChildCount() == 3);
        assertEquals("0票", TopicViewTest.text(f, R.id.tvLikes));
        assertEquals("面条", bar(f, 1).getText());
        assertTrue(bar(f, 1).isShowTextOnly());

        bar(f, 1).performClick();
        waitFor(() -> "1票".equals(TopicViewTest.text(f, R.id.tvLikes)));
        // The main looper's clock is advanced a second before the bars are read, so they leave
        // text-only mode and hold their values. With 1 vote of 1, the voted bar is 100 and the
        // others are 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bar(f, 1).isShowTextOnly());
        assertEquals(100f, bar(f, 1).getValue(), 0.01f);
        assertEquals(0f, bar(f, 0).getValue(), 0.01f);

        VoteTopic onServer = Session.<VoteTopic>call(o -> p.getVoteTopic(poll.getId(), o));
        // getVoted is compared with 2, the id given to 面条 at creation. Option index 1 holds that
        // option and must show 1 vote.
        assertEquals(2, onServer.getVoted());
        assertEquals(1, onServer.getVote_options().get(1).getVotes());

        // One vote per user: a second tap sends nothing.
        bar(f, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the second tap, option index 0 must still have 0 votes on the server.
        assertEquals(0, Session.<VoteTopic>call(o -> p.getVoteTopic(poll.getId(), o)).getVote_options().get(0).getVotes());
    }
}
