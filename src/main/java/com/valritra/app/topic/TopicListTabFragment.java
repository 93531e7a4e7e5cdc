/*
 * Hosts a pager of TopicListFragment pages for one bang and topic type, and pushes its digest-only
 * flag down to whichever page is current. On a fresh start the bang, type and this tab's own
 * position come from the arguments; otherwise they are kept through TopicListTabFragment$$Icicle.
 * Page switches and bang changes both end with the current page loading or reloading.
 */
package com.valritra.app.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valritra.app.event.GotoBangEvent;

import icepick.Icicle;

public class TopicListTabFragment extends TabFragment {
    public static final String TAG = TopicListTabFragment.class.getSimpleName();

    @Icicle
    long mBangId = 0;

    @Icicle
    String mTopicType = "N";

    @Icicle
    boolean mDigestOnly = false;

    @Icicle
    int mTabPosition;

    @Override
    public void loadDataIfNotYet() {
        TopicListFragment f = (TopicListFragment) getCurrentFragment();
        Log.d(TAG, "f.f.isDigestOnly(): " + f.isDigestOnly() + ", mDigestOnly: " + mDigestOnly);
        // A page whose digest flag differs from this tab's is updated and made to reload;
        // otherwise it loads only if it has not loaded yet.
        if (f.isDigestOnly() != mDigestOnly) {
            f.setDigestOnly(mDigestOnly);
            f.loadData();
        } else {
            f.loadDataIfNotYet();
        }
    }

    @Override
    protected void onCheckedChange(Fragment f) {
        loadDataIfNotYet();
    }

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
    protected Fragment getItemForSection(int position) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", position);
        bundle.putLong("bangId", mBangId);
        // Only page 0 of the tab at position 0 is flagged to load at creation; the other pages
        // wait for loadDataIfNotYet when they are selected.
        bundle.putBoolean("shallLoadDataWhenCreate", mTabPosition == 0 && position == 0);
        bundle.putString("topicType", mTopicType);
        fragment.setArguments(bundle);

        return fragment;
    }

    public boolean isDigestOnly() {
        return mDigestOnly;
    }

    public void setDigestOnly(boolean digestOnly) {
        mDigestOnly = digestOnly;
        TopicListFragment f = (TopicListFragment) getCurrentFragment();
        if (f.isDigestOnly() != mDigestOnly) {
            f.setDigestOnly(mDigestOnly);
            f.loadData();
        }
    }

    @Override
    public void onEventMainThread(GotoBangEvent event) {
        Log.d(TAG, "onEventMainThread: GotoBangEvent");
        if (event.getBang().getId() != mBangId) {
            mBangId = event.getBang().getId();
            mViewPager.setCurrentItem(0);
            // The pager always returns to page 0, but only the tab at position 0 hands that page
            // the new bang and reloads it at once.
            if (mTabPosition == 0) {
                TopicListFragment f = (TopicListFragment) mPagerAdapter.instantiateItem(mViewPager, 0);
                f.setBangId(mBangId);
                f.loadData();
            }
        }
    }
}
