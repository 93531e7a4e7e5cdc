/*
 * Runs one IM chat. onCreate reads the target IM username and an optional nickname and image from
 * the intent, and stores a non-empty nickname in NicknameMapManager. It then wires the send
 * button, binds a MessageAdapter and registers for nickname events, and on first creation sends
 * any forwarded message or post. Every outgoing message, plain text or a post message carried in
 * attributes, passes through sendMessage, which addresses it, adds it to the conversation, sends
 * it and scrolls to the last row. The static activityInstance points at the newest chat screen
 * until that screen is destroyed.
 */
package com.valritra.app.msg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.User;
import com.valritra.app.event.NicknameUpdatedEvent;
import com.valritra.app.msg.Constant;
import com.valritra.app.msg.DemoHXSDKHelper;
import com.valritra.app.msg.adapter.MessageAdapter;
import com.valritra.app.msg.db.NicknameMapManager;
import com.valritra.app.msg.db.UsernameToAppNicknameDao;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

/**
 * 聊天页面: the conversation with one IM user (extra "userId", the IM username) and a box to send
 * text. With "forward_msg_id" it first forwards that message here; with "forwardPost" (plus
 * "bangId" and "topicSubject") it first sends that post as a post message.
 */
public class ChatActivity extends BaseActivity {

    /** The open chat screen, so a forward can close it before opening the target chat. */
    public static Activity activityInstance;

    /**
     * Cap that slice applies to the subject and content attributes of post messages.
     */
    private static final int MAX_ATTR_LENGTH = 300;

    /**
     * The IM username of the other side, read from the "userId" extra.
     */
    private String toChatUsername;
    private EMConversation conversation;
    private MessageAdapter adapter;
    private ListView listView;
    private EditText mEditTextContent;
    private TextView mTvTitle;

