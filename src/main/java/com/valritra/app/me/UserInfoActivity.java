/*
 * Shows another user's profile: a header with avatar, cover, name, rank, gender and follower
 * counts, follow, unfollow and message buttons, and a three-page pager of lists below. onCreate
 * reads the user id, builds the pager and calls loadData, which fetches the User through
 * PresenterProxy and fills the views. Following or unfollowing changes the friend code on mUser,
 * swaps the buttons and posts RefreshMeInfoEvent, which this activity also receives and answers by
 * reloading. List scrolling on each page reaches onScroll, which slides the header up to a
 * collapsed limit.
 */
package com.valritra.app.me;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.event.GoToTopicPostEvent;
import com.valritra.app.event.RefreshMeInfoEvent;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.msg.activity.ChatActivity;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.TopicActivity;
import com.valritra.app.topic.TopicTypeEnum;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import javax.inject.Inject;

/**
 * Handed to every page fragment as their ScrollTabHolder, so their list scroll events arrive at
 * onScroll. As a page-change listener, its onPageSelected realigns the newly shown list with the
 * header.
 */
public class UserInfoActivity extends BaseFragmentActivity implements ScrollTabHolder,
        ViewPager.OnPageChangeListener {
    /**
     * Lowest translationY the header may reach, set in onCreate to minus the collapsed header
     * height plus getActionBarHeight(). Since that method returns 0, a 200px minimum height gives
     * -200.
     */
    private int mMinHeaderTranslation;

    /**
     * Scratch rectangles reused by interpolate so that no RectF is allocated on each call.
     */
    private RectF mRect1 = new RectF();
    private RectF mRect2 = new RectF();
    private TypedValue mTypedValue = new TypedValue();
    private int mActionBarHeight;

    private SectionsPagerAdapter mPagerAdapter;
    private int mMinHeaderHeight;
    /**
     * Full header height in pixels, which getScrollY adds once the first list row has scrolled off
     * screen.
     */
    private int mHeaderHeight;
    private ImageView mHeaderLogo;
    @InjectView(R.id.header)
    LinearLayout mViewHeader;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.iv_head)
    ImageView mIvHead;
    @InjectView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @InjectView(R.id.tv_following_number)
    TextView mTvFollowingNum;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.ll_follow_bt)
    View mFollowBtnLayout;
    @InjectView(R.id.iv_cover)
    ImageView mIvCover;
    @InjectView(R.id.indicator)
    UnderlinePageIndicator mIndicator;
    @InjectView(R.id.bt_unfollow)
    Button mBtUnfollow;
    @InjectView(R.id.iv_gender)
    ImageView mIvGender;
    @InjectView(R.id.bt_send_msg)
    Button mBtSendMsg;
    @InjectView(R.id.tv_rank)
    TextView mTvRank;
    @InjectView(R.id.tv_fans_number)
    TextView mTvFansNum;
    @InjectView(R.id.bt_follow)
    Button mBtFollow;
    @Icicle
    long mUid = 0;
    @Inject
    DisplayImageOptions mImgOpt;
    @Inject
    PresenterProxy mProxy;
    @Inject
    DBInterface mDatabase;
    @Icicle
    User mUser;
    @Inject
    PreferenceInterface mPref;
    /**
     * Set to true from loadData's friend code or after a successful follow, and cleared again
     * after an unfollow.
     */
    @Icicle
    boolean mBeenFollowed = false;

    /**
     * Returns 0, so the collapsed header translation leaves no room for an action bar.
     */
    public int getActionBarHeight() {
        return 0;
    }

    /**
     * mUid must be set before the self-profile check, setPages and loadData, because all three
     * read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_scrollable);
        // Replaces the action bar contents with a custom layout that holds a back label and a
        // button opening this user's blog list.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.ab_layout_create);
        View v = getActionBar().getCustomView();
        TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
        tvBack.setText(this.getResources().getString(R.string.back));
        Button btBlog = (Button) v.findViewById(R.id.bt_create);
        btBlog.setText(this.getResources().getString(R.string.ta_blog));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mUser, which stays null until loadData's fetch succeeds.
                UserBlogListActivity.startMe(UserInfoActivity.this, mUser, getResources().getString(R.string.back));
            }
        });
        // On first launch the id comes from the intent extra "id", defaulting to 0. On recreation
        // the intent is not reread, and mUid keeps the field value that the Icicle helper saves
        // and restores.
        if (savedInstanceState == null)
            mUid = getIntent().getLongExtra("id", 0);

        // Viewing your own profile hides the whole follow, unfollow and message row. With nobody
        // logged in (me is null), the row stays visible.
        User me = mPref.getUserInfo();
        if (me != null && me.getId() == mUid)
            mFollowBtnLayout.setVisibility(View.GONE);

        mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_user_info_height);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_user_info_height);
        mMinHeaderTranslation = -mMinHeaderHeight + getActionBarHeight();

        setPages();

        loadData();

        // Registered last, so events arrive only after the views, pager and uid are ready. The two
        // onEventMainThread methods handle RefreshMeInfoEvent and GoToTopicPostEvent.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        mCompositeSubscription.add(mProxy.getUserInfo(mUid, new OneOffObserver<User>() {
            @Override
            protected String getDefErrMsg() {
                return "获取TA资料失败";
            }

            @Override
            public void onNext(User user) {
                // Kept so that the follow, unfollow, message and blog actions can read its friend
                // code, its nickname and the object itself.
                mUser = user;
                mTvName.setText(user.getNickname());
                mTvRank.setText(user.getRank());
                // The avatar and cover load only when their paths are non-empty. A missing cover
                // falls back to the user_bg drawable, while a missing avatar leaves the image as
                // it was.
                if (!TextUtils.isEmpty(user.getImg()))
                    ImageLoader.getInstance().displayImage(MyUtil.getHeadPortrait(user.getImg()), mIvHead, mImgOpt);
                if (!TextUtils.isEmpty(user.getCover())) {
                    ImageLoader.getInstance().displayImage(MyUtil.getCover(user.getCover()), mIvCover, mImgOpt);
                } else {
                    mIvCover.setBackgroundResource(R.drawable.user_bg);
                }
                displayGender(mUser.getGender());
                mTvFansNum.setText(user.getNfollowers() + "");
                mTvFollowingNum.setText(user.getNfollowusers() + "");
                // Friend codes 1 (following) and 3 (mutual) mean the viewer already follows this
                // user. Code 0, 2 or any other value shows the follow button instead.
                if (mUser.getFriend() != 1 && mUser.getFriend() != 3) {
                    showBtnWhenNotFollow();
                } else {
                    mBeenFollowed = true;
                    showBtnWhenFollowed();
                }
            }
        }));
    }

    /**
     * Reloads the profile whenever anyone posts RefreshMeInfoEvent, including this activity after
     * a follow or unfollow. It is skipped while mUid is 0, the default when no id was passed.
     */
    public void onEventMainThread(RefreshMeInfoEvent event) {
        if (mUid != 0)
            loadData();
    }

    /**
     * Any gender other than 'M' or 'F' leaves the gender image unchanged.
     */
    private void displayGender(char gender) {
        switch (gender) {
            case 'M':
                mIvGender.setImageResource(R.drawable.man_s);
                break;
            case 'F':
                mIvGender.setImageResource(R.drawable.woman_s);
        }
    }

    /**
     * Not-following state: only the follow button shows, with the star_w icon and a 50px gap
     * between the icon and the text.
     */
    private void showBtnWhenNotFollow() {
        mBtSendMsg.setVisibility(View.GONE);
        mBtFollow.setVisibility(View.VISIBLE);
        mBtUnfollow.setVisibility(View.GONE);
        mBtFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_w, 0, 0, 0);
        mBtFollow.setCompoundDrawablePadding(50);
    }

    /**
     * Following state: the message and unfollow buttons show, and the hidden follow button gets
     * the star_o icon.
     */
    private void showBtnWhenFollowed() {
        mBtSendMsg.setVisibility(View.VISIBLE);
        mBtFollow.setVisibility(View.GONE);
        mBtUnfollow.setVisibility(View.VISIBLE);
        mBtFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_o, 0, 0, 0);
        mBtFollow.setCompoundDrawablePadding(50);
    }

    @OnClick(R.id.bt_follow)
    public void followUser() {
        // An empty token counts as not logged in, and only a toast is shown. When mPref itself is
        // null, the request is sent anyway.
        if (mPref != null && TextUtils.isEmpty(mPref.getToken())) {
            Toast.makeText(UserInfoActivity.this, "请先登录/注册，注意这里可能要设计注册/登录如何弹出。", Toast.LENGTH_LONG).show();
        } else {
            OneOffObserver<Void> observer = new OneOffObserver<Void>() {
                @Override
                protected String getDefErrMsg() {
                    return "关注失败";
                }

                @Override
                public void onNext(Void result) {
                    mBeenFollowed = true;
                    showBtnWhenFollowed();
                    // On follow, code 2 (followed by) becomes 3 (both) and any other code becomes
                    // 1. If mUser is still null, only the flag and the buttons change.
                    if (mUser != null && mUser.getFriend() == 2) {
                        mUser.setFriend(3);
                    } else if (mUser != null) {
                        mUser.setFriend(1); //1 following, 2 followed by, 3 both
                    }
                    Toast.makeText(UserInfoActivity.this, "关注成功", Toast.LENGTH_LONG).show();
                    // This post also reaches this activity's own handler, which reloads the
                    // profile so the counts reflect the change.
                    EventBus.getDefault().post(new RefreshMeInfoEvent());
                }
            };
            mCompositeSubscription.add(mProxy.followUser(mUid, observer));
        }
    }

    @OnClick(R.id.bt_unfollow)
    public void unfollowUser() {
        // Only shows a popup anchored to the unfollow button; the request itself is sent from its
        // OnCancel callback through unFollow.
        MyPopupMenu.ShowPopUpForUnFollow(mBtUnfollow, this, new MyPopupMenu.OnClickCallBack() {
            @Override
            public void OnCancel() {
                unFollow();
            }
        });
    }

    private void unFollow() {
        OneOffObserver<Void> observer = new OneOffObserver<Void>() {
            @Override
            protected String getDefErrMsg() {
                return "取消关注失败";
            }

            @Override
            public void onNext(Void result) {
                mBeenFollowed = false;
                showBtnWhenNotFollow();
                // Reverses the follow transition: 3 drops to 2 and any other code drops to 0.
                // mUser is dereferenced without a check here, so it must already be loaded.
                if (mUser.getFriend() == 3) {
                    mUser.setFriend(2);
                } else {
                    mUser.setFriend(0);
                }
                Toast.makeText(UserInfoActivity.this, "取消关注成功", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new RefreshMeInfoEvent());
            }
        };
        mCompositeSubscription.add(mProxy.unfollowUser(mUid, observer));
    }

    @OnClick(R.id.bt_send_msg)
    public void sendMsg() {
        // Messaging requires friend code 3 (mutual follow); any other code shows a toast naming
        // the user. mUser must already be loaded.
        if (mUser.getFriend() != 3)
            Toast.makeText(this, mUser.getNickname() + "还没有加你为好友呢！", Toast.LENGTH_LONG).show();
        else
            ChatActivity.startChatActivity(this, mUid, mUser.getNickname(), mUser);
    }

    @OnClick(R.id.user_info_rl)
    public void goToUserInfo() {
    }

    /**
     * Links three controls: swiping the pager checks the matching radio button, checking a radio
     * button moves the pager, and the underline indicator tracks the pager.
     */
    private void setPages() {
        mPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setTabHolderScrollingContent(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
            }
        });

        // Radio ids map to pages 0, 1 and 2; any other id is ignored.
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
                }
            }
        });

        mIndicator.setFades(false);
        mIndicator.setViewPager(mViewPager);
        // Besides checking the radio button, this listener calls the activity's onPageSelected so
        // the newly selected list is scrolled to match the header.
        mIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
                UserInfoActivity.this.onPageSelected(position);
            }
        });
    }

    /**
     * Opens a topic, blog or activity screen for an item from another user's content; events whose
     * isMe is true are ignored. Topics and blog posts are read from the local database first and
     * fetched through mProxy only when absent, while activities are fetched through
     * mProxy.getActivity.
     */
    public void onEventMainThread(GoToTopicPostEvent event) {
        if (!event.isMe()) {
            long id = event.getId();
            switch (event.getType()) {
                case TOPIC_TYPE_NORMAL:
                case TOPIC_TYPE_HELP:
                case TOPIC_TYPE_POLL:
                    Topic topic = mDatabase.loadTopic(id);
                    if (topic == null) {
                        mCompositeSubscription.add(mProxy.getTopic(event.getId(), new OneOffObserver<Topic>() {
                            @Override
                            protected String getDefErrMsg() {
                                return "获取话题失败";
                            }

                            @Override
                            public void onNext(Topic fetchedTopic) {
                                goToTopicActivity(fetchedTopic);
                            }
                        }));
                    } else {
                        goToTopicActivity(topic);
                    }
                    break;
                case TOPIC_TYPE_BLOG:
                    Post post = mDatabase.loadPost(id);
                    if (post == null) {
                        mCompositeSubscription.add(mProxy.getPost(id, new OneOffObserver<Post>() {
                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(UserInfoActivity.this, getReason(e, "获取日志失败"), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Post fetchedPost) {
                                BlogActivity.startMe(UserInfoActivity.this, 0, fetchedPost);
                            }
                        }));
                    } else {
                        BlogActivity.startMe(this, 0, post);
                    }
                    break;
                case TOPIC_TYPE_ACTIVITY:
                    ActivityPost act = null;
                    if (act == null) {
                        mCompositeSubscription.add(mProxy.getActivity(id, new OneOffObserver<ActivityPost>() {
                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(UserInfoActivity.this, getReason(e, "获取日志失败"), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(ActivityPost fetchedActivity) {
                                ActivityActivity.startMe(UserInfoActivity.this, 0, fetchedActivity);
                            }
                        }));
                    } else {
                        ActivityActivity.startMe(this, 0, act);
                    }
                    break;
            }
        }
    }

    /**
     * The topic screen receives a bangId: the topic's own gang id when it has a gang, otherwise
     * the main bang id from preferences.
     */
    private void goToTopicActivity(Topic topic) {
        Intent intent = new Intent(this, TopicActivity.class);
        if (topic.getGang() != null)
            intent.putExtra("bangId", topic.getGang().getId());
        else
            intent.putExtra("bangId", mPref.getMainBangId());
        intent.putExtra("topic", topic);
        startActivity(intent);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Tells the selected page's list how much of the header is still visible: the header height
     * plus its zero-or-negative translation, so 600 + (-200) = 400 px. The holder comes from the
     * sparse array that the adapter fills in getItem, and a null holder is skipped.
     */
    @Override
    public void onPageSelected(int position) {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
        ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);

        if (currentHolder != null)
            currentHolder.adjustScroll((int) (mViewHeader.getHeight() + ViewHelper.getTranslationY(mViewHeader)));
    }

    /**
     * Only the list on the page currently shown moves the header, so scrolling on off-screen pages
     * cannot shift it. The header follows the list up to the collapsed limit: with
     * mMinHeaderTranslation at -200, scrollY 50 gives -50 and scrollY 300 stops at -200.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                         int pagePosition) {

        if (mViewPager.getCurrentItem() == pagePosition) {
            int scrollY = getScrollY(view);
            ViewHelper.setTranslationY(mViewHeader, Math.max(-scrollY, mMinHeaderTranslation));
            float ratio = clamp(ViewHelper.getTranslationY(mViewHeader) / mMinHeaderTranslation, 0.0f, 1.0f);
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    /**
     * Estimates the list's scroll offset from its first visible child. It adds how far that child
     * is scrolled off the top, one child height for each row above it, and mHeaderHeight once row
     * 0 is gone. With first visible 2, child height 100, top -20 and header 300, the result is 20
     * + 200 + 300 = 520. An empty list gives 0.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * Bounds the value with the second argument as the lower limit and the third as the upper
     * limit, so clamp(1.5f, 0f, 1f) gives 1 and clamp(-0.2f, 0f, 1f) gives 0.
     */
    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, min), max);
    }

    /**
     * Moves and scales view1 a fraction of the way toward view2's rectangle: at 0 it is unchanged,
     * and at 1 it matches view2's size and centre. Widths of 100 and 50 at 0.5 give scaleX 1 + 0.5
     * × (0.5 − 1) = 0.75. The header's current translation is subtracted from the vertical shift.
     */
    private void interpolate(View view1, View view2, float interpolation) {
        getOnScreenRect(mRect1, view1);
        getOnScreenRect(mRect2, view2);

        float scaleX = 1.0F + interpolation * (mRect2.width() / mRect1.width() - 1.0F);
        float scaleY = 1.0F + interpolation * (mRect2.height() / mRect1.height() - 1.0F);
        float translationX = 0.5F * (interpolation * (mRect2.left + mRect2.right - mRect1.left - mRect1.right));
        float translationY = 0.5F * (interpolation * (mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom));

        ViewHelper.setTranslationX(view1, translationX);
        ViewHelper.setTranslationY(view1, translationY - ViewHelper.getTranslationY(mViewHeader));
        ViewHelper.setScaleX(view1, scaleX);
        ViewHelper.setScaleY(view1, scaleY);
    }

    /**
     * Uses layout bounds relative to the parent, not screen coordinates, and fills the given rect
     * rather than allocating a new one.
     */
    private RectF getOnScreenRect(RectF rect, View view) {
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return rect;
    }

    /**
     * Creates the three page fragments and records each one as a ScrollTabHolder keyed by
     * position, so onPageSelected can reach it.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        private ScrollTabHolder mListener;
        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
        }


        /**
         * Only fragments created after this call receive the listener, so it must be set before
         * the pager first asks for pages, as setPages does.
         */
        public void setTabHolderScrollingContent(ScrollTabHolder listener) {
            mListener = listener;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 lists "created", 1 lists "involved" and 2 lists "followed"; any other
            // position falls back to "created".
            String type = "created";
            switch (position) {
                case 0:
                    type = "created";
                    break;
                case 1:
                    type = "involved";
                    break;
                case 2:
                    type = "followed";
                    break;
            }


            // Every fragment receives the same user id, so mUid must be set before any page is
            // created.
            MyScrollRelativeFragment fragment = (MyScrollRelativeFragment) MyScrollRelativeFragment.newInstance(position, type, mUid);
            mScrollTabHolders.put(position, fragment);
            if (mListener != null)
                fragment.setScrollTabHolder(mListener);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }

    }
}
