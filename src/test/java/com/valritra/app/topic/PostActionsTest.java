/*
 * Drives the topic screen through Robolectric to check what can be done to a single post: like and
 * unlike, "show all", inline comments and deleting them, reporting, and deleting a post, plus what
 * a guest sees instead. The helpers scroll a post's row into view and read its views, or work on
 * the most recent popup menu. The first test creates its data through the presenters: the admin
 * makes a topic and a long post, then a new user signs up and adds a post, and the topic is opened
 * as that user. Its steps run in order and build on each other, so the like, comment and delete
 * counts must all end where the next step expects them.
 */
package com.valritra.app.topic;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.post.EditReportActivity;
import com.valritra.app.presenter.PresenterProxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class PostActionsTest extends AppTestBase {

    /** The list row that shows the post, scrolled into view. */
    static View row(TopicFragment<?> f, long postId) throws Exception {
        ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        // Stays -1 unless the post is found; the loop keeps the last matching adapter index.
        int pos = -1;
        for (int i = 0; i < f.mAdapter.getCount(); i++) {
            if (((Post) f.mAdapter.getItem(i)).getId() == postId) {
                pos = i;
            }
        }
        assertTrue("post not listed", pos >= 0);
        // List positions count the header views and adapter positions do not. For example, the
        // post at adapter index 1 under one header is list position 2.
        list.setSelection(pos + list.getHeaderViewsCount());
        // Lets the ListView lay out its children for the new selection before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Child indexes are positions among the rows currently laid out, not adapter indexes. Rows
        // are therefore matched through the position kept in their view holder.
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (c.getTag() instanceof TopicPostListAdaptor.PostViewHolder
                    && ((TopicPostListAdaptor.PostViewHolder) c.getTag()).position == pos) {
                return c;
            }
        }
        throw new AssertionError("row not shown");
    }

    static String text(TopicFragment<?> f, long postId, int id) throws Exception {
        // Finds the row again on each call, so a recycled row view is never read for the wrong
        // post.
        return ((TextView) row(f, postId).findViewById(id)).getText().toString();
    }

    static int icon(TopicFragment<?> f, long postId) throws Exception {
        ImageView iv = (ImageView) row(f, postId).findViewById(R.id.ivZan);
        // The shadow records which resource the drawable was inflated from, so it can be compared
        // with R.drawable ids.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    static void choose(String title) {
        // Works only after a popup menu has been shown. The item is clicked through the popup's
        // own listener, and hidden items are skipped.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && title.equals(menu.getItem(i).getTitle().toString())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no visible menu item " + title);
    }

    static boolean visible(String title) {
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Reports the first item with this title, visible or not. A missing title gives false,
            // so assertFalse passes both for a hidden item and for an absent one.
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i).isVisible();
            }
        }
        return false;
    }

    @Test
    public void likeCommentDeleteReportAndShowAll() throws Exception {
        StringBuilder longText = new StringBuilder();
        // Each appended piece is 10 characters, so the loop stops at exactly 200.
        while (longText.length() < 200) {
            longText.append("很长的一段跟帖内容。");
        }
        // The admin's topic and post are made before the new user signs up, so other belongs to
        // someone else and mine to the user who opens the screen.
        Session.signIn(Session.ADMIN_TEL, Session.ADMIN_PASSWORD);
        PresenterProxy admin = Session.proxy();
        Topic t = Session.<Topic>call(o -> admin.createTopic(1, "跟帖操作", "试试各种操作", "N", "A", null, false, o));
        Post other = Session.<Post>call(o -> admin.sendPost(1, t.getId(), null, longText.toString(), o));
        // The nanoTime suffix has at most five digits and keeps nicknames apart across runs. The
        // nickname is checked later in the comment line.
        String nick = "跟帖人" + System.nanoTime() % 100000;
        Session.signUpNewUser(nick);
        PresenterProxy p = Session.proxy();
        Post mine = Session.<Post>call(o -> p.sendPost(1, t.getId(), null, "我自己的跟帖", o));

        TopicActivity a = TopicViewTest.open(1, t.getId(), "N");
        TopicFragment<?> f = TopicViewTest.fragment(a);
        // Waits until both posts are loaded: the admin's and the new user's.
        waitFor(() -> f.mAdapter.getCount() == 2);

        // Like and unlike: count and heart follow.
        assertEquals("赞", text(f, other.getId(), R.id.tvLikeCount));
        row(f, other.getId()).findViewById(R.id.btnLike).performClick();
        // With no likes the count view shows the word "赞" instead of 0, as the checks before and
        // after this step show.
        waitFor(() -> "1".equals(text(f, other.getId(), R.id.tvLikeCount)));
        assertEquals(R.drawable.heart_s_o, icon(f, other.getId()));
        // Confirms that the like reached the server, not only the row.
        assertEquals(1, Session.<Post>call(o -> p.getPost(other.getId(), o)).getNlikes());
        row(f, other.getId()).findViewById(R.id.btnLike).performClick();
        waitFor(() -> "赞".equals(text(f, other.getId(), R.id.tvLikeCount)));
        assertEquals(R.drawable.heart_s_g, icon(f, other.getId()));

        // A sliced post shows its first part until "show all" fetches the whole text.
        assertEquals(140, text(f, other.getId(), R.id.tv_context).length());
        row(f, other.getId()).findViewById(R.id.tvShowAll).performClick();
        waitFor(() -> text(f, other.getId(), R.id.tv_context).equals(longText.toString()));
        assertEquals(View.GONE, row(f, other.getId()).findViewById(R.id.tvShowAll).getVisibility());

        // Comment inline: one character is refused, two are sent and shown under the post.
        row(f, other.getId()).findViewById(R.id.btnComment).performClick();
        // The comment editor belongs to the fragment, not to the row.
        View editor = f.getView().findViewById(R.id.commentEditLayout);
        assertEquals(View.VISIBLE, editor.getVisibility());
        EditText et = (EditText) f.getView().findViewById(R.id.etComment);
        et.setText("好");
        // Runs pending main-looper work so the new text is in place before send is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        f.getView().findViewById(R.id.btnSendComment).performClick();
        // A one-character comment is refused with this toast, and the editor stays open.
        assertEquals("评论字数需为2-70个字符！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        et.setText("说得好");
        shadowOf(Looper.getMainLooper()).idle();
        f.getView().findViewById(R.id.btnSendComment).performClick();
        waitFor(() -> editor.getVisibility() == View.GONE);
        // The first comment is shown as nickname, full-width colon, then the text.
        assertEquals(nick + "：说得好", text(f, other.getId(), R.id.tvCommentOne));
        assertEquals("1", text(f, other.getId(), R.id.tvCommentCount));

        // Delete my reply: long press, "删除".
        row(f, other.getId()).findViewById(R.id.tvCommentOne).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press opens a list dialog. Its item 0 is the delete entry.
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(list)).clickOnItem(0);
        // With no comments the count view shows the word "评论" instead of 0.
        waitFor(() -> "评论".equals(text(f, other.getId(), R.id.tvCommentCount)));
        assertEquals(View.GONE, row(f, other.getId()).findViewById(R.id.tvCommentOne).getVisibility());
        assertEquals(0, Session.<Post>call(o -> p.getPost(other.getId(), o)).getNreplies());

        // Someone else's post: report only.
        row(f, other.getId()).findViewById(R.id.ibTopRight).performClick();
        // Checks that the delete item is hidden or absent before the report item is clicked.
        assertFalse(visible("删除"));
        choose("举报");
        // Reporting opens EditReportActivity, read from the next started intent.
        assertEquals(EditReportActivity.class.getName(), nextStarted().getComponent().getClassName());

        // My post: delete after confirming; the row goes.
        row(f, mine.getId()).findViewById(R.id.ibTopRight).performClick();
        assertFalse(visible("举报"));
        choose("删除");
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog is a child fragment of the topic fragment, found by its tag.
        com.valritra.app.post.DeletePostConfirmDialogFragment df = (com.valritra.app.post.DeletePostConfirmDialogFragment)
                f.getChildFragmentManager().findFragmentByTag("DeletePostConfirmDialogFragment");
        assertNotNull(df);
        df.getDialog().findViewById(R.id.btnConfirm).performClick();
        // Deleting mine leaves only other in the adapter.
        waitFor(() -> f.mAdapter.getCount() == 1);
        assertEquals(other.getId(), ((Post) f.mAdapter.getItem(0)).getId());
    }

    @Test
    public void guestGetsRegisterOrLoginNotice() throws Exception {
        // Opens topic 1 without signing in here and relies on it already having posts.
        TopicActivity a = TopicViewTest.open(1, 1, "N");
        TopicFragment<?> f = TopicViewTest.fragment(a);
        waitFor(() -> f.mAdapter.getCount() > 0);
        // A guest gets the register/login bar instead of the new-post button.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.llRegLogin).getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.newPostBtnLayout).getVisibility());
        long first = ((Post) f.mAdapter.getItem(0)).getId();
        // The per-post menu button is hidden for guests.
        assertEquals(View.GONE, row(f, first).findViewById(R.id.ibTopRight).getVisibility());
        row(f, first).findViewById(R.id.btnLike).performClick();
        // Liking as a guest shows this notice instead, and the like count stays at "赞".
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("游客不能进行此操作，请先注册或登录。",
                ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(notice)).getMessage().toString());
        assertEquals("赞", text(f, first, R.id.tvLikeCount));
    }
}
