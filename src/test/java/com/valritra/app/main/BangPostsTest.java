/*
 * Seeds posts through the presenter and then checks how a bang's blog and activity tabs order and
 * filter them. Two blogs are published with the older one liked, and two activities in different
 * cities are created with only one enrolled; each newest page must list the later item first and
 * each hottest page the liked or enrolled one first. The same-city button, with no city set for
 * the user, must toast, start CityPickerActivity for a result, then hide the other city's activity
 * and store the picked city on the user; a second tap lifts the filter. A shared unique tag keeps
 * these posts apart from other tests' posts.
 */
package com.valritra.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.User;
import com.valritra.app.ui.location.CityPickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;

public class BangPostsTest extends MainScreenTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void blogsAndActivitiesNewestHottestAndSameCity() throws Exception {
        MainActivity main = signIn(unique("日志"), 1, false);
        String tag = unique("帖");
        long uid = main.getMe().getId();
        Post liked = call(o -> mProxy.publishBlog(uid, tag + "旧日志", "正文", new String[0], (Observer) o));
        call(o -> mProxy.likePost(1, 0, liked.getId(), (Observer) o));
        call(o -> mProxy.publishBlog(uid, tag + "新日志", "正文", new String[0], (Observer) o));
        // Start is 7 × 24 × 3600 × 1000 = 604,800,000 ms after now, and end is 3,600,000 ms after
        // start; the same start is passed again in the later date argument.
        Date start = new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        Date end = new Date(start.getTime() + 3600 * 1000);
        Post beijing = call(o -> mProxy.createActivity(1, tag + "北京活动", "正文", 110100, "朝阳区", start, end, start,
                0, false, false, false, false, (Observer) o));
        // Only this activity gets an enrolment, which is what the hottest check below expects to
        // rank it first.
        call(o -> mProxy.enroll(beijing.getId(), null, null, null, null, (Observer) o));
        call(o -> mProxy.createActivity(1, tag + "上海活动", "正文", 310100, "浦东新区", start, end, start,
                0, false, false, false, false, (Observer) o));

        BangFragment bang = openBang(main, 1);

        // Blogs: newest first; hottest puts the liked one first.
        bang.getView().findViewById(R.id.rbBlog).performClick();
        // The blog tab is the bang pager's page 3; page waits until the pager has made at least
        // four children.
        Fragment blogs = page(bang, 3);
        ListView newestBlogs = listOf(page(blogs, 0));
        waitFor(() -> subjects(newestBlogs).size() > 1);
        assertEquals(tag + "新日志", subjects(newestBlogs).get(0));
        assertEquals(tag + "旧日志", subjects(newestBlogs).get(1));
        blogs.getView().findViewById(R.id.rbHottest).performClick();
        ListView hotBlogs = listOf(page(blogs, 1));
        waitFor(() -> subjects(hotBlogs).contains(tag + "旧日志"));
        // assertBefore also passes when the newer blog is absent, so the hottest page may show the
        // liked blog alone.
        assertBefore(subjects(hotBlogs), tag + "旧日志", tag + "新日志");

        // Activities: newest first; hottest puts the one with an enrolment first.
        bang.getView().findViewById(R.id.rbActivity).performClick();
        Fragment acts = page(bang, 4);
        ListView newestActs = listOf(page(acts, 0));
        waitFor(() -> subjects(newestActs).size() > 1);
        assertEquals(tag + "上海活动", subjects(newestActs).get(0));
        assertEquals(tag + "北京活动", subjects(newestActs).get(1));
        acts.getView().findViewById(R.id.rbHottest).performClick();
        ListView hotActs = listOf(page(acts, 1));
        waitFor(() -> subjects(hotActs).contains(tag + "北京活动"));
        assertBefore(subjects(hotActs), tag + "北京活动", tag + "上海活动");

        // Same city without a city of mine: pick one first; then only its activities are listed
        // and the city is saved on the server.
        acts.getView().findViewById(R.id.btnSameCityOnly).performClick();
        assertEquals("你还没有设置你的所在的城市哦", ShadowToast.getTextOfLatestToast());
        // The button starts the picker for a result, so its Intent is peeked from Robolectric's
        // for-result record.
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(CityPickerActivity.class.getName(), pick.getComponent().getClassName());
        CityPickerActivity picker = open(CityPickerActivity.class, pick);
        ListView provinces = (ListView) picker.findViewById(R.id.list_view);
        // subjectIndex returns a data index; adding 1 turns it back into a list position, which
        // matches a list with one header row.
        tapRow(provinces, 1 + subjectIndex(provinces, "北京"));
        assertTrue(picker.isFinishing());
        // The picker's result Intent is handed to MainActivity by hand, since each activity here
        // is driven by its own controller.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> subjects(hotActs).contains(tag + "北京活动") && !subjects(hotActs).contains(tag + "上海活动"));
        // The stored city is read back with getMeInfo and polled with waitFor until its location
        // equals 110100.
        waitFor(() -> this.<User>call(o -> mProxy.getMeInfo((Observer) o)).getLocation() == 110100);
        // Tapped again, the filter goes off and every city is listed.
        acts.getView().findViewById(R.id.btnSameCityOnly).performClick();
        waitFor(() -> subjects(hotActs).contains(tag + "上海活动"));
    }

    private static void assertBefore(List<String> list, String first, String second) {
        int i = list.indexOf(second);
        // i is -1 when second is absent, which passes; when first is absent its index is -1, which
        // is below any found i and also passes.
        assertTrue(list + "", i == -1 || list.indexOf(first) < i);
    }

    private static int subjectIndex(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // Matches on String.valueOf of the row and subtracts the header rows, so callers
                // get a data index.
                return i - list.getHeaderViewsCount();
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Casts every data row to Post, so it only serves lists whose rows are posts.
     */
    private static List<String> subjects(ListView list) {
        List<String> subjects = new ArrayList<>();
        for (Object p : rows(list)) {
            subjects.add(((Post) p).getSubject());
        }
        return subjects;
    }
}
