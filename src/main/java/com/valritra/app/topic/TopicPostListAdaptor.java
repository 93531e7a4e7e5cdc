/*
 * Fills each row of a topic's post list from item_post: author, avatar, text, date, images, like
 * and comment counts, and up to two latest replies. getView inflates a row only when no recycled
 * view is given, and wires the shared listener instances once at that point. Every bind then
 * refreshes holder.position, so at click time a listener finds its post through the view tags
 * (either the holder, or the row view whose tag is the holder). Loading the full text of a sliced
 * post goes through mProxy and marks the post as in progress until the observer answers.
 * renderComment builds each reply line, and guests without a token get a disabled toolbar.
 */
package com.valritra.app.topic;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.LastReply;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.post.BasePostFragment;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ListDialogFragment;
import com.valritra.app.ui.utility.MyImageSpan;
import com.valritra.app.ui.widget.ImageGridLayout;
import com.valritra.app.util.DateUtils;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.text.TextUtil;
import com.valritra.app.util.text.TouchableMovementMethod;

/**
 * Fields such as mTopic, mType, mProxy, mPostList, mListener, mContext and mPref are not declared
 * here; they come from BaseTopicPostListAdaptor, which receives them through the constructor.
 */
public class TopicPostListAdaptor<T extends Post> extends BaseTopicPostListAdaptor<T> {

    /**
     * TAG resolves to "BaseAdapter", not to this class's name, so filter logcat by that string to
     * see this adaptor's log lines.
     */
    public static final String TAG = BaseAdapter.class.getSimpleName();

    
    //louzhu图标
    public MyImageSpan mLouZhuImageSpan;
    
    public TopicPostListAdaptor(Context c, long bangId, long topicId, Topic topic, String type, PresenterProxy proxy, PreferenceInterface pref) {
        super(c, bangId, topicId, topic, type, proxy, pref);
        
        // One span object is built per adaptor and reused by renderComment in every reply line
        // written by the topic's author.
        mLouZhuImageSpan = new MyImageSpan(c,R.drawable.lozhu_icon);
    }
    
    /* we define our own onClickListener */
    protected View.OnClickListener mOnClickListenerForLoadCompletePost = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        	// The tag is the PostViewHolder set on tvShowAll in getView. Its position was
        	// refreshed on the latest bind, so the post fetched matches the row currently shown.
        	ViewHolderWithPosition holder = (ViewHolderWithPosition) view.getTag();
        	
            final T post = (T) getItem(holder.position);
            
