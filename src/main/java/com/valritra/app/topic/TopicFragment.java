/*
 * Shows one topic and its posts as a paged list, with an inline comment box, an emoji picker and
 * an options menu for follow, top, digest, delete, share and report. On first creation the topic
 * comes from the "topic" argument; after that it is expected to come back through saved state,
 * together with mEarliest, the date used for paging. Server calls go through mProxy with a
 * OneOffObserver added to mCompositeSubscription. Success handlers update mTopic or the adapter
 * and post EventBus events. The onEventMainThread handlers then apply matching events from the
 * default bus to this fragment's own list.
 */
package com.valritra.app.topic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.common.Settings;
import com.valritra.app.common.UmengShareHelper;
import com.valritra.app.entity.LastReply;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.entry.LoginActivity;
import com.valritra.app.entry.RegisterActivity;
import com.valritra.app.event.CancelLikePostEvent;
import com.valritra.app.event.DelComment;
import com.valritra.app.event.DelPost;
import com.valritra.app.event.DelTopic;
import com.valritra.app.event.FollowTopicEvent;
import com.valritra.app.event.LikePostEvent;
import com.valritra.app.event.NewComment;
import com.valritra.app.event.NewPost;
import com.valritra.app.event.PleaseDeleteThisPost;
import com.valritra.app.event.PleaseDeleteThisTopic;
import com.valritra.app.event.PostUpdatedEvent;
import com.valritra.app.event.TopicActionEvent;
import com.valritra.app.msg.activity.PickMultiContactsActivity;
import com.valritra.app.post.DeletePostConfirmDialogFragment;
import com.valritra.app.post.EditActivity;
import com.valritra.app.post.EditReportActivity;
import com.valritra.app.post.PostImageHelper;
import com.valritra.app.ui.dialog.ForwardMsgDialogFragment;
import com.valritra.app.ui.dialog.ListDialogFragment;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.ui.widget.ImageGridLayout;
import com.valritra.app.ui.widget.LoadMoreFooterView;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.smiley.SmileyPickerManager;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 通用的帖子页面
 */
