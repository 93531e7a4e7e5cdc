/*
 * Hosts the tabbed reply lists of one bang, with one list fragment per tab. Bang id, topic type
 * and tab position come from the arguments on first creation and otherwise from saved state. Child
 * lists are told not to load on creation; loading starts when this fragment asks the current page
 * or a tab is checked.
 */
package com.valritra.app.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valritra.app.event.GotoBangEvent;

import icepick.Icicle;

public class PostListTabFragment extends TabFragment {
    
    private static final String TAG = PostListTabFragment.class.getSimpleName();

    @Icicle int mTabPosition;
    @Icicle long mBangId = 0;
    @Icicle String mTopicType = "B";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            mBangId = getArguments().getLong("bangId");
            mTopicType = getArguments().getString("topicType");
            mTabPosition = getArguments().getInt("tabPosition");      
        }
    }

    @Override
    public void loadDataIfNotYet() {
        SimpleListFragment f = (SimpleListFragment)getCurrentFragment();
        f.loadDataIfNotYet();
    }

    @Override
    protected void onCheckedChange(Fragment f) {
        ((SimpleListFragment)f).loadDataIfNotYet();
    }

    @Override protected Fragment getItemForSection(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", position);
        bundle.putLong("bangId", mBangId);
        bundle.putBoolean("shallLoadDataWhenCreate", false);
        bundle.putString("topicType", mTopicType);
        Fragment fragment;
        // Only the first character matters: a type starting with 'B' gets a blog list, every other
        // value an activity list.
        if (mTopicType.charAt(0) == 'B') {
            fragment = new BlogListFragment();
        } else {
            fragment = new ActivityListFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onEventMainThread(GotoBangEvent event) {
        Log.d(TAG, "onEventMainThread: GotoBangEvent");
        // A different bang replaces the id used for new pages and jumps back to the first page;
        // the same bang is ignored.
        if (event.getBang().getId() != mBangId) {
            mBangId = event.getBang().getId();
            mViewPager.setCurrentItem(0);
        }
    }
}
