/*
 * Binds each EMMessage of one IM conversation to a chat row. A row gets a time line when the gap
 * to the previous message is over five minutes, the avatar and bubble colour on the sender's side,
 * the text, and for a forwarded post its subject and a tap that opens it. The list starts empty
 * and is loaded only by refresh(), which also caches the other user's avatar, so the owner must
 * call refresh() before rows appear and again after messages arrive. Rows are recycled through
 * ViewHolder, so getView resets every view and listener it may have set for an earlier message.
 */
package com.valritra.app.msg.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valritra.app.Injector;
import com.valritra.app.R;
import com.valritra.app.entity.User;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.msg.Constant;
import com.valritra.app.msg.activity.ForwardMessageActivity;
import com.valritra.app.msg.db.NicknameMapManager;
import com.valritra.app.msg.db.UsernameToAppNicknameDao;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.post.PostDetailedActivity;
import com.valritra.app.util.DateUtils;
import com.valritra.app.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The messages of one conversation, oldest first: mine on the right, the other user's on the
 * left. A forwarded post shows its subject and opens the post when tapped; a long press offers to
 * forward the message.
 */
public class MessageAdapter extends BaseAdapter {

    /** A time line is shown above a message sent this long after the one before it. */
    private static final long TIME_GAP_MILLIS = 5 * 60 * 1000;

    /**
     * Filled by Injector.inject in the constructor; getView reads the signed-in user from it for
     * my own avatar and that avatar's click target.
     */
    @Inject
    PreferenceInterface mPref;

    private final Context context;
    private final LayoutInflater inflater;
    /** The other user of the conversation. */
    private final String username;
    /**
     * Avatar of the other user, read in refresh(); it is null when no nickname entry is known and
     * is then passed to MyUtil.loadAvatar as null.
     */
    private String otherImage;
    private List<EMMessage> messages = new ArrayList<EMMessage>();

