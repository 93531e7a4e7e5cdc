/*
 * Checks the chat screen between two newly registered friends. A post forwarded through
 * ForwardMsgDialogFragment appears as the first message. Blank text is refused with a toast, while
 * real text is appended and empties the input box. Tapping the forwarded post's bubble opens
 * PostDetailedActivity with the post id and bang id.
 */
package com.valritra.app.msg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.msg.activity.ChatActivity;
import com.valritra.app.post.PostDetailedActivity;
import com.valritra.app.ui.dialog.ForwardMsgDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;

public class ChatTest extends MsgTestBase {

    @Test
    public void chatShowsForwardedPostAndSendsText() throws Exception {
        // register adds a unique number to each nickname prefix, so repeated runs never collide.
        Account me = register("聊天"), friend = register("好友");
        befriend(me, friend);
        MainActivity main = signIn(me);

        // A post screen forwards seed post 1 to the picked contacts through this dialog.
        Post post = new Post();
        post.setId(1);
        post.setText("欢迎新朋友，先做个自我介绍吧！");
        final ForwardMsgDialogFragment forward = new ForwardMsgDialogFragment();
        // The 1 passed here comes back as the bangId extra when the bubble is tapped, and the
        // subject string becomes the row's tv_post_subject. selectedUsers holds the friend's IM
        // name as the only recipient.
        Bundle args = ForwardMsgDialogFragment.getDefaultBundle(post, 1, "绩效考核怎么做才公平？");
        args.putSerializable("selectedUsers", new HashSet<String>(Collections.singleton(friend.im())));
        forward.setArguments(args);
        forward.show(main.getSupportFragmentManager(), "forward");
        // Waits until the dialog exists before clicking its confirm button.
        waitFor(() -> forward.getDialog() != null);
        forward.getDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals("转发完成！", ShadowToast.getTextOfLatestToast());

        ChatActivity.startChatActivity(main, friend.id, friend.nickname, null);
        ChatActivity chat = launch(ChatActivity.class, nextStarted());
        assertEquals(friend.nickname, ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        ListView list = list(chat);
        // The forwarded post is the only message, at row 0.
        assertEquals(1, list.getCount());
        assertEquals("绩效考核怎么做才公平？", rowText(list, 0, R.id.tv_post_subject));

        EditText box = (EditText) chat.findViewById(R.id.et_sendmessage);
        // Text made only of spaces is refused: the toast appears and the count stays at 1.
        box.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCount());
        box.setText("你好");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(2, list.getCount());
        assertEquals("你好", rowText(list, 1, R.id.tv_chatcontent));
        assertEquals("", box.getText().toString());

        // Builds row 0 afresh from the adapter and taps its bubble. The started intent must carry
        // postId 1 and bangId 1 from the forwarded bundle.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.bubble).performClick();
        Intent open = nextStarted();
        assertEquals(PostDetailedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getLongExtra("postId", 0));
        assertEquals(1, open.getLongExtra("bangId", 0));
    }
}
