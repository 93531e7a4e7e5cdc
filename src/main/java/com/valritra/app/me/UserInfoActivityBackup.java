/*
 * Shows another user's profile: name, rank, avatar, cover, gender, follower and following counts,
 * plus a three-page pager of that user's lists. The user id comes from the "id" intent extra on a
 * fresh start. loadData fetches the profile and sets mUser. The follow, unfollow and message
 * actions then read and update the friend code held in mUser. The activity is registered with
 * EventBus between onCreate and onDestroy. It reloads on RefreshMeInfoEvent, which its own follow
 * actions post. It opens topic, blog or activity screens for GoToTopicPostEvent.
 */
package com.valritra.app.me;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 展示他人的信息
 */
public class UserInfoActivityBackup extends BaseFragmentActivity {

    /**
     * Used for the signed-in user's info, the login token and the fallback main bang id.
     */
    @Inject
    PreferenceInterface mPref;

    @Inject
    PresenterProxy mProxy;

    @Inject
    DBInterface mDatabase;

    /**
     * Created once in setPages. It owns the three list fragments.
     */
    private SectionsPagerAdapter mPagerAdapter;

    @InjectView(R.id.tv_fans_number)
    TextView mTvFansNum;

    @InjectView(R.id.pager)
    ViewPager mViewPager;

    @InjectView(R.id.iv_cover)
    ImageView mIvCover;

    /**
     * Container for the follow, unfollow and message buttons. It is hidden entirely when the
     * profile is the signed-in user's own.
     */
    @InjectView(R.id.ll_follow_bt)
    View mFollowBtnLayout;

    @InjectView(R.id.tv_rank)
    TextView mTvRank;

    @InjectView(R.id.bt_send_msg)
    Button mBtSendMsg;

    @InjectView(R.id.bt_unfollow)
    Button mBtUnfollow;

    @InjectView(R.id.tv_following_number)
    TextView mTvFollowingNum;

    @InjectView(R.id.iv_gender)
    ImageView mIvGender;

    @InjectView(R.id.radioGroup)
    RadioGroup mRadioGroup;

    @InjectView(R.id.bt_follow)
    Button mBtFollow;

    @Inject
    DisplayImageOptions mImgOpt;

    @InjectView(R.id.iv_head)
    ImageView mIvHead;

    @InjectView(R.id.tv_name)
    TextView mTvName;

    @InjectView(R.id.indicator)
    UnderlinePageIndicator mIndicator;

    /**
     * Null until loadData's onNext runs. After that, follow and unfollow update its friend code in
     * place.
     */
    @Icicle
    User mUser;

    /**
     * Zero when the intent has no "id" extra. onEventMainThread skips reloading while it is zero.
     */
    @Icicle
    long mUid = 0L;

    /**
     * Set true when the loaded friend code is 1 or 3, or after a successful follow. Set false
     * after a successful unfollow.
     */
    @Icicle
    boolean mBeenFollowed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        // setDisplayOptions with a single flag replaces all display options. Only the custom view
        // remains, with no title or home icon.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.ab_layout_create);

        // init custom action bar
        View v = getActionBar().getCustomView();
        TextView tvBack = (TextView) v.findViewById(R.id.tv_back);

