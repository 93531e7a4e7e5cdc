/*
 * Shows a user profile screen: a header with nickname, rank and avatar loaded through mProxy, and
 * a three-page ViewPager of MyRelativeFragment lists kept in step with a RadioGroup and an
 * underline indicator. mUid, read from the "id" argument, picks the request: 0 uses getMeInfo and
 * caches the result with mPref, and any other id loads that user. Requests are OneOffObserver
 * subscriptions added to mCompositeSubscription. The fragment registers with the default EventBus
 * in onCreate and unregisters in onDestroy, reacting to refresh and open-topic events. Header
 * clicks and menu items push fragments onto the back stack or start activities.
 */
package com.valritra.app.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.event.GoToTopicPostEvent;
import com.valritra.app.event.RefreshFollowInfoEvent;
import com.valritra.app.event.RefreshMeInfoEvent;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.TopicActivity;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.ArrayList;

import javax.inject.Inject;

public class MeFragment extends BaseFragment {
	/**
	 * Filled by MeFragment$$ViewInjector.inject and set back to null by its reset.
	 */
	@InjectView(R.id.radioGroup) RadioGroup mRadioGroup;
	@InjectView(R.id.tv_rank) TextView mRank;
	@InjectView(R.id.indicator) UnderlinePageIndicator mIndicator;
	@InjectView(R.id.tv_nickname) TextView mNickName;
	@InjectView(R.id.pager) ViewPager mViewPager;
	@InjectView(R.id.iv_head) ImageView mIvHead;
	@InjectView(R.id.tv_new) TextView mTvNew;

    /**
     * Created in onActivityCreated; loadMyRelativeData skips the refresh while it is null.
     */
    private SectionsPagerAdapter mPagerAdapter;;

	/**
	 * Last user delivered by loadUserInfo, null until the first response arrives; goToUserInfo
	 * checks it before opening the profile page.
	 */
	@Icicle
	User mUser;
	
	@Inject DBInterface mDatabase;
	@Inject DisplayImageOptions mImgOpt;
	@Inject PreferenceInterface mPref;
	@Inject PresenterProxy mProxy;
	
	/**
	 * 0 selects the getMeInfo request and the cache write in loadUserInfo; onCreate overwrites it
	 * from the "id" argument.
	 */
	@Icicle	long mUid = 0;

