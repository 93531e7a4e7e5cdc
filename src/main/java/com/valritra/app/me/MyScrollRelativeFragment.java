package com.valritra.app.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valritra.app.R;

/**
 * One relation list (created / involved / followed) of another user, i.e. MyRelativeFragment with
 * a uid, shown as a tab of UserInfoActivity. The list starts with an empty header as tall as the
 * activity's header, which lies over the pager, and every scroll of the list is reported to the
 * ScrollTabHolder with this tab's position.
 */
public class MyScrollRelativeFragment extends MyRelativeFragment implements ScrollTabHolder {

    private ScrollTabHolder mScrollTabHolder;

    private View mPlaceHolderView;

    /**
     * The tab position goes under "tabPosition", which SimpleListFragment keeps in mTabPosition.
     */
    public static Fragment newInstance(int position, String type, long uid) {
        MyScrollRelativeFragment fragment = new MyScrollRelativeFragment();
        Bundle args = new Bundle();
        args.putInt("tabPosition", position);
        args.putString("type", type);
        args.putLong("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Added before the adapter is set in onActivityCreated.
        mPlaceHolderView = new View(getActivity());
        mPlaceHolderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.header_user_info_height)));
        mListView.addHeaderView(mPlaceHolderView);
        // Replaces the base listener: it still loads more when scrolling stops, and also reports
        // each scroll to the holder.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    loadMoreIfNeeded();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollTabHolder != null) {
                    mScrollTabHolder.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount, mTabPosition);
                }
            }
        });
        return rootView;
    }

    /**
     * Puts the first row right below the visible part of the header. Nothing moves when the header
     * is fully collapsed and the list is already scrolled past its placeholder.
     */
    @Override
    public void adjustScroll(int scrollHeight) {
        if (mListView == null) {
            return;
        }
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                         int pagePosition) {
    }
}