public class TopicFragment<T extends Post> extends SimpleListFragment<T>
		implements BaseTopicPostListAdaptor.PostListAdapterListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

	/**
	 * Pdate of the last post in the latest loaded batch. It is passed to appendDataCheckDuplicate
	 * when the next page arrives, and it survives recreation through instance state.
	 */
	@Icicle
	/**
	 * 最近的一条帖子的发帖时间，上拉加载要用的
	 */
	Date mEarliest;

	/**
	 * Almost every method dereferences this field, so it must be set before the adapter is created
	 * or any menu or list action runs.
	 */
	@Icicle
	/**
	 * 当前话题，调用基类提供的设置adapter的方法时需要填充其中的话题信息
	 */
	protected Topic mTopic;

	protected View mHeaderView;
	protected View mPollLayout;
	protected LinearLayout mLlPollOptions;
	private SmileyPickerManager mSmileyPickerManager;
	@InjectView(R.id.newPostBtnLayout)
	protected FrameLayout mFrameCreatePost;
	@InjectView(R.id.etComment)
	protected EditText mEtComment;
	/**
	 * Visibility of this comment box tells the touch interceptor whether a comment is being
	 * written.
	 */
	@InjectView(R.id.commentEditLayout)
	protected View mCommentEditLayout;
	@InjectView(R.id.tvFollow)
	TextView tvFollow;
	@InjectView(R.id.rootLayout)
	ViewGroup mRootLayout;
	@InjectView(R.id.emojicon_fragment_container)
	FrameLayout mEmojiconLayout;
	@InjectView(R.id.container)
	LinearLayout mContainer;
	@InjectView(R.id.myFrameLayout)
	protected MyFrameLayout mMyFrameLayout;
	/**
	 * Written to tvFollow in onActivityCreated through setFollowTextView. The field is protected
	 * and not final, so a subclass can replace it before then.
	 */
	protected String FOLLOW_TEXT = "跟帖";
	@InjectView(R.id.btnSendComment)
	protected Button mBtnSendComment;
    /**
     * Register/login bar that replaces the new-post button when no login token is present.
     */
    @InjectView(R.id.llRegLogin)
    LinearLayout mLlRegLogin;

	@Override
	protected int getRootLayoutResId() {
		return R.layout.fragment_topic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The options menu is offered only when a login token exists; a null mPref also turns it
		// off.
		if (mPref != null && !TextUtils.isEmpty(mPref.getToken())) {
			setHasOptionsMenu(true);
		} else {
			setHasOptionsMenu(false);
		}
		Bundle args = getArguments();
		// The argument is read only on first creation. On recreation mTopic is left to the
		// restored state, and args must then hold a "topic" parcelable.
		if (savedInstanceState == null) {
			mTopic = args.getParcelable("topic");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Resets the soft-input mode to adjust-nothing when the screen pauses, undoing the
		// adjust-resize that the comment box sets.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	private final static String TAG = TopicFragment.class.getSimpleName();

	@Override
	protected BaseListAdapter<T> createAdapter() {
		// The adapter is built from mTopic's id, type and data, so onCreate must already have set
		// it. The unchecked cast lets the topic adapter serve as a list adapter of T. Registering
		// this fragment as its listener routes comment, reply, delete, forward and long-click
		// callbacks back here.
		BaseListAdapter<T> adapter = (BaseListAdapter<T>) new TopicPostListAdaptor(getActivity(), mBangId, mTopic.getId(), mTopic, mTopic.getType(), mProxy, mPref);
		((BaseTopicPostListAdaptor) adapter).setListener(this);
		return adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Runs after the base layout is inflated so a subclass can add a header; the default does
		// nothing.
		initContentHeaderView(inflater);
		return rootView;
	}

	/**
	 * Hook for showing topic details; empty here. It is called from onActivityCreated and again
	 * after every top or digest change.
	 */
	protected void fillContent(Topic topic){
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the token is empty, the register/login bar replaces the new-post button. When mPref
		// is null, neither view changes.
		if(mPref!=null&&TextUtils.isEmpty(mPref.getToken())){
			mFrameCreatePost.setVisibility(View.GONE);
			mLlRegLogin.setVisibility(View.VISIBLE);
		}
		// A touch-down anywhere in the frame closes an open comment box and the keyboard.
		// Returning false lets the same touch continue to the child views, so the tap still works.
		mMyFrameLayout.setOnInterceptTouchListener(new MyFrameLayout.OnInterceptTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					if (View.GONE != mCommentEditLayout.getVisibility()) {
						hideCommentEditLayout();
						MyUtil.dismissKeyboard(getActivity());
					}
				}
				return false;
			}
		});
		// Built here because it needs the injected views. pickEmotion and hideCommentEditLayout
		// both use it, so neither may run before this point.
		mSmileyPickerManager = new SmileyPickerManager(getActivity(), getChildFragmentManager(), mRootLayout, mContainer, mEmojiconLayout, mEtComment);
		setLoadMoreFootViewZeroDataText("亲没有跟帖哦……");
		setFollowTextView(FOLLOW_TEXT);
		fillContent(mTopic);
	}

	@OnClick(R.id.ib_emotion)
	public void pickEmotion(){
		mSmileyPickerManager.pickEmotion();
	}

	@OnClick(R.id.tv_register)
	public void register(){
        // Registration starts with the user's main bang id, and this screen then closes.
        long id = mPref.getMainBangId();
        RegisterActivity.startMeWithBangId(getActivity(),id);
		getActivity().finish();
	}

	@OnClick(R.id.tv_login)
	public void login(){
		Intent intent = new Intent(getActivity(),LoginActivity.class);
		startActivity(intent);
		getActivity().finish();
	}

	protected void initContentHeaderView(LayoutInflater inflater) {
		// 默认什么都不做
	}

	/**
	 * The grid is shown only when the picture count is nonzero and the pic string is non-null and
	 * nonempty. removeAllViews drops views left from an earlier bind before setup rebuilds the
	 * grid from the thumb and original paths.
	 */
	protected void setupImageGridForItem(ImageGridLayout imageGridLayout) {
		// 有title图片
		if (mTopic.getNpic() != 0 && mTopic.getPic() != null && !mTopic.getPic().equals("")) {
			imageGridLayout.setVisibility(View.VISIBLE);
			imageGridLayout.removeAllViews();
			int count = mTopic.getNpic();
			imageGridLayout.setImageCount(count);
			imageGridLayout.setImagePaths(PostImageHelper.imageThumbPathsOfTopic(mTopic));
			ArrayList<String> orgImagePaths = PostImageHelper.imagePathsOfTopic(mTopic);
			imageGridLayout.setOrgImagePaths(orgImagePaths);
			imageGridLayout.setup();
		} else {
			// 没图片则隐藏ImageGridLayout
			imageGridLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a progress dialog, then asks the server to follow. On success it marks mTopic followed
	 * and posts FollowTopicEvent with true. Both paths use dismissAllowingStateLoss because the
	 * callback may arrive after the fragment's state has been saved, when a plain dismiss would
	 * throw.
	 */
	public void followTopic() {
		final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
		mCompositeSubscription.add(mProxy.followTopic(mBangId, mTopic.getId(), new OneOffObserver<Void>() {

			@Override
			protected String getDefErrMsg() {
				return "关注失败";
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				df.dismissAllowingStateLoss();
			}

			@Override
			public void onNext(Void arg0) {
				mTopic.setFollowed(true);
				df.dismissAllowingStateLoss();
				Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG).show();
				EventBus.getDefault().post(new FollowTopicEvent(mBangId, mTopic, true));
			}
		}));
	}

	/**
	 * Mirror of followTopic. Success clears the followed flag and posts FollowTopicEvent with
	 * false.
	 */
	public void unfollowTopic() {
		final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
		mCompositeSubscription.add(mProxy.unfollowTopic(mBangId, mTopic.getId(), new OneOffObserver<Void>() {

			@Override
			protected String getDefErrMsg() {
				return "取消关注失败";
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				df.dismissAllowingStateLoss();
			}

			@Override
			public void onNext(Void arg0) {
				mTopic.setFollowed(false);
				df.dismissAllowingStateLoss();
				Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
				EventBus.getDefault().post(new FollowTopicEvent(mBangId, mTopic, false));
			}
		}));
	}

	/**
	 * 置顶话题
	 */
	public void topTopic() {
		// Unlike follow, success here also refreshes the content through fillContent and posts a
		// TopicActionEvent of type TOP.
		final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
		mCompositeSubscription.add(mProxy.topTopic(mBangId, mTopic.getId(), new OneOffObserver<Void>() {

			@Override
			protected String getDefErrMsg() {
				return "置顶失败";
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				df.dismissAllowingStateLoss();
			}

			@Override
			public void onNext(Void arg0) {
				df.dismissAllowingStateLoss();
				mTopic.setTop(true);
				Toast.makeText(getActivity(), "置顶成功", Toast.LENGTH_LONG).show();
				fillContent(mTopic);
				EventBus.getDefault().post(new TopicActionEvent(mBangId, mTopic, TopicActionEvent.TopicActionType.TOP));
			}
		}));
	}

	/**
	 * 取消置顶
	 */
	public void cancelTopTopic() {
		// Mirror of topTopic. Success clears the top flag and posts CANCEL_TOP.
		final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
		mCompositeSubscription.add(mProxy.cancelTopTopic(mBangId, mTopic.getId(), new OneOffObserver<Void>() {

			@Override
			protected String getDefErrMsg() {
				return "取消置顶失败";
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				df.dismissAllowingStateLoss();
			}

			@Override
			public void onNext(Void arg0) {
				df.dismissAllowingStateLoss();
				mTopic.setTop(false);
				Toast.makeText(getActivity(), "取消置顶成功", Toast.LENGTH_LONG).show();
				fillContent(mTopic);
				EventBus.getDefault().post(new TopicActionEvent(mBangId, mTopic, TopicActionEvent.TopicActionType.CANCEL_TOP));
			}
		}));
	}

	/**
	 * 加精华
	 */
	public void digestTopic() {
		// Same flow as topTopic, but it sets the digest flag and posts a DIGEST event.
		final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
		mCompositeSubscription.add(mProxy.digestTopic(mBangId, mTopic.getId(), new OneOffObserver<Void>() {

			@Override
			protected String getDefErrMsg() {
				return "加精失败";
			}

			@Override
			public void onError(Throwable arg0) {
				super.onError(arg0);
				df.dismissAllowingStateLoss();
			}

			@Override
			public void onNext(Void arg0) {
				df.dismissAllowingStateLoss();
				mTopic.setDigest(true);
				Toast.makeText(getActivity(), "加精成功", Toast.LENGTH_LONG).show();
				fillContent(mTopic);
				EventBus.getDefault().post(new TopicActionEvent(mBangId, mTopic, TopicActionEvent.TopicActionType.DIGEST));
			}
		}));
	}

	/**
	 * 取消加精
	 */
	public void cancelDigestTopic() {
		// Mirror of digestTopic. Success clears the digest flag and posts CANCEL_DIGEST.
		final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
		mCompositeSubscription.add(mProxy.cancelDigestTopic(mBangId, mTopic.getId(), new OneOffObserver<Void>() {

			@Override
			protected String getDefErrMsg() {
				return "取消加精失败";
			}

			@Override
			public void onError(Throwable arg0) {
				super.onError(arg0);
				df.dismissAllowingStateLoss();
			}

			@Override
			public void onNext(Void arg0) {
				df.dismissAllowingStateLoss();
				mTopic.setDigest(false);
				Toast.makeText(getActivity(), "取消加精成功", Toast.LENGTH_LONG).show();
				fillContent(mTopic);
				EventBus.getDefault().post(new TopicActionEvent(mBangId, mTopic, TopicActionEvent.TopicActionType.CANCEL_DIGEST));
			}
		}));
	}

	@Override
	public void loadData() {
		// The footer is set to loading and the progress bar is shown before the refresh request.
		// Success passes the list to onLoadData, and failure runs the base error path.
		setLoadMoreFootViewState(LoadMoreFooterView.StateType.LOADING);
		showProgressBar();
		mCompositeSubscription.add(mProxy.refreshPostList(mBangId, mTopic.getId(), new OneOffObserver<List<Post>>() {

			@Override
			protected String getDefErrMsg() {
				return "刷新帖子失败";
			}

			@Override
			public void onNext(List<Post> postList) {
				onLoadData(postList);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				onErrorForLoadData();
				// Hiding is posted to the list view, so it runs on the UI thread whatever thread
				// delivered the error.
				mListView.post(new Runnable() {
					@Override
					public void run() {
						hideProgressBar();
					};
				});
			}
		}));
	}

	/**
	 * Work is posted to the list view's thread. The list goes to onNextForLoadData, and mEarliest
	 * becomes the pdate of the last element: posts dated D1, D2, D3 give D3. A null or empty list
	 * leaves mEarliest unchanged.
	 */
	public void onLoadData(final List<Post> postList) {
		mListView.post(new Runnable() {
			@Override
			public void run() {
				onNextForLoadData((List<T>) postList);
				if (postList != null && postList.size() > 0) {
					mEarliest = postList.get(postList.size() - 1).getPdate();
				}
			}
		});
	}

	@Override
	public void loadMoreData() {
		// startLoadMore decides whether a request starts at all. The page asked for is one past
		// mCurrentDataPage, so after page 1 it requests 2. The counter moves to that page only
		// when results arrive.
		if (startLoadMore()) {
			final int page = mCurrentDataPage + 1;
			mCompositeSubscription.add(mProxy.loadMorePosts(mBangId, mTopic.getId(), page, new OneOffObserver<List<Post>>() {
				@Override
				public void onNext(final List<Post> postList) {
					mListView.post(new Runnable() {
						@Override
						public void run() {
							stopLoadMore();
							mCurrentDataPage = page;
							((TopicPostListAdaptor) mAdapter).appendDataCheckDuplicate(postList, mEarliest);
							updateLoadMoreFooterView(postList.size());
							if (postList != null && postList.size() > 0) {
								mEarliest = postList.get(postList.size() - 1).getPdate();
							}
						}
					});
				}

				@Override
				public void onError(Throwable e) {
					// Errors go straight to onLoadMoreDataError, without calling super.onError.
					onLoadMoreDataError(e);
				}
			}));
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The menu is adjusted only when a topic is present.
		if (mTopic != null) {
			// 显示置顶、加精菜单（只有角色为'P'或'V'的用户才能操作此选项）
			User me = mPref.getUserInfo();
			// Only role 'P' or 'V' on the user's main gang unlocks the top and digest items. Their
			// titles follow the topic's current flags, matching the toggles in
			// onOptionsItemSelected. Anyone else, including a user with no stored info, gets
			// group_action hidden.
			boolean showTopAndDigestMenu = false;
			if (me != null && me.getMaingang() != null) {
				switch (me.getMaingang().getRole()) {
				case 'P':
					showTopAndDigestMenu = true;
					break;
				case 'V':
					showTopAndDigestMenu = true;
					break;
				default:
					break;
				}
			}
			if (showTopAndDigestMenu) {
				// 显示管理员操作菜单
				MenuItem menuItem = menu.findItem(R.id.action_top);
				if (menuItem != null) {
					if (mTopic.isTop()) {
						menuItem.setTitle("取消置顶");
					} else {
						menuItem.setTitle("置顶");
					}
				}
				menuItem = menu.findItem(R.id.action_digest);
				if (menuItem != null) {
					if (mTopic.isDigest()) {
						menuItem.setTitle("取消加精");
					} else {
						menuItem.setTitle("加精");
					}
				}
			} else {
				// 隐藏管理员操作菜单
				menu.setGroupVisible(R.id.group_action, false);
			}

			// 关注话题
			MenuItem menuItem = menu.findItem(R.id.action_follow_topic);
			// The title follows isFollowed, and onOptionsItemSelected uses the same flag to choose
			// between follow and unfollow.
			if (menuItem != null) {
				if (mTopic.isFollowed()) {
					menuItem.setTitle("取消关注");
				} else {
					menuItem.setTitle("关注");
				}
			}

			// 显示删除话题的菜单
			boolean showDeleteMenuGroup = false;
			// The delete group stays visible only when the topic's user id equals the current
			// user's id.
			if (me != null && mTopic != null && mTopic.getUser() != null && mTopic.getUser().getId() == me.getId()) {
				// 话题所属者，显示删除话题的菜单
				showDeleteMenuGroup = true;
			}
			if (!showDeleteMenuGroup) {
				menu.setGroupVisible(R.id.group_action_admin_or_owner, false);
			}

			// 显示举报话题的菜单
			boolean showReportMenuGroup = true;
			// The report group is the opposite case: it is hidden only for the owner, and it stays
			// visible when user info or the topic's user is missing.
			if (me != null && mTopic != null && mTopic.getUser() != null && mTopic.getUser().getId() == me.getId()) {
				// 话题所属不能举报自己！
				showReportMenuGroup = false;
			}
			if (!showReportMenuGroup) {
				menu.setGroupVisible(R.id.group_report, false);
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// This fragment's menu is inflated before the superclass call.
		inflater.inflate(R.menu.topic, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_delete: {
			String title = "";
			// The first character of the type, 'H', 'N' or 'V', picks the noun shown in the
			// confirmation; any other type leaves it empty. The delete itself runs in deleteTopic
			// when a matching PleaseDeleteThisTopic event arrives.
			switch (mTopic.getType().charAt(0)) {
			case 'H':
				title = "求助";
				break;
			case 'N':
				title = "话题";
				break;
			case 'V':
				title = "投票";
				break;
			default:
				// do nothing
				break;
			}
			DeleteTopicConfirmDialogFragment df = new DeleteTopicConfirmDialogFragment();
			df.startMe(getChildFragmentManager(), "删除", "你确定要删除这个" + title + "吗？", mBangId, mTopic);
			break;
		}
		case R.id.action_follow_topic: {
			if (mTopic.isFollowed()) {
				unfollowTopic();
			} else {
				followTopic();
			}
			break;
		}
		case R.id.action_invite_friends: {
			UmengShareHelper snsH = UmengShareHelper.getInstance();
			// The shared text is the subject and the description separated by a blank line. The
			// first original image is attached only when the topic has pictures; otherwise
			// urlImage stays null.
			String title = mTopic.getSubject() + "\n\n" + mTopic.getDesc();
			String urlImage = null;
			if (mTopic.getNpic() > 0) {
				ArrayList<String> orgImagePaths = PostImageHelper.imagePathsOfTopic(mTopic);
				if (orgImagePaths != null && orgImagePaths.size() > 0) {
					urlImage = orgImagePaths.get(0);
				}
			}
			snsH.setAndOpenShare(getActivity(), title, urlImage, Settings.getShareUrl(mTopic.getType(), mTopic.getId()));
			break;
		}
		case R.id.action_report_topic: {
			EditReportActivity.startMeWithTitle(getActivity(), mBangId, mTopic.getId(), null, "编写举报原因");
			break;
		}
		case R.id.action_digest: {
			if (mTopic.isDigest()) {
				cancelDigestTopic();
			} else {
				digestTopic();
			}
			break;
		}
		case R.id.action_top: {
			if (mTopic.isTop()) {
				cancelTopTopic();
			} else {
				topTopic();
			}
			break;
		}
		default:
			break;
		}
		// Every branch, handled or not, falls through to the superclass, whose return value is
		// used.
		return super.onOptionsItemSelected(item);
	}

	@OnClick(R.id.btnPost)
	public void createPost() {
		// Passes bang id, topic id, type and subject to EditActivity. New posts reach this list
		// through onEventMainThread(NewPost), not through an activity result.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		Intent intent = new Intent(getActivity(), EditActivity.class);
		intent.putExtra("bangId", mBangId);
		intent.putExtra("topicId", mTopic.getId());
		intent.putExtra("type", mTopic.getType());
		intent.putExtra("title", mTopic.getSubject());
		getActivity().startActivity(intent);
	}

	/**
	 * 删除话题
	 */
	void deleteTopic() {
		// Success posts DelTopic and closes the host activity. Failure only dismisses the dialog.
		final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
		mCompositeSubscription.add(mProxy.deleteTopic(mBangId, mTopic.getId(), new OneOffObserver<Void>() {

			@Override
			protected String getDefErrMsg() {
				return "删除话题失败";
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				df.dismissAllowingStateLoss();
			}

			@Override
			public void onNext(Void aVoid) {
				df.dismissAllowingStateLoss();
				EventBus.getDefault().post(new DelTopic(mTopic));
				getActivity().finish();
			}
		}));
	}

	/**
	 * 取消求助信息
	 */
	void cancelHelp() {
		// Same shape as deleteTopic, but the request carries no bang id and a toast is shown
		// before the activity finishes.
		final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
		mCompositeSubscription.add(mProxy.cancelHelp(mTopic.getId(), new OneOffObserver<Void>() {

			@Override
			protected String getDefErrMsg() {
				return "取消求助失败";
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				df.dismissAllowingStateLoss();
			}

			@Override
			public void onNext(Void aVoid) {
				df.dismissAllowingStateLoss();
				EventBus.getDefault().post(new DelTopic(mTopic));
				Toast.makeText(getActivity(), "取消求助成功", Toast.LENGTH_LONG).show();
				getActivity().finish();
			}
		}));
	}

	public void onEventMainThread(NewPost event) {
		Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
		// Only posts for this bang and topic are inserted at the front, and the footer is then
		// updated for the new item.
		if (mBangId == event.getBangId() && event.getPost().getTopic() == mTopic.getId()) {
			Post post = event.getPost();
			((TopicPostListAdaptor) mAdapter).insertPostAtFront(post);
			updateLoadMoreFooterViewWhenNewDataInsert();
		}
	}

	public void onEventMainThread(DelPost event) {
		Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
		((TopicPostListAdaptor) mAdapter).deletePost(event.getPost());
		updateLoadMoreFooterViewWhenDataDelete(mAdapter.getCount());
	}

	public void onEventMainThread(NewComment event) {
		Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
		((TopicPostListAdaptor) mAdapter).incCurrentCommentPostCommentCount(event.getReply(), event.getPost());
	}

	public void onEventMainThread(DelComment event) {
		Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
		((TopicPostListAdaptor) mAdapter).decCurrentCommentPostCommentCount(event.getReply(), event.getPost());
	}

	public void onEventMainThread(LikePostEvent event) {
		Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
		// On failure, abortLikeRelatedAction runs instead of likePost, and CancelLikePostEvent
		// below follows the same pattern.
		if (event.isSuccess()) {
			((BaseTopicPostListAdaptor) mAdapter).likePost(event.getPost());
		} else {
			((BaseTopicPostListAdaptor) mAdapter).abortLikeRelatedAction(event.getPost());
		}
	}

	public void onEventMainThread(CancelLikePostEvent event) {
		Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
		if (event.isSuccess()) {
			((BaseTopicPostListAdaptor) mAdapter).cancelLikePost(event.getPost());
		} else {
			((BaseTopicPostListAdaptor) mAdapter).abortLikeRelatedAction(event.getPost());
		}
	}

	public void onEventMainThread(PleaseDeleteThisTopic event) {
		Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
		// Deletes only when the request names this bang and this topic.
		if (event.getBangId() == mBangId && event.getTopic().getId() == mTopic.getId()) {
			deleteTopic();
		}
	}

	public void onEventMainThread(PleaseDeleteThisPost event) {
		Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
		if (event.getBangId() == mBangId && event.getTopicId() == mTopic.getId()) {
			event.setHandled(true); // a post's detail screen above then only closes
			deletePostByMenu(event.getPost());
		}
	}

	public void onEventMainThread(PostUpdatedEvent event) {
		Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
		// The post is replaced in the adapter only when it belongs to this bang and topic.
		if (event.getBangId() == mBangId && mTopic.getId() == event.getTopicId()) {
			((BaseTopicPostListAdaptor) mAdapter).updatePost(event.getPost());
		}
	}

	/**
	 * 发送评论按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.btnSendComment)
	void sendComment(View view) {
		// The target post was stored on the button's tag by onCommentBtnClicked.
		Post post = (Post) mBtnSendComment.getTag();
		replyPost(post);
	}

	/**
	 * True while a reply request is in flight, so further taps send nothing. It is cleared on both
	 * success and error.
	 */
	protected boolean mSending = false;

	public void replyPost(final Post post) {
		if (mSending) {
			return;
		}
		// Checks run in order. Empty text returns silently. All-blank text, or a length outside 2
		// to 70 chars, shows a toast. Length counts Java chars, so "ab" passes and a 71-char
		// string fails.
		if (TextUtils.isEmpty(mEtComment.getText())) {
			return;
		}
		if (MyUtil.isAllBlankCharacters(mEtComment.getText().toString())) {
			Toast.makeText(getActivity(), "评论不能只包含空格空行", Toast.LENGTH_SHORT).show();
			return;
		}
		int minLength=2;
		int maxLength=70;
		if(mEtComment.getText().toString().length() > maxLength || mEtComment.getText().toString().length()<minLength) {
			String str = minLength+"-"+maxLength;
			Toast.makeText(getActivity(), "评论字数需为" + str + "个字符！", Toast.LENGTH_SHORT).show();
			return;
		}
		mSending = true;
		final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
		mCompositeSubscription.add(mProxy.sendReply(mBangId, post.getTopic(), post.getId(), mEtComment.getText().toString(),
				new OneOffObserver<Reply>() {

					@Override
					protected String getDefErrMsg() {
						return "发送失败";
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						mSending = false;
						df.dismissAllowingStateLoss();
					}

					@Override
					public void onNext(Reply reply) {
						mSending = false;
						df.dismissAllowingStateLoss();
						// The post's inline replies are updated locally before NewComment is
						// posted; this fragment's handler for that event then raises the comment
						// count.
						BaseTopicPostListAdaptor.updatePostInlineRepliesForNewReply(reply, post);
						EventBus.getDefault().post(new NewComment(reply, post));
						hideCommentEditLayout();
						mEtComment.setText("");
						MyUtil.dismissKeyboard(getActivity());
					}
				}));
	}

	private void hideCommentEditLayout() {
		// Switches the soft input to adjust-resize, then hides both the box and the smiley picker.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 设置成输入框跟随布局改变大小
		mCommentEditLayout.setVisibility(View.GONE);
		mSmileyPickerManager.hideImmediately();
	}

	/**
	 * 评论按钮被点击
	 * 
	 * @param post
	 */
	@Override
	public void onCommentBtnClicked(final Post post) {
		// Shows the box and stores the post on the send button's tag for sendComment. It then
		// focuses the field and opens the keyboard in adjust-resize mode.
		mCommentEditLayout.setVisibility(View.VISIBLE);
		mBtnSendComment.setTag(post);
		mEtComment.requestFocus();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 设置成输入框跟随布局改变大小
		MyUtil.showKeyboard(getActivity(), mEtComment);
	}

	/**
	 * Opens the box through onCommentBtnClicked 100 ms later, posted on the edit text, instead of
	 * at once.
	 */
	@Override
	public void onReplyMenuItemClicked(final Post post) {
		// 延迟一会儿再显示评论输入框和键盘
		mEtComment.postDelayed(new Runnable() {

			@Override
			public void run() {
				onCommentBtnClicked(post);
			}
		}, 100);

	}

	public void deletePostByMenu(final Post post) {
		// No progress dialog is shown. On success it posts DelPost, and this fragment's own
		// DelPost handler removes the post from the list.
		mCompositeSubscription.add(mProxy.deletePost(mBangId, mTopic.getId(), post.getId(), new OneOffObserver<Void>() {

			@Override
			protected String getDefErrMsg() {
				return "删除帖子失败";
			}

			@Override
			public void onNext(Void arg0) {
				EventBus.getDefault().post(new DelPost(post, mTopic.getId()));
			}
		}));
	}

	@Override
	public void onDeletePostMenuItemClicked(Post post) {
		// Only asks for confirmation. The delete runs in deletePostByMenu when a
		// PleaseDeleteThisPost event for this bang and topic comes back.
		DeletePostConfirmDialogFragment df = new DeletePostConfirmDialogFragment();
		df.startMe(getChildFragmentManager(), "删除", "你确定要删除这个跟帖吗？", mBangId, mTopic, post);
	}

	@Override
	public Fragment getFragmentForBaseTopicPostListAdaptor() {
		return this;
	}

	public boolean isMyReply(LastReply r) {
		// Ownership is decided by comparing the stored user's nickname with the reply's user
		// string, so user info must be present.
		return mPref.getUserInfo().getNickname().equals(r.getUser());
	}

	@Override
	public void onLongClickedOnComment(final Post post, final LastReply lastReply, final int position) {
		Log.d(TAG, "====onLongClickedOnComment");
		// actionMap maps each dialog row to its action. For the user's own reply, row 0 is delete
		// and row 1 is copy; otherwise row 0 is copy. actionStrings holds the same order for
		// display.
		final SparseArray<String> actionMap = new SparseArray<String>();
		ArrayList<String> actionStrings = new ArrayList<String>();
		int index = 0;
		if (isMyReply(lastReply)) {
			actionMap.append(index, ACTION_DELETE);
			index++;
			actionStrings.add(ACTION_DELETE);
		}
		actionMap.append(index, ACTION_COPY);
		index++;
		actionStrings.add(ACTION_COPY);
		ListDialogFragment dialogFragment = ListDialogFragment.newInstance(
		actionStrings.toArray(new String[] {}), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String action = actionMap.get(which);
				if (action.equals(ACTION_DELETE)) {
					deleteReply(post, lastReply, position);
				} else if (action.equals(ACTION_COPY)) {
					// Copies the reply text to the system clipboard as plain text.
					ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Copied text", lastReply.getText());
					clipboardManager.setPrimaryClip(clip);
				}
			}
		});
		dialogFragment.show(getChildFragmentManager());
	}

	/**
	 * Request code that marks the contact-picker result in onActivityResult.
	 */
	private final static int PICK_MULTI_CONTACTS_TO_FORWARD = 12;

	/** 暂存要转发的帖子，用于选择联系人后 */
	private Post mForwardingPost;

	@Override
	public void onForwardPost(Post post) {
		// Forwarding needs a chat connection. When connected, the post is kept in mForwardingPost
		// for use after the pick, and the picker opens with a limit of 5 contacts.
		if (!EMChatManager.getInstance().isConnected()) {
			Toast.makeText(getActivity(), getString(R.string.you_not_login_to_im_server_yet), Toast.LENGTH_LONG).show();
		} else {
			mForwardingPost = post;
			Intent intent = new Intent(getActivity(), PickMultiContactsActivity.class);
			intent.putExtra("limit", 5);
			startActivityForResult(intent, PICK_MULTI_CONTACTS_TO_FORWARD);
		}
	}

	/**
	 * These serve both as dialog labels and as the keys compared in the long-click dialog's
	 * handler.
	 */
	public final static String ACTION_DELETE = "删除";
	public final static String ACTION_COPY = "复制";

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Only the contact-pick request is handled here, and only with RESULT_OK; any other
		// request goes to the superclass.
		if (requestCode == PICK_MULTI_CONTACTS_TO_FORWARD) {
			// 选人回来后
			if (resultCode == android.app.Activity.RESULT_OK) {
				final HashSet<String> usersSet = (HashSet<String>) data.getSerializableExtra("selectedUsers");
				// Showing the dialog is deferred to a later main-loop pass, so its fragment
				// transaction is not committed from inside onActivityResult.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						ForwardMsgDialogFragment df = new ForwardMsgDialogFragment();
						// The subject comes from the "topicSubject" argument, not from mTopic.
						Bundle bundle = ForwardMsgDialogFragment.getDefaultBundle(mForwardingPost, mBangId, getArguments().getString("topicSubject"));
						bundle.putSerializable("selectedUsers", usersSet);
						df.setArguments(bundle);
						df.show(getChildFragmentManager(), df.getClass().getSimpleName());
					}
				});

			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 删除评论
	 * 
	 * @param post
	 * @param lastReplayPosition
	 */
	public void deleteReply(final Post post, final LastReply r, final int lastReplayPosition) {
		// After the server delete, the local post is patched. The reply with the same id is
		// removed from last_replies, and nreplies drops by one but never below zero, so 0 stays 0.
		// The adapter then redraws the post.
		mCompositeSubscription.add(mProxy.deleteReply(mBangId, post.getTopic(), post.getId(), r.getId(), new OneOffObserver<Void>() {

			@Override
			protected String getDefErrMsg() {
				return "删除评论失败";
			}

			@Override
			public void onNext(Void aVoid) {
				try {
					int index = 0;
					for (LastReply lastReply : post.getLast_replies()) {
						if (lastReply.getId() == r.getId()) {
							post.getLast_replies().remove(index);
							int n = post.getNreplies() - 1;
							if (n < 0) {
								n = 0;
							}
							post.setNreplies(n);
							((BaseTopicPostListAdaptor) mAdapter).updatePost(post);
							// Returning right after the remove stops the for-each from advancing
							// over the list it has just changed.
							return;
						}
						index++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

	@Override
	public void onEmojiconBackspaceClicked(View view) {
		// Emoji backspace deletes from the comment field.
		EmojiconsFragment.backspace(mEtComment);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// A picked emoji is inserted into the comment field.
		EmojiconsFragment.input(mEtComment, emojicon);
	}

	protected void setFollowTextView(String text){
		// Also called from onActivityCreated with FOLLOW_TEXT, so tvFollow must already be
		// injected.
		tvFollow.setText(text);
	}
}
