/*
 * Shows one bang, chosen by mBangId, as five ViewPager pages. Each page is a tab fragment created
 * with the bang id, a one-letter topic type and its position. A RadioGroup of tab buttons drives
 * the pager, and page swipes check the matching button, so button order and page order must agree.
 * mBangId and the checked button id survive recreation through Icicle. Between onCreateView and
 * onDestroyView it handles EventBus events that switch the bang, jump to a tab or open the create
 * screen. Its popup menu toggles digest-only mode on topic list pages.
 */
package com.valritra.app.bang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.createtopic.CreateNewActivity;
import com.valritra.app.event.GotoBangEvent;
import com.valritra.app.event.GotoBangFragmentTabEvent;
import com.valritra.app.event.NewContentBtnClickedEvent;
import com.valritra.app.topic.ActivityListTabFragment;
import com.valritra.app.topic.PostListTabFragment;
import com.valritra.app.topic.TabFragment;
import com.valritra.app.topic.TopicListTabFragment;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

public class BangFragment extends BaseFragment implements MyFragmentInterface {
    private static final String TAG = BangFragment.class.getSimpleName();
    /**
     * Each position is both the pager page index and the RadioGroup child index, since
     * getChildAt(position) is used to check buttons.
     */
    public static final int TOPIC_TYPE_TAB_POS_NORMAL=0;
    public static final int TOPIC_TYPE_TAB_POS_HELP = 1;
    public static final int TOPIC_TYPE_TAB_POS_VOTE = 2;
    public static final int TOPIC_TYPE_TAB_POS_BLOG = 3;
    public static final int TOPIC_TYPE_TAB_POS_ACTIVITY = 4;
    /**
     * Not final, and getCount returns it, so changing it changes the number of pages.
     */
    public static int TOPIC_TYPE_TAB_POS_SIZE = 5;

