/*
 * Seeds one topic with two replies, 21 plain topics numbered 0 to 20 and one help topic, then
 * walks bang 1's topic tabs. The newest page must load 20 rows with pinned topics on top followed
 * by topic 20, and bring in topic 0 only after scrolling to the end; the hottest page must rank
 * the replied topic above topic 20; the menu's digest filter must leave only digest topics. The
 * help and poll tabs must list only their own types, and tapping the help topic must open
 * TopicActivity with it.
 */
package com.valritra.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.entity.Topic;
import com.valritra.app.topic.TopicActivity;
import com.valritra.app.topic.TopicListTabFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import rx.Observer;

public class BangTopicsTest extends MainScreenTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void topicTabsNewestHottestMoreDigestAndOpen() throws Exception {
        MainActivity main = signIn(unique("话题"), 1, false);
        String tag = unique("题");
        Topic older = call(o -> mProxy.createTopic(1, tag + "旧", "有回复的话题", "N", null, null, false, (Observer) o));
        // Two replies set the older topic apart from the 21 newer topics, which get none.
        for (int i = 0; i < 2; i++) {
            call(o -> mProxy.sendPost(1, older.getId(), null, "回复", (Observer) o));
        }
        // Twenty-one topics overflow a 20-row page, so the oldest, topic 0, is expected only on
        // the next page.
        for (int i = 0; i < 21; i++) {
            String subject = tag + i;
            call(o -> mProxy.createTopic(1, subject, "正文", "N", null, null, false, (Observer) o));
        }
        Topic help = call(o -> mProxy.createTopic(1, tag + "求助", "请指点", "H", null, null, false, (Observer) o));

        BangFragment bang = openBang(main, 1);
        TopicListTabFragment normal = page(bang, 0);

        // Newest: pinned topics first, then the newest; 20 a page, the next page on scrolling.
        ListView newest = listOf(page(normal, 0));
        waitFor(() -> rows(newest).size() == 20);
        List<Topic> rows = rows(newest);
        int pinned = 0;
        // Skips the pinned rows at the top; the first unpinned row must then be the newest plain
        // topic, 20.
        while (rows.get(pinned).isTop()) {
            pinned++;
        }
        assertEquals(tag + "20", rows.get(pinned).getSubject());
        assertEquals(-1, subjects(rows).indexOf(tag + "0"));
        // scrollToEnd reports an idle scroll state at the last row, which the list is expected to
        // answer by loading the next page.
        scrollToEnd(newest);
        waitFor(() -> subjects(rows(newest)).contains(tag + "0"));

        // Hottest: the topic with replies before the newer ones without.
        normal.getView().findViewById(R.id.rbHottest).performClick();
        ListView hottest = listOf(page(normal, 1));
        waitFor(() -> subjects(rows(hottest)).contains(tag + "旧"));
        List<String> hot = subjects(rows(hottest));
        // Passes if topic 20 is missing from the hottest page; otherwise the replied topic must
        // come first.
        assertTrue(hot.indexOf(tag + "20") == -1 || hot.indexOf(tag + "旧") < hot.indexOf(tag + "20"));

        // The menu's digest filter reloads the shown list with digest topics only.
        bang.getView().findViewById(R.id.ibMenuMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow's item click listener is called directly with the digest item instead of
        // tapping a popup row.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(
                menu.getMenu().findItem(R.id.action_read_great_topic_only));
        // The hottest list already shown is the one polled, so the filter must reload that page in
        // place.
        waitFor(() -> !subjects(rows(hottest)).contains(tag + "旧"));
        // The double cast turns the inferred row list into List<Topic> for the loop.
        for (Topic t : (List<Topic>) (List<?>) rows(hottest)) {
            assertTrue(t.isDigest());
        }

        // Help and poll tabs list their own type; tapping a topic opens it.
        bang.getView().findViewById(R.id.rbHelp).performClick();
        // Help topics are on page 0 of the bang's tab 1, poll topics on page 0 of tab 2.
        ListView helps = listOf(page(page(bang, 1), 0));
        waitFor(() -> subjects(rows(helps)).contains(tag + "求助"));
        assertFalse(types(rows(helps)).contains("N"));
        bang.getView().findViewById(R.id.rbPoll).performClick();
        ListView polls = listOf(page(page(bang, 2), 0));
        waitFor(() -> rows(polls).size() > 0);
        // Comparing with a singleton set requires every poll row to be of type V.
        assertEquals(Collections.singleton("V"), new HashSet<>(types(rows(polls))));

        bang.getView().findViewById(R.id.rbHelp).performClick();
        // The help tab is reselected first; the data index from subjects is shifted by the header
        // count into a list position.
        tapRow(helps, subjects(rows(helps)).indexOf(tag + "求助") + helps.getHeaderViewsCount());
        Intent opened = nextStarted();
        assertEquals(TopicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(help.getId(), ((Topic) opened.getParcelableExtra("topic")).getId());
    }

    private static List<String> subjects(List<?> topics) {
        List<String> subjects = new ArrayList<>();
        for (Object t : topics) {
            subjects.add(((Topic) t).getSubject());
        }
        return subjects;
    }

    private static List<String> types(List<?> topics) {
        List<String> types = new ArrayList<>();
        for (Object t : topics) {
            types.add(((Topic) t).getType());
        }
        return types;
    }
}
