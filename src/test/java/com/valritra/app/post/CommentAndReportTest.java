/*
 * Comments on a blog through the comment editor and checks its length rule. The accepted comment
 * then shows in the blog's reply list. It reports the blog and then a topic through the report
 * editor. Each editor's send button is found in the action bar's send item, and a successful send
 * finishes the editor and shows the same toast.
 */
package com.valritra.app.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.topic.TopicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import rx.Observer;

public class CommentAndReportTest extends PostTestBase {

    /** The "发送" button the editors put in the action bar. */
    static View sendButton(Activity editor) {
        // The send item uses an action view, so the clickable view is its inner R.id.button rather
        // than the menu item.
        return shadowOf(editor).getOptionsMenu().findItem(R.id.action_send).getActionView().findViewById(R.id.button);
    }

    /** Comment on a blog (2–700 chars) through the editor, report it, and report a topic. */
    @Test
    public void commentThenReportPostAndTopic() throws Exception {
        final User author = signUp();
        final Post blog = call((Observer<Post> o) -> proxy.publishBlog(author.getId(), "面试心得", "多问为什么。", null, o));
        final Topic topic = call((Observer<Topic> o) -> proxy.createTopic(1, "招聘渠道", "哪个渠道好用", "N", "A", null, false, o));
        signUp();

        BlogActivity.startMe(host, 1, blog);
        BlogActivity blogScreen = open(BlogActivity.class, nextStarted());
        BlogFragment f = (BlogFragment) fragment(blogScreen, "BlogFragment");
        final PostReplyAdapter comments = (PostReplyAdapter) rowsOf((ListView) f.getView().findViewById(R.id.list_view));
        tap(f.getView().findViewById(R.id.tvReply));
        EditCommentActivity comment = open(EditCommentActivity.class, nextStarted());
        comment.mEditText.setText("好");
        tap(sendButton(comment));
        // One character is below the lower bound of 2 and is refused with a toast.
        assertEquals("内容为2-700个字符", ShadowToast.getTextOfLatestToast());
        // 701 characters, one past the upper bound of 700.
        char[] tooLong = new char[701];
        Arrays.fill(tooLong, '长');
        comment.mEditText.setText(new String(tooLong));
        tap(sendButton(comment));
        // For the too-long case only the editor staying open is checked, not the toast.
        assertFalse(comment.isFinishing());
        comment.mEditText.setText("学到了，谢谢分享");
        tap(sendButton(comment));
        // The editor finishes only after the send has gone through, so the test waits for it.
        waitFor(comment::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The blog had no replies, so the new comment is the only row, at index 0.
        waitFor(() -> comments.getCount() == 1);
        assertEquals("学到了，谢谢分享", comments.getItem(0).getText());

        shadowOf(blogScreen).clickMenuItem(R.id.action_report_blog);
        EditReportActivity report = open(EditReportActivity.class, nextStarted());
        assertEquals("编写举报原因", report.getActionBar().getTitle().toString());
        report.mEditText.setText("内容与本帮无关");
        tap(sendButton(report));
        waitFor(report::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // The topic screen is opened directly with its bang id, topic id and topic type extras.
        Intent open = new Intent(host, TopicActivity.class).putExtra("bangId", 1L)
                .putExtra("topicId", topic.getId()).putExtra("topicType", "N");
        TopicActivity topicScreen = open(TopicActivity.class, open);
        fragment(topicScreen, "TopicFragment");
        shadowOf(topicScreen).clickMenuItem(R.id.action_report_topic);
        Intent reportTopic = nextStarted();
        // Unlike the blog report, the topic report's intent carries no "post" extra.
        assertNull(reportTopic.getParcelableExtra("post"));
        EditReportActivity topicReport = open(EditReportActivity.class, reportTopic);
        topicReport.mEditText.setText("重复的话题");
        tap(sendButton(topicReport));
        waitFor(topicReport::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }
}
