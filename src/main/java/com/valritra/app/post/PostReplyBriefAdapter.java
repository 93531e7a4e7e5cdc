/*
 * Shows replies as compact rows whose single text view holds a black "nickname：" prefix followed
 * by the reply text. When the replier's nickname equals the topic creator's, an author icon is
 * inserted before the colon. It reuses the parent's list, long-click menu and text-forwarding
 * listeners, and replaces only the row layout and its binding.
 */
package com.valritra.app.post;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.Topic;
import com.valritra.app.ui.utility.MyImageSpan;
import com.valritra.app.util.text.TextUtil;
import com.valritra.app.util.text.TouchableMovementMethod;

public class PostReplyBriefAdapter extends PostReplyAdapter {

    public MyImageSpan mLouZhuImageSpan;
    Topic mTopic;
    public PostReplyBriefAdapter(BasePostFragment fragment, Topic topic){
        super(fragment);
        this.mTopic = topic;
        // One image span is created per adapter and reused in every rendered row.
        mLouZhuImageSpan = new MyImageSpan(fragment.getActivity(), R.drawable.lozhu_icon);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Reply reply = getItem(position);
        BriefReplyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_post_brief_reply, parent, false);
            holder = new BriefReplyViewHolder();
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_context);
            holder.tvText.setMovementMethod(TouchableMovementMethod.getInstance());
            holder.tvText.setSoundEffectsEnabled(false);
            holder.tvText.setTag(convertView);
            holder.tvText.setOnClickListener(TextUtil.mOnClickListenerForContent);

            convertView.setLongClickable(true);
            convertView.setOnLongClickListener(mOnLongClickListenerForComment);
            holder.tvText.setLongClickable(true);
            holder.tvText
                    .setOnLongClickListener(mOnLongClickListenerForCommentForTextView);
            holder.footerSeparator = convertView.findViewById(R.id.footerSeparator);

            convertView.setTag(holder);
        } else {
            holder = (BriefReplyViewHolder) convertView.getTag();
        }
        // Name and reply text are merged into one spannable, so this row type has no separate
        // name, date or avatar views.
        holder.tvText.setText(renderComment(reply.getUser() != null ? reply.getUser().getNickname() : null, reply.getText()));
        if(position==getCount()-1){
            holder.footerSeparator.setVisibility(View.GONE);
        }else{
            holder.footerSeparator.setVisibility(View.VISIBLE);
        }
        holder.position = position;
        return convertView;
    }
    public static class BriefReplyViewHolder extends ViewHolderWithPosition{
        TextView tvText;
        View footerSeparator;
    }
    public SpannableStringBuilder renderComment(String user, String text) {
        SpannableString s;
        // A reply without a user gets the anonymous label "匿名：" and never gets the author icon.
        if(user==null){
            s = new SpannableString("匿名：");
        }else{
            s = new SpannableString(String.valueOf(user)+"：");
        }
        s.setSpan(new ForegroundColorSpan(mFragment.getResources().getColor(R.color.text_black))
        , 0, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stext = new SpannableStringBuilder(s);
        // The icon is added only when the nickname string equals the topic creator's nickname, and
        // only if topic, creator and nickname are all non-null.
        if((user!=null) && (mTopic!=null) && (mTopic.getUser()!=null) && (user.equals(mTopic.getUser().getNickname()))){
            SpannableString lozhu = new SpannableString("  ");
            lozhu.setSpan(mLouZhuImageSpan, 1, lozhu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: user "amy" gives "amy：". Inserting at length-1 puts the two spaces before
            // the full-width colon, giving "amy  ：", with the icon drawn over the second space and
            // the first kept as a gap.
            stext.insert(stext.length()-1, lozhu);
        }
        // The reply text is converted the same way as in the full-row adapter and follows the
        // prefix.
        stext.append(TextUtil.convertNormalStringToSpannableString(text));
        return stext;
    }
}
