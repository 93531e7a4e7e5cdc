/*
 * Abstract list adapter for a topic's posts that owns mPostList and the click handlers subclasses
 * attach to row views. Every list mutation (replace, append with duplicate trimming, lift, insert
 * after pinned posts, update, delete) ends in notifyDataSetChanged. Row listeners find their post
 * through a ViewHolderWithPosition kept in the view's tag and call PresenterProxy for like and
 * mark, then post the result on EventBus. While a like request runs, PostDynamicStatus carries an
 * in-progress flag that blocks a second tap, and likePost, cancelLikePost and
 * abortLikeRelatedAction clear it. mCurrentSelectPost records the post last opened, commented on
 * or replied to, and the comment-count methods look there first.
 */
package com.valritra.app.topic;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.core.bang.PostDataItem;
import com.valritra.app.entity.LastReply;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.PostDynamicStatus;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.event.CancelLikePostEvent;
import com.valritra.app.event.LikePostEvent;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.msg.activity.ChatActivity;
import com.valritra.app.post.EditCommentActivity;
import com.valritra.app.post.EditReportActivity;
import com.valritra.app.post.PostDetailedActivity;
import com.valritra.app.post.PostImageHelper;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.widget.ImageGridLayout;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseTopicPostListAdaptor<T extends Post> extends BaseListAdapter<T> {
	public static final String TAG = BaseAdapter.class.getSimpleName();
	protected ArrayList<T> mPostList = new ArrayList<T>();
	protected Context mContext;
	protected long mBangId;
	protected long mTopicId;
	protected Topic mTopic;
	protected String mType;
	protected PresenterProxy mProxy;
	PostListAdapterListener mListener;
	protected PreferenceInterface mPref;

	/**
	 * Post the user last opened, commented on or replied to; the comment-count methods match
	 * incoming events against it before searching the list.
	 */
	protected T mCurrentSelectPost;
	/**
	 * Listener for the likes counter; it is chosen once, in the constructor, from whether a login
	 * token exists.
	 */
	protected View.OnClickListener mOnClickListenerForTvLikes;

	public BaseTopicPostListAdaptor(Context context, long bangId, long topicId, Topic topic, String type, PresenterProxy presenterProxy, PreferenceInterface pref) {
		mContext = context;
		mBangId = bangId;
		mTopicId = topicId;
		mTopic = topic;
		mType = type;
		mProxy = presenterProxy;
		mPref = pref;

        // With no preferences or an empty token, MyUtil supplies the listener instead and no like
        // request is made.
        if (mPref == null || TextUtils.isEmpty(mPref.getToken())) {
            mOnClickListenerForTvLikes = MyUtil.getGuestNotice(bangId);
        } else {
			mOnClickListenerForTvLikes = new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The clicked view's tag must hold a ViewHolderWithPosition whose position
					// indexes mPostList.
					ViewHolderWithPosition holder = (ViewHolderWithPosition) v.getTag();
					final Post post = mPostList.get(holder.position);

					//如果操作还在进行, 就不再添加新的操作
					if (post.getPostDynamicStatus() != null && post.getPostDynamicStatus().isLikeActionInProgress()) {
						Log.d(TAG, "====like operation is in progress");
						return;
					}

					if (post.getPostDynamicStatus() == null) {
						post.setPostDynamicStatus(new PostDynamicStatus());
					}
					// The flag is set before the request starts, so a second tap during the
					// request returns early above.
					post.getPostDynamicStatus().setLikeActionInProgress(true);

					if (post.isLiked()) {
						// Unlike mOnClickListenerForLikeBtn, this path sends the post's own topic
						// and updates the tapped TextView in place instead of redrawing the whole
						// list.
						mProxy.cancelLikePost(mBangId, post.getTopic(), post.getId(), new OneOffObserver<Void>() {

							@Override
							protected String getDefErrMsg() {
								return "取消点赞失败";
							}

							@Override
							public void onError(Throwable e) {
								super.onError(e);
								if (post.getPostDynamicStatus() != null) {
									post.getPostDynamicStatus().setLikeActionInProgress(false);
								}
								EventBus.getDefault().post(new CancelLikePostEvent(post, false));
							}

							@Override
							public void onNext(Void aVoid) {
								if (post.getPostDynamicStatus() != null) {
									post.getPostDynamicStatus().setLikeActionInProgress(false);
								}

								// Clamped so a stale count never goes negative: 1 becomes 0, and 0
								// also stays 0 instead of -1.
								int likes = post.getNlikes() - 1;
								if (likes < 0) {
									likes = 0;
								}
								post.setNlikes(likes);
								post.setLiked(false);
								TextView textView = (TextView) v;
								// A zero count shows as empty text, not "0".
								if (likes == 0) {
									textView.setText("");
								} else {
									textView.setText("" + post.getNlikes());
								}
								textView.setTextColor(mContext.getResources().getColor(R.color.secondary_text_color));
								textView.setCompoundDrawablesWithIntrinsicBounds(null,
										null,
										mContext.getResources().getDrawable(R.drawable.heart_l_g),
										null);
								// Stored so a later likePost or cancelLikePost given this same
								// object only clears its flag and does not apply the count change
								// twice.
								mLastLikePost = post;
								EventBus.getDefault().post(new CancelLikePostEvent(post, true));
							}
						});
					} else {
						mProxy.likePost(mBangId, post.getTopic(), post.getId(), new OneOffObserver<Void>() {
							@Override
							public void onError(Throwable e) {
								Toast.makeText(mContext, getReason(e, "点赞失败"), Toast.LENGTH_LONG).show();
								EventBus.getDefault().post(new LikePostEvent(post,false));
							}

							@Override
							public void onNext(Void aVoid) {
								post.setNlikes(post.getNlikes() + 1);
								post.setLiked(true);
								TextView textView = (TextView) v;
								textView.setText("" + post.getNlikes());
								textView.setTextColor(mContext.getResources().getColor(R.color.app_main_style_orange_normal));
								textView.setCompoundDrawablesWithIntrinsicBounds(null,
										null,
										mContext.getResources().getDrawable(R.drawable.heart_o),
										null);
								mLastLikePost = post;
								EventBus.getDefault().post(new LikePostEvent(post, true));
							}
						});
					}
				}
			};
        }
	}

	public void setListener(PostListAdapterListener listener) {
		mListener = listener;
	}

	public T getCurrentSelectPost() {
		return mCurrentSelectPost;
	}

	@Override
	public ArrayList<T> getMyList() {
		return mPostList;
	}

	@Override
	public void setMyList(ArrayList<T> t) {
		// Stores the caller's list itself, so later changes through either reference affect the
		// other; no redraw is requested.
		mPostList = t;
	}

	@Override
	public void setData(List<T> postList) {
		Log.d(TAG, "setData");
		// Copies the input, so the caller's list is not changed by later appends or removals.
		mPostList = new ArrayList<T>(postList);
		notifyDataSetChanged();
	}

	@Override
	public void appendData(List<T> postList) {
		if (postList != null) {
			mPostList.addAll(postList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Moves the post whose id matches newPost to index 0 and marks it top, keeping the list's own
	 * instance. Returns false when no id matches or the match is already at index 0; e.g. a match
	 * at index 3 is removed, reinserted at 0, and true is returned. The list is redrawn either
	 * way.
	 */
	public boolean liftPostToTop(T newPost) {
		boolean notifyToUser = true;
		int i = 0;
		T found = null;
		for (T post : mPostList) {
			if (post.getId() == newPost.getId()) {
				found = post;
				break;
			}
			i++;
		}

		if (found != null && i != 0) {
			mPostList.remove(i);
			mPostList.add(0, found);
			found.setTop(true);
			notifyDataSetChanged();
		} else {
			notifyToUser = false;
			notifyDataSetChanged();
		}
		return notifyToUser;
	}

	/**
	 * Swaps in updatedPost for the first entry with the same id; when no id matches, nothing
	 * changes and no redraw happens.
	 */
	public void updatePost(T updatedPost) {
		int i = 0;
		for (T post : mPostList) {
			if (post.getId() == updatedPost.getId()) {
				mPostList.set(i, updatedPost);
				notifyDataSetChanged();
				break;
			}
			i++;
		}
	}

	/**
	 * Walks back from the tail of mPostList over the run of posts whose date equals earliest and
	 * reports whether post's id is among them. The first older or newer local post ends the
	 * search, so ids earlier in the list are not checked.
	 */
	private boolean isDuplicateWithSameIdAndSameTime(T post, Date earliest) {
		boolean skipThis = false;
		for (int i = mPostList.size() - 1; i >= 0; --i) {
			T myLocalPost = mPostList.get(i);
			int compareResult = earliest.compareTo(myLocalPost.getPdate());
			if (compareResult != 0) {
				break;
			}
			if (post.getId() == myLocalPost.getId()) {
				skipThis = true;
				break;
			}
		}
		return skipThis;
	}

	/**
	 * Appends a newly loaded page, dropping its leading posts that the local list already covers:
	 * those dated after earliest, and those dated exactly earliest whose id is in the local tail.
	 * The first post that is older, or same-dated but new, ends the skipping, and it and
	 * everything after it are appended. Example with earliest 10:00 and a page [A 10:05, B 10:00
	 * already local, C 10:00, D 09:55]: A and B are skipped, C stops the scan, so skipIndex is 2
	 * and C, D are appended. A null or empty page returns without a redraw.
	 */
	public void appendDataCheckDuplicate(List<T> newPostList, Date earliest) {
		if (newPostList == null || newPostList.size() == 0) {
			return;
		}

		if (mPostList.size() != 0) {
			int skipIndex = 0;
			for (T post : newPostList) {
				int compareResult = post.getPdate().compareTo(earliest);
				if (compareResult == -1) { //post.mPdate < earliest
					break;
				} else if (compareResult == 0) {
					if (isDuplicateWithSameIdAndSameTime(post, earliest)) {
						Log.d(TAG, "====skip: " + post.getText());
						skipIndex++; //跳过这个少的
					} else {
						break;
					}
				} else { //skip newer one
					Log.d(TAG, "====skip: " + post.getText());
					skipIndex++;
				}
			}

			Log.d(TAG, "====appendDataCheckDuplicate: skip index: " + skipIndex);

			// The first skipIndex posts of the page are passed over; the rest are appended in
			// order.
			int i = 0;
			for (T post : newPostList) {
				if (i++ >= skipIndex) {
					mPostList.add(post);
				}
			}
		} else {
			// With nothing local there is nothing to overlap, so the whole page is added.
			mPostList.addAll(newPostList);
		}

		notifyDataSetChanged();
	}

	/**
	 * Inserts newPost right after the leading run of top posts, e.g. at index 2 for [top, top,
	 * normal]. The local variable refers to the same list as the field.
	 */
	public void insertPostAtFront(T newPost) {
		//find the first non top post index
		ArrayList<T> mPostList = this.mPostList;

		int i = 0;
		for (T post : mPostList) {
			if (!post.isTop()) {
				break;
			}
			i++;
		}

		this.mPostList.add(i, newPost);
		notifyDataSetChanged();
	}

	/**
	 * Removes the first entry with the post's id, matched by id rather than object identity; the
	 * list is redrawn even when no entry matches.
	 */
	public void deletePost(T post2Delete) {

		long id = post2Delete.getId();
		int i = 0;
		int indexPost2Delete = -1;
		for (T post : mPostList) {
			Log.d(TAG, "====: " + post.getId());
			if (post.getId() == id) {
				indexPost2Delete = i;
				break;
			}
			i++;
		}

		if (indexPost2Delete != -1) {
			mPostList.remove(indexPost2Delete);
		}
		notifyDataSetChanged();
	}

	/**
	 * Post changed by the last successful tap on the likes counter; compared by identity in the
	 * like-sync methods below.
	 */
	protected Post mLastLikePost;

	/**
	 * Applies a confirmed like to the local copy with the same id and clears its in-progress flag.
	 * An already-liked copy only gets redrawn, so repeated calls add one like at most. When
	 * postFromNet is the object the counter listener just updated, only the flag is cleared.
	 */
	public void likePost(T postFromNet) {

		if (mLastLikePost == postFromNet) {
			if (postFromNet.getPostDynamicStatus() != null) {
				postFromNet.getPostDynamicStatus().setLikeActionInProgress(false);
			}
			return;
		}

		for (T post : mPostList) {
			if (post.getId() == postFromNet.getId()) {
				if (post.getPostDynamicStatus() != null) {
					post.getPostDynamicStatus().setLikeActionInProgress(false);
				}
				if (post.isLiked()) {
					notifyDataSetChanged();
					break;
				}
				post.setLiked(true);
				post.setNlikes(post.getNlikes() + 1);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Mirror of likePost: clears the flag, and only unlikes a copy that is still liked, clamping
	 * its count at zero.
	 */
	public void cancelLikePost(T postFromNet) {

		if (mLastLikePost == postFromNet) {
			if (postFromNet.getPostDynamicStatus() != null) {
				postFromNet.getPostDynamicStatus().setLikeActionInProgress(false);
			}
			return;
		}

		for (T post : mPostList) {
			if (post.getId() == postFromNet.getId()) {
				if (post.getPostDynamicStatus() != null) {
					post.getPostDynamicStatus().setLikeActionInProgress(false);
				}

				if (!post.isLiked()) {
					notifyDataSetChanged();
					break;
				}

				post.setLiked(false);
				int likes = post.getNlikes() - 1;
				if (likes < 0) {
					likes = 0;
				}
				post.setNlikes(likes);

				notifyDataSetChanged();
				break;
			}
		}
	}



	/**
	 * Ends a like or unlike that did not go through, clearing the flag without touching the liked
	 * state or count.
	 */
	public void abortLikeRelatedAction(Post postFromNet) {
		if (mLastLikePost == postFromNet) {
			if (postFromNet.getPostDynamicStatus() != null) {
				postFromNet.getPostDynamicStatus().setLikeActionInProgress(false);
			}
			return;
		}
		for (T post : mPostList) {
			if (post.getId() == postFromNet.getId()) {
				if (post.getPostDynamicStatus() != null) {
					post.getPostDynamicStatus().setLikeActionInProgress(false);
				}
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return mPostList == null ? 0 : mPostList.size();
	}

	@Override
	public Object getItem(int i) {
		return mPostList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports the article node type, even though getViewTypeCount reports the full
		// count from PostDataItem.NodeType.
		return PostDataItem.NodeType.NODE_TYPE_ARTICLE.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return PostDataItem.NodeType.getTypeCount();
	}

	/**
	 * Finds the post for a new reply: mCurrentSelectPost when its id matches, otherwise the last
	 * list entry with that id, since the loop does not stop at the first match. If that is the
	 * event's own object, its counts are left as they are and the list is only redrawn; a
	 * different copy gets the count and inline replies updated. Without a match nothing happens.
	 */
	public void incCurrentCommentPostCommentCount(Reply newCommentFromNet, Post postInEvent) {
		Post p = null;
		if (mCurrentSelectPost != null && mCurrentSelectPost.getId() == postInEvent.getId()) {
			p = mCurrentSelectPost;
		} else {
			for (T postInLoop : mPostList) {
				if (postInLoop.getId() == postInEvent.getId()) {
					p = postInLoop;
				}
			}
		}

		if (p == postInEvent) { //local new reply
			notifyDataSetChanged();
		} else if (p != null) {
			updatePostInlineRepliesForNewReply(newCommentFromNet, p);
			notifyDataSetChanged();
		}
	}

	/**
	 * Increments the reply count and appends the new reply inline only while the new count is at
	 * most two: going from 1 to 2 appends it, from 2 to 3 does not. The post's last-replies list
	 * and the reply's user must be non-null.
	 */
	public static void updatePostInlineRepliesForNewReply(Reply newCommentFromNet, Post p) {
		p.setNreplies(p.getNreplies() + 1);
		if (p.getNreplies() <=2 ) {
			//如果本地列表不到两个，就需要显示出来
			p.getLast_replies().add(new LastReply(newCommentFromNet.getText(), newCommentFromNet.getUser().getNickname(), newCommentFromNet.getId()));
		}
	}

	/**
	 * Same lookup as the increment method; a different copy takes both the inline replies and the
	 * reply count from the event's post instead of recomputing them.
	 */
	public void decCurrentCommentPostCommentCount(Reply reply, Post postInEvent) {
		Post p = null;
		if (mCurrentSelectPost != null && mCurrentSelectPost.getId() == postInEvent.getId()) {
			p = mCurrentSelectPost;
		} else {
			for (T postInLoop : mPostList) {
				if (postInLoop.getId() == postInEvent.getId()) {
					p = postInLoop;
				}
			}
		}

		if (p == postInEvent) { //local new reply
			notifyDataSetChanged();
		} else if (p != null) { //post refreshed from net
			p.setLast_replies(postInEvent.getLast_replies());
			p.setNreplies(postInEvent.getNreplies());
			notifyDataSetChanged();
		}
	}

	/**
	 * Decrements the reply count without a lower bound, then removes the matching inline reply.
	 * Only when one was removed and twoReplies is given is the inline list rebuilt from
	 * twoReplies; a reply not shown inline leaves the list as it was.
	 */
	public static void updatePostInlineRepliesForDeleteReply(Reply reply, Post p, ArrayList<Reply> twoReplies) {
		p.setNreplies(p.getNreplies() - 1);
		//remove the deleted item from last_replies
		int index2Delete = -1;
		int i = 0;
		for (LastReply lr : p.getLast_replies())  {
			if (lr.getId() == reply.getId()) {
				index2Delete = i;
				break;
			}
			i++;
		}

		if (index2Delete != -1) {
			p.getLast_replies().remove(index2Delete);

			if (twoReplies != null) {
				p.getLast_replies().clear();
				for (Reply r : twoReplies) {
					LastReply lr4Add = new LastReply(r.getText(), r.getUser().getNickname(), r.getId());
					p.getLast_replies().add(lr4Add);
				}
			}
		}
	}

	public void setupImageGridForItem(T node, ImageGridLayout imageGridLayout) {
		PostImageHelper.setupImageGridForItem(imageGridLayout, node);
	}

	/**
	 * Listeners cast a clicked view's tag to this type and read the list index from position.
	 */
	public static class ViewHolderWithPosition {
		public int position;
	}

	public static class BaseViewHolder extends ViewHolderWithPosition {
		@InjectView(R.id.civAvatar)
		public CircleImageView civAvatar;

		@InjectView(R.id.gridLayout)
		public ImageGridLayout imageGridLayout;

		@InjectView(R.id.tvSubject)
		public TextView tvSubject;

		@InjectView(R.id.tvLikes)
		public TextView tvLikes;

		@InjectView(R.id.tvDate)
		public TextView tvDate;

		@InjectView(R.id.tvDesc)
		public TextView tvDesc;

		@InjectView(R.id.tvNickname)
		public TextView tvNickname;
	}

	public static class PostInfoViewHolder extends BaseViewHolder {
		@InjectView(R.id.ivGreat)
		public ImageView ivGreat;

		@InjectView(R.id.headerSeparator)
		public View headerSeparator;

		@InjectView(R.id.footerSeparator)
		public View footerSeparator;

		@InjectView(R.id.ibMore)
		public ImageButton ibMore;

		/**
		 * Fills the annotated fields from the row view through ButterKnife, which uses the
		 * injector class for this holder.
		 */
		public PostInfoViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	View.OnClickListener mOnClickListenerForCommentBackup = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This listener expects the post itself in the view's tag, not a holder.
			final T post = (T) v.getTag();
			mCurrentSelectPost = post;
			EditCommentActivity.startMe(v.getContext(), mBangId, post.getTopic(), post);
		}
	};

	public View.OnClickListener mOnClickListenerForComment = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final T post = (T) v.getTag();
			// Recorded before the callback so that comment-count events for this post can find it.
			mCurrentSelectPost = post;
			if (mListener != null) {
				mListener.onCommentBtnClicked(post);
			}
		}
	};

	View.OnClickListener mOnClickListenerForChat = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag here carries the User to chat with.
			User user = (User) v.getTag();
			ChatActivity.startChatActivity(v.getContext(), user.getId(), user.getNickname(), user);
		}
	};

	//点赞
	public View.OnClickListener mOnClickListenerForLikeBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ViewHolderWithPosition holder = (ViewHolderWithPosition) v.getTag();
			// Same guard as the counter listener, but it sends mTopicId, redraws the whole list,
			// and does not set mLastLikePost, so the like-sync methods treat the result like any
			// other post.
			final Post post = mPostList.get(holder.position);

			//如果操作还在进行, 就不再添加新的操作
			if (post.getPostDynamicStatus() != null && post.getPostDynamicStatus().isLikeActionInProgress()) {
				return;
			}

			if (post.getPostDynamicStatus() == null) {
				post.setPostDynamicStatus(new PostDynamicStatus());
			}
			post.getPostDynamicStatus().setLikeActionInProgress(true);

			if (post.isLiked()) {
				mProxy.cancelLikePost(mBangId, mTopicId, post.getId(), new OneOffObserver<Void>() {

					@Override
					protected String getDefErrMsg() {
						return "取消点赞失败";
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						if (post.getPostDynamicStatus() != null) {
							post.getPostDynamicStatus().setLikeActionInProgress(false);
						}
						EventBus.getDefault().post(new CancelLikePostEvent(post, false));
					}

					@Override
					public void onNext(Void aVoid) {
						if (post.getPostDynamicStatus() != null) {
							post.getPostDynamicStatus().setLikeActionInProgress(false);
						}

						int likes = post.getNlikes() - 1;
						if (likes < 0) {
							likes = 0;
						}
						post.setNlikes(likes);
						post.setLiked(false);
						notifyDataSetChanged();
						EventBus.getDefault().post(new CancelLikePostEvent(post, true));
					}
				});
			} else {
				mProxy.likePost(mBangId, mTopicId, post.getId(), new OneOffObserver<Void>() {
					@Override
					public void onError(Throwable e) {
						if (post.getPostDynamicStatus() != null) {
							post.getPostDynamicStatus().setLikeActionInProgress(false);
						}
						Toast.makeText(mContext, getReason(e, "点赞失败"), Toast.LENGTH_LONG).show();
						EventBus.getDefault().post(new LikePostEvent(post,false));
					}

					@Override
					public void onNext(Void aVoid) {
						if (post.getPostDynamicStatus() != null) {
							post.getPostDynamicStatus().setLikeActionInProgress(false);
						}
						post.setNlikes(post.getNlikes() + 1);
						post.setLiked(true);
						notifyDataSetChanged();
						EventBus.getDefault().post(new LikePostEvent(post, true));
					}
				});
			}
		}
	};

	//收藏
	protected View.OnClickListener mOnClickListenerForMarkBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This listener expects the row index as an Integer tag; a failure is reported by
			// OneOffObserver using the message from getDefErrMsg, and success shows a toast.
			final T post = mPostList.get((Integer) v.getTag());

			mProxy.markPost(mBangId, mTopicId, post.getId(), new OneOffObserver<Void>() {
				@Override
				protected String getDefErrMsg() {
					return "收藏失败";
				}

				@Override
				public void onNext(Void aVoid) {
					Toast.makeText(mContext, "收藏成功", Toast.LENGTH_LONG).show();
				}
			});
		}
	};

	public View.OnClickListener mOnClickListenerForTopRightBtn = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The menu opens only for a user with a non-empty token.
			if (mPref != null && !mPref.getToken().isEmpty()) {
				handleMoreBtnClicked(view);
			}
		}
	};

	protected int getMoreBtnMenuRes() {
		return R.menu.post_more;
	}

	protected void handleMoreBtnClicked(View view) {
		// The holder is captured once, but its position is read again when an item is picked.
		final ViewHolderWithPosition holder = (ViewHolderWithPosition) view.getTag();
		PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
		popupMenu.inflate(getMoreBtnMenuRes());
		preparePopupMenu(popupMenu, (T) getItem(holder.position));
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				onMoreBtnMenuItemClicked((T) getItem(holder.position), item);
				return true;
			}
		});
		popupMenu.show();
	}

	/**
	 * The post's author sees the admin-or-owner group but not the report group; anyone else,
	 * including the case where either user is unknown, sees the report group only.
	 */
	protected void preparePopupMenu(PopupMenu popupMenu, T item) {
		boolean showDeleteMenuGroup = false;
		User me = mPref.getUserInfo();

		// check 是否当前用户为本帖主人
		if (me != null && item.getUser() != null) {
			if (item.getUser().getId() == me.getId()) {
				showDeleteMenuGroup = true;
			}
		}

		Menu menu = popupMenu.getMenu();

		if (!showDeleteMenuGroup) {
			menu.setGroupVisible(R.id.group_action_admin_or_owner, false);
		}

		boolean showReportMenuGroup = false;

		// the owner of the post cannot report it
		if (me == null || item.getUser() == null || item.getUser().getId() != me.getId()) {
			showReportMenuGroup = true;
		}

		if (!showReportMenuGroup) {
			menu.setGroupVisible(R.id.group_report, false);
		}
	}

	/**
	 * Report opens the report editor, delete is handed to the listener, and reply records
	 * mCurrentSelectPost before notifying it; other item ids do nothing.
	 */
	protected void onMoreBtnMenuItemClicked(T post, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_report_blog:
				EditReportActivity.startMeWithTitle(mContext, mBangId, mTopicId, post, "编写举报原因");
				break;

			case R.id.action_delete:
				if (mListener != null) {
					mListener.onDeletePostMenuItemClicked(post);
				}
				break;

			case R.id.action_reply:
				mCurrentSelectPost = post;
				if (mListener != null) {
					mListener.onReplyMenuItemClicked(post);
				}
				break;
		}
	}

	protected View.OnClickListener mOnClickListenerForPostItem = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ViewHolderWithPosition holder = (ViewHolderWithPosition) view.getTag();
			final T post = (T) getItem(holder.position);
			// When a topic and a type other than "B" or "E" were given, the post takes the topic's
			// subject and that type before the detail screen opens.
			if (mTopic != null && mType != null
					&& !mType.equals("B") && !mType.equals("E")) { //从圈子进来的公告或者活动
				post.setSubject(mTopic.getSubject());
				post.setType(mType);
			}
			mCurrentSelectPost = post;
			// Caution: post会有多态，要在这里准备好，再传递进去，否则拿到的是原始对象(Post)而不是多态对象。
			PostDetailedActivity.startMe(mContext, mBangId, post, mTopic, mTopic.getSubject());
		}
	};

	/**
	 * Callbacks to the hosting screen; this class calls onCommentBtnClicked,
	 * onReplyMenuItemClicked and onDeletePostMenuItemClicked, each only when a listener has been
	 * set.
	 */
	public interface PostListAdapterListener {
		void onLongClickedOnComment(Post post, LastReply reply, int position);
		Fragment getFragmentForBaseTopicPostListAdaptor();
		void onReplyMenuItemClicked(Post post);
		void onDeletePostMenuItemClicked(Post post);
		void onCommentBtnClicked(Post post);
		void onForwardPost(Post post);
	}
}
