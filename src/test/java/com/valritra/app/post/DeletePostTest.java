/*
 * The author deletes, from each detail screen, a topic post (through the header's popup menu), a
 * blog and an activity (both through the options menu). Each delete goes through a confirmation
 * dialog, finishes the screen and is checked on the server by assertGone. A second test stacks two
 * activity screens and deletes the top one's post. The screen below must stay open and its
 * activity must stay unchanged.
 */
package com.valritra.app.post;

import static com.valritra.app.post.ActivityDetailTest.daysAhead;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.PopupMenu;

import com.valritra.app.R;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import retrofit.RetrofitError;
import rx.Observer;

public class DeletePostTest extends PostTestBase {

    /** Waits until the server answers 404 for the post (the delete may still be on its way). */
    void assertGone(final long postId) throws Exception {
        // Polls getPost: a successful fetch means the post is still there. A failure arrives as an
        // AssertionError whose cause is cast to RetrofitError, and only an HTTP 404 ends the wait.
        waitFor(() -> {
            try {
                call((Observer<Post> o) -> proxy.getPost(postId, o));
                return false;
            } catch (AssertionError e) {
                return ((RetrofitError) e.getCause()).getResponse().getStatus() == 404;
            }
        });
    }

    /** The author deletes a topic post, a blog and an activity from their detail screens. */
    @Test
    public void authorDeletesPostBlogAndActivityFromTheirScreens() throws Exception {
        User me = signUp();
        final Topic topic = call((Observer<Topic> o) -> proxy.createTopic(1, "闲聊", "随便聊聊", "N", "A", null, false, o));
        final Post post = call((Observer<Post> o) -> proxy.sendPost(1, topic.getId(), "T", "发错了，删掉", o));
        final Post blog = call((Observer<Post> o) -> proxy.publishBlog(me.getId(), "草稿", "还没写完", null, o));
        final ActivityPost act = call((Observer<ActivityPost> o) -> proxy.createActivity(1, "取消的活动", "不办了。",
                110100, "建国路88号", daysAhead(6), daysAhead(7), daysAhead(5), 0, false, false, false, false, o));

        // A topic post, opened from its row: the header's "more" menu offers delete.
        PostDetailedActivity postScreen = open(PostDetailedActivity.class, openFromTopicRow(topic, 0));
        PostDetailedNoTitleFragment pf = (PostDetailedNoTitleFragment) fragment(postScreen, "PostDetailedNoTitleFragment");
        tap(pf.mPostHolder.ibTopRight);
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the delete item, since no popup is
        // drawn on screen.
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(R.id.action_delete));
        // Nothing is deleted until the confirmation dialog fragment is confirmed.
        confirm(pf, "DeletePostConfirmDialogFragment");
        waitFor(postScreen::isFinishing);
        assertGone(post.getId());

        BlogActivity.startMe(host, 1, blog);
        BlogActivity blogScreen = open(BlogActivity.class, nextStarted());
        Fragment bf = fragment(blogScreen, "BlogFragment");
        // For the author the delete item is visible; BlogTest checks the same item is hidden for a
        // reader.
        assertTrue(shadowOf(blogScreen).getOptionsMenu().findItem(R.id.action_delete).isVisible());
        shadowOf(blogScreen).clickMenuItem(R.id.action_delete);
        confirm(bf, "DeletePostConfirmDialogFragment");
        waitFor(blogScreen::isFinishing);
        assertGone(blog.getId());

        // Opened with the bang id and post extras directly, without startMe.
        ActivityActivity actScreen = open(ActivityActivity.class,
                new android.content.Intent(host, ActivityActivity.class).putExtra("bangId", 1L).putExtra("post", act));
        Fragment af = fragment(actScreen, "ActivityFragment");
        shadowOf(actScreen).clickMenuItem(R.id.action_delete);
        confirm(af, "DeletePostConfirmDialogFragment");
        waitFor(actScreen::isFinishing);
        assertGone(act.getId());
    }

    /** Deleting the post of the top screen leaves the post of a screen below it alone. */
    @Test
    public void deleteActsOnTheTopScreensPostOnly() throws Exception {
        signUp();
        final ActivityPost below = call((Observer<ActivityPost> o) -> proxy.createActivity(1, "春季招聘会", "欢迎参加。",
                110100, "建国路88号", daysAhead(6), daysAhead(7), daysAhead(5), 0, false, false, false, false, o));
        final ActivityPost top = call((Observer<ActivityPost> o) -> proxy.createActivity(1, "写错的活动", "要删掉。",
                110100, "建国路88号", daysAhead(6), daysAhead(7), daysAhead(5), 0, false, false, false, false, o));
        ActivityActivity.startMe(host, 1, below);
        ActivityActivity belowScreen = open(ActivityActivity.class, nextStarted());
        fragment(belowScreen, "ActivityFragment");
        // Started from the screen below, so the two activity screens are stacked.
        ActivityActivity.startMe(belowScreen, 1, top);
        ActivityActivity topScreen = open(ActivityActivity.class, nextStarted());
        Fragment af = fragment(topScreen, "ActivityFragment");
        shadowOf(topScreen).clickMenuItem(R.id.action_delete);
        confirm(af, "DeletePostConfirmDialogFragment");
        waitFor(topScreen::isFinishing);
        assertGone(top.getId());
        // Only the top screen finishes; the one below stays open.
        assertFalse(belowScreen.isFinishing());
        // The lower activity still exists on the server with its subject.
        assertEquals("春季招聘会", call((Observer<ActivityPost> o) -> proxy.getActivity(below.getId(), o)).getSubject());
    }
}
