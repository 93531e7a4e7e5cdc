/*
 * Checks the poll voter screens. Seventeen users vote, with 16 on the first option and 1 on the
 * second. The test then opens the voter list from the poll's count label and opens the first
 * option's full list through its "show more" row. rows flattens a list fragment into strings, and
 * indexOf locates a row type. Together they let both screens be compared as whole lists.
 */
package com.valritra.app.topic;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.VoteRecord;
import com.valritra.app.interactor.mybundle.MyVoteOption;
import com.valritra.app.post.PollOptionVoteActivity;
import com.valritra.app.post.PollUserListActivity;
import com.valritra.app.post.UsersRowListAdapter.UsersRow;
import com.valritra.app.post.UsersRowListAdapter.UsersRow.RowType;
import com.valritra.app.presenter.PresenterProxy;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PollVotersTest extends AppTestBase {

    /** The rows a user list screen shows, by type (sections as "title n票", user rows as their size). */
    static List<String> rows(Fragment f) {
        // Non-UsersRow items are skipped. A section is drawn through getView so that its label and
        // vote count can be read as "label n票". A user row is reported by how many users it holds,
        // and any other type by its enum name.
        ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (!(item instanceof UsersRow)) {
                continue;
            }
            UsersRow r = (UsersRow) item;
            if (r.getRowType() == RowType.Section) {
                View v = list.getAdapter().getView(i, null, list);
                out.add(((TextView) v.findViewById(R.id.tvSectionLabel)).getText() + " "
                        + ((TextView) v.findViewById(R.id.tvPollNumber)).getText());
            } else if (r.getRowType() == RowType.Normal) {
                out.add("" + r.getList().size());
            } else {
                out.add(r.getRowType().name());
            }
        }
        return out;
    }

    /**
     * It returns the position of the first row of the type. It throws an AssertionError naming the
     * type when there is none, so the test fails right there.
     */
    static int indexOf(Fragment f, RowType type) {
        ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof UsersRow && ((UsersRow) item).getRowType() == type) {
                return i;
            }
        }
        throw new AssertionError("no row " + type);
    }

    @Test
    public void votersBySectionAndAllVotersOfAnOption() throws Exception {
        PresenterProxy p = Session.proxy();
        Session.register(p, "发起人" + System.nanoTime() % 100000);
        Topic poll = Session.<Topic>call(o -> p.createVoteTopic(1, "早饭吃什么", " ", "A", null, false,
                Arrays.asList(new MyVoteOption(1, "包子"), new MyVoteOption(2, "油条")), o));
        for (int i = 0; i < 17; i++) {
            Session.register(p, "吃货" + i + "_" + System.nanoTime() % 100000);
            // Voters 0 to 15 pick option 1 and voter 16 picks option 2, giving 16 and 1 votes, 17
            // in all.
            int option = i < 16 ? 1 : 2;
            Session.<VoteRecord>call(o -> p.vote(poll.getId(), option, "我投了", o));
        }

        Session.signUpNewUser("看票" + System.nanoTime() % 100000);
        TopicActivity a = TopicViewTest.open(1, poll.getId(), "V");
        TopicFragment<?> f = TopicViewTest.fragment(a);
        waitFor(() -> "17票".equals(TopicViewTest.text(f, R.id.tvLikes)));
        f.mHeaderView.findViewById(R.id.tvLikes).performClick();
        Intent voters = nextStarted();
        assertEquals(PollUserListActivity.class.getName(), voters.getComponent().getClassName());

        PollUserListActivity list = launch(PollUserListActivity.class, voters);
        Fragment lf = list.getSupportFragmentManager().findFragmentByTag("PollUserListFragment");
        waitFor(() -> rows(lf).size() > 0);
        // At most 15 voters per option on this screen; the rest behind "show more".
        assertEquals(Arrays.asList("包子 16票", "5", "5", "5", "ShowMoreBtn", "油条 1票", "1"), rows(lf));

        ListView lv = (ListView) lf.getView().findViewById(R.id.list_view);
        // Selecting the button row brings it into the laid-out children, so its tvShowAll view can
        // be found. The loop keeps the last child that has one.
        lv.setSelection(indexOf(lf, RowType.ShowMoreBtn));
        shadowOf(Looper.getMainLooper()).idle();
        View more = null;
        for (int i = 0; i < lv.getChildCount(); i++) {
            View c = lv.getChildAt(i).findViewById(R.id.tvShowAll);
            more = c != null ? c : more;
        }
        more.performClick();
        Intent all = nextStarted();
        assertEquals(PollOptionVoteActivity.class.getName(), all.getComponent().getClassName());
        // The full-list screen is started for option 1, the id given to 包子.
        assertEquals(1, all.getIntExtra("option", 0));

        PollOptionVoteActivity option = launch(PollOptionVoteActivity.class, all);
        Fragment of = option.getSupportFragmentManager().findFragmentByTag("PollOptionVoteFragment");
        waitFor(() -> rows(of).size() > 0);
        // The full list shows all 16 voters as 5, 5, 5 and 1, with no button.
        assertEquals(Arrays.asList("包子 16票", "5", "5", "5", "1"), rows(of));
    }
}
