/*
 * Tests the page of another user, TA, who follows me and has written one blog. openFansPage
 * registers me and then TA, which leaves the app acting as TA, so TA's follow happens before
 * logging in as me. It then walks from the me tab header to the profile, the fans list and TA's
 * row, ending in UserInfoActivity. Follow and unfollow are exercised on both UserInfoActivity and
 * UserBlogListActivity. Each unfollow goes through unfollowThroughPopup, which taps the unfollow
 * button, then the popup's cancel row, then the confirm dialog.
 */
package com.valritra.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.valritra.app.App;
import com.valritra.app.R;
import com.valritra.app.entity.User;
import com.valritra.app.entry.LoginActivity;
import com.valritra.app.msg.activity.ChatActivity;
import com.valritra.app.post.BlogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Another user ("TA", one of my fans with a blog), reached from my fans list. */
public class OtherUserTest extends MeTestBase {
    /**
     * TA's nickname, set by openFansPage. It is matched against the page's name, the chat extra
     * and the blog-list title.
     */
    private String ta;
    /**
     * TA's account id from register; the blog-list intent must carry a user with this id.
     */
    private long taId;

    /** Signs me up, lets TA follow me and write a blog, and opens TA's page from my fans list. */
    private UserInfoActivity openFansPage() throws Exception {
        LoginActivity login = loginScreen();
        phone = newPhone();
        nickname = "me" + unique();
        long myId = register(phone, nickname);
        ta = "TA" + unique();
        taId = register(newPhone(), ta);
        // TA's blog is published with TA's id. The follow below runs while the app still acts as
        // TA, the last account registered, so it is TA following me.
        await(o -> proxy.publishBlog(taId, "TA的博客", "正文", null, o));
        await(o -> proxy.followUser(myId, o));
        // Only now does the app log in as me, on the login screen opened at the start.
        openMeTab(logIn(login, phone, PASSWORD));
        click(me().getView(), R.id.user_info_rl);
        click(top().getView(), R.id.tv_my_fans);
        FollowUserListActivity fans = launch(FollowUserListActivity.class, nextStarted());
        ListView list = (ListView) fans.findViewById(R.id.list_view);
        // One fan plus the footer row makes 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1);
        tapRow(list, 0);
        UserInfoActivity page = launch(UserInfoActivity.class, nextStarted());
        // The name view fills in asynchronously, and TA's nickname there shows the user has
        // loaded.
        waitFor(() -> ta.equals(text(page.getWindow().getDecorView(), R.id.tv_name)));
        return page;
    }

    /** Taps 取消关注 in the popup, then 是的 in the confirm dialog. */
    private static void unfollowThroughPopup(FragmentActivity screen, View unfollow) throws Exception {
        click(unfollow, unfollow.getId());
        // The popup is taken as the latest one shown by the app; its tv_cancel row starts the
        // unfollow.
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_cancel).performClick();
        // The confirm dialog is a DialogFragment shown by a transaction. Running pending
        // transactions makes it findable by its tag right away.
        screen.getSupportFragmentManager().executePendingTransactions();
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("CancelFollowDialog");
        // The result of confirming arrives asynchronously, so callers wait on a fans count or a
        // toast.
        confirm.getDialog().findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void userPageFollowsMessagesFriendsAndOpensItemsAndBlogs() throws Exception {
        UserInfoActivity page = openFansPage();
        View root = page.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.tv_following_number));
        assertEquals("0", text(root, R.id.tv_fans_number));
        assertEquals(View.GONE, root.findViewById(R.id.bt_send_msg).getVisibility());

        // Following TA raises TA's fans count from 0 to 1 and swaps the follow button for
        // unfollow.
        click(root, R.id.bt_follow);
        waitFor(() -> "1".equals(text(root, R.id.tv_fans_number)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.bt_unfollow).getVisibility());
        // Once TA is followed, the message button starts ChatActivity, addressed by TA's nickname.
        click(root, R.id.bt_send_msg);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ta, chat.getStringExtra("appUserNickName"));

        // Unfollowing sets the count back to 0, hides the message button and shows follow again.
        unfollowThroughPopup(page, root.findViewById(R.id.bt_unfollow));
        waitFor(() -> "0".equals(text(root, R.id.tv_fans_number)));
        assertEquals(View.GONE, root.findViewById(R.id.bt_send_msg).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.bt_follow).getVisibility());

        // The page's first fragment is taken as TA's items list.
        MyScrollRelativeFragment created = (MyScrollRelativeFragment) page.getSupportFragmentManager().getFragments().get(0);
        ListView items = (ListView) created.getView().findViewById(R.id.list_view);
        // One blog plus a header and a footer gives 3, so TA's blog is row 1.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1 + 2);   // + header, footer
        tapRow(items, 1);
        assertEquals(BlogActivity.class.getName(), nextStarted().getComponent().getClassName());

        // On this page the action bar's bt_create opens TA's blog list.
        page.getActionBar().getCustomView().findViewById(R.id.bt_create).performClick();   // TA的博客
        Intent blogs = nextStarted();
        assertEquals(UserBlogListActivity.class.getName(), blogs.getComponent().getClassName());
        // The user parcel in the intent is checked to be TA by id.
        assertEquals(taId, ((User) blogs.getParcelableExtra("user")).getId());
    }

    @Test
    public void blogListFollowsAndUnfollowsThroughPopup() throws Exception {
        UserInfoActivity page = openFansPage();
        page.getActionBar().getCustomView().findViewById(R.id.bt_create).performClick();
        UserBlogListActivity blogs = launch(UserBlogListActivity.class, nextStarted());
        View root = blogs.getWindow().getDecorView();
        ListView list = (ListView) root.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 2);   // + header, footer
        // The header name is the whos_blog template filled with TA's nickname.
        assertEquals(blogs.getString(R.string.whos_blog, ta), text(root, R.id.tv_name));

        click(root, R.id.bt_follow);
        // On this screen the test waits for the success toast instead of a count.
        waitFor(() -> ShadowToast.showedToast("关注成功"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.bt_unfollow).getVisibility());
        unfollowThroughPopup(blogs, root.findViewById(R.id.bt_unfollow));
        waitFor(() -> ShadowToast.showedToast("取消关注成功"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.bt_follow).getVisibility());

        // My own blog list, from the me tab, has no follow buttons.
        click(me().getView(), R.id.bt_myblog);
        // My own list is reached from the me tab's bt_myblog, through the MainActivity opened
        // earlier.
        UserBlogListActivity mine = launch(UserBlogListActivity.class, nextStarted());
        View header = mine.getWindow().getDecorView();
        waitFor(() -> ((ListView) header.findViewById(R.id.list_view)).getAdapter() != null);
        // Both follow buttons are hidden on my own list. The name is checked only to contain my
        // nickname.
        assertEquals(View.GONE, header.findViewById(R.id.bt_follow).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.bt_unfollow).getVisibility());
        assertTrue(text(header, R.id.tv_name).contains(nickname));
    }
}