    SectionsPagerAdapter mAdapter;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.ibMenuMore)
    ImageButton mIbMenuMore;

    @Icicle
    long mBangId = 0L;

    @Icicle
    int mLastCheckedId = 0;

    private RadioGroup mRgTopicType;

    public long getBangId() {
        return mBangId;
    }

    public void setBangId(long bangId) {
        mBangId = bangId;
    }

    @Override
    public CharSequence getTitle() {
        return "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A limit of 5 covers every other page, so all five page fragments stay alive once
        // created.
        mViewPager.setOffscreenPageLimit(5);
        mAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the button at the selected index, which runs onCheckedChanged. That calls
        // setCurrentItem with the page that is already current, so the round trip stops there.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRgTopicType.getChildAt(position)).setChecked(true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate=====");
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.ibMenuMore)
    public void showMenu(View view)
    {
        // The menu is built on each tap, so the item title reflects the current page's digest
        // state.
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.inflate(R.menu.bang);

        MenuItem item = popupMenu.getMenu().findItem(R.id.action_read_great_topic_only);
        if(item!=null) {
            Fragment fragment = getCurrentFragment();
            // Only topic list pages have the digest flag; on the other pages the item keeps its
            // title from the menu resource.
            if (fragment instanceof  TopicListTabFragment) {
                TopicListTabFragment f = (TopicListTabFragment)fragment;
                boolean flag = f.isDigestOnly();
                // The title names the action the tap will take: with digest-only on, it offers to
                // show all content again.
                if (flag)
                {
                    item.setTitle("查看全部内容");
                }
                else
                {
                    item.setTitle("只看精华内容");
                }
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onMenuItemClicked(item);
                return true;
            }
        });
        popupMenu.show();
    }

    private void onMenuItemClicked(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_read_great_topic_only:
            {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof  TopicListTabFragment) {
                    TopicListTabFragment f = (TopicListTabFragment)fragment;
                    boolean flag = f.isDigestOnly();
                    // Flips digest-only on the page currently shown.
                    f.setDigestOnly(!flag);
                }
                break;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView=====");
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_bang, container, false);
        initView(rootView, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are handled only while
        // mRgTopicType exists. Each registration must be paired, since registering the same
        // subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initView(View rootView, Bundle savedInstanceState) {
        setupTopicTypeTab(rootView);
    }


    private void setupTopicTypeTab(View topicTypeTab) {
        // The first creation turns 0 into rbTopic; after a restore the saved id is kept, so the
        // previous tab is checked again.
        mLastCheckedId = mLastCheckedId == 0 ? R.id.rbTopic : mLastCheckedId;
        mRgTopicType = (RadioGroup) topicTypeTab.findViewById(R.id.radioGroup);
        // Checked before the listener is attached, so this initial check neither moves the pager
        // nor loads data.
        mRgTopicType.check(mLastCheckedId);
        RadioButton radioButton = (RadioButton) mRgTopicType.findViewById(mLastCheckedId);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
        mRgTopicType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {

                // Enlarges the newly checked button, shrinks the previous one to medium, and only
                // then stores the new id as the previous one.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
                radioButton = (RadioButton) group.findViewById(mLastCheckedId);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));
                mLastCheckedId = checkedId;
                // For example, rbPoll goes to page 2 (TOPIC_TYPE_TAB_POS_VOTE). The menu button is
                // visible only on pages 0 to 2, the TopicListTabFragment pages its menu acts on.
                switch (checkedId) {

                    case R.id.rbPoll:
                        mViewPager.setCurrentItem(TOPIC_TYPE_TAB_POS_VOTE);
                        mIbMenuMore.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbTopic:
                        mViewPager.setCurrentItem(TOPIC_TYPE_TAB_POS_NORMAL);
                        mIbMenuMore.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbHelp:
                        mViewPager.setCurrentItem(TOPIC_TYPE_TAB_POS_HELP);
                        mIbMenuMore.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbBlog:
                        mViewPager.setCurrentItem(TOPIC_TYPE_TAB_POS_BLOG);
                        mIbMenuMore.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rbActivity:
                        mViewPager.setCurrentItem(TOPIC_TYPE_TAB_POS_ACTIVITY);
                        mIbMenuMore.setVisibility(View.INVISIBLE);
                        break;
                }

                // Asks the page now in front to load its data if it has not yet.
                TabFragment f = (TabFragment)mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                f.loadDataIfNotYet();

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checking the button at the event's tab index runs onCheckedChanged, which moves the pager to
     * that page. The sub-tab inside the page is then selected.
     */
    public void onEventMainThread(GotoBangFragmentTabEvent event)
    {
        //move to RadioButton
        ((RadioButton) mRgTopicType.getChildAt(event.getTopicTabPosition())).setChecked(true);

        TabFragment f = (TabFragment)getFragment(event.getTopicTabPosition());
        f.setCurrentTab(event.getSubTabPosition());
    }


    /**
     * Returns the fragment the adapter holds for the position, creating it through getItem when
     * absent.
     */
    public Fragment getFragment(int position)
    {
        Fragment f = (Fragment)mAdapter.instantiateItem(mViewPager, position);
        return f;
    }

    public Fragment getCurrentFragment()
    {
        return getFragment(mViewPager.getCurrentItem());
    }

    /**
     * Goes one level deeper: the child fragment currently selected inside the current TabFragment
     * page.
     */
    public Fragment getCurrentLeafFragment()
    {
        TabFragment fragment = (TabFragment)getCurrentFragment();
        return fragment.getCurrentFragment();
    }

    private class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TabFragment fragment;
            // Position 3 gets a PostListTabFragment, 4 an ActivityListTabFragment, and 0 to 2 a
            // TopicListTabFragment.
            if(position==TOPIC_TYPE_TAB_POS_BLOG)
                fragment = new PostListTabFragment();
            else if(position==TOPIC_TYPE_TAB_POS_ACTIVITY)
                fragment = new ActivityListTabFragment();
            else
            fragment = new TopicListTabFragment();
            Bundle args = new Bundle();
            // The bang id is captured in the arguments at the moment the page is created.
            args.putLong("bangId", mBangId);

            // The default "N" covers any position outside the switch; for example, position 2 maps
            // to "V".
            String topicType = "N";

            switch (position) {
                case TOPIC_TYPE_TAB_POS_NORMAL:
                    topicType = "N";
                    break;
                case TOPIC_TYPE_TAB_POS_HELP:
                    topicType = "H";
                    break;
                case TOPIC_TYPE_TAB_POS_VOTE:
                    topicType = "V";
                    break;
                case TOPIC_TYPE_TAB_POS_BLOG:
                    topicType = "B";
                    break;
                case TOPIC_TYPE_TAB_POS_ACTIVITY:
                    topicType = "E";
                    break;
            }

            args.putString("topicType", topicType);
            args.putInt("tabPosition",position);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getCount() {
            return TOPIC_TYPE_TAB_POS_SIZE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Results always go to the activity page, which is created first if absent.
        ActivityListTabFragment fragment = (ActivityListTabFragment)getFragment(TOPIC_TYPE_TAB_POS_ACTIVITY);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(GotoBangEvent event) {
        Log.d(TAG, "onEventMainThread: GotoBangEvent");

        // Acts only on a different bang. It stores the new id, and checking rbTopic runs the
        // listener when that button was not already checked, moving to page 0.
        if(event.getBang().getId()!=mBangId) {
            mBangId = event.getBang().getId();
            //setChecked
            mRgTopicType.check(R.id.rbTopic);
        }
    }

    public void onEventMainThread(NewContentBtnClickedEvent event) {
        Log.d(TAG, "onEventMainThread: NewContentBtnClickedEvent");
        // Opens the create screen for the current bang, passing its id as "bangId".
        Intent intent = new Intent(getActivity(), CreateNewActivity.class);
        intent.putExtra("bangId",mBangId);
        startActivity(intent);
    }
}
