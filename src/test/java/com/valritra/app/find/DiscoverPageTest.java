/*
 * Checks every section of the discover page for main bang 2: ads, the single official special,
 * recommended users in groups of four, and the activity, topic and help grids with only their
 * allowed item types. Five extra accounts in bang 2 ensure there are more than four users to
 * recommend. Finally, the signed-in account follows every recommended user, and a refresh must
 * hide the users section while the topic section stays.
 */
package com.valritra.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.RecommendedUser;
import com.valritra.app.entity.Topic;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class DiscoverPageTest extends DiscoverTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void discoverShowsEverySectionOfMyMainBangAndRefreshes() throws Exception {
        for (int i = 0; i < 5; i++) {
            register(unique("推荐"), 2);
        }
        MainActivity main = signIn(unique("发现"), 2, false);
        FindFragment find = discover(main);
        View page = find.getView();

        assertTrue(ads(find).getAdapter().getCount() > 1);
        LinearLayout specials = (LinearLayout) page.findViewById(R.id.ll_offical_special);
        waitFor(() -> specials.getChildCount() == 1 && specials.getVisibility() == View.VISIBLE);

        // Recommended users, four at a time; "next group" goes through the groups and round again.
        GridView users = (GridView) page.findViewById(R.id.gv_recommended_persons);
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_next_group).getVisibility());
        // The full list is fetched through mProxy to compare the shown groups against.
        List<RecommendedUser> all = call(o -> mProxy.getRecommendedUsers(2, (Observer) o));
        List<String> first = shownUsers(users);
        tap(page.findViewById(R.id.tv_next_group));
        List<String> second = shownUsers(users);
        // The second group begins with the fifth user, index 4.
        assertEquals(all.get(4).getNickname(), second.get(0));
        assertFalse(second.contains(first.get(0)));
        // There are (n + 3) / 4 groups, n divided by four rounded up: with 7 users that is 2, so
        // this loop does nothing; with 9 users it is 3, and one tap reaches the third group.
        for (int group = 2; group < (all.size() + 3) / 4; group++) {
            tap(page.findViewById(R.id.tv_next_group));
        }
        // This tap goes past the last group and must wrap round to the first.
        tap(page.findViewById(R.id.tv_next_group));
        assertEquals(first, shownUsers(users));

        assertTypes(page, R.id.gv_recommended_activity, R.id.ll_recommended_activity, "E");
        assertTypes(page, R.id.gv_recommended_topic, R.id.ll_recommended_topic, "N", "V");
        assertTypes(page, R.id.gv_recommended_help, R.id.ll_recommended_help, "H");

        // Once I follow everyone recommended, pulling to refresh hides the users section.
        for (List<RecommendedUser> left = all; !left.isEmpty();
                left = call(o -> mProxy.getRecommendedUsers(2, (Observer) o))) {
            for (RecommendedUser u : left) {
                call(o -> mProxy.followUser(u.getId(), (Observer) o));
            }
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipe_container);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        waitFor(() -> users.getVisibility() == View.GONE
                && page.findViewById(R.id.rl_recommended_persons).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_recommended_topic).getVisibility());
    }

    private static void assertTypes(View page, int gridId, int headerId, String... types) throws Exception {
        GridView grid = (GridView) page.findViewById(gridId);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(headerId).getVisibility());
        List<String> allowed = java.util.Arrays.asList(types);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Each item is either a Topic or an ActivityPost; anything not a Topic is cast to
            // ActivityPost.
            shown.add(item instanceof Topic ? ((Topic) item).getType() : ((ActivityPost) item).getType());
        }
        // The shown types are the failure message.
        assertTrue(shown.toString(), allowed.containsAll(shown));
    }
}
