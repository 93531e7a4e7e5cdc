/*
 * Shows the topic itself as the list's header, built from the same detailed row layout and
 * PostInfoViewHolder the post adaptors use. initContentHeaderView inflates it once, hides the
 * separators, likes and more button, wires the avatar and long-press handling, and adds it to the
 * list; fillContent then fills it from a Topic. A long press offers a single copy action that puts
 * subject and description on the clipboard.
 */
package com.valritra.app.topic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.valritra.app.R;
import com.valritra.app.entity.Topic;
import com.valritra.app.ui.dialog.ListDialogFragment;
import com.valritra.app.util.DateUtils;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.text.TextUtil;

/**
 * 普通topic
 */
public class NormalTopicFragment extends TopicFragment {

    /**
     * Null until initContentHeaderView runs, so fillContent and subclasses must use it only
     * afterwards.
     */
    protected BaseTopicPostListAdaptor.PostInfoViewHolder holder;  // topic content view holder

    @Override
    protected void initContentHeaderView(LayoutInflater inflater) {
        // add the item_list_post_detailed layout as listView header
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_post_detailed, mListView, false);
        contentView.setClickable(false);

        holder = new BaseTopicPostListAdaptor.PostInfoViewHolder(contentView);
        holder.headerSeparator.setVisibility(View.GONE);

        holder.tvLikes.setVisibility(View.GONE);
        holder.ibMore.setVisibility(View.GONE);

        // hide footer separator
        contentView.findViewById(R.id.footerSeparator).setVisibility(View.GONE);

        contentView.setBackgroundResource(android.R.color.white);

        // Uses the user's image when there is one, the default otherwise; the avatar click is
        // wired only when a user exists.
        if (mTopic.getUser() != null && !TextUtils.isEmpty(mTopic.getUser().getImg())) {
            MyUtil.loadAvatar(holder.civAvatar, mTopic.getUser().getImg());
        } else {
            MyUtil.loadDefaultAvatar(holder.civAvatar);
        }

        if (mTopic.getUser() != null) {
            MyUtil.setOnClickListenerForAvatar(holder.civAvatar, mTopic.getUser());
        }

        TextUtil.setTouchableMovementMethodStuff(holder.tvSubject, null);
        TextUtil.setTouchableMovementMethodStuff(holder.tvDesc, null);

        // The subject and description get the listener too, so pressing on the text also opens the
        // copy dialog.
        contentView.setLongClickable(true);
        contentView.setOnLongClickListener(mOnLongClickListener);
        holder.tvSubject.setOnLongClickListener(mOnLongClickListener);
        holder.tvDesc.setOnLongClickListener(mOnLongClickListener);

        mHeaderView = contentView;
        mListView.addHeaderView(mHeaderView);
    }

    @Override
    protected void fillContent(Topic topic) {
        TopicListAdapter.bindIvGreat(mTopic, holder.ivGreat, 4);
        holder.tvSubject.setText(TextUtil.convertNormalStringToSpannableString(topic.getSubject()));
        holder.tvDesc.setText(TextUtil.convertNormalStringToSpannableString(topic.getDesc()));
        holder.tvDate.setText(DateUtils.friendlyTimeConvert(topic.getCdate().getTime()));

        // Without a user the nickname shows a fixed anonymous label.
        if (topic.getUser() != null) {
            holder.tvNickname.setText(topic.getUser().getNickname());
        } else {
            holder.tvNickname.setText("匿名");
        }

        setupImageGridForItem(holder.imageGridLayout);
    }

    protected View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            ListDialogFragment.newInstance(new String[]{"复制"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The dialog has one item, so index 0 is the only case and copies mTopic.
                    switch (i) {
                        case 0:
                            copyText(getActivity(), mTopic);
                            break;
                    }
                }
            }).show(getChildFragmentManager());
            // Returning true consumes the long press.
            return true;
        }
    };

    /**
     * Copies the subject, a blank line, then the description: subject "Hi" and desc "text" give
     * "Hi\n\ntext". When desc is null the clip holds an empty string, even if the subject is set.
     */
    protected static void copyText(Activity activity, Topic topic) {
        ClipboardManager clipboardManager = (ClipboardManager)
                activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        String msg = "";
        if (topic.getDesc() != null) {
            msg = topic.getSubject() + "\n\n" + topic.getDesc();
        }

        ClipData clip = null;
        // 创建一个新的text型ClipData对象
        clip = ClipData.newPlainText("Copied text", msg);
        // 把clip对象放在剪贴板中
        clipboardManager.setPrimaryClip(clip);
    }
}