    /**
     * Opens the chat with an app user. user supplies the avatar and may be null.
     */
    public static void startChatActivity(Context context, long userId, String nickname, User user) {
        Intent intent = new Intent(context, ChatActivity.class);
        // The app id is turned into the IM username: userId 42 becomes the IM prefix followed by
        // "42".
        intent.putExtra("userId", DemoHXSDKHelper.getIMUserName(userId));
        intent.putExtra("appUserNickName", nickname);
        intent.putExtra("image", user == null ? null : user.getImg());
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activityInstance = this;

        toChatUsername = getIntent().getStringExtra("userId");
        String nickname = getIntent().getStringExtra("appUserNickName");
        String image = getIntent().getStringExtra("image");
        if (!TextUtils.isEmpty(nickname)) {
            // Keep what the caller knows, so the session list shows the name too.
            if (image == null) {
                // With no image passed, the image already stored for this username is reused, so
                // the saved pair keeps it.
                UsernameToAppNicknameDao.NicknameAndImage known =
                        NicknameMapManager.getInstance().getNicknameAndImage(toChatUsername);
                image = known == null ? null : known.image;
            }
            NicknameMapManager.getInstance().saveNicknameAndImage(toChatUsername, nickname, image);
        }

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.list);
        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditTextContent.getText().toString();
                // A blank message only shows a toast; the typed text stays in the box.
                if (MyUtil.isAllBlankCharacters(content)) {
                    Toast.makeText(ChatActivity.this, "不能发送空白消息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When not connected, checkConnected shows its own toast and the text stays for a
                // retry.
                if (checkConnected()) {
                    sendText(content);
                    mEditTextContent.setText("");
                }
            }
        });
        // The title is the stored nickname, or the IM username when none is stored.
        showTitle();

        // The conversation must exist before onResume, which resets its unread count.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        adapter = new MessageAdapter(this, toChatUsername);
        listView.setAdapter(adapter);
        // Paired with the unregister in onDestroy; onEventMainThread receives nickname updates on
        // the main thread.
        EventBus.getDefault().register(this);

        // Only on the first creation: a recreated screen must not send them again.
        if (savedInstanceState == null) {
            String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
            Post forwardPost = getIntent().getParcelableExtra("forwardPost");
            // One connection check covers both forwards: when not connected, a single toast is
            // shown and neither is sent. With both extras present, the message is forwarded before
            // the post.
            if ((forwardMsgId != null || forwardPost != null) && checkConnected()) {
                if (forwardMsgId != null) {
                    forwardMessage(forwardMsgId);
                }
                if (forwardPost != null) {
                    // A missing "bangId" is sent as 0.
                    sendPost(forwardPost, getIntent().getLongExtra("bangId", 0),
                            getIntent().getStringExtra("topicSubject"));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is cleared each time the screen comes to the front.
        conversation.resetUnreadMsgCount();
        refreshToLast();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cleared only if it still points here, since a newer chat screen may have taken its place
        // first.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    public void onEventMainThread(NicknameUpdatedEvent event) {
        // Events for other usernames are ignored; adapter.refresh redraws the rows with the new
        // nickname.
        if (toChatUsername.equals(event.getImUserName())) {
            showTitle();
            adapter.refresh();
        }
    }

    private void showTitle() {
        String nickname = NicknameMapManager.getInstance().getNickname(toChatUsername);
        mTvTitle.setText(TextUtils.isEmpty(nickname) ? toChatUsername : nickname);
    }

    private boolean checkConnected() {
        if (!EMChatManager.getInstance().isConnected()) {
            Toast.makeText(this, getString(R.string.you_not_login_to_im_server_yet), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Reloads the rows and selects the last one; with no rows there is nothing to select.
     */
    private void refreshToLast() {
        adapter.refresh();
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    private void sendText(String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        sendMessage(message);
    }

    /**
     * Sends the post as ui/dialog/ForwardMsgDialogFragment does: blogs and activities go without
     * a subject, other posts with the topic's subject (else their own).
     */
    private void sendPost(Post post, long bangId, String topicSubject) {
        String subject = "";
        // A subject is kept only for types other than B and E, including a null type. For example,
        // a post of type "T" with topicSubject "Hiking" gets "Hiking"; with an empty topicSubject
        // it gets the post's own subject.
        if (post.getType() == null || !(post.getType().equals("B") || post.getType().equals("E"))) {
            subject = TextUtils.isEmpty(topicSubject) ? post.getSubject() : topicSubject;
        }
        // The image is the author's avatar, null without an author; the bang and post ids travel
        // as strings.
        sendPostMsg(post.getType(), subject, post.getText(),
                post.getUser() == null ? null : post.getUser().getImg(),
                String.valueOf(bangId), String.valueOf(post.getId()));
    }

    private void sendPostMsg(String subType, String subject, String content, String image,
                             String bangId, String postId) {
        String txt;
        // The plain text body depends on the subtype: B, E, or anything else including null. The
        // post itself travels in the attributes set below.
        if ("B".equals(subType)) {
            txt = "转发了一条日志";
        } else if ("E".equals(subType)) {
            txt = "转发了一条活动消息";
        } else {
            txt = "转发了一个帖子";
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(txt));
        // This type attribute is what forwardMessage checks to tell a post message from plain
        // text.
        message.setAttribute(Constant.MESSAGE_ATTR_TYPE, Constant.CUSTOM_MSG_TYPE_POST);
        message.setAttribute(Constant.MESSAGE_ATTR_SUBTYPE, subType);
        message.setAttribute(Constant.MESSAGE_ATTR_SUBJECT, slice(subject));
        message.setAttribute(Constant.MESSAGE_ATTR_CONTENT, slice(content));
        message.setAttribute(Constant.MESSAGE_ATTR_IMAGE, image);
        message.setAttribute(Constant.MESSAGE_ATTR_BANG_ID, bangId);
        message.setAttribute(Constant.MESSAGE_ATTR_POST_ID, postId);
        sendMessage(message);
    }

    /** At most 300 characters, never null. */
    private static String slice(String s) {
        // A null value becomes an empty string, and a 450-character value keeps its first 300
        // characters.
        if (s == null) {
            return "";
        }
        return s.length() > MAX_ATTR_LENGTH ? s.substring(0, MAX_ATTR_LENGTH) : s;
    }

    /**
     * Sends a copy of one of my messages into this chat: a post message as a post message, any
     * other as its text.
     */
    private void forwardMessage(String forwardMsgId) {
        EMMessage forward = EMChatManager.getInstance().getMessage(forwardMsgId);
        // An unknown message id sends nothing.
        if (forward == null) {
            return;
        }
        // A message without the type attribute reads as 0. Missing post attributes fall back to
        // empty text, a null image, or "0" for the ids. A body that is neither a post message nor
        // text is not forwarded.
        if (forward.getIntAttribute(Constant.MESSAGE_ATTR_TYPE, 0) == Constant.CUSTOM_MSG_TYPE_POST) {
            sendPostMsg(forward.getStringAttribute(Constant.MESSAGE_ATTR_SUBTYPE, null),
                    forward.getStringAttribute(Constant.MESSAGE_ATTR_SUBJECT, ""),
                    forward.getStringAttribute(Constant.MESSAGE_ATTR_CONTENT, ""),
                    forward.getStringAttribute(Constant.MESSAGE_ATTR_IMAGE, null),
                    forward.getStringAttribute(Constant.MESSAGE_ATTR_BANG_ID, "0"),
                    forward.getStringAttribute(Constant.MESSAGE_ATTR_POST_ID, "0"));
        } else if (forward.getBody() instanceof TextMessageBody) {
            sendText(((TextMessageBody) forward.getBody()).getMessage());
        }
    }

    private void sendMessage(EMMessage message) {
        // The receipt addresses the message to this chat. It is added to the conversation before
        // sending, so it shows at once.
        message.setReceipt(toChatUsername);
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String error) {
                // runOnUiThread shows the toast from the main thread, whatever thread the callback
                // runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity.this, "发送失败：" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Refreshes right away rather than on success; the message is already in the conversation.
        refreshToLast();
    }
}
