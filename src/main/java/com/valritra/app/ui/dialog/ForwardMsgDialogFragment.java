/*
 * Confirmation dialog for forwarding a Post to a set of chat users through the EaseMob chat SDK,
 * with an optional extra note. Its arguments come from getDefaultBundle plus a "selectedUsers"
 * HashSet that the caller adds, and onCreateDialog shows the post's title, text and author avatar.
 * On confirm, sendPostMsg sends each user a text message that carries the post's fields as
 * attributes, then sendText sends the typed note to the same users, and a toast reports
 * completion.
 */
package com.valritra.app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.msg.Constant;
import com.valritra.app.util.MyUtil;

import java.util.HashSet;

public class ForwardMsgDialogFragment extends DialogFragment {
    private static final String TAG = ForwardMsgDialogFragment.class.getSimpleName();

    @InjectView(R.id.tvContent)
    TextView mTvContent;
    @InjectView(R.id.ivIcon)
    ImageView mIvIcon;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.etMsg)
    EditText mEtMsg;

    @OnClick(R.id.btnCancel)
    public void cancelThis(View v) {
        dismiss();
    }

    @OnClick(R.id.btnConfirm)
    public void onConfirm(View v) {
        dismiss();
        // mPost is only set in onCreateDialog, so confirming relies on the dialog having been
        // created.
        forwardPostAndSendMsg(mPost, mEtMsg.getText().toString());
    }


    /**
     * Read from the arguments in onCreateDialog and reused when forwarding.
     */
    Post mPost;

    /**
     * These keys match what onCreateDialog and forwardPostAndSendMsg read. "selectedUsers" is not
     * set here, so the caller must add it before the fragment is shown.
     */
    public static Bundle getDefaultBundle(Post post, long bangId, String topicSubject){
        Bundle bundle = new Bundle();
        bundle.putParcelable("forwardPost", post);
        bundle.putLong("bangId", bangId);
        bundle.putString("topicSubject", topicSubject);
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.view_forward_dialog, null);
        builder.setView(view);
        ButterKnife.inject(this, view);



        mPost = getArguments().getParcelable("forwardPost");
        mTvContent.setText(mPost.getText());

        // Types B and E always show the post's own subject. Other types prefer a non-empty
        // topicSubject: a post with subject "x" and topicSubject "y" shows "y". This mirrors the
        // subject rule in sendPostMsg.
        if(mPost.getType() != null &&
                (mPost.getType().equals("B") || mPost.getType().equals("E"))){
            mTvTitle.setText(mPost.getSubject());
        }
        else{
            String s = getArguments().getString("topicSubject");
            if (TextUtils.isEmpty(s)) {
                mTvTitle.setText(mPost.getSubject());
            } else {
                mTvTitle.setText(s);
            }
        }

        // The avatar loads only when the post has a user with a non-empty image; otherwise the
        // icon keeps its layout default.
        if(mPost.getUser() != null && !TextUtils.isEmpty(mPost.getUser().getImg())) {
            MyUtil.loadAvatar(mIvIcon, mPost.getUser().getImg());
        }

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void forwardPostAndSendMsg(Post post, String extra) {

        // bangId defaults to 0 when absent. The post message is sent before the optional note, so
        // each recipient gets them in that order.
        sendPostMsg(post, getArguments().getLong("bangId", 0), getArguments().getString("topicSubject"));
        if(!TextUtils.isEmpty(extra)){

            sendText(extra);
        }
        // sendMessage is given a null callback, so the toast appears without waiting for any send
        // result.
        Toast.makeText(getActivity(), "转发完成！", Toast.LENGTH_SHORT).show();
    }

    private void sendText(String txtMsg) {
        if(txtMsg.length() > 0){

            // The "selectedUsers" set must be in the arguments; each name in it receives its own
            // message.
            HashSet<String> userList = (HashSet<String>) getArguments().getSerializable("selectedUsers");

            for(String username:userList){
                // 创建一个文本消息
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                TextMessageBody txtBody = new TextMessageBody(txtMsg);
                // 设置消息body
                message.addBody(txtBody);
                // 设置要发送人的username
                message.setReceipt(username);
                // 把messgae加到conversation中
                EMConversation conversation = EMChatManager.getInstance().getConversation(username);
                conversation.addMessage(message);
                // 发送消息
                EMChatManager.getInstance().sendMessage(message, null);
            }

        }
    }
    //调用该方法发送post
    public void sendPostMsg(Post post, long bangId, String topicSubject) {
        Log.d(TAG, "sendPostMsg: " + post.getId() + ", bangId: " + bangId);
        String subject = "";

        // For B and E the subject stays empty. Otherwise it is topicSubject when non-empty, else
        // the post's own subject.
        if(post.getType() == null ||
                !(post.getType().equals("B") || post.getType().equals("E"))){
            //是帖子，或者动态,动态和日志这两种类型时候，subject不用传
            if (TextUtils.isEmpty(topicSubject)) {
                subject = post.getSubject();
            } else {
                subject = topicSubject;
            }

        }

        // A post without a user sends a null image attribute.
        sendPostMsg(post.getType(), subject, post.getText(), post.getUser() == null ? null : post.getUser().getImg(), bangId, post.getId());
    }

    /**
     * Builds one message per selected user. The body is a fixed summary chosen by subType, and the
     * attributes carry the post data; the ids are turned into strings.
     */
    public void sendPostMsg(String subType, String subject, String content, String image, long bangId, long postId) {
        HashSet<String> userList = (HashSet<String>) getArguments().getSerializable("selectedUsers");

        for(String username:userList){
            // 创建一个文本消息
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            String txt = "";
            // "B" is a log and "E" an activity; anything else is a post (a post of a topic carries
            // the topic's type, N, H or V, or none).
            if("B".equals(subType) || "E".equals(subType)){

                if(subType.equals("B")){
                    txt = "转发了一条日志";
                }
                else{
                    txt = "转发了一条活动消息";
                }
            }
            else{
                txt = "转发了一个帖子";
            }

            TextMessageBody txtBody = new TextMessageBody(txt);
            // 设置消息body
            message.addBody(txtBody);
            message.setAttribute(Constant.MESSAGE_ATTR_TYPE, Constant.CUSTOM_MSG_TYPE_POST);
            message.setAttribute(Constant.MESSAGE_ATTR_SUBTYPE, subType);
            // Subject and content are cut to 300 characters: a 450-character text keeps its first
            // 300.
            message.setAttribute(Constant.MESSAGE_ATTR_SUBJECT, sliceString(subject, 300));
            message.setAttribute(Constant.MESSAGE_ATTR_CONTENT, sliceString(content, 300));
            message.setAttribute(Constant.MESSAGE_ATTR_IMAGE, image);
            message.setAttribute(Constant.MESSAGE_ATTR_BANG_ID, String.valueOf(bangId));
            message.setAttribute(Constant.MESSAGE_ATTR_POST_ID, String.valueOf(postId));
            // 设置要发送人的username
            message.setReceipt(username);
            // 把messgae加到conversation中
            EMConversation conversation = EMChatManager.getInstance().getConversation(username);
            // The message is added to the recipient's conversation before sending, so it appears
            // in the local history.
            conversation.addMessage(message);
            // 发送消息
            EMChatManager.getInstance().sendMessage(message, null);
        }
    }

    /**
     * 根据限制的长度，截取string
     */
    private static String sliceString(String s, int maxSize) {
        // Strings up to maxSize come back unchanged; longer ones keep only their first maxSize
        // characters.
        if (s.length() > maxSize) {
            s = s.substring(0, maxSize);
        }
        return s;
    }
}
