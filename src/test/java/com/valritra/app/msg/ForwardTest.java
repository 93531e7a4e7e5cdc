/*
 * Covers two ways of forwarding. A received chat message is forwarded through a long-press menu,
 * ForwardMessageActivity and a confirmation dialog. A blog post is forwarded through
 * ForwardPostActivity, which sends as soon as a contact is tapped. In both cases the started
 * intent names the chosen contact's IM user, the picking screens finish, and the recipient's chat
 * holds exactly the forwarded item.
 */
package com.valritra.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.msg.activity.ChatActivity;
import com.valritra.app.msg.activity.ForwardMessageActivity;
import com.valritra.app.msg.activity.ForwardPostActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class ForwardTest extends MsgTestBase {

    @Test
    public void forwardsChatMessageToAnotherContact() throws Exception {
        // jia sends a message to me before sign-in, so the chat opens with one message at row 0 to
        // forward.
        Account me = register("转发"), jia = register("甲"), yi = register("乙");
        befriend(me, jia);
        befriend(me, yi);
        imSend(jia, me, "周末聚餐");
        MainActivity main = signIn(me);

        ChatActivity.startChatActivity(main, jia.id, jia.nickname, null);
        ChatActivity chat = launch(ChatActivity.class, nextStarted());
        ListView messages = list(chat);
        // A long press on the bubble opens a menu dialog, and its item 0 starts the contact
        // picker.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.bubble).performLongClick();
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent pickIntent = nextStarted();
        assertEquals(ForwardMessageActivity.class.getName(), pickIntent.getComponent().getClassName());

        final ForwardMessageActivity pick = launch(ForwardMessageActivity.class, pickIntent);
        tapRow(list(pick), rowNamed(list(pick), yi.nickname));
        // Tapping yi shows a confirmation dialog found by its tag. Confirming opens a chat with yi
        // and finishes both the picker and the first chat.
        waitFor(() -> pick.getSupportFragmentManager().findFragmentByTag("ForwardConfirmDialogFragment") != null);
        ((DialogFragment) pick.getSupportFragmentManager().findFragmentByTag("ForwardConfirmDialogFragment"))
                .getDialog().findViewById(R.id.btnConfirm).performClick();
        Intent toYi = nextStarted();
        assertEquals(yi.im(), toYi.getStringExtra("userId"));
        assertTrue(pick.isFinishing());
        assertTrue(chat.isFinishing());

        // yi's chat must hold only the forwarded text.
        ListView sent = list(launch(ChatActivity.class, toYi));
        assertEquals(1, sent.getCount());
        assertEquals("周末聚餐", rowText(sent, 0, R.id.tv_chatcontent));
    }

    @Test
    public void forwardsPostToOneContact() throws Exception {
        Account me = register("转帖"), friend = register("丙");
        befriend(me, friend);
        MainActivity main = signIn(me);

        // A post of type B. The forwarded row must read 转发了一条日志 and show the post's text, not its
        // subject field, as tv_post_subject.
        Post blog = new Post();
        blog.setId(2);
        blog.setType("B");
        blog.setSubject("一个HR的十年");
        blog.setText("从业多年，记录一些心得体会，与大家分享。");
        ForwardPostActivity pick = launch(ForwardPostActivity.class, new Intent(main, ForwardPostActivity.class)
                .putExtra("forwardPost", blog).putExtra("bangId", 1L));
        // No confirmation dialog is shown here: the tap starts the chat with the friend at once.
        tapRow(list(pick), rowNamed(list(pick), friend.nickname));
        Intent toFriend = nextStarted();
        assertEquals(friend.im(), toFriend.getStringExtra("userId"));
        assertTrue(pick.isFinishing());

        ListView sent = list(launch(ChatActivity.class, toFriend));
        assertEquals(1, sent.getCount());
        assertEquals("转发了一条日志", rowText(sent, 0, R.id.tv_chatcontent));
        assertEquals(blog.getText(), rowText(sent, 0, R.id.tv_post_subject));
    }
}
