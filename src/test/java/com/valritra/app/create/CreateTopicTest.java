/*
 * Holds the helpers that the other create tests share (set, tap, publish, publishAndNext). It also
 * checks the create chooser and the plain, help and blog editors. Each test signs up a new user,
 * fills fields by id, taps the publish button in the action bar, and reads the Intent of the
 * screen the app opens next. Some tests also compare that with what the server returns for the new
 * id.
 */
package com.valritra.app.create;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valritra.app.R;
import com.valritra.app.createtopic.CreateNewActivity;
import com.valritra.app.createtopic.CreateNewBlogActivity;
import com.valritra.app.createtopic.CreateNewEventActivity;
import com.valritra.app.createtopic.CreateNewHelpActivity;
import com.valritra.app.createtopic.CreateNewTopicActivity;
import com.valritra.app.createtopic.CreateNewVoteActivity;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.topic.Session;
import com.valritra.app.topic.TopicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CreateTopicTest extends AppTestBase {

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap as a user makes it: after the previous one has been handled. */
    static void tap(View v) {
        // Idling first lets work queued by earlier taps finish, such as a dialog being added.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Taps the action bar's publish button. */
    static void publish(Activity a) {
        // There is no idle first, so callers can read the validation toast or isFinishing straight
        // after.
        a.getActionBar().getCustomView().findViewById(R.id.bt_create).performClick();
    }

    /** Publishes and returns the screen the app opens next (the create screen closes). */
    static Intent publishAndNext(Activity a) throws Exception {
        publish(a);
        // Creating goes through the server, so the test waits for the editor to finish before
        // reading the intent it started.
        waitFor(a::isFinishing);
        return nextStarted();
    }

    @Test
    public void chooserOpensEachCreateScreen() throws Exception {
        Session.signUpNewUser("选择" + System.nanoTime() % 100000);
        int[] ids = {R.id.tv_create_topic, R.id.tv_create_help, R.id.tv_create_vote, R.id.tv_create_blog,
                R.id.tv_create_activity};
        Class<?>[] screens = {CreateNewTopicActivity.class, CreateNewHelpActivity.class, CreateNewVoteActivity.class,
                CreateNewBlogActivity.class, CreateNewEventActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // A fresh chooser is needed for each screen, because each tap finishes the chooser.
            CreateNewActivity chooser = launch(CreateNewActivity.class, null);
            chooser.findViewById(ids[i]).performClick();
            assertTrue(chooser.isFinishing());
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = launch((Class<Activity>) screens[i], next);
            // Every editor shows a subject field.
            assertTrue(screen.findViewById(R.id.edit_subject).isShown());
        }
    }

    @Test
    public void newTopicOpensInTopicScreenAndShortSubjectIsRefused() throws Exception {
        Session.signUpNewUser("发帖" + System.nanoTime() % 100000);
        CreateNewTopicActivity a = launch(CreateNewTopicActivity.class, null);
        set(a, R.id.edit_subject, "短");
        set(a, R.id.edit_text, "正文内容");
        publish(a);
        // A one-character subject breaks the 2-28 rule, and the editor stays open.
        assertEquals("标题为2-28个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        String subject = "新话题" + System.nanoTime() % 100000;
        set(a, R.id.edit_subject, subject);
        ((CheckBox) a.findViewById(R.id.cb_anonymous)).setChecked(true);
        Intent next = publishAndNext(a);
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        Topic created = next.getParcelableExtra("topic");
        assertEquals(subject, created.getSubject());
        assertEquals("N", created.getType());
        // The anonymous box is carried into the created topic.
        assertTrue(created.isAnonymous());
        // getLongExtra gives 0 when the extra is absent, so getting 1 proves the extra was set.
        assertEquals(1, next.getLongExtra("bangId", 0));
        // The expected toast text ends with a space.
        assertEquals("创建话题成功 ", ShadowToast.getTextOfLatestToast());
        TopicActivity shown = launch(TopicActivity.class, next);
        // TopicActivity adds its fragment later, and the wait covers that.
        waitFor(() -> shown.getSupportFragmentManager().findFragmentByTag("TopicFragment") != null);
    }

    @Test
    public void newHelpTopicOpensInTopicScreen() throws Exception {
        Session.signUpNewUser("求助" + System.nanoTime() % 100000);
        CreateNewHelpActivity a = launch(CreateNewHelpActivity.class, null);
        set(a, R.id.edit_subject, "社保怎么交");
        set(a, R.id.edit_text, "新公司第一次给员工交社保，流程是什么？");
        Intent next = publishAndNext(a);
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        Topic created = next.getParcelableExtra("topic");
        assertEquals("H", created.getType());
        com.valritra.app.presenter.PresenterProxy p = Session.proxy();
        // The body typed in the editor becomes the server's desc.
        Topic onServer = Session.<Topic>call(o -> p.getTopic(created.getId(), o));
        assertEquals("新公司第一次给员工交社保，流程是什么？", onServer.getDesc());
    }

    @Test
    public void newBlogOpensInBlogScreen() throws Exception {
        Session.signUpNewUser("日志" + System.nanoTime() % 100000);
        CreateNewBlogActivity a = launch(CreateNewBlogActivity.class, null);
        set(a, R.id.edit_subject, "我的第一篇日志");
        set(a, R.id.edit_text, "记录一下今天的工作。");
        Intent next = publishAndNext(a);
        assertEquals(BlogActivity.class.getName(), next.getComponent().getClassName());
        Post blog = next.getParcelableExtra("post");
        assertEquals("我的第一篇日志", blog.getSubject());
        // Blogs have type "B" and open in BlogActivity with the "post" extra.
        assertEquals("B", blog.getType());
    }
}
