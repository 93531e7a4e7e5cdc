/*
 * Checks that sharing a post from a topic screen forwards it over IM to a friend. Two users follow
 * each other through Session calls, and the friend writes the topic and post. The sharer then
 * signs back in and opens the topic. The share button must start the contact picker for a result.
 * The one contact is picked, the result is handed back, and the forward dialog is filled. The test
 * ends by reading the two messages in the friend's IM conversation. withText finds the picker's
 * confirm button by its label.
 */
package com.valritra.app.topic;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.msg.activity.PickMultiContactsActivity;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ForwardMsgDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ForwardPostTest extends AppTestBase {

    /**
     * Searches the view tree depth first and returns the first TextView, buttons included, whose
     * text equals the given text. It returns null when none matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void forwardPostToAFriendOverIm() throws Exception {
        // Two users who follow each other are friends, hence IM contacts.
        PresenterProxy p = Session.proxy();
        String friendTel = Session.register(p, "好友" + System.nanoTime() % 100000);
        // The test reads getMeInfo right after register as the id of the user just registered, so
        // each register must come directly before its getMeInfo.
        long friendId = Session.<User>call(o -> p.getMeInfo(o)).getId();
        String myTel = Session.register(p, "转发人" + System.nanoTime() % 100000);
        long myId = Session.<User>call(o -> p.getMeInfo(o)).getId();
        // The follows run in order. The newest user follows the friend; then the friend signs in,
        // follows back, and writes the topic and post under their own account.
        Session.<Void>call(o -> p.followUser(friendId, o));
        Session.signIn(friendTel, Session.PASSWORD);
        Session.<Void>call(o -> p.followUser(myId, o));
        Topic t = Session.<Topic>call(o -> p.createTopic(1, "值得转发", "好内容", "N", "A", null, false, o));
        Post post = Session.<Post>call(o -> p.sendPost(1, t.getId(), null, "这条跟帖值得一看", o));

        Session.signIn(myTel, Session.PASSWORD);
        String friendIm = "u" + friendId;
        // The test polls until the friend's IM name, "u" plus the user id, is in the contact list,
        // because the picker must then list exactly one contact.
        waitFor(() -> EMContactManager.getInstance().getContactUserNames().contains(friendIm));

        TopicActivity a = TopicViewTest.open(1, t.getId(), "N");
        TopicFragment<?> f = TopicViewTest.fragment(a);
        waitFor(() -> f.mAdapter.getCount() == 1);
        PostActionsTest.row(f, post.getId()).findViewById(R.id.btnShare).performClick();
        // The share must start the picker for a result, with a limit extra of 5.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PickMultiContactsActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(5, pick.intent.getIntExtra("limit", 0));

        PickMultiContactsActivity picker = launch(PickMultiContactsActivity.class, pick.intent);
        ListView contacts = (ListView) picker.findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, contacts.getAdapter().getCount());
        // The single contact is selected and confirmed, and the picker must report RESULT_OK. Its
        // result intent is then delivered back to the topic screen as if the picker had closed.
        // One looper turn lets the forward dialog appear.
        shadowOf(contacts).performItemClick(0);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        ForwardMsgDialogFragment df = (ForwardMsgDialogFragment) f.getChildFragmentManager()
                .findFragmentByTag("ForwardMsgDialogFragment");
        assertEquals("值得转发", ((TextView) df.getDialog().findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) df.getDialog().findViewById(R.id.etMsg)).setText("你看看这个");
        df.getDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals("转发完成！", ShadowToast.getTextOfLatestToast());

        List<EMMessage> sent = EMChatManager.getInstance().getConversation(friendIm).getAllMessages();
        // Exactly two messages must be sent. The first is the forward notice, carrying the post id
        // as a string and the topic title as attributes. The second is the note typed in the
        // dialog.
        assertEquals(2, sent.size());
        assertEquals("转发了一个帖子", ((TextMessageBody) sent.get(0).getBody()).getMessage());
        assertEquals(String.valueOf(post.getId()), sent.get(0).getStringAttribute("postId", null));
        assertEquals("值得转发", sent.get(0).getStringAttribute("subject", null));
        assertEquals("你看看这个", ((TextMessageBody) sent.get(1).getBody()).getMessage());
    }
}
