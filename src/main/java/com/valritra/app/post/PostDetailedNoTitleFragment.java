/*
 * Shows a single post as a list header above its replies, with an inline comment box, an emoji
 * picker and forwarding to chat contacts. The header row reuses TopicPostListAdaptor's
 * PostViewHolder and click listeners through the one-item mFakeAdaptor, which
 * initPostContentHeader creates and fillContent refreshes from mPost. A reply typed in mEtComment
 * goes through mProxy.sendReply, guarded by mSending, and a success posts a NewComment event.
 * Like, unlike, new-comment and deleted-comment events received on the main thread redraw the
 * header through fillContent.
 */
package com.valritra.app.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.LastReply;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.event.CancelLikePostEvent;
import com.valritra.app.event.DelComment;
import com.valritra.app.event.LikePostEvent;
import com.valritra.app.event.NewComment;
import com.valritra.app.msg.DemoHXSDKHelper;
import com.valritra.app.msg.activity.PickMultiContactsActivity;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.BaseTopicPostListAdaptor;
import com.valritra.app.topic.MyFrameLayout;
import com.valritra.app.topic.TopicPostListAdaptor;
import com.valritra.app.ui.dialog.ForwardMsgDialogFragment;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.util.DateUtils;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.smiley.SmileyPickerManager;
import com.valritra.app.util.text.TextUtil;
import com.valritra.app.util.text.TouchableMovementMethod;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PostDetailedNoTitleFragment extends PostDetailedFragment implements BaseTopicPostListAdaptor.PostListAdapterListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {
  private static final String TAG = PostDetailedNoTitleFragment.class.getSimpleName();
  /**
   * True while a reply request is in flight. replyPost returns early while it is set, and both
   * onNext and onError clear it, so a second tap on send cannot start a duplicate request.
   */
  protected boolean mSending = false;
  @InjectView(R.id.myFrameLayout)
  protected MyFrameLayout mMyFrameLayout;
  /**
   * Taken from the "topic" fragment argument in onCreate; createFakeAdapter, createAdapter and the
   * delete dialog all read it.
   */
  Topic mTopic;
  /**
   * Holder of the header row built in initPostContentHeader; fillContent writes into it, so
   * fillContent must not run before the header exists.
   */
  TopicPostListAdaptor.PostViewHolder mPostHolder;
  @InjectView(R.id.btnSendComment)
  protected Button mBtnSendComment;
  @InjectView(R.id.rootLayout)
  ViewGroup mRootLayout;
  @InjectView(R.id.etComment)
  protected EditText mEtComment;
  @InjectView(R.id.commentEditLayout)
  protected View mCommentEditLayout;
  @InjectView(R.id.emojicon_fragment_container)
  FrameLayout mEmojiconLayout;
  @InjectView(R.id.container)
  LinearLayout mContainer;
  private SmileyPickerManager mSmileyPickerManager;
  /**
   * Holds just the current post, so that its click listeners and image grid setup, written for
   * list rows, can serve the header row.
   */
  TopicPostListAdaptor mFakeAdaptor;

  @Override
  public
  void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(false);

    mTopic = getArguments().getParcelable("topic");
  }

  protected BaseListAdapter<Reply> createAdapter() {
    PostReplyBriefAdapter adapter = new PostReplyBriefAdapter(this, mTopic);
    return adapter;
  }

  @Override
  public
  void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getView() is non-null here because onViewCreated runs after the view exists; the
    // llBottomFold group starts hidden in the layout unless made visible.
    View group = getView().findViewById(R.id.llBottomFold);
    group.setVisibility(View.VISIBLE);
  }

  private
  void createFakeAdapter() {
    // Combines mBangId, mProxy and mPref from the parent with mTopic. The one-element list puts
    // mPost at position 0, which matches the holder.position that fillContent sets.
    mFakeAdaptor = new TopicPostListAdaptor<Post>(getActivity(), mBangId, mTopic.getId(), mTopic, mTopic.getType(), mProxy, mPref);
    List<Post> postList = new ArrayList<Post>();
    postList.add(mPost);
    mFakeAdaptor.setData(postList);
    // Registers this fragment so that adapter actions reach the PostListAdapterListener methods
    // implemented below.
    mFakeAdaptor.setListener(this);
  }

  @Override
  protected
  void initPostContentHeader(Post post) {
    // The fake adapter must exist before the header buttons below take its listeners.
    createFakeAdapter();
    
    // Inflated against mListView for layout params but not attached; addHeaderView at the end adds
    // it.
    View postContentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_post, mListView, false);
    TopicPostListAdaptor.PostViewHolder holder = new TopicPostListAdaptor.PostViewHolder(postContentView);
    postContentView.setTag(holder);

    // The touch-aware movement method is installed only when links are clickable; otherwise
    // tvContent keeps its default handling.
    if (holder.tvContent.getLinksClickable()) {
      holder.tvContent.setMovementMethod(TouchableMovementMethod.getInstance());
    }

    holder.tvContent.setSoundEffectsEnabled(false);
    holder.tvContent.setTag(postContentView);
    holder.tvContent.setOnClickListener(TextUtil.mOnClickListenerForContent);

    // Buttons are tagged with the holder, so the adapter's shared listeners can tell which row was
    // clicked; holder.position is 0, the single fake-adapter entry.
    holder.ibTopRight.setOnClickListener(mFakeAdaptor.mOnClickListenerForTopRightBtn);
    holder.ibTopRight.setTag(holder);

    holder.btnLike.setOnClickListener(mFakeAdaptor.mOnClickListenerForLikeBtn);
    holder.btnLike.setTag(holder);

    holder.btnShare.setOnClickListener(mFakeAdaptor.mOnClickListenerForForward);
    holder.btnShare.setTag(holder);
    
    postContentView.setBackgroundResource(android.R.color.white);
    // The row itself ignores plain clicks, but long clicks on the row or on the content text go to
    // the parent's mOnLongClickListener.
    postContentView.setClickable(false);

    postContentView.setLongClickable(true);
    postContentView.setOnLongClickListener(mOnLongClickListener);
    holder.tvContent.setOnLongClickListener(mOnLongClickListener);

    mPostHolder = holder;

    // mHeaderView and mPostHolder both point at this one row, and later refreshes redraw it in
    // place rather than building a new one.
    mHeaderView = postContentView;
    mListView.addHeaderView(postContentView);
  }

  @Override
  protected
  void fillContent(Post post) {
    // The fake adapter's data is replaced on every refresh, so its listeners act on the post being
    // drawn rather than on an earlier copy.
    List<Post> postList = new ArrayList<Post>();
    postList.add(post);
    mFakeAdaptor.setData(postList);

    TopicPostListAdaptor.PostViewHolder holder = mPostHolder;
    holder.position = 0;

    holder.tvUserName.setText(post.getUser().getNickname());
    if (!TextUtils.isEmpty(post.getUser().getImg())) {
      String origUrl = post.getUser().getImg();
      DisplayImageOptions options = new DisplayImageOptions.Builder()
              .cacheInMemory(true)
              .cacheOnDisk(true)
              .imageScaleType(ImageScaleType.EXACTLY)
              .bitmapConfig(Bitmap.Config.RGB_565)
              .considerExifParams(true)
              .build();
      ImageLoader.getInstance().displayImage(MyUtil.getHeadPortrait(origUrl), holder.ivAvatar, options);
    } else {
      holder.ivAvatar.setImageResource(R.drawable.ic_avatar);
    }
    MyUtil.setOnClickListenerForAvatar(holder.ivAvatar, post.getUser());
    // Inline comment previews and show-all links are hidden, since the replies list below the
    // header shows the comments.
    holder.tvShowAllComments.setVisibility(View.GONE);
    holder.tvCommentOne.setVisibility(View.GONE);
    holder.tvCommentTwo.setVisibility(View.GONE);
    holder.commentSeparator.setVisibility(View.GONE);
    holder.tvShowAll.setVisibility(View.GONE);

    // A zero count shows the label text instead of a number: 3 replies shows "3", while 0 shows
    // the comment label.
    if (post.getNreplies() == 0) {
      holder.tvCommentCount.setText("评论");
    } else {
      holder.tvCommentCount.setText("" + post.getNreplies());
    }

    if (post.getNlikes() == 0) {
      holder.tvLikeCount.setText("赞");
    } else {
      holder.tvLikeCount.setText("" + post.getNlikes());
    }

    if (post.isLiked()) {
      holder.ivLike.setImageResource(R.drawable.heart_s_o);
    } else {
      holder.ivLike.setImageResource(R.drawable.heart_s_g);
    }

    holder.btnComment.setOnClickListener(mFakeAdaptor.mOnClickListenerForComment);
    // Unlike the other buttons, which carry the holder, the comment button carries the post itself
    // as its tag.
    holder.btnComment.setTag(post);

    String text = post.getText();
    holder.tvContent.setText(TextUtil.convertNormalStringToSpannableString(text));
    holder.tvDate.setText(DateUtils.friendlyTimeConvert(post.getUpd().getTime()));

    mFakeAdaptor.setupImageGridForItem(post, holder.mImageGridLayout);

    // With no token the user is treated as a guest: the top-right button is hidden and toolbar
    // clicks are routed to the guest notice for mBangId.
    if (mPref != null) {
      if (TextUtils.isEmpty(mPref.getToken())) {
        holder.ibTopRight.setVisibility(View.GONE);
        final View.OnClickListener warningMsg = MyUtil.getGuestNotice(mBangId);
        MyUtil.disableClickForViews(holder.llToolbar, warningMsg);
      }
    }
  }

  @Override
  protected void copyText(Context context, Post post) {
    // The context argument is ignored; the text is copied using the fragment's activity.
    copyPostText(getActivity(), post);
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Footer text shown when loading returns no replies.
    setLoadMoreFootViewZeroDataText("亲没有回复哦……");

    // Any touch-down inside mMyFrameLayout closes an open comment box and the keyboard. Returning
    // false lets the touch go on to the children, so the tapped view still reacts.
    mMyFrameLayout.setOnInterceptTouchListener(new MyFrameLayout.OnInterceptTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
          if (mCommentEditLayout.getVisibility() != View.GONE) {
            hideCommentEditLayout();
            MyUtil.dismissKeyboard(getActivity());
          }
        }
        return false;
      }
    });

    // Built here, after injection has filled mRootLayout, mContainer, mEmojiconLayout and
    // mEtComment. pickEmotion and hideCommentEditLayout use mSmileyPickerManager, so they must not
    // run before onActivityCreated.
    mSmileyPickerManager = new SmileyPickerManager(getActivity(), getChildFragmentManager(), mRootLayout, mContainer, mEmojiconLayout, mEtComment);

    // The scroll hook runs only on a fresh start, not when saved state is being restored.
    if (savedInstanceState == null) {
      scrollToComment();
    }
  }

  /**
   * Called from onActivityCreated and onLoadDataSuccess; it does nothing in this class.
   */
  public void scrollToComment() {
  }

  @OnClick(R.id.ib_emotion)
  public void pickEmotion() {
    mSmileyPickerManager.pickEmotion();
  }

  private void hideCommentEditLayout() {
    // Sets adjust-resize alone, dropping the unspecified-state flag set in onCommentBtnClicked,
    // then hides the box and the emoji panel at once.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    mCommentEditLayout.setVisibility(View.GONE);
    mSmileyPickerManager.hideImmediately();
  }

  @Override
  public
  void onCommentBtnClicked(Post post) {
    // The target post is stored as the send button's tag and read back in sendComment, so a
    // comment goes to the post whose comment action ran last.
    mCommentEditLayout.setVisibility(View.VISIBLE);
    mBtnSendComment.setTag(post);
    mEtComment.requestFocus();
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    MyUtil.showKeyboard(getActivity(), mEtComment);
  }

  @OnClick(R.id.btnSendComment)
  void sendComment(View view) {
    Post post = (Post) mBtnSendComment.getTag();
    replyPost(post);
  }

  public
  void loadData() {
    // Before the parent's load, the post's last_replies preview is turned into brief Reply objects
    // that carry only a nickname and text, so the list has content straight away. With no last
    // replies, the adapter data is left unchanged.
    if (mPost.getLast_replies().size() != 0) {
      List<Reply> oldReplies = new ArrayList<Reply>();
      for (LastReply lastReply : mPost.getLast_replies()) {
        Reply reply = new Reply();
        User user = new User();
        user.setNickname(lastReply.getUser());
        reply.setUser(user);
        reply.setText(lastReply.getText());
        oldReplies.add(reply);
      }
      mAdapter.setData(oldReplies);
    }
    super.loadData();
  }

  @Override
  protected
  void onLoadDataSuccess() {
    // The parent's onLoadDataSuccess is not called here; only the scroll hook runs.
    scrollToComment();
  }

  @Override
  public
  void replyPost() {
    // The no-argument form opens EditCommentActivity with a reply title instead of using the
    // inline box.
    EditCommentActivity.startMeWithTitle(getActivity(), mBangId, mPost.getTopic(), mPost, "回复");
  }

  public
  void replyPost(final Post post) {
    // Checks run in order: a request already in flight, empty text, blank-only text, then more
    // than 1000 characters. Empty text returns without a toast; for example 1001 characters shows
    // the length toast and sends nothing.
    if (mSending) {
      return;
    }
    if (TextUtils.isEmpty(mEtComment.getText())) {
      return;
    }
    if (MyUtil.isAllBlankCharacters(mEtComment.getText().toString())) {
      Toast.makeText(getActivity(), "内容不能只包含空格空行", Toast.LENGTH_SHORT).show();
    } else if (mEtComment.getText().toString().length()>1000) {
      Toast.makeText(getActivity(), "评论字数不能超过一千字！", Toast.LENGTH_SHORT).show();
    } else {

      // The flag is set before the request starts. dismissAllowingStateLoss is used because the
      // callback may arrive after the fragment state has been saved.
      mSending = true;
      final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
      // The target comes from post.getTopic() and post.getId(), and the text is read at send time.
      mCompositeSubscription.add(mProxy.sendReply(mBangId, post.getTopic(),
              post.getId(), mEtComment.getText().toString(),
              new OneOffObserver<Reply>() {
                @Override
                protected
                String getDefErrMsg() {
                  return "发送失败";
                }

                @Override
                public
                void onError(Throwable e) {
                  // OneOffObserver's own error handling runs first, then the flag and dialog are
                  // reset so the user can retry.
                  super.onError(e);

                  mSending = false;
                  df.dismissAllowingStateLoss();
                }

                @Override
                public
                void onNext(Reply reply) {
                 mSending = false;
                 df.dismissAllowingStateLoss();

                  // Order matters here: the post is updated with the new reply, then NewComment is
                  // posted, then the box is closed and the text cleared.
                  BaseTopicPostListAdaptor.updatePostInlineRepliesForNewReply(reply, post);

                  EventBus.getDefault().post(new NewComment(reply, post));
                  //压缩界面
                  hideCommentEditLayout();
                  mEtComment.setText("");
                  MyUtil.dismissKeyboard(getActivity());
                }
              }));
    }
  }

  protected
  void getUserProfile() {
  }

  @OnClick(R.id.btnFoldComments)
  protected void foldComments(View v) {
    // Folding the comments is handled as a back press on the host activity.
    getActivity().onBackPressed();
  }

  @Override
  public void onReplyMenuItemClicked(final Post post) {
    // The 100 ms delay, posted on mEtComment's queue, runs onCommentBtnClicked after the current
    // menu handling has finished.
    mEtComment.postDelayed(new Runnable() {
      @Override
      public void run() {
        onCommentBtnClicked(post);
      }
    }, 100);
  }

  @Override
  public
  void onDeletePostMenuItemClicked(Post post) {
    DeletePostConfirmDialogFragment df = new DeletePostConfirmDialogFragment();
    df.startMe(getChildFragmentManager(), "删除", "你确定要删除这个跟帖吗？", mBangId, mTopic, post);
  }

  @Override
  public Fragment getFragmentForBaseTopicPostListAdaptor() {
    return this;
  }

  public void onLongClickedOnComment(Post post, LastReply reply, int position) {
    // Only logs; a long press on a comment has no other effect here.
    Log.d(TAG, "====onLongClickedOnComment");
  }

  @Override
  public void onForwardPost(Post post) {

    // Forwarding needs both a connected chat session and an openable contact list; if either is
    // missing, a long toast explains why and nothing is started.
    if (!EMChatManager.getInstance().isConnected()) {
      Toast.makeText(getActivity(), getString(R.string.you_not_login_to_im_server_yet), Toast.LENGTH_LONG).show();
      return;
    }
    if (!DemoHXSDKHelper.getInstance().canOpenContactList()) {
      Toast.makeText(getActivity(), getString(R.string.cannot_open_contact_list_now), Toast.LENGTH_LONG).show();
      return;
    }
    Intent intent = new Intent(getActivity(), PickMultiContactsActivity.class);
    intent.putExtra("limit", 5);
    // At most 5 contacts can be picked.
    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SELECT_FRIENDS);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case ActivityRequestCode.REQUEST_CODE_SELECT_FRIENDS:
        if (resultCode == Activity.RESULT_OK) {
          // The picked user set comes back under "selectedUsers" and is passed on unchanged in the
          // dialog bundle.
          final HashSet<String> usersSet = (HashSet<String>) data.getSerializableExtra("selectedUsers");

          // The dialog is shown in a later main-thread message, so its fragment transaction does
          // not run during result delivery, when fragment state may not yet be restored.
          Handler handler = new Handler(Looper.getMainLooper());
          handler.post(new Runnable() {
            @Override
            public void run() {
              final ForwardMsgDialogFragment df = new ForwardMsgDialogFragment();
              Bundle bundle = ForwardMsgDialogFragment.getDefaultBundle(mPost, mBangId, getArguments().getString("topicSubject"));
              bundle.putSerializable("selectedUsers", usersSet);
              df.setArguments(bundle);
              df.show(getChildFragmentManager(), df.getClass().getSimpleName());
            }
          });
        }
        break;
      // Other request codes are left to the parent.
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onEmojiconBackspaceClicked(View v) {
    // Both emoji callbacks edit mEtComment directly, at its cursor.
    EmojiconsFragment.backspace(mEtComment);
  }

  @Override
  public void onEmojiconClicked(Emojicon emojicon) {
    EmojiconsFragment.input(mEtComment, emojicon);
  }

  public void onEventMainThread(LikePostEvent evt) {
    Log.d(TAG, "onEventMainThread: " + evt.getClass().getSimpleName());
    // Acts only on a successful event for the same post id. If the event carries a different
    // object with that id, mPost is adjusted here, for example 4 likes becomes 5 and liked. If it
    // carries mPost itself, the counts are taken as already updated and only redrawn.
    if (mPost.getId() == evt.getPost().getId() && evt.isSuccess()) {
      //because param evt post may not equals mPost;
      if (mPost != evt.getPost()) {
        mPost.setNlikes(mPost.getNlikes() + 1);
        mPost.setLiked(true);
      }
      fillContent(mPost);
    }
  }

  public void onEventMainThread(CancelLikePostEvent evt) {
    Log.d(TAG, "onEventMainThread: " + evt.getClass().getSimpleName());
    if (mPost.getId() == evt.getPost().getId() && evt.isSuccess()) {
      //because param evt post may not equals mPost;
      if (mPost != evt.getPost()) {
        int nLikes = mPost.getNlikes() - 1;
        // The count is clamped at zero, so 0 likes stays 0 rather than becoming -1.
        mPost.setNlikes(nLikes < 0 ? 0 : nLikes);
        mPost.setLiked(false);
      }
      fillContent(mPost);
    }
  }

  @Override
  public void onEventMainThread(NewComment evt) {
    Log.d(TAG, "onEventMainThread: " + evt.getClass().getSimpleName());
    // The parent handles the new comment before the header counts are redrawn from mPost.
    super.onEventMainThread(evt);
    fillContent(mPost);
  }

  public void onEventMainThread(DelComment evt) {
    Log.d(TAG, "onEventMainThread: " + evt.getClass().getSimpleName());
    // mPost is not changed here; the header is redrawn from its current values.
    fillContent(mPost);
  }
}
