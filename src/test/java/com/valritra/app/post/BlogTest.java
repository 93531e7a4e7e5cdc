/*
 * A reader opens a blog by another account and sees its subject, body, author and one comment. The
 * reader then likes and unlikes it, checking the server after each step, and finds delete hidden
 * in the options menu. The reader follows and unfollows the author, and opens the profile and
 * report screens from the menu. Share ends the scenario, and the last share is checked for the
 * blog's text.
 */
package com.valritra.app.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import com.umeng.socialize.controller.UMSocialService;
import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.User;
import com.valritra.app.me.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;

public class BlogTest extends PostTestBase {

    /** A reader sees the blog and its comments, likes it, follows the author, reports, shares. */
    @Test
    public void readerLikesFollowsReportsAndSharesABlog() throws Exception {
        final User author = signUp();
        final Post blog = call((Observer<Post> o) -> proxy.publishBlog(author.getId(), "入职第一天", "记录一下今天的心得。", null, o));
        call((Observer<Reply> o) -> proxy.sendReply(1, 0, blog.getId(), "欢迎大家评论", o));
        // This later account is the reader: the menu checks below expect delete to be hidden for
        // it.
        signUp();

        BlogActivity.startMe(host, 1, blog);
        BlogActivity activity = open(BlogActivity.class, nextStarted());
        final BlogFragment f = (BlogFragment) fragment(activity, "BlogFragment");
        final PostReplyAdapter comments = (PostReplyAdapter) rowsOf((ListView) f.getView().findViewById(R.id.list_view));
        // The comment list loads on its own, so the test waits for the single reply before reading
        // it.
        waitFor(() -> comments.getCount() == 1);
        assertEquals("入职第一天", f.holder.tvSubject.getText().toString());
        assertEquals("记录一下今天的心得。", f.holder.tvDesc.getText().toString());
        assertEquals(author.getNickname(), f.holder.tvNickname.getText().toString());
        assertEquals("欢迎大家评论", comments.getItem(0).getText());

        // Like, then take it back.
        tap(f.holder.tvLikes);
        // The like count reads "1" after liking and is empty, not "0", after unliking, as the next
        // wait shows.
        waitFor(() -> f.holder.tvLikes.getText().toString().equals("1"));
        // The server's copy is checked too, not just the label.
        assertTrue(call((Observer<Post> o) -> proxy.getPost(blog.getId(), o)).isLiked());
        tap(f.holder.tvLikes);
        waitFor(() -> f.holder.tvLikes.getText().toString().isEmpty());
        assertFalse(call((Observer<Post> o) -> proxy.getPost(blog.getId(), o)).isLiked());

        // A reader's menu: no delete, the rest is there.
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertFalse(menu.findItem(R.id.action_delete).isVisible());
        assertTrue(menu.findItem(R.id.action_report_blog).isVisible());
        assertTrue(menu.findItem(R.id.action_show_user_profile).isVisible());

        // Follow the author, then unfollow.
        shadowOf(activity).clickMenuItem(R.id.action_follow_this_user);
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        int friend = call((Observer<User> o) -> proxy.getUserInfo(author.getId(), o)).getFriend();
        // Either of two friend values counts as following here; unfollowing must bring it back to
        // 0.
        assertTrue(friend == 1 || friend == 3);
        shadowOf(activity).clickMenuItem(R.id.action_follow_this_user);
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, call((Observer<User> o) -> proxy.getUserInfo(author.getId(), o)).getFriend());

        shadowOf(activity).clickMenuItem(R.id.action_show_user_profile);
        Intent profile = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the author's id, not the reader's.
        assertEquals(author.getId(), profile.getLongExtra("id", 0));

        shadowOf(activity).clickMenuItem(R.id.action_report_blog);
        Intent report = nextStarted();
        assertEquals(EditReportActivity.class.getName(), report.getComponent().getClassName());
        // The report editor receives the blog itself as the "post" parcelable.
        assertEquals(blog.getId(), ((Post) report.getParcelableExtra("post")).getId());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The shared text is the subject, a blank line, then the body.
        assertTrue(UMSocialService.getLastShare().values().contains("入职第一天\n\n记录一下今天的心得。"));
    }
}
