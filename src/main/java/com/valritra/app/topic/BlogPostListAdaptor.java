/*
 * Renders each Post of a topic's post list as a detailed row, using the base adapter's
 * PostInfoViewHolder, listeners and preference object. getView inflates and wires a row only when
 * no recycled view is given, then rebinds text, like state, images, avatar and separators on every
 * call. The holder's position, refreshed on each bind, is what the item click listener reads to
 * pick the post to open in BlogActivity.
 */
package com.valritra.app.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.post.PostImageHelper;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.DateUtils;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.text.TextUtil;
import com.valritra.app.util.text.TouchableMovementMethod;

public class BlogPostListAdaptor extends BaseTopicPostListAdaptor<Post> {

    public static final String TAG = BaseAdapter.class.getSimpleName();

    /**
     * When true, rows hide the author avatar and nickname; only the second constructor sets it.
     */
    protected boolean isHide = false;

    public BlogPostListAdaptor(Context context, long bangId, long channelId, Topic topic, String type, PresenterProxy proxy, PreferenceInterface pref) {
        super(context, bangId, channelId, topic, type, proxy, pref);
    }

    public BlogPostListAdaptor(Context context, long bangId, long channelId, Topic topic, String type, PresenterProxy proxy, PreferenceInterface pref, boolean isHide) {
        super(context, bangId, channelId, topic, type, proxy, pref);
        this.isHide = isHide;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Post node = mPostList.get(position);

        BaseTopicPostListAdaptor.PostInfoViewHolder holder = null;

        // Listeners and tags are attached only when a row is first inflated; recycled rows keep
        // them and get just the data rebound below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_list_post_detailed, parent, false);

            convertView.setOnClickListener(mOnClickListenerForPostItem);
            holder = new BaseTopicPostListAdaptor.PostInfoViewHolder(convertView);
            convertView.setTag(holder);

            holder.tvLikes.setOnClickListener(mOnClickListenerForTvLikes);
            holder.tvLikes.setTag(holder);

            // Checked only at inflation, so a row keeps this visibility for as long as it is
            // recycled; with a null mPref the button stays visible.
            if (mPref != null && TextUtils.isEmpty(mPref.getToken())) {
                holder.ibMore.setVisibility(View.GONE);
            }
            holder.ibMore.setOnClickListener(mOnClickListenerForTopRightBtn);
            holder.ibMore.setTag(holder);
            holder.tvSubject.setMovementMethod(TouchableMovementMethod.getInstance());
            // The text views are tagged with the row view, while tvLikes and ibMore are tagged
            // with the holder.
            holder.tvSubject.setTag(convertView);
            holder.tvSubject.setOnClickListener(TextUtil.mOnClickListenerForContent);
            holder.tvDesc.setMovementMethod(TouchableMovementMethod.getInstance());
            holder.tvDesc.setTag(convertView);
            holder.tvDesc.setOnClickListener(TextUtil.mOnClickListenerForContent);

        } else {
            holder = (BaseTopicPostListAdaptor.PostInfoViewHolder) convertView.getTag();
        }

        // Updated on every bind so listeners reading the holder act on the post now shown, not the
        // one the row was inflated for.
        holder.position = position;

        // Only position 0 shows the header separator.
        if (position == 0) {
            holder.headerSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.headerSeparator.setVisibility(View.GONE);
        }

        holder.tvSubject.setText(TextUtil.convertNormalStringToSpannableString(node.getSubject()));
        holder.tvDesc.setText(TextUtil.convertNormalStringToSpannableString(node.getBriefContent()));
        holder.tvDate.setText(DateUtils.friendlyTimeConvert(node.getPdate().getTime()));
        holder.tvNickname.setText(node.getUser() != null ? node.getUser().getNickname() : "");

        // Both branches set color and icon, so a recycled row never keeps the previous post's like
        // state.
        if (node.isLiked()) {
            holder.tvLikes.setTextColor(mContext.getResources().getColor(R.color.app_main_style_orange_normal));
            holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.heart_o), null);
        } else {
            holder.tvLikes.setTextColor(mContext.getResources().getColor(R.color.secondary_text_color));
            holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.heart_l_g), null);

        }
        // A zero count shows no number; 3 likes shows "3".
        if (node.getNlikes() != 0)
            holder.tvLikes.setText("" + node.getNlikes());
        else
            holder.tvLikes.setText("");

        PostImageHelper.setupImageGridForItem(holder.imageGridLayout, node);

        if (isHide) {
            holder.civAvatar.setVisibility(View.GONE);
            holder.tvNickname.setVisibility(View.GONE);
        }

        // Falls back to the default avatar when there is no user or the image URL is empty.
        if (node.getUser() != null && !TextUtils.isEmpty(node.getUser().getImg())) {
            MyUtil.loadAvatar(holder.civAvatar, node.getUser().getImg());
        } else {
            MyUtil.loadDefaultAvatar(holder.civAvatar);
        }


        if (node.getUser() != null) {
            MyUtil.setOnClickListenerForAvatar(holder.civAvatar, node.getUser());
        }

        // With 5 posts, position 4 is getCount() - 1 and hides its footer separator.
        if (position == getCount() - 1) {
            holder.footerSeparator.setVisibility(View.GONE);
        } else {
            holder.footerSeparator.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    protected int getMoreBtnMenuRes() {
        return R.menu.blog_and_activity_list_item_more;
    }

    /**
     * Opens the post at the holder's current position, passing the bang id given at construction.
     */
    protected View.OnClickListener mOnClickListenerForPostItem = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            BaseTopicPostListAdaptor.ViewHolderWithPosition holder = (BaseTopicPostListAdaptor.ViewHolderWithPosition) view.getTag();

            Post post = (Post) getItem(holder.position);
            BlogActivity.startMe(view.getContext(), mBangId, post);
        }
    };
}
