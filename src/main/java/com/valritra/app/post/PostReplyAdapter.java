/*
 * Shows a list of replies, each row with name, friendly date, avatar and linkified text, using the
 * view-holder pattern. Long-pressing a row or its text opens a dialog offering copy, plus delete
 * when the fragment reports the reply as the user's own. Delete is handed to the fragment with the
 * row position. The row's holder stores its current position so the shared long-click listener can
 * find the reply.
 */
package com.valritra.app.post;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.Reply;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.ui.dialog.ListDialogFragment;
import com.valritra.app.util.DateUtils;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.text.TextUtil;
import com.valritra.app.util.text.TouchableMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class PostReplyAdapter extends BaseListAdapter<Reply> {

    /**
     * This is the only backing store: count, item and position lookups all read it. setMyList
     * installs the caller's list itself.
     */
    ArrayList<Reply> mList = new ArrayList<Reply>();
    @Override
    public void setMyList(ArrayList<Reply> list) {
        mList = list;
    }
    @Override
    public ArrayList<Reply> getMyList() {
        return mList;
    }

    /**
     * These labels are both the dialog entries and the keys compared in the click handler, so
     * renaming one changes both.
     */
    public static final String ACTION_DELETE = "删除";
    public static final String ACTION_COPY = "复制";
    BasePostFragment mFragment;

    public PostReplyAdapter(BasePostFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void setData(List<Reply> list) {
        // This copies the caller's list, so later appendData or deleteItem calls change only the
        // adapter's copy.
        mList = new ArrayList<Reply>(list);
        this.notifyDataSetChanged();
    }
    @Override
    public void appendData(List<Reply> list) {
        // mList is null only after setMyList(null). In that case the appended replies are dropped
        // and no refresh happens.
        if (mList != null) {
            mList.addAll(list);

            this.notifyDataSetChanged();
        }
    }
    /**
     * Removes the first reply whose id matches and returns it, or returns null if none matches.
     * Returning right after remove stops the for-each loop from continuing over a modified list,
     * which would throw ConcurrentModificationException.
     */
    public Reply deleteItem(long replyIdToDelete) {
        int i = 0;
        for (Reply r : mList) {
            if(r.getId()==replyIdToDelete){
                mList.remove(i);
                this.notifyDataSetChanged();
                return r;
            }
            i++;
        }
        return null;
    }
    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public Reply getItem(int position) {
        return mList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is the row position, so it shifts when a reply above is deleted.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Reply reply = getItem(position);
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_post_comment_blog, parent, false);
            holder = new CommentViewHolder();
            holder.tvUserName = (TextView) convertView
                    .findViewById(R.id.tv_username);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.ivAvatar = (ImageView) convertView
                    .findViewById(R.id.iv_avatar);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_context);
            holder.tvText.setMovementMethod(TouchableMovementMethod.getInstance());
            holder.tvText.setSoundEffectsEnabled(false);
            // The text view's tag holds its row. This lets the text's long-click handler forward
            // to the row, whose tag holds the holder the row handler reads.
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
            holder = (CommentViewHolder) convertView.getTag();
        }
        // A reply without a user shows an empty name and the default avatar, and no avatar click
        // listener is set for it.
        holder.tvUserName.setText(reply.getUser() != null ? reply.getUser().getNickname() : null);
        holder.tvDate.setText(DateUtils.friendlyTimeConvert(reply.getUpd().getTime()));
        holder.tvText.setText(TextUtil.convertNormalStringToSpannableString(reply.getText()));
        if(reply.getUser()!=null && !TextUtils.isEmpty(reply.getUser().getImg())){
            MyUtil.loadAvatar(holder.ivAvatar, reply.getUser().getImg());
        }else{
            MyUtil.loadDefaultAvatar(holder.ivAvatar);
        }
        if(reply.getUser()!=null){
            MyUtil.setOnClickListenerForAvatar(holder.ivAvatar, reply.getUser());
        }

        // Only the last row hides its separator. Visibility is set on every bind because recycled
        // rows may carry the other state.
        if(position==getCount()-1){
            holder.footerSeparator.setVisibility(View.GONE);
        }else{
            holder.footerSeparator.setVisibility(View.VISIBLE);
        }
        // Set on every bind because a recycled row may now show a different position. The
        // long-click handler reads it to find the reply.
        holder.position = position;
        return convertView;
    }

    public static class ViewHolderWithPosition{
        int position;
    }
    public static class CommentViewHolder extends ViewHolderWithPosition{
        TextView tvUserName, tvDate, tvText;
        ImageView ivAvatar;
        View footerSeparator;
    }
    View.OnLongClickListener mOnLongClickListenerForComment = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(final View v) {
            final ViewHolderWithPosition holder = (ViewHolderWithPosition) v.getTag();
            final Reply r = getItem(holder.position);
            // Maps dialog index to action. With delete offered, 0 is delete and 1 is copy;
            // otherwise 0 is copy, so the handler looks up the label rather than the raw index.
            final SparseArray<String> actionMap = new SparseArray<String>();
            ArrayList<String> actionStrings = new ArrayList<String>();
            int i = 0;
            if(mFragment.isMyReply(r)){
                actionMap.append(i, ACTION_DELETE);
                i++;
                actionStrings.add(ACTION_DELETE);
            }
            actionMap.append(i, ACTION_COPY);
            i++;
            actionStrings.add(ACTION_COPY);
            ListDialogFragment diagFragment = ListDialogFragment
                    .newInstance(actionStrings.toArray(new String[0]),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String actionKey = actionMap.get(which);
                                    if (actionKey.equals(ACTION_DELETE)) {
                                        // 删除评论
                                        mFragment.deleteReply(r, holder.position);
                                    } else if (actionKey.equals(ACTION_COPY)) {
                                        // 复制评论
                                        ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        // Copies the raw reply text, not the spannable shown in
                                        // the row.
                                        ClipData clip = ClipData.newPlainText("Copied text", r.getText());
                                        clipboardManager.setPrimaryClip(clip);
                                    }
                                }
                            });
            diagFragment.show(mFragment.getChildFragmentManager());
            return true;
        }
    };
    View.OnLongClickListener mOnLongClickListenerForCommentForTextView = new View.OnLongClickListener() {
        
        @Override
        public boolean onLongClick(View v) {
            View viewParent = (View) v.getTag();
            // Forwarding to the row gives the text and the rest of the row the same menu.
            viewParent.performLongClick();
            return true; // return true to stop touch event (to stop text selection)
        }
    };
}
