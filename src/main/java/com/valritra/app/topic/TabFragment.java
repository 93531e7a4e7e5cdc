/*
 * Hosts two child fragments in a ViewPager, with a RadioGroup and an underline indicator kept in
 * step with it. Swiping checks the matching radio button. Checking a button moves the pager and
 * passes that page's fragment to the subclass's onCheckedChange. Subclasses build the pages in
 * getItemForSection and implement loadDataIfNotYet. The fragment is registered on the default
 * EventBus from onCreateView until onDestroyView.
 */
package com.valritra.app.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.event.GotoBangEvent;

import de.greenrobot.event.EventBus;

public abstract class TabFragment extends BaseFragment {
    protected ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private UnderlinePageIndicator indicator;
    public static final int TAB_POSITION_NEWEST  = 0;
    public static final int TAB_POSITION_HOTTEST = 1;
    private static final String TAG = TabFragment.class.getSimpleName();

    protected SectionsPagerAdapter mPagerAdapter;

    protected int getRootLayoutResource() {
        return R.layout.fragment_tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(getRootLayoutResource(), container, false);
        initView(v, savedInstanceState);
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initView(View rootView, Bundle savedInstanceState) {
        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
        mPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // setViewPager below makes the indicator the pager's page listener, which is why a second
        // listener is also set on the indicator to keep the radio group in step.
        mViewPager.setOnPageChangeListener
                (
                        new ViewPager.SimpleOnPageChangeListener() {
                            // The page position is used directly as the radio child index, so the
                            // buttons must be ordered like the pages.
                            public void onPageSelected(int position) {
                                ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
                            }
                        }
                );
        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        indicator = (UnderlinePageIndicator) rootView.findViewById(R.id.indicator);
        indicator.setFades(false);
        indicator.setViewPager(mViewPager);
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
            }
        });
    }

    /**
     * Only the two known radio ids act, mapping to TAB_POSITION_NEWEST and TAB_POSITION_HOTTEST;
     * any other id is ignored.
     */
    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Log.d(TAG, "mOnCheckedChangeListener::onCheckedChanged===");
            switch (checkedId) {
                case R.id.rbNewest:
                    mViewPager.setCurrentItem(TAB_POSITION_NEWEST);
                    onCheckedChange(getFragment(TAB_POSITION_NEWEST));
                    break;
                case R.id.rbHottest:
                    mViewPager.setCurrentItem(TAB_POSITION_HOTTEST);
                    onCheckedChange(getFragment(TAB_POSITION_HOTTEST));
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached only here, so radio checks made before the first resume neither
        // move the pager nor call onCheckedChange.
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    public Fragment getFragment(int position) {
        // instantiateItem returns the fragment the adapter already holds for that position, or
        // creates it through getItem. Repeated calls for a live page therefore return the same
        // instance.
        Fragment f = (Fragment) mPagerAdapter.instantiateItem(mViewPager, position);
        return f;
    }

    public Fragment getCurrentFragment() {
        return getFragment(mViewPager.getCurrentItem());
    }

    /**
     * Selects a tab by checking its button. Once the listener from onResume is installed, that
     * check also moves the pager and calls onCheckedChange.
     */
    public void setCurrentTab(int position) {
        ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
    }

    protected class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two tab position constants.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return getItemForSection(position);
        }

        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    protected abstract void onCheckedChange(Fragment fragment);

    protected abstract Fragment getItemForSection(int position);

    public abstract void loadDataIfNotYet();

    public void onEventMainThread(GotoBangEvent event) {
    }
}
