/*
 * Checks the post detail screen opened from a topic's post row: replies arrive in a first page of
 * 20 and then load more on scrolling. The inline comment box refuses blank text and appends real
 * text. A long press on the new reply copies it and deletes it. All setup goes through the
 * presenter proxy of PostTestBase, and the final check reads the server's replies rather than the
 * adapter.
 */
package com.valritra.app.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valritra.app.App;
import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.Topic;

import org.junit.Test;

import java.util.List;

import rx.Observer;
import org.robolectric.shadows.ShadowToast;

public class PostDetailTest extends PostTestBase {

    /** A topic post with its replies (a page of 20, then more), an inline reply, delete, copy. */
    @Test
    public void postDetailShowsRepliesLoadsMoreAndTakesInlineReplies() throws Exception {
        signUp();
        final Topic topic = call((Observer<Topic> o) -> proxy.createTopic(1, "新人报到", "说说你自己", "N", "A", null, false, o));
        final Post post = call((Observer<Post> o) -> proxy.sendPost(1, topic.getId(), "T", "第一次发帖，请多关照", o));
        // Twenty replies fill exactly the first page. The 21st is sent only after the clock enters
        // a new second, so it is left out of the first load and must arrive through the scroll, as
        // the count going from 20 to 21 shows.
        for (int i = 1; i <= 20; i++) {
            final int n = i;
            call((Observer<Reply> o) -> proxy.sendReply(1, topic.getId(), post.getId(), "回复" + n, o));
        }
        nextSecond();
        call((Observer<Reply> o) -> proxy.sendReply(1, topic.getId(), post.getId(), "回复21", o));

        // The topic's post row: "all replies" opens the post.
        PostDetailedActivity activity = open(PostDetailedActivity.class, openFromTopicRow(topic, 0));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PostDetailedNoTitleFragment") != null);
        final PostDetailedNoTitleFragment f = (PostDetailedNoTitleFragment)
                activity.getSupportFragmentManager().findFragmentByTag("PostDetailedNoTitleFragment");
        final ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        // The list carries header and footer views, so the reply adapter is unwrapped before
        // counting rows.
        final PostReplyAdapter replies = (PostReplyAdapter) rowsOf(list);
        waitFor(() -> replies.getCount() == 20);
        assertEquals("第一次发帖，请多关照", f.mPostHolder.tvContent.getText().toString());
        View row = replies.getView(0, null, list);
        // Only the end of the row text is compared, so whatever the row shows before the reply
        // text does not affect the check.
        assertTrue(((TextView) row.findViewById(R.id.tv_context)).getText().toString().endsWith("回复1"));

        scrollToBottom(list);
        waitFor(() -> replies.getCount() == 21);
        assertEquals("回复21", replies.getItem(20).getText());

        // Inline reply: blank text is refused, real text is sent and appended.
        tap(f.mPostHolder.btnComment);
        assertEquals(View.VISIBLE, f.mCommentEditLayout.getVisibility());
        f.mEtComment.setText("   ");
        // The spaces-only text must produce the toast and send nothing, so the count stays at 21
        // until the real text is sent.
        tap(f.mBtnSendComment);
        assertEquals("内容不能只包含空格空行", ShadowToast.getTextOfLatestToast());
        f.mEtComment.setText("我也来说两句");
        tap(f.mBtnSendComment);
        waitFor(() -> replies.getCount() == 22);
        assertEquals("我也来说两句", replies.getItem(21).getText());
        assertEquals(View.GONE, f.mCommentEditLayout.getVisibility());

        // Long press on my reply: copy, then delete.
        shadowOf(longPress(replies.getView(21, null, list))).clickOnItem(1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我也来说两句", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        final long mine = replies.getItem(21).getId();
        shadowOf(longPress(replies.getView(21, null, list))).clickOnItem(0);
        waitFor(() -> replies.getCount() == 21);
        // The deletion is confirmed on the server: a fresh fetch of the post's replies must hold
        // no reply with the deleted id.
        for (Reply r : call((Observer<List<Reply>> o) -> proxy.getPostReplies(1, 1, post.getId(), null, o))) {
            assertTrue(r.getId() != mine);
        }
    }
}
