/*
 * Builds one account with 21 fans and one followed user. It then checks the counts on the profile
 * and in the two FollowUserListActivity lists opened from them. Registering switches the acting
 * account, so each loop pass registers a fan and follows me as that fan. After logging in as me,
 * the test follows the last fan back. The fans list first shows 20 rows plus a footer, and its
 * last row appears only after scrollToEnd reports an idle scroll at the bottom. The following
 * list's only row opens UserInfoActivity for that user.
 */
package com.valritra.app.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valritra.app.R;
import com.valritra.app.entity.User;
import com.valritra.app.entry.LoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class FollowListTest extends MeTestBase {

    @Test
    public void followingAndFansListsShowTheirCountsAndPages() throws Exception {
        LoginActivity login = loginScreen();
        phone = newPhone();
        nickname = "me" + unique();
        long myId = register(phone, nickname);
        String fan = null;
        long fanId = 0;
        // 21 fans is one more than the first page of 20 holds, so the last fan can only appear
        // after paging.
        for (int i = 0; i < 21; i++) {                    // 21 fans: a full page and one more
            fan = "粉丝" + unique();
            fanId = register(newPhone(), fan);
            await(o -> proxy.followUser(myId, o));
        }
        // Login happens only after the loop, because register leaves the app acting as the last
        // fan.
        Intent intent = logIn(login, phone, PASSWORD);
        // fanId is reassigned in the loop, so the lambda below needs this effectively final copy.
        long followed = fanId;
        await(o -> proxy.followUser(followed, o));
        openMeTab(intent);
        click(me().getView(), R.id.user_info_rl);
        View profile = top().getView();
        // The expected texts come from the app's own format strings: 1 followed user and 21 fans.
        assertEquals(main.getString(R.string.my_followed_person_with_num, 1), text(profile, R.id.tv_my_followed));
        assertEquals(main.getString(R.string.my_fans_with_num, 21), text(profile, R.id.tv_my_fans));

        click(profile, R.id.tv_my_fans);
        FollowUserListActivity fans = launch(FollowUserListActivity.class, nextStarted());
        assertEquals(main.getString(R.string.my_fans_with_num, 21),
                text(fans.getActionBar().getCustomView(), R.id.tv_title));
        ListView list = (ListView) fans.findViewById(R.id.list_view);
        // The adapter also counts a footer row, so the first page of 20 fans gives 21.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20 + 1);   // + footer
        scrollToEnd(list);
        // The scroll loads the 21st fan: 21 rows plus the footer makes 22.
        waitFor(() -> list.getAdapter().getCount() == 21 + 1);

        click(profile, R.id.tv_my_followed);
        FollowUserListActivity following = launch(FollowUserListActivity.class, nextStarted());
        assertEquals(main.getString(R.string.my_followed_person_with_num, 1),
                text(following.getActionBar().getCustomView(), R.id.tv_title));
        ListView one = (ListView) following.findViewById(R.id.list_view);
        // The single followed user plus the footer makes 2.
        waitFor(() -> one.getAdapter() != null && one.getAdapter().getCount() == 1 + 1);
        assertEquals(fan, ((User) one.getAdapter().getItem(0)).getNickname());
        tapRow(one, 0);
        Intent user = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        // The started intent must carry the followed fan's id under "id"; 0 is the fallback if the
        // extra is absent.
        assertEquals(followed, user.getLongExtra("id", 0));
    }

    /** Scrolls the list to its last row and lets it report that the scroll has stopped. */
    private static void scrollToEnd(ListView list) throws Exception {
        // setSelection jumps to the last adapter position, which includes the footer. Idling the
        // main looper lets layout run before the listener is notified.
        list.setSelection(list.getCount() - 1);
        // No real fling happens here. So the list's own scroll listener, read by reflection, is
        // called directly with SCROLL_STATE_IDLE at the end of the list.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) field(list, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
