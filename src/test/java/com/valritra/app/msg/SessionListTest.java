/*
 * Two messages from one friend become one conversation row on the messages tab. The row shows the
 * friend's nickname, the latest message and an unread count of 2, and tapping it starts the chat
 * activity with the friend's IM id as "userId".
 */
package com.valritra.app.msg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.valritra.app.R;
import com.valritra.app.msg.activity.ChatActivity;

import org.junit.Test;

public class SessionListTest extends MsgTestBase {

    @Test
    public void messagesTabListsConversationsAndOpensChat() throws Exception {
        Account me = register("会话"), friend = register("朋友");
        befriend(me, friend);
        imSend(friend, me, "你好");
        imSend(friend, me, "在吗");

        final ListView list = (ListView) msgTab(signIn(me)).findViewById(R.id.list);
        // The row fills in later, so the wait checks both the single row and its name before the
        // other cells are read.
        waitFor(() -> list.getCount() == 1 && rowText(list, 0, R.id.name).equals(friend.nickname));
        assertEquals("在吗", rowText(list, 0, R.id.message));
        assertEquals("2", rowText(list, 0, R.id.unread_msg_number));

        tapRow(list, 0);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.im(), chat.getStringExtra("userId"));
    }
}
