/*
 * Checks the topic screen's options menu for a member and for the admin. It covers which items are
 * shown, how titles switch after follow, top and digest, and what report, share and delete do.
 * menu() rebuilds the menu before each read, so titles reflect the latest state. waitToast waits
 * for a toast, since every action reports back through one.
 */
package com.valritra.app.topic;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.valritra.app.R;
import com.valritra.app.entity.Topic;
import com.valritra.app.post.EditReportActivity;
import com.valritra.app.presenter.PresenterProxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TopicMenuTest extends AppTestBase {

    static Menu menu(TopicActivity a) {
        // Invalidating and then idling the main looper makes the activity prepare the menu again,
        // so visibility and titles follow the latest state.
        a.invalidateOptionsMenu();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(a).getOptionsMenu();
    }

    static void waitToast(String text) throws Exception {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // Names both the expected and the latest toast, because waitFor alone would not say
            // which text was shown.
            throw new AssertionError("expected toast " + text + ", latest " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void memberFollowsReportsSharesAndDeletesOwnTopic() throws Exception {
        // The new user is signed in for the rest of the test. Topics it creates are its own, and
        // topic 1 is not.
        Session.signUpNewUser("菜单" + System.nanoTime() % 100000);

        // Someone else's topic: follow, unfollow, report, share; no admin or delete items.
        TopicActivity a = TopicViewTest.open(1, 1, "N");
        // The loaded topic supplies the subject and description that the share text is checked
        // against.
        Topic seeded = TopicViewTest.fragment(a).mTopic;
        Menu m = menu(a);
        assertFalse(m.findItem(R.id.action_top).isVisible());
        assertFalse(m.findItem(R.id.action_delete).isVisible());
        assertTrue(m.findItem(R.id.action_report_topic).isVisible());
        assertEquals("关注", m.findItem(R.id.action_follow_topic).getTitle().toString());
        shadowOf(a).clickMenuItem(R.id.action_follow_topic);
        waitToast("关注成功");
        // After a successful follow the item's title switches to "取消关注".
        assertEquals("取消关注", menu(a).findItem(R.id.action_follow_topic).getTitle().toString());
        shadowOf(a).clickMenuItem(R.id.action_follow_topic);
        waitToast("取消关注成功");

        shadowOf(a).clickMenuItem(R.id.action_report_topic);
        assertEquals(EditReportActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_invite_friends);
        // The share text is the subject, a blank line and then the description, read back as the
        // last share sent to WeChat.
        assertEquals(seeded.getSubject() + "\n\n" + seeded.getDesc(), UMSocialService.getLastShare().get(SHARE_MEDIA.WEIXIN));

        // My own topic: delete after confirming; the screen closes and the topic is gone.
        PresenterProxy p = Session.proxy();
        // Created as the signed-in member, so its menu offers delete and not report.
        Topic mine = Session.<Topic>call(o -> p.createTopic(1, "要删的话题", "马上删除", "N", "A", null, false, o));
        TopicActivity own = TopicViewTest.open(1, mine.getId(), "N");
        TopicFragment<?> f = TopicViewTest.fragment(own);
        m = menu(own);
        assertTrue(m.findItem(R.id.action_delete).isVisible());
        assertFalse(m.findItem(R.id.action_report_topic).isVisible());
        shadowOf(own).clickMenuItem(R.id.action_delete);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The confirmation dialog is a child fragment of the topic fragment, found by its tag.
        DeleteTopicConfirmDialogFragment df = (DeleteTopicConfirmDialogFragment) f.getChildFragmentManager()
                .findFragmentByTag("DeleteTopicConfirmDialogFragment");
        Dialog d = df.getDialog();
        d.findViewById(R.id.btnConfirm).performClick();
        // Confirming closes the screen. The wait ends once the activity is finishing.
        waitFor(own::isFinishing);
        try {
            // Session.call throws AssertionError when the request fails. The IllegalStateException
            // below is not caught here, so the test fails if the topic is still found.
            Session.<Topic>call(o -> p.getTopic(mine.getId(), o));
            throw new IllegalStateException("topic still there");
        } catch (AssertionError expected) {
            // the server no longer has it
        }
    }

    @Test
    public void adminTopsAndDigestsTopic() throws Exception {
        // The admin signs in here because the top and digest items depend on its role.
        Session.signIn(Session.ADMIN_TEL, Session.ADMIN_PASSWORD);
        PresenterProxy p = Session.proxy();
        Topic t = Session.<Topic>call(o -> p.createTopic(1, "置顶加精", "管理员操作", "N", "A", null, false, o));
        TopicActivity a = TopicViewTest.open(1, t.getId(), "N");
        // Called only for its wait, so the menu is read after the fragment is attached.
        TopicViewTest.fragment(a);
        Menu m = menu(a);
        assertEquals("置顶", m.findItem(R.id.action_top).getTitle().toString());
        assertEquals("加精", m.findItem(R.id.action_digest).getTitle().toString());
        shadowOf(a).clickMenuItem(R.id.action_top);
        waitToast("置顶成功");
        shadowOf(a).clickMenuItem(R.id.action_digest);
        waitToast("加精成功");
        m = menu(a);
        assertEquals("取消置顶", m.findItem(R.id.action_top).getTitle().toString());
        assertEquals("取消加精", m.findItem(R.id.action_digest).getTitle().toString());
        // Top and digest are checked on the server as well as in the menu titles.
        Topic onServer = Session.<Topic>call(o -> p.getTopic(t.getId(), o));
        assertTrue(onServer.isTop());
        assertTrue(onServer.isDigest());
        // Only top is undone, and only top is checked afterwards.
        shadowOf(a).clickMenuItem(R.id.action_top);
        waitToast("取消置顶成功");
        assertFalse(Session.<Topic>call(o -> p.getTopic(t.getId(), o)).isTop());
    }
}