        tvBack.setText(getResources().getString(R.string.back));
        // The custom bar's create button is relabelled to open this user's blog list.
        Button btBlog = (Button) v.findViewById(R.id.bt_create);
        btBlog.setText(getResources().getString(R.string.ta_blog));

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole loaded mUser object, not just the id, to the blog list screen.
                UserBlogListActivity.startMe(UserInfoActivityBackup.this, mUser,
                        getResources().getString(R.string.back));
            }
        });

        // The id is read from the intent only on a fresh start. On recreation mUid keeps its
        // saved-state value.
        if (savedInstanceState == null) {
            mUid = getIntent().getLongExtra("id", 0);
        }

        User me = mPref.getUserInfo();
        // Viewing one's own profile hides the follow and message area.
        if (me != null && me.getId() == mUid) {
            mFollowBtnLayout.setVisibility(View.GONE);
        }

        // setPages must come after mUid is set, because the pager adapter's constructor copies
        // mUid into each fragment's arguments.
        setPages();
        loadData();

        // Registration comes after the views are bound, because the event handlers touch them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        // The request is tracked in mCompositeSubscription. getDefErrMsg supplies the message used
        // when the profile fetch fails.
        mCompositeSubscription.add(mProxy.getUserInfo(mUid, new OneOffObserver<User>() {
            protected String getDefErrMsg() {
                return "获取TA资料失败";
            };

            @Override
            public void onNext(User user) {
                mUser = user;

                // 基本信息
                mTvName.setText(user.getNickname());
                mTvRank.setText(user.getRank());
                // The avatar is loaded only when an image key exists. The key is passed through
                // MyUtil.getHeadPortrait to build the address that is loaded.
                if (!TextUtils.isEmpty(user.getImg())) {
                    ImageLoader.getInstance().displayImage(MyUtil.getHeadPortrait(user.getImg()),
                            mIvHead, mImgOpt);
                }
                if (!TextUtils.isEmpty(user.getCover())) {
                    ImageLoader.getInstance().displayImage(MyUtil.getCover(user.getCover()),
                            mIvCover, mImgOpt);
                } else {
                    // With no cover key, a bundled background drawable is shown instead of a
                    // loaded image.
                    mIvCover.setBackgroundResource(R.drawable.user_bg);
                }
                displayGender(mUser.getGender());

                // 订阅关系
                mTvFansNum.setText(new StringBuilder().append(user.getNfollowers()).toString());
                // The counts are turned into strings first, because TextView.setText(int) would
                // treat a number such as 12 as a resource id.
                mTvFollowingNum.setText(new StringBuilder().append(user.getNfollowusers())
                        .toString());
                // Friend codes 1 and 3 both mean this viewer already follows the user. Any other
                // code shows the follow button.
                if (mUser.getFriend() == 1 || mUser.getFriend() == 3) {
                    mBeenFollowed = true;
                    showBtnWhenFollowed();
                } else {
                    showBtnWhenNotFollow();
                }
            }
        }));
    }

    /**
     * Also fires after this activity's own follow or unfollow, because it posts the same event it
     * listens for. The profile is then re-fetched.
     */
    public void onEventMainThread(RefreshMeInfoEvent event) {
        if (mUid != 0) {
            loadData();
        }
    }

    /**
     * Codes other than 'F' and 'M' leave the gender icon unchanged.
     */
    private void displayGender(char gender) {
        switch (gender) {
        case 'F':
            mIvGender.setImageResource(R.drawable.woman_s);
            break;
        case 'M':
            mIvGender.setImageResource(R.drawable.man_s);
            break;
        }
    }

    /**
     * Not-followed state: only the follow button is visible, and messaging is hidden.
     */
    private void showBtnWhenNotFollow() {
        mBtSendMsg.setVisibility(View.GONE);
        mBtFollow.setVisibility(View.VISIBLE);
        mBtUnfollow.setVisibility(View.GONE);

        mBtFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_w, 0, 0, 0);
        mBtFollow.setCompoundDrawablePadding(50);
    }

    /**
     * Followed state: the message and unfollow buttons are visible, and the follow button is
     * hidden.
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
        // An empty token means the user is not signed in, so a toast is shown and no request is
        // sent.
        if (mPref != null && TextUtils.isEmpty(mPref.getToken()))
            Toast.makeText(this, "请先登录/注册，注意这里可能要设计注册/登录如何弹出。", Toast.LENGTH_LONG).show();
        else {
            OneOffObserver<Void> observer = new OneOffObserver<Void>() {
                protected String getDefErrMsg() {
                    return "关注失败";
                }

                @Override
                public void onNext(Void ignored) {
                    mBeenFollowed = true;
                    showBtnWhenFollowed();
                    // Follow moves the friend code 2 to 3 and any other code to 1. For example,
                    // code 2 becomes 3, which then lets sendMsg open a chat.
                    if (mUser != null && mUser.getFriend() == 2) {
                        mUser.setFriend(3);
                    } else if (mUser != null) {
                        mUser.setFriend(1);
                    }
                    Toast.makeText(UserInfoActivityBackup.this, "关注成功", Toast.LENGTH_LONG).show();
                    // Posting this makes every registered screen, including this one, refresh its
                    // info.
                    EventBus.getDefault().post(new RefreshMeInfoEvent());
                }
            };
            mCompositeSubscription.add(mProxy.followUser(mUid, observer));
        }

    }

    @OnClick(R.id.bt_unfollow)
    public void unfollowUser() {
        // A popup asks for confirmation first. The unfollow request is sent only from the popup's
        // OnCancel callback.
        MyPopupMenu.ShowPopUpForUnFollow(mBtUnfollow, this, new MyPopupMenu.OnClickCallBack() {
            @Override
            public void OnCancel() {
                unFollow();
            }
        });
    }

    private void unFollow() {
        OneOffObserver<Void> observer = new OneOffObserver<Void>() {
            protected String getDefErrMsg() {
                return "取消关注失败";
            }

            @Override
            public void onNext(Void ignored) {
                mBeenFollowed = false;
                showBtnWhenNotFollow();
                // Unfollow moves the friend code 3 to 2 and any other code to 0. For example, code
                // 1 becomes 0.
                if (mUser.getFriend() == 3) {
                    mUser.setFriend(2);
                } else {
                    mUser.setFriend(0);
                }
                Toast.makeText(UserInfoActivityBackup.this, "取消关注成功", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new RefreshMeInfoEvent());
            }
        };
        mCompositeSubscription.add(mProxy.unfollowUser(mUid, observer));
    }

    @OnClick(R.id.bt_send_msg)
    public void sendMsg() {
        // Only friend code 3 opens a chat. Any other code shows a toast built from the user's
        // nickname.
        if (mUser.getFriend() != 3) {
            Toast.makeText(this, mUser.getNickname() + "还没有加你为好友呢！", Toast.LENGTH_LONG).show();
        } else {
            ChatActivity.startChatActivity(this, mUid, mUser.getNickname(), mUser);
        }
    }

    @OnClick(R.id.user_info_rl)
    public void goToUserInfo() {
    }

    /**
     * Builds its three fragments eagerly in the constructor. Each fragment's uid argument is fixed
     * to mUid as it was at that moment.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> mFragments = new ArrayList<Fragment>(3);

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            Bundle bundle;
            Fragment createdFragment = new MyRelativeFragment();
            bundle = new Bundle();
            // Each fragment receives a "type" string of "created", "involved" or "followed",
            // together with the uid. The list order gives pages 0, 1 and 2.
            bundle.putString("type", "created");
            bundle.putLong("uid", mUid);
            createdFragment.setArguments(bundle);
            mFragments.add(createdFragment);

            Fragment involvedFragment = new MyRelativeFragment();
            bundle = new Bundle();
            bundle.putString("type", "involved");
            bundle.putLong("uid", mUid);
            involvedFragment.setArguments(bundle);
            mFragments.add(involvedFragment);

            Fragment followedFragment = new MyRelativeFragment();
            bundle = new Bundle();
            bundle.putString("type", "followed");
            bundle.putLong("uid", mUid);
            followedFragment.setArguments(bundle);
            mFragments.add(followedFragment);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count is fixed at 3 and matches the three fragments added in the constructor.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the radio group labels the pages.
            return "";
        }

    }

    private void setPages() {

        mPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        // Swiping checks the radio button at the same child index. This relies on the group's
        // children being RadioButtons in page order.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
            }
        });

        // Checking a radio button moves the pager to page 0, 1 or 2. Unrecognised ids are ignored.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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

        mIndicator.setFades(false);
        // setViewPager makes the indicator the pager's page-change listener, which replaces the
        // one set above. The radio sync is therefore registered again on the indicator, which
        // forwards page events to it.
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
            }
        });
    }

    public void onEventMainThread(GoToTopicPostEvent event) {
        // Events flagged isMe are ignored here.
        if (event.isMe()) return;
        long id = event.getId();
        switch (event.getType()) {
        case TOPIC_TYPE_NORMAL:
        case TOPIC_TYPE_HELP:
        case TOPIC_TYPE_POLL:
            // Topics are looked up in the local database first. Only when none is found is the
            // topic fetched from the server.
            Topic topic = mDatabase.loadTopic(id);
            if (topic == null) {
                mCompositeSubscription.add(mProxy.getTopic(event.getId(), new OneOffObserver<Topic>() {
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
                // Uncached posts are fetched from the server. onError is overridden to show its
                // own toast with the reason.
                mCompositeSubscription.add(mProxy.getPost(id, new OneOffObserver<Post>() {
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserInfoActivityBackup.this, getReason(e, "获取日志失败"), Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onNext(Post fetchedPost) {
                        BlogActivity.startMe(UserInfoActivityBackup.this, 0, fetchedPost);
                    }
                }));
            } else {
                BlogActivity.startMe(this, 0, post);
            }
            break;
        case TOPIC_TYPE_ACTIVITY:
            ActivityPost act = null;
            if (act == null) {
                // Activity posts are fetched from the server on each event. No local lookup is
                // made.
                mCompositeSubscription.add(mProxy.getActivity(id, new OneOffObserver<ActivityPost>() {
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserInfoActivityBackup.this, getReason(e, "获取日志失败"), Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onNext(ActivityPost fetchedActivity) {
                        ActivityActivity.startMe(UserInfoActivityBackup.this, 0, fetchedActivity);
                    }
                }));
            } else {
                ActivityActivity.startMe(this, 0, act);
            }
            break;
        }
    }

    private void goToTopicActivity(Topic topic) {
        Intent intent = new Intent(this, TopicActivity.class);
        // Uses the topic's gang id as "bangId" when a gang is attached. Otherwise it falls back to
        // the preference's main bang id.
        if (topic.getGang() != null) {
            intent.putExtra("bangId", topic.getGang().getId());
        } else {
            intent.putExtra("bangId", mPref.getMainBangId());
        }
        intent.putExtra("topic", topic);
        startActivity(intent);
    }
}