	/**
	 * Makes the first loadMyRelativeData call only clear this flag, so that call refreshes
	 * nothing.
	 */
	boolean isFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so that onCreateOptionsMenu is called to inflate R.menu.me.
		setHasOptionsMenu(true);
		Bundle extras = getArguments();
		if (extras != null) {
			// getLong returns 0 when "id" is absent, which keeps the getMeInfo path.
			mUid = extras.getLong("id");
		}
		// Pairs with the unregister in onDestroy, so events reach this fragment for its whole
		// lifetime.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_me_main, container, false);
		return rootView;
	}

	/**
	 * Fetches the profile into mUser. With refreshView true the header views are filled; with
	 * false nothing on screen changes, and the follow counts are posted as a
	 * RefreshFollowInfoEvent instead.
	 */
	private void loadUserInfo(final boolean refreshView) {		
		OneOffObserver<User> observer = new OneOffObserver<User>() {
			@Override
			public void onNext(User user) {
				// Only the mUid 0 result is cached through mPref.saveUserInfo; another user's
				// profile is never written there.
				if (mUid == 0) {
					mPref.saveUserInfo(user);
				}
				mUser = user;
				if (refreshView) {
					mNickName.setText(user.getNickname());
					// The rank line is the name of the gang inside the user's main gang entry.
					mRank.setText(user.getMaingang().getGang().getName());
					// The avatar is left as it is when the user has no image value.
					if (!TextUtils.isEmpty(user.getImg())) {
						ImageLoader.getInstance().displayImage(
							MyUtil.getHeadPortrait(user.getImg()),
							mIvHead,
							mImgOpt
						);
					}
				} else {
					EventBus.getDefault().post(new RefreshFollowInfoEvent(
							mUser.getNfollowusers(), mUser.getNfollowers()));
				}
			}
			@Override
			protected String getDefErrMsg() {
				return "获取个人资料失败";
			}
		};
		if (mUid == 0) {
			mCompositeSubscription.add(mProxy.getMeInfo(observer));
		} else {
			mCompositeSubscription.add(mProxy.getUserInfo(mUid, observer));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The "new" label shows only when mPref reports that a newer version is available.
		if (!mPref.isNewVerAvail()) {
			mTvNew.setVisibility(View.GONE);
		}
		else {
			mTvNew.setVisibility(View.VISIBLE);
		}
		// Runs on each onActivityCreated, so the header is reloaded whenever the view is rebuilt.
		loadUserInfo(true);
		// The adapter is kept only when state is being restored and an adapter already exists. In
		// every other case a fresh adapter with three new pages is set on the pager. It uses the
		// child fragment manager, so the pages belong to this fragment.
		if (savedInstanceState == null || mPagerAdapter == null) {
			mPagerAdapter = new SectionsPagerAdapter(this.getChildFragmentManager());
			mViewPager.setAdapter(mPagerAdapter);
		}
		// With three pages, a limit of 3 keeps every page alive: from page 0, pages 1 and 2 both
		// fall within the limit, so swiping never destroys a list.
		mViewPager.setOffscreenPageLimit(3);
		
		// Page position i checks radio child i, so the group's children must be RadioButtons in
		// page order.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
						
			@Override
			public void onPageSelected(int position) {
				((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
			}
		});
		// Checking a button moves the pager to the matching page, so swipes and taps keep each
		// other in step. For example, swiping to page 2 checks child 2, and checking
		// rb_my_followed shows page 2.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				switch (id) {
				case R.id.rb_my_created:
					mViewPager.setCurrentItem(0);
					break;
				case R.id.rb_my_enlisted:
					mViewPager.setCurrentItem(1);
					break;
				case R.id.rb_my_followed:
					mViewPager.setCurrentItem(2);
					break;
				default:
					break;
				}
			}
		});
		// With fading off, the underline stays visible all the time.
		mIndicator.setFades(false);
		mIndicator.setViewPager(mViewPager);
		// setViewPager makes the indicator the pager's own page-change listener and replaces the
		// listener set above. The same radio sync is therefore registered here, and the indicator
		// forwards page selections to it.
		mIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
			// Refreshes the three lists on every resume after the first.
			loadMyRelativeData();
	}

	public void onPrepareOptionsMenu(android.view.Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate; without it the bus would keep delivering events to a
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
	};

	/**
	 * Delivered by EventBus on the main thread. When mUid is 0, the profile is reloaded without
	 * touching the header, which posts fresh follow counts. A businessType of 100 also reloads
	 * with the header refresh, so mUid 0 with type 100 makes two requests.
	 */
	public void onEventMainThread(RefreshMeInfoEvent event) {
		if (mUid == 0) {
			loadUserInfo(false);
		}
		if (event.businessType == 100) {
			loadUserInfo(true);
		}
	}

	/**
	 * Inflates R.menu.me, whose item ids onMenuItemClicked maps to activities.
	 */
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.me, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	/**
	 * Needs mUser: before the first response arrives it shows a toast and opens nothing.
	 */
	@OnClick(R.id.user_info_rl)
	public void goToUserInfo() {
		if (mUser == null) {
			Toast.makeText(getActivity(), "无法获得用户资料", Toast.LENGTH_SHORT).show();
			return;
		}
		else {
			// The profile fragment is added on top of this one in fragment_container of the same
			// manager and put on the back stack, so Back removes it again.
			FragmentTransaction trans = getFragmentManager().beginTransaction();
			UserProfileFragment userInfoFragment = new UserProfileFragment();
			Bundle bundle = new Bundle();
			bundle.putString("name", mUser.getName());
			bundle.putString("nickname", mUser.getNickname());
			bundle.putString("rank", mUser.getRank());
			bundle.putString("phone", mUser.getTel());
			bundle.putString("dob", mUser.getBirthdate());
			// Gender goes in as a char and the follow counts as ints, so UserProfileFragment must
			// read these keys with the same types.
			bundle.putChar("gender", mUser.getGender());
			bundle.putString("url", mUser.getImg());
			bundle.putString("cover", mUser.getCover());
			bundle.putInt("followeduser", mUser.getNfollowusers());
			bundle.putInt("fans", mUser.getNfollowers());
			userInfoFragment.setArguments(bundle);
			trans.add(R.id.fragment_container, userInfoFragment);
			trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			trans.addToBackStack(null);
			trans.commit();
		}
	}

	/**
	 * Uses the same add-and-back-stack pattern as goToUserInfo, but passes no arguments.
	 */
	@OnClick(R.id.bt_settings)
	public void goToSystemSettings() {
		FragmentTransaction trans = getFragmentManager().beginTransaction();
		SystemSettingsFragment settingsFragment = new SystemSettingsFragment();
		trans.add(R.id.fragment_container, settingsFragment);
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		trans.addToBackStack(null);
		trans.commit();
	}

	@OnClick(R.id.bt_myblog)
	public void goToMyBlog() {
		UserBlogListActivity.startMe(getActivity(), mUser);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item is handled here, but the superclass result is still returned, so this method
		// does not mark the selection as consumed.
		onMenuItemClicked(item);
		return super.onOptionsItemSelected(item);
	}

	private void onMenuItemClicked(MenuItem item) {
		// Each listed item starts its activity with no extras; any other id is ignored.
		switch (item.getItemId()) {
		case R.id.action_marked_posts:
			Intent intent = new Intent(getActivity(),
					MarkedPostActivity.class);
			startActivity(intent);
			break;
		case R.id.action_follow_topics:
			Intent followIntent = new Intent(getActivity(),
					FollowingTopicActivity.class);
			startActivity(followIntent);
			break;
		case R.id.action_my_staff:
			Intent staffIntent = new Intent(getActivity(),
					MyStaffActivity.class);
			startActivity(staffIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	private class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled from getFragments as a field initializer, so it runs during construction right
         * after super(fm). Positions 0 to 2 map to created, involved and followed.
         */
        ArrayList<Fragment> mFragments = getFragments();
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
			// position yet.
			return mFragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment frg = (Fragment) super.instantiateItem(container, position);
			// On recreation the manager may already hold a restored page, and super returns that
			// page instead of the list entry. Storing it keeps refreshData calling refresh on the
			// fragment that is actually shown.
			mFragments.set(position, frg);
			return frg;
		}

		@Override
		public int getCount() {
			// Must match the three entries from getFragments; a larger count would make getItem
			// read past the list.
			return 3; // Show 3 total pages.
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Pages have no titles; the indicator only draws an underline.
			return "";
		}

		/**
		 * Replaces every page and tells the pager that its data changed.
		 */
		public void AddFragments(ArrayList<Fragment> Fragments) {
			mFragments.clear();
			mFragments.addAll(Fragments);
			notifyDataSetChanged();
		}

		public void refreshData() {
			if (mFragments != null) {
				for (Fragment frg : mFragments) {
					if (frg instanceof MyRelativeFragment) {
						MyRelativeFragment myfrg = (MyRelativeFragment) frg;
						// Each page is refreshed on its own: a failure is printed and the loop
						// moves on to the next page.
						try {
							myfrg.refresh();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}
		}

	}
	/**
	 * Builds three new MyRelativeFragment instances in page order, with "type" arguments
	 * "created", "involved" and "followed". Each call returns fresh instances.
	 */
	public ArrayList<Fragment> getFragments() {
		ArrayList<Fragment> mFragments = new ArrayList<Fragment>(3);
		Fragment myCreatedFragment = new MyRelativeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", "created");
		myCreatedFragment.setArguments(bundle);
		mFragments.add(myCreatedFragment);
		Fragment myInvolvedFragment = new MyRelativeFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("type", "involved");
		myInvolvedFragment.setArguments(bundle2);
		mFragments.add(myInvolvedFragment);
		Fragment myFollowedFragment = new MyRelativeFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putString("type", "followed");
		myFollowedFragment.setArguments(bundle3);
		mFragments.add(myFollowedFragment);
		
		return mFragments;
	}
	public void onEventMainThread(GoToTopicPostEvent event) {
		// Only events flagged by isMe are handled; all others are ignored.
		if (event.isMe()) {
			long id = event.getId();
			switch (event.getType()) {
			// Normal, help and poll topics share one path: the topic is fetched and then opened in
			// TopicActivity.
			case TOPIC_TYPE_NORMAL:
			case TOPIC_TYPE_HELP:
			case TOPIC_TYPE_POLL:
				mCompositeSubscription.add(mProxy.getTopic(event.getId(), new OneOffObserver<Topic>() {
					@Override
					protected String getDefErrMsg() {
						return "获取话题失败";
					}

					@Override
					public void onNext(Topic arg0) {
						goToTopicActivity(arg0);
					}
				}));
				break;
			case TOPIC_TYPE_BLOG:
				// Blog posts are read from mDatabase first, and only a null result triggers the
				// network request. Either way, BlogActivity opens with 0 as its second argument.
				Post post = mDatabase.loadPost(id);
				if (post == null) {
					mCompositeSubscription.add(mProxy.getPost(id, new OneOffObserver<Post>() {
						public void onError(Throwable e) {
							Toast.makeText(getActivity(), getReason(e, "获取日志失败"), Toast.LENGTH_LONG).show();
						}
	
						@Override
						public void onNext(Post arg0) {
							BlogActivity.startMe(getActivity(), 0, arg0);
						}
					}));
				} else {
					BlogActivity.startMe(getActivity(), 0, post);
				}
				break;
			case TOPIC_TYPE_ACTIVITY:
				// Activity posts are always fetched. Like the blog request, this observer
				// overrides onError to show a long toast built by getReason with a fallback
				// message.
				mCompositeSubscription.add(mProxy.getActivity(id, new OneOffObserver<ActivityPost>() {
					public void onError(Throwable e) {
						Toast.makeText(getActivity(), getReason(e, "获取日志失败"), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onNext(ActivityPost arg0) {
						ActivityActivity.startMe(getActivity(), 0, arg0);
					}
				}));
				break;
			// Any other type does nothing.
			default:
			}
		}
	}

	private void goToTopicActivity(Topic topic) {
		Intent intent = new Intent(getActivity(), TopicActivity.class);
		// The "bangId" extra is the topic's own gang id when it has a gang, otherwise the main
		// gang id from mPref.
		if (topic.getGang() != null)
			intent.putExtra("bangId", topic.getGang().getId());
		else
			intent.putExtra("bangId", mPref.getMainBangId());
		intent.putExtra("topic", topic);
		startActivity(intent);
	}

	public void loadMyRelativeData() {
		// The first call, from onResume or from MeFragmentContainer, only clears isFirst. The
		// second and every later call refresh all pages, provided the adapter exists.
		if (isFirst) {
			isFirst = false;
		} else if (mPagerAdapter != null) {
			mPagerAdapter.refreshData();
		}
	}
}