            // The in-progress flag blocks a second request while one for the same post is pending.
            // onError and onNext both clear it, so after a failed load the user can tap again.
            if (!post.isGetCompletePostInProgress()) {
            	/* if post in topic has topic, subject and type, we use it for post in topic */
            	if (mTopic != null && mType != null) {
	            	// mType is compared against single-character strings. For mType "B" or "E" the
	            	// post keeps its own subject and type; for "N" it takes the topic's subject
	            	// and mType.
	            	if (!mType.equals(String.valueOf(TopicTypeEnum.TOPIC_TYPE_CHAR_BLOG)) &&
	        				!mType.equals(String.valueOf(TopicTypeEnum.TOPIC_TYPE_CHAR_ACTIVITY))) {
	            		post.setSubject(mTopic.getSubject());
	            		post.setType(mType);
	            	}
            	}
                
                // Set before the request starts, so it always names the last post tapped.
                mCurrentSelectPost = post;
            	
                post.setGetCompletePostInProgress(true);
                mProxy.getPost(post.getId(), new OneOffObserver<Post>(){

                    @Override
                    protected String getDefErrMsg() {
                        return "获取跟帖信息失败！";
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        
                        post.setGetCompletePostInProgress(false);
                    }

                    @Override
                    public void onNext(Post newPost) {
                        post.setGetCompletePostInProgress(false);
                        
                        // The fetched object is handed to updatePost. The in-progress flag was
                        // cleared on the tapped object, which may be a different instance from
                        // newPost.
                        updatePost((T) newPost);
                    }

                });
            }
        }
    };
    
    /* we define our only OnLongClickListener */
    protected View.OnLongClickListener mOnLongClickListenerForComment1 = new View.OnLongClickListener() {
        
        @Override
        public boolean onLongClick(View view) {
            // tvCommentOne's tag is the row view, and the row's tag is the holder, so two getTag
            // calls are needed to reach the current position.
            View convertView = (View) view.getTag();
            ViewHolderWithPosition holder = (ViewHolderWithPosition) convertView.getTag();
            final T post = (T) getItem(holder.position);
            
            // Nothing happens when no listener is set or the post has no listed reply; otherwise
            // the first listed reply is passed on together with its slot index 0.
            if (mListener != null && post.getLast_replies().size() >= 1) {
            	mListener.onLongClickedOnComment(post, post.getLast_replies().get(0), 0);
            }
            
            // Returning true consumes the long press, so the click listener on the same TextView
            // does not also fire.
            return true;
        }
    };
    
    /* we define our only OnLongClickListener */
    protected View.OnLongClickListener mOnLongClickListenerForComment2 = new View.OnLongClickListener() {
        
        @Override
        public boolean onLongClick(View view) {
            View convertView = (View) view.getTag();
            ViewHolderWithPosition holder = (ViewHolderWithPosition) convertView.getTag();
            final T post = (T) getItem(holder.position);
            
            // Works like the first-comment listener, but for the second shown reply: it needs at
            // least two listed replies and passes slot index 1.
            if (mListener != null && post.getLast_replies().size() >= 2) {
            	mListener.onLongClickedOnComment(post, post.getLast_replies().get(1), 1);
            }
            
            return true;
        }
    };
    
    /*we define our own OnLongClickListener*/
    protected View.OnLongClickListener mOnLongClickListenerForContent = new View.OnLongClickListener() {
        
    	@Override
        public boolean onLongClick(View view) {
            final View convertView = (View) view.getTag();
            ViewHolderWithPosition holder = (ViewHolderWithPosition) convertView.getTag();
            final T post = (T) getItem(holder.position);
            
			// Without a listener there is no fragment to host the dialog, so the long press is
			// consumed and nothing is shown.
			if (mListener != null) {
	            final Fragment fragment = mListener.getFragmentForBaseTopicPostListAdaptor();
	            
				// The dialog has a single copy entry, so which is 0 whenever an item is chosen.
				// The dialog is shown through the child fragment manager of the listener's
				// fragment.
				ListDialogFragment.newInstance(new String[] {"复制"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								BasePostFragment.copyPostText(fragment.getActivity(), post);
								
							default:
								break;
						}
					}
				}).show(fragment.getChildFragmentManager());
			}
			
            return true;
        }
    };

    public View.OnClickListener mOnClickListenerForForward = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewHolderWithPosition holder = (ViewHolderWithPosition) view.getTag();
            // Reads mPostList directly rather than through getItem. It then stamps the adaptor's
            // type and the topic's subject on the post for every type, whereas the full-post
            // loader skips blog and activity types.
            Post post = mPostList.get(holder.position);
            Log.d(TAG, "====mType: " + mType);
            post.setType(mType);
            post.setSubject(mTopic.getSubject());
            if (mListener != null) {
                mListener.onForwardPost(post);
            }
        }
    };

    /**
     * Holds one row's views plus the position inherited from ViewHolderWithPosition. getView
     * overwrites that position on each bind so the shared listeners resolve the right post.
     */
    public static class PostViewHolder extends
            ViewHolderWithPosition {

        @InjectView(R.id.tvShowAll)
        public TextView tvShowAll;

        @InjectView(R.id.tv_context)
        public TextView tvContent;

        @InjectView(R.id.ivZan)
        public ImageView ivLike;

        @InjectView(R.id.ibTopRight)
        public ImageButton ibTopRight;

        @InjectView(R.id.tv_date)
        public TextView tvDate;

        @InjectView(R.id.gridLayout)
        public ImageGridLayout mImageGridLayout;

        @InjectView(R.id.tvCommentCount)
        public TextView tvCommentCount;

        @InjectView(R.id.tvCommentOne)
        public TextView tvCommentOne;

        @InjectView(R.id.btnLike)
        public Button btnLike;

        @InjectView(R.id.toolbarLayout)
        public LinearLayout llToolbar;

        @InjectView(R.id.commentSeparator)
        public View commentSeparator;

        @InjectView(R.id.tvShowAllComments)
        public TextView tvShowAllComments;

        @InjectView(R.id.tvCommentTwo)
        public TextView tvCommentTwo;

        @InjectView(R.id.btnComment)
        public Button btnComment;

        @InjectView(R.id.chosenAnswerHeadSeparator)
        public View chosenAnswerHeadSeparator;

        @InjectView(R.id.tvLikeCount)
        public TextView tvLikeCount;

        @InjectView(R.id.ivMedal)
        public ImageView ivMedal;

        @InjectView(R.id.iv_avatar)
        public ImageView ivAvatar;

        @InjectView(R.id.tv_username)
        public TextView tvUserName;
        
        @InjectView(R.id.btnShare)
        public Button btnShare;

        public PostViewHolder(View view) {
            super();
            // Binds every annotated field to the row's views; each id must exist in the layout, or
            // construction fails.
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PostViewHolder holder;
        T node = mPostList.get(position);

        // Listeners and tags are attached only when a new row is inflated, and a recycled row
        // keeps them. Anything that depends on the post must therefore be set in the bind part
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_post, parent, false);
            holder = new PostViewHolder(convertView);
            convertView.setTag(holder);
            
            // TouchableMovementMethod is installed on the content only when the layout marks its
            // links as clickable.
            if (holder.tvContent.getLinksClickable()) {
                holder.tvContent.setMovementMethod(TouchableMovementMethod.getInstance());
            }

            holder.tvContent.setSoundEffectsEnabled(false);
            // The content and both reply lines carry the row view as their tag, while the buttons
            // carry the holder. This matches how each listener unpacks its tag.
            holder.tvContent.setTag(convertView);
            holder.tvContent.setOnClickListener(TextUtil.mOnClickListenerForContent);
            holder.tvContent.setOnLongClickListener(mOnLongClickListenerForContent);
            holder.ibTopRight.setOnClickListener(mOnClickListenerForTopRightBtn);
            holder.ibTopRight.setTag(holder);
            // like button
            holder.btnLike.setOnClickListener(mOnClickListenerForLikeBtn);
            holder.btnLike.setTag(holder);

            holder.btnShare
                    .setOnClickListener(mOnClickListenerForForward);
            holder.btnShare.setTag(holder);

            // This makes item_post not clickable
            convertView.setClickable(false);

            // IMPORTANT: set listener for last record
            // check all comments
            holder.tvShowAllComments.setOnClickListener(mOnClickListenerForPostItem);
            holder.tvShowAllComments.setTag(holder);
            // load the complete post
            holder.tvShowAll.setOnClickListener(mOnClickListenerForLoadCompletePost);
            holder.tvShowAll.setTag(holder);

            // last first line
            holder.tvCommentOne.setOnClickListener(TextUtil.mOnClickListenerForContent);
            holder.tvCommentOne.setMovementMethod(TouchableMovementMethod.getInstance());
            holder.tvCommentOne.setOnLongClickListener(mOnLongClickListenerForComment1);
            holder.tvCommentOne.setTag(convertView);
            // last second line
            holder.tvCommentTwo.setOnClickListener(TextUtil.mOnClickListenerForContent);
            holder.tvCommentTwo.setMovementMethod(TouchableMovementMethod.getInstance());
            holder.tvCommentTwo.setOnLongClickListener(mOnLongClickListenerForComment2);
            holder.tvCommentTwo.setTag(convertView);
        }
        else {
            holder = (PostViewHolder) convertView.getTag();
        }

        // Must be refreshed on every bind, because a recycled holder still holds the position of
        // the row it showed before.
        holder.position = position;
        T post = node;
        holder.tvUserName.setText(post.getUser().getNickname());
        // An empty or null image name falls back to the bundled default avatar. Otherwise the URL
        // from MyUtil.getHeadPortrait is loaded with memory and disk caching and RGB_565 bitmaps,
        // using options built anew on each bind.
        if (!TextUtils.isEmpty(post.getUser().getImg())) {
            // head portrait
            ImageLoader.getInstance().displayImage(
                    MyUtil.getHeadPortrait(post.getUser().getImg()),
                    holder.ivAvatar,
                    new DisplayImageOptions.Builder().cacheInMemory(true)
                            .cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true).build());
        }
        else {
            holder.ivAvatar.setImageResource(R.drawable.ic_avatar);
        }
        MyUtil.setOnClickListenerForAvatar(holder.ivAvatar,
                post.getUser());

        // Every branch below sets visibility both ways, because a recycled row may still show the
        // reply lines of an earlier post.
        if (post.getNreplies() == 0) {
            // With no replies, the count label shows a word instead of 0.
            holder.tvCommentCount.setText("评论");

            holder.tvShowAllComments.setVisibility(View.GONE);
            holder.tvCommentOne.setVisibility(View.GONE);
            holder.tvCommentTwo.setVisibility(View.GONE);
            holder.commentSeparator.setVisibility(View.GONE);
        }
        else {
            holder.tvCommentCount.setText("" + post.getNreplies());

            if (post.getNreplies() > 2) {
                holder.tvShowAllComments.setVisibility(View.VISIBLE);
                // The number excludes the replies already shown. With 7 replies and 2 in
                // last_replies the text reads 更多5条评论; with 3 replies and only 1 listed it reads
                // 更多2条评论.
                holder.tvShowAllComments.setText("更多"
                        + (post.getNreplies() - Math.min(2, post.getLast_replies().size()))
                        + "条评论");
            }
            else {
                holder.tvShowAllComments.setVisibility(View.GONE);
            }

            // A post can report replies while its last_replies list is empty. In that case only
            // the count and, above two replies, the more link stay visible.
            if (post.getLast_replies().size() > 0) {
                holder.commentSeparator.setVisibility(View.VISIBLE);
                holder.tvCommentOne.setVisibility(View.VISIBLE);

            	LastReply lastReply =post.getLast_replies().get(0);
                
            	SpannableStringBuilder sb = renderComment(post, lastReply);
                holder.tvCommentOne.setText(sb);

                if (post.getLast_replies().size() > 1) {
                    holder.tvCommentTwo.setVisibility(View.VISIBLE);
                	LastReply secondLastReply = post.getLast_replies().get(1);
                	sb = renderComment(post, secondLastReply);
                    holder.tvCommentTwo.setText(sb);
                }
                else {
                    holder.tvCommentTwo.setVisibility(View.GONE);
                }
            }
            else {
                holder.commentSeparator.setVisibility(View.GONE);
                holder.tvCommentOne.setVisibility(View.GONE);
                holder.tvCommentTwo.setVisibility(View.GONE);
            }
        }

        // A sliced post shows the tvShowAll link, whose listener fetches the full post.
        if (post.isSliced()) {
            holder.tvShowAll.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvShowAll.setVisibility(View.GONE);
        }

        // Zero likes shows the word 赞 in place of a count.
        if (post.getNlikes() == 0) {
            holder.tvLikeCount.setText("赞");
        }
        else {
            holder.tvLikeCount.setText("" + post.getNlikes());
        }

        if (post.isLiked()) {
            holder.ivLike.setImageResource(R.drawable.heart_s_o);
        }
        else {
            holder.ivLike.setImageResource(R.drawable.heart_s_g);
        }

        holder.btnComment
                .setOnClickListener(mOnClickListenerForComment);
        // Unlike the other buttons, btnComment's tag is the post itself and is reset on every
        // bind, so mOnClickListenerForComment receives a post rather than a holder.
        holder.btnComment.setTag(post);

        String text = post.getText();
        holder.tvContent
                .setText(TextUtil.convertNormalStringToSpannableString(text));
        holder.tvDate.setText(DateUtils
                .friendlyTimeConvert(post.getPdate().getTime()));

        setupImageGridForItem(node, holder.mImageGridLayout);

        // Applies only when preferences exist and hold an empty token. The top-right button is
        // then hidden, and the toolbar's views are made unclickable with the guest notice for this
        // bang id.
        if (mPref != null && TextUtils.isEmpty(mPref.getToken())) {
            holder.ibTopRight.setVisibility(View.GONE);
            MyUtil.disableClickForViews(holder.llToolbar,
            		MyUtil.getGuestNotice(mBangId));
        }
        
        return convertView;
    }

	/**
	 * Builds one reply line: the replier's name and a full-width colon, both colored text_black,
	 * followed by the converted reply text. When the replier's name equals the topic author's
	 * nickname, two spaces are inserted just before the colon, and the second space carries the
	 * badge span. For example, "abc：" has length 4, so the insert goes at index 3, giving "abc", a
	 * space, the badge, then "：".
	 */
	private SpannableStringBuilder renderComment(Post post, LastReply lastReply) {
		SpannableString s = new SpannableString(lastReply.getUser() + "：");

		s.setSpan(new ForegroundColorSpan(
		        mContext.getResources().getColor(R.color.text_black)), 0,
		        s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableStringBuilder sb = new SpannableStringBuilder(s);
        // The badge needs mTopic and its user to be present; without them, no reply is marked.
        if (mTopic != null && mTopic.getUser() != null && lastReply.getUser().equals(mTopic.getUser().getNickname())) {
	        SpannableString ss = new SpannableString("  ");
	        ss.setSpan(mLouZhuImageSpan, 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        
	        sb.insert(sb.length()-1, ss);
        }
		sb.append(TextUtil.convertNormalStringToSpannableString(lastReply.getText()));
		return sb;
	}

	/**
	 * Picks the more-button menu from mType's first character: 'H' gives help_post_more, and any
	 * other character gives post_more. mType must be non-null and non-empty, or charAt throws.
	 */
	@Override
	protected int getMoreBtnMenuRes() {
		return mType.charAt(0) == TopicTypeEnum.TOPIC_TYPE_CHAR_HELP
				? R.menu.help_post_more
				: R.menu.post_more;
	}
	
}
