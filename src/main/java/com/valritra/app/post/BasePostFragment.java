/*
 * Shows one post with its replies in a paged list and handles actions on it: like and unlike,
 * copying, replying, forwarding to contacts, and deleting replies or the post. A subclass builds
 * the header in initPostContentHeader, and fillContent then writes the post into the shared
 * holder. loadData fetches the first page of replies and may refresh the post, while loadMoreData
 * pages forward using the update time of the last reply seen as a cursor. Server results update
 * mPost and the adapter in place, and EventBus events tell other screens about likes, edits and
 * deletions.
 */
package com.valritra.app.post;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.easemob.chat.EMChatManager;
import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.User;
import com.valritra.app.entry.LoginActivity;
import com.valritra.app.entry.RegisterActivity;
import com.valritra.app.event.CancelLikePostEvent;
import com.valritra.app.event.DelComment;
import com.valritra.app.event.DelPost;
import com.valritra.app.event.LikePostEvent;
import com.valritra.app.event.NewComment;
import com.valritra.app.event.PostUpdatedEvent;
import com.valritra.app.msg.DemoHXSDKHelper;
import com.valritra.app.msg.activity.PickMultiContactsActivity;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.BaseTopicPostListAdaptor;
import com.valritra.app.topic.SimpleListFragment;
import com.valritra.app.ui.dialog.ForwardMsgDialogFragment;
import com.valritra.app.ui.dialog.ListDialogFragment;
import com.valritra.app.ui.widget.ImageGridLayout;
import com.valritra.app.ui.widget.LoadMoreFooterView;
import com.valritra.app.util.DateUtils;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.text.TextUtil;
import com.valritra.app.util.text.TouchableMovementMethod;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public abstract class BasePostFragment extends SimpleListFragment<Reply> {
	private static final String TAG = BasePostFragment.class.getSimpleName();
	/**
	 * Header view holder read by fillContent and commonViewHoldSetup; it must be non-null by the
	 * time onActivityCreated calls fillContent.
	 */
	BaseTopicPostListAdaptor.BaseViewHolder holder;
	@Icicle
	Date mLatestReply;
	@Icicle
	Post mPost;
	@InjectView(R.id.llRegLogin)@Optional
	LinearLayout mLlRegLogin;
	@InjectView(R.id.llBottom)@Optional
	LinearLayout mLlBottom;
	@InjectView(R.id.tvReplyLabel)@Optional
	TextView tvReplyLabel;
	 
	@Override
	protected BaseListAdapter<Reply> createAdapter() {
	  return new PostReplyAdapter(this);
	}

	@Override
	protected int getRootLayoutResId() {
    return R.layout.fragment_base_post;
  }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // On a fresh start the bang id and post come from the arguments; on recreation they are left
    // to the saved-state path.
    if (savedInstanceState == null) {
			Bundle bundle = getArguments();
			mBangId = bundle.getLong("bangId");
			mPost = bundle.getParcelable("post");
    }
	}

	protected abstract void initPostContentHeader(Post post);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
    // The subclass must build the header before fillContent, because fillContent dereferences the
    // holder.
    initPostContentHeader(mPost);
    fillContent(mPost);
    setLoadMoreFootViewZeroDataText("亲没有跟帖哦……");
    // Guests with an empty token get the register and login bar in place of the reply bar; both
    // views are optional, so each is null-checked.
    if (mPref != null && TextUtils.isEmpty(mPref.getToken())) {
      if (mLlBottom != null)
        mLlBottom.setVisibility(View.GONE);
      if (mLlRegLogin != null)
        mLlRegLogin.setVisibility(View.VISIBLE);
    }
	}

	/**
	 * Shared header setup for subclasses. Logged-in users get the real like toggle, while guests
	 * get the notice listener for this bang.
	 */
	protected void commonViewHoldSetup(final Post post, final View postContentView) {
		if (mPref != null && !TextUtils.isEmpty(mPref.getToken())) {
		  holder.tvLikes.setOnClickListener(this.mOnClickListenerForTvLikes);
		} else {
		  holder.tvLikes.setOnClickListener(MyUtil.getGuestNotice(mBangId));
		}

    postContentView.findViewById(R.id.footerSeparator).setVisibility(View.GONE);
    postContentView.setBackgroundResource(android.R.color.white);

		ImageGridLayout imageGridLayout = (ImageGridLayout) postContentView.findViewById(R.id.gridLayout);
		PostImageHelper.setupImageGridForItem(imageGridLayout, post);

    // A missing user or an empty image path falls back to the default avatar; the avatar click
    // handler needs a user, so it is skipped without one.
    if (post.getUser() != null && !TextUtils.isEmpty(post.getUser().getImg())) {
    	MyUtil.loadAvatar(holder.civAvatar, post.getUser().getImg());
    } else {
    	MyUtil.loadDefaultAvatar(holder.civAvatar);
    }
		
    if (post.getUser() != null) {
      MyUtil.setOnClickListenerForAvatar(holder.civAvatar, post.getUser());
    }
    holder.tvSubject.setMovementMethod(TouchableMovementMethod.getInstance());
    holder.tvDesc.setMovementMethod(TouchableMovementMethod.getInstance());

    // The container and both text views share one long-click listener, and it copies mPost rather
    // than the post passed in here.
    postContentView.setLongClickable(true);
    postContentView.setOnLongClickListener(mOnLongClickListener);
    holder.tvSubject.setOnLongClickListener(mOnLongClickListener);
    holder.tvDesc.setOnLongClickListener(mOnLongClickListener);
	}
  /**
   * Fills the post header views with the given post.
   *
   * @param post the post to display
   */
  protected void fillContent(final Post post) {
  	// Dereferences the post date and user, so both must be non-null. A like count of 0 shows
  	// blank; 3 shows "3". Liked posts get the orange colour and the filled heart.
  	holder.tvSubject.setText(TextUtil.convertNormalStringToSpannableString(post.getSubject()));
    holder.tvDesc.setText(TextUtil.convertNormalStringToSpannableString(post.getText()));
    holder.tvDate.setText(DateUtils.friendlyTimeConvert(post.getPdate().getTime()));
    holder.tvNickname.setText(post.getUser().getNickname());
    if (post.isLiked()) {
      holder.tvLikes.setTextColor(getResources().getColor(R.color.app_main_style_orange_normal));
      holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.heart_o), null);
    } else {
      holder.tvLikes.setTextColor(getResources().getColor(R.color.secondary_text_color));
      holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.heart_l_g), null);
    }
    if (post.getNlikes() != 0) {
      holder.tvLikes.setText("" + post.getNlikes());
    } else {
      holder.tvLikes.setText("");
    }
  }

  /**
   * Empty hook that loadData calls first; subclasses may override it.
   */
  protected void getUserProfile() {
  }
  
	/**
	 * Empty hook that runs only after a successful first page.
	 */
	protected void onLoadDataSuccess() {
	}

	@Override
  public void loadData() {
    getUserProfile();
    // The post is refetched unless the caller passed postHasUpdated=true.
    if (!getArguments().getBoolean("postHasUpdated", false)) {
      getUpdatedPost();
    }
    setLoadMoreFootViewState(LoadMoreFooterView.StateType.LOADING);
    // A null cursor asks for the first page of replies.
    mCompositeSubscription.add(mProxy.getPostReplies(mBangId, mPost.getTopic(), mPost.getId(), null, new OneOffObserver<List<Reply>>() {
      @Override
      protected String getDefErrMsg() { return "获取评论列表失败"; }

      @Override
      public void onNext(List<Reply> replyList) {
        onNextForLoadData(replyList, false);
        // The cursor moves to the last reply's update time only when the page is non-empty, so an
        // empty page keeps the old cursor.
        if (replyList != null && replyList.size() != 0) {
          // NOTE: assume replies are ordered by upd asc
          mLatestReply = replyList.get(replyList.size() - 1).getUpd();
        }
        onLoadDataSuccess();
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        onErrorForLoadData();
      }

    }));
  }

	protected void sendPostUpdatedEvent(Post post) {
    // Tells other screens the post changed, keyed by bang id and topic.
    EventBus.getDefault().post(new PostUpdatedEvent(mBangId, post.getTopic(), post));
	}
	
  protected void getUpdatedPost() {
    // On success the refreshed post replaces mPost, is redrawn, and is broadcast; failures only
    // show the default error text.
    mCompositeSubscription.add(mProxy.getPost(mPost.getId(), new OneOffObserver<Post>() {
      @Override
      protected String getDefErrMsg() { return "刷新帖子失败"; }

      @Override
      public void onNext(Post post) {
        Log.d(TAG, "post: " + post.getTopic() + ", " + post);
        mPost = post;
        fillContent(mPost);

        // 将编辑后的帖子回传至主页面
        sendPostUpdatedEvent(mPost);
      }

    }));
  }

  @Override
  public void loadMoreData() {
    // Nothing is requested unless startLoadMore allows it.
    if (startLoadMore()) {
      // The page number is fixed before the request, so the callback reports the page it asked for
      // even if mCurrentDataPage changes meanwhile.
      final int page = mCurrentDataPage + 1;
      mCompositeSubscription.add(mProxy.getPostReplies(mBangId, mPost.getTopic(), mPost.getId(), mLatestReply, new OneOffObserver<List<Reply>>() {
        @Override
        public void onNext(List<Reply> replyList) {
          onNextForLoadMoreData(page, replyList);
          if (replyList != null && replyList.size() != 0) {
            // NOTE: assume replies are ordered by upd asc
            mLatestReply = replyList.get(replyList.size() - 1).getUpd();
          }
        }

        @Override
        public void onError(Throwable e) {
          onLoadMoreDataError(e);
        }
      }));
    }
  }

	/**
	 * Blocks a second like or unlike while one is pending; it and the disabled view are reset on
	 * both success and error.
	 */
	private boolean likeActionInProgress = false;
  protected View.OnClickListener mOnClickListenerForTvLikes = new View.OnClickListener() {
    @Override
    public void onClick(final View v) {
      if (likeActionInProgress) {
        return;
      }
      likeActionInProgress = true;
      v.setEnabled(false);
      // The current liked flag decides the request: liked posts get unliked, others get liked.
      if (mPost.isLiked()) {
        mCompositeSubscription.add(mProxy.cancelLikePost(mBangId, mPost.getTopic(), mPost.getId(), new OneOffObserver<Void>() {
          @Override
          protected String getDefErrMsg() { return "取消点赞失败"; }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            likeActionInProgress = false;
            v.setEnabled(true);
            // A failure is still broadcast, with false as the outcome.
            EventBus.getDefault().post(new CancelLikePostEvent(mPost, false));
          }

          @Override
          public void onNext(Void result) {
            likeActionInProgress = false;
            v.setEnabled(true);
            // The count never drops below zero: a stale count of 0 becomes -1, is clamped to 0,
            // and shows as blank text.
            int likes = mPost.getNlikes() - 1;
            if (likes < 0) {
              likes = 0;
            }
            mPost.setNlikes(likes);
            mPost.setLiked(false);
            TextView textView = (TextView) v;
            if (likes == 0) {
              textView.setText("");
            } else {
              textView.setText("" + mPost.getNlikes());
            }
            textView.setTextColor(getResources().getColor(R.color.secondary_text_color));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.heart_l_g), null);
            EventBus.getDefault().post(new CancelLikePostEvent(mPost, true));
          }
        }));
      } else { // not liked
        mCompositeSubscription.add(mProxy.likePost(mBangId, mPost.getTopic(), mPost.getId(), new OneOffObserver<Void>() {
          @Override
          public void onError(Throwable throwable) {
            likeActionInProgress = false;
            v.setEnabled(true);
            // Unlike the unlike branch, this error handler does not call super and builds its own
            // toast from getReason with a fallback text.
            Toast.makeText(getActivity(), getReason(throwable, "点赞失败"), Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(new LikePostEvent(mPost, false));
          }

          @Override
          public void onNext(Void result) {
            likeActionInProgress = false;
            v.setEnabled(true);
            // The count goes up by one locally, for example 4 becomes 5, without refetching the
            // post.
            mPost.setNlikes(mPost.getNlikes() + 1);
            mPost.setLiked(true);
            TextView textView = (TextView) v;
            textView.setText("" + mPost.getNlikes());
            textView.setTextColor(getResources().getColor(R.color.app_main_style_orange_normal));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.heart_o), null);
            EventBus.getDefault().post(new LikePostEvent(mPost, true));
          }
        }));
      }
    }
  };
	
	
	protected  View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
  	@Override
  	public boolean onLongClick(View v) {
			// A one-item menu; only index 0 exists, and it copies the subject and text of mPost.
			ListDialogFragment.newInstance(new String[] { "复制" }, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          switch (which) {
            case 0:
              copyText(getActivity(), mPost);
              break;
          }
        }
			}).show(getChildFragmentManager());
  		// Returning true stops the long press from also producing a normal click.
  		return true; // consume the long click
  	}
  };

  protected void copyText(Context context, Post post) {
    // The context parameter is ignored; the activity is used instead.
    copyPostTextWithTitle(getActivity(), post);
  }

  public static void copyPostText(Context context, Post post){
    ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    String displayText = "";
    // A post with null text copies an empty string.
    if (post.getText() != null) {
      displayText = post.getText();
    }
    ClipData clip = ClipData.newPlainText("Copied text", displayText);
    clipboardManager.setPrimaryClip(clip);
  }

  public static void copyPostTextWithTitle(Context context, Post post){
    ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    String displayText = "";
    // The subject is added only when the text is non-null: subject "A" and text "B" give "A\n\nB",
    // while null text gives an empty clip.
    if (post.getText() != null) {
      displayText = post.getSubject() + "\n\n" + post.getText();
    }
    ClipData clip = ClipData.newPlainText("Copied text", displayText);
    clipboardManager.setPrimaryClip(clip);
  }

  @OnClick(R.id.tvReply) @Optional
  public void replyPost() {
    EditCommentActivity.startMeWithTitle(getActivity(), mBangId, mPost.getTopic(), mPost, mPost.getSubject());
  }
  
  
  /**
   *
   * Forward the post.
   *
   */
  @OnClick(R.id.tvForward) @Optional
  public void forwardPost() {
    // Forwarding needs a connected IM session and a ready contact list; otherwise a toast explains
    // why and nothing opens.
    if(!EMChatManager.getInstance().isConnected()){ 
      Toast.makeText(getActivity(), getString(R.string.you_not_login_to_im_server_yet), Toast.LENGTH_LONG).show();
      return;
    }
    if (!DemoHXSDKHelper.getInstance().canOpenContactList()) {
      Toast.makeText(getActivity(), getString(R.string.cannot_open_contact_list_now), Toast.LENGTH_LONG).show();
      return;
    }
    Intent intent = new Intent(getActivity(), PickMultiContactsActivity.class);
    // At most 5 contacts can be picked.
    intent.putExtra("limit", 5);
    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SELECT_FRIENDS);
  }

  @Override
  public void onActivityResult(int requestCode, final int resultCode, Intent data) {
    if (requestCode == ActivityRequestCode.REQUEST_CODE_SELECT_FRIENDS){
      if (resultCode == Activity.RESULT_OK) {
        // The picker returns the chosen user ids as a serialized set.
        final HashSet<String> usersSet = (HashSet<String>) data.getSerializableExtra("selectedUsers");
        // 选择联系人后弹出提示界面
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper defers the dialog until after this callback returns.
        handler.post(new Runnable() {
          @Override
          public void run() {
            ForwardMsgDialogFragment df = new ForwardMsgDialogFragment();
            // The dialog is built from the current post, the bang id and the topic subject passed
            // in the arguments.
            Bundle bundle = ForwardMsgDialogFragment.getDefaultBundle(mPost, mBangId, getArguments().getString("topicSubject"));
            bundle.putSerializable("selectedUsers", usersSet);
            df.setArguments(bundle);
            df.show(getChildFragmentManager(), df.getClass().getSimpleName());
          }
        });
      }
    } else {
      // Other request codes go to the superclass.
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
  
  @OnClick(R.id.tv_register) @Optional
  public void register() { // to register view
    // Registration uses the main bang id from preferences, not mBangId, and the post screen is
    // closed.
    long bangId = mPref.getMainBangId();
    RegisterActivity.startMeWithBangId(getActivity(), bangId);
    getActivity().finish();
  }

  @OnClick(R.id.tv_login) @Optional
  public void login() {
    Intent intent = new Intent(getActivity(), LoginActivity.class);
    startActivity(intent);
    getActivity().finish();
  }

  /**
   * After the server confirms, the reply is removed by id and the post's inline preview is rebuilt
   * from up to two remaining replies. For example, three replies minus one leaves two, and both
   * are passed on; if none remain, null is passed. DelComment carries the list position for other
   * screens, and the footer is updated with the new count.
   */
  public void deleteReply(final Reply r, final int position) {
    mCompositeSubscription.add(mProxy.deleteReply(mBangId, mPost.getTopic(), mPost.getId(), r.getId(), new OneOffObserver<Void>() {
      @Override
      protected String getDefErrMsg() { return "删除评论失败"; }

      @Override
      public void onNext(Void aVoid) {
        // delete data in list
        Reply reply = ((PostReplyAdapter) mAdapter).deleteItem(r.getId());

        ArrayList<Reply> twoReplies = null;
        if (mAdapter.getCount() > 0) {
          twoReplies = new ArrayList<Reply>();
          Reply replyOne = (Reply) mAdapter.getItem(0);
          twoReplies.add(replyOne);
          if (mAdapter.getCount() > 1) {
            Reply replyTwo = (Reply) mAdapter.getItem(1);
            twoReplies.add(replyTwo);
          }
        }
        BaseTopicPostListAdaptor.updatePostInlineRepliesForDeleteReply(reply, mPost, twoReplies);
        EventBus.getDefault().post(new DelComment(mPost, reply, position, null));
        updateLoadMoreFooterViewWhenDataDelete(mAdapter.getCount());
      }
    }));
  }

  /**
   *
   * Hides the owner menu group unless the post is mine, and the report group if it is.
   *
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // With no post yet, both menu groups stay visible.
    if (mPost != null) {
      boolean showDeleteMenuGroup = false;
      User me = mPref.getUserInfo();
      // A null user or author counts as not mine, so the owner group is hidden.
      if (me != null && mPost.getUser() != null && mPost.getUser().getId() == me.getId()) {
        showDeleteMenuGroup = true;
      }
        if (!showDeleteMenuGroup) {
        menu.setGroupVisible(R.id.group_action_admin_or_owner, false);
      }
      if (isMyPost()) {
        menu.setGroupVisible(R.id.group_report, false);
      }
    }
  }

  public boolean isMyPost() {
    try {
      // Any exception, such as a null user record, makes the result false.
      if (mPost != null && mPost.getUser() != null && mPost.getUser().getId() == mPref.getUserInfo().getId()) {
        return true;
      }
    } catch (Exception e) {
    }
    return false;
  }

  public boolean isMyReply(Reply r) {
    // A reply with no user counts as not mine.
    if (r.getUser() == null) {
      return false;
    }
    return r.getUser().getId() == mPref.getUserInfo().getId();
  }
  
  public void onEventMainThread(NewComment event) {
    Log.d(TAG, "onEventMainThread: NewComment");
    // Only comments on this same post are appended, at the end of the list.
    if (mPost.getId() == event.getPost().getId()) {
      ArrayList<Reply> list = new ArrayList<Reply>();
      list.add(event.getReply());
      mAdapter.appendData(list);
      mAdapter.notifyDataSetChanged();
      // The cursor moves to the new reply when there is none yet, or when the adapter count plus
      // one is under 20; with 5 items, 6 < 20, so it moves.
      if (mLatestReply == null || mAdapter.getCount() + 1 < 20) {
        mLatestReply = event.getReply().getUpd();
      }
      updateLoadMoreFooterViewWhenNewDataInsert();
    }
  }   

  public void deletePost() {
    // Passes 0L as the topic here and in the DelPost event; on success the screen closes.
    mCompositeSubscription.add(mProxy.deletePost(mBangId, 0L, mPost.getId(), new OneOffObserver<Void>() {
      @Override
      protected String getDefErrMsg() { return "删除帖子失败"; }

      @Override
      public void onNext(Void result) {
        EventBus.getDefault().post(new DelPost(mPost, 0L));
        getActivity().finish();
      }
    }));
  }

  public void setReplayText(String replayText) {
  	// The label is optional in the layout, so it may be null.
  	if (tvReplyLabel != null) {
  		tvReplyLabel.setText(replayText);
		}
	}
  
}