    public MessageAdapter(Context context, String username) {
        Injector.inject(this);
        this.context = context;
        this.username = username;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Reloads the messages of the conversation and the other user's avatar.
     */
    public void refresh() {
        messages = EMChatManager.getInstance().getConversation(username).getAllMessages();
        UsernameToAppNicknameDao.NicknameAndImage nicknameAndImage =
                NicknameMapManager.getInstance().getNicknameAndImage(username);
        otherImage = nicknameAndImage == null ? null : nicknameAndImage.image;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflated only when no recycled row is offered; the holder keeps the child views, so
        // later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_message, parent, false);
            holder = new ViewHolder();
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.row = (LinearLayout) convertView.findViewById(R.id.ll_message);
            holder.avatarLeft = (ImageView) convertView.findViewById(R.id.iv_avatar_left);
            holder.avatarRight = (ImageView) convertView.findViewById(R.id.iv_avatar_right);
            holder.bubble = convertView.findViewById(R.id.bubble);
            holder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.postSubject = (TextView) convertView.findViewById(R.id.tv_post_subject);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EMMessage message = getItem(position);

        // Example: a previous message at 10:00:00 and this one at 10:04:59 give 299000 ms, which
        // is not above 300000, so no time line shows. At 10:05:01 the gap is 301000 and the line
        // shows. A gap of exactly five minutes shows none, and the first row always shows one.
        if (position == 0
                || message.getMsgTime() - getItem(position - 1).getMsgTime() > TIME_GAP_MILLIS) {
            holder.timestamp.setVisibility(View.VISIBLE);
            holder.timestamp.setText(DateUtils.friendlyTimeConvert(message.getMsgTime()));
        } else {
            holder.timestamp.setVisibility(View.GONE);
        }

        ImageView avatar;
        // With no stored user, my avatar loads with null and its click uses id 0.
        if (message.direct == EMMessage.Direct.SEND) {
            holder.row.setGravity(Gravity.RIGHT);
            holder.avatarLeft.setVisibility(View.GONE);
            holder.avatarRight.setVisibility(View.VISIBLE);
            holder.bubble.setBackgroundResource(R.color.msg_bubble_mine);
            avatar = holder.avatarRight;
            User me = mPref.getUserInfo();
            MyUtil.loadAvatar(avatar, me == null ? null : me.getImg());
            MyUtil.setOnClickListenerForAvatarById(avatar, me == null ? 0 : me.getId());
        } else {
            holder.row.setGravity(Gravity.LEFT);
            holder.avatarLeft.setVisibility(View.VISIBLE);
            holder.avatarRight.setVisibility(View.GONE);
            holder.bubble.setBackgroundResource(R.color.msg_bubble_other);
            avatar = holder.avatarLeft;
            // The avatar comes from the otherImage cached in refresh(), while the click target is
            // derived from this message's sender name.
            MyUtil.loadAvatar(avatar, otherImage);
            MyUtil.setOnClickListenerForAvatarById(avatar,
                    MyUtil.getUserIdFromIMUserName(message.getFrom()));
        }

        // Non-text bodies show an empty string, so a recycled row never keeps the text of an
        // earlier message.
        holder.content.setText(message.getBody() instanceof TextMessageBody
                ? ((TextMessageBody) message.getBody()).getMessage() : "");

        if (isPostMessage(message)) {
            // Blogs and activities are forwarded without a subject; their text stands in for it.
            String subject = message.getStringAttribute(Constant.MESSAGE_ATTR_SUBJECT, "");
            if (TextUtils.isEmpty(subject)) {
                subject = message.getStringAttribute(Constant.MESSAGE_ATTR_CONTENT, "");
            }
            holder.postSubject.setVisibility(View.VISIBLE);
            holder.postSubject.setText(subject);
            holder.bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPost(v.getContext(), message);
                }
            });
        } else {
            holder.postSubject.setVisibility(View.GONE);
            // Both lines are needed: setOnClickListener marks the view clickable even for a null
            // listener, so a recycled bubble that once showed a post would otherwise stay
            // clickable.
            holder.bubble.setOnClickListener(null);
            holder.bubble.setClickable(false);
        }
        // Set on every row, post or not, so any message can be forwarded; returning true stops the
        // long press from also counting as a click.
        holder.bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showForwardDialog(message);
                return true;
            }
        });

        return convertView;
    }

    private static boolean isPostMessage(EMMessage message) {
        return message.getIntAttribute(Constant.MESSAGE_ATTR_TYPE, 0) == Constant.CUSTOM_MSG_TYPE_POST;
    }

    /**
     * Opens the forwarded post by its id: a blog ("B"), an activity ("E") or a topic post.
     */
    private static void openPost(Context context, EMMessage message) {
        // Both ids go through parseId, so a missing or bad one reaches the started activity as 0
        // instead of throwing.
        long bangId = parseId(message.getStringAttribute(Constant.MESSAGE_ATTR_BANG_ID, null));
        long postId = parseId(message.getStringAttribute(Constant.MESSAGE_ATTR_POST_ID, null));
        String subType = message.getStringAttribute(Constant.MESSAGE_ATTR_SUBTYPE, null);
        // Any subtype other than "B" or "E", including none, opens a topic post. Only that branch
        // gets the subject, read raw here, so it can be null even when the row showed the content
        // in its place.
        if ("B".equals(subType)) {
            BlogActivity.startMe(context, bangId, postId);
        } else if ("E".equals(subType)) {
            ActivityActivity.startMe(context, bangId, postId);
        } else {
            PostDetailedActivity.startMe(context, bangId, postId,
                    message.getStringAttribute(Constant.MESSAGE_ATTR_SUBJECT, null));
        }
    }

    /** Ids travel as decimal strings; a missing or malformed one gives 0. */
    private static long parseId(String id) {
        try {
            // Example: "1024" gives 1024 and null gives 0. "12a", or a value beyond the long
            // range, throws NumberFormatException and also gives 0.
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Builds a one-item list dialog, so the pressed index is not checked. ForwardMessageActivity
     * receives only the message id, under "forward_msg_id", not the message itself.
     */
    private void showForwardDialog(final EMMessage message) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"转发"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, ForwardMessageActivity.class);
                        intent.putExtra("forward_msg_id", message.getMsgId());
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Child views of one row, stored in its tag so a recycled row is rebound without looking them
     * up again.
     */
    static class ViewHolder {
        TextView timestamp;
        LinearLayout row;
        ImageView avatarLeft;
        ImageView avatarRight;
        View bubble;
        TextView content;
        TextView postSubject;
    }
}
