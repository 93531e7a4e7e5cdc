package com.valritra.app.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.MyRelative;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.SimpleListFragment;

import java.util.List;

/**
 * One relation list (created / involved / followed) of another user, shown as a tab of
 * UserInfoActivity. The list starts with an empty header as tall as the activity's header, which
 * lies over the pager, and every scroll of the list is reported to the ScrollTabHolder with this
 * tab's position.
 */
public class MyScrollRelativeFragment extends SimpleListFragment<MyRelative> implements ScrollTabHolder {

    String mType;

    long mUid = 0;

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
    protected int getRootLayoutResId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments survive recreation, so they are read every time.
        Bundle args = getArguments();
        mType = args.getString("type");
        mUid = args.getLong("uid");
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

    @Override
    protected BaseListAdapter<MyRelative> createAdapter() {
        // Always another user's list, so row taps are handled by UserInfoActivity.
        return new MyRelativeAdapter(false);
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

    private void loadDataWithFlash(final boolean showFlash) {
        showProgressBar();

        OneOffObserver<List<MyRelative>> observer = new OneOffObserver<List<MyRelative>>() {

            @Override
            public void onNext(final List<MyRelative> list) {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        onNextForLoadData(list, showFlash);
                    }
                });
            }

            @Override
            protected String getDefErrMsg() {
                return "获取" + mType + "失败";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
            }
        };
        mCompositeSubscription.add(mProxy.getUserRelavtive(mUid, mType, 1, observer));
    }

    @Override
    public void refresh() {
        loadDataWithFlash(true);
    }

    @Override
    public void loadData() {
        loadDataWithFlash(false);
    }

    @Override
    public void loadMoreData() {
        final int page = mCurrentDataPage + 1;
        OneOffObserver<List<MyRelative>> observer = new OneOffObserver<List<MyRelative>>() {

            @Override
            public void onNext(final List<MyRelative> list) {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        onNextForLoadMoreData(page, list);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                onLoadMoreDataError(e);
            }
        };
        mCompositeSubscription.add(mProxy.getUserRelavtive(mUid, mType, page, observer));
    }
}
