/*
 * Base for fragments that show a ListView with pull-to-refresh, a load-more footer, flash messages
 * and optional EventBus registration. Subclasses supply the layout, loadData and loadMoreData.
 * onCreateView wires up the views, and onActivityCreated either starts the first load or restores
 * the footer state that onSaveInstanceState stored. Paging depends on mCurrentDataPage, which
 * blocks load-more while it is 0, meaning no page is loaded yet. It also depends on
 * mLoadingMoreData, which startLoadMore and stopLoadMore toggle to allow one load-more request at
 * a time.
 */
package com.valritra.app.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valritra.app.R;
import com.valritra.app.ui.utility.FlashManager;
import com.valritra.app.ui.widget.LoadMoreFooterView;
import com.valritra.app.ui.widget.LoadMoreFooterView.StateType;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import retrofit.RetrofitError;

/**
 * Base Fragment for displaying a list of views.
 */
public abstract class BaseListFragment extends BaseFragment {

    private static final String TAG = BaseListFragment.class.getSimpleName();

    protected ListView mListView;
    private LoadMoreFooterView mFooterView;
    /**
     * Saved and restored through BaseListFragment$$Icicle; 0 means the first page is not loaded,
     * and every load-more path checks for that.
     */
    @Icicle protected int mCurrentDataPage = 0;
    /**
     * Set by startLoadMore and cleared by stopLoadMore, so overlapping load-more requests are
     * refused.
     */
    protected boolean mLoadingMoreData;
    private SwipeRefreshLayout swipeContainer;
    private FlashManager mFlashManager;
    private RelativeLayout mFlashBg;

    protected boolean isEventBusRequired() {
        return true;
    }
    protected abstract int getRootLayoutResId();
    protected boolean shallLoadDataWhenCreate() {
        return true;
    }

    protected int getItemPerPage() {
        // Page size: updateLoadMoreFooterView treats a result shorter than this as the last page.
        return 20;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) { //new fragment
            if (shallLoadDataWhenCreate()) {
                loadData();
            }
        } else { //activity recreated
            // The footer state was saved as an enum ordinal and is restored by indexing
            // StateType.values(), so reordering that enum changes what is restored. mFooterView
            // exists here because onCreateView runs before onActivityCreated.
            int state = savedInstanceState.getInt("loadMoreState");
            mFooterView.setStateType(LoadMoreFooterView.StateType.values()[state]);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If no view was ever created, HIDE is saved so a restore still finds a valid ordinal.
        if (mFooterView != null)
            outState.putInt("loadMoreState", mFooterView.getStateType().ordinal());
        else
            outState.putInt("loadMoreState", StateType.HIDE.ordinal());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The list view must be found before addFooterView and setupScrollListener, which both use
        // it.
        final View rootView = inflater.inflate(getRootLayoutResId(), container, false);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        addFooterView();
        setupSwipLayout(rootView);
        mFlashBg = (RelativeLayout) rootView.findViewById(R.id.rl_flash_bg);
        mFlashManager = new FlashManager(getActivity(),mFlashBg);
        setupScrollListener();
        View emptyView = rootView.findViewById(R.id.emptyView);
        // The empty view is optional in the layout and starts hidden.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Registered once per view lifetime; onDestroyView unregisters under the same condition,
        // so the calls stay paired.
        if (isEventBusRequired()) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (isEventBusRequired()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @SuppressLint("ResourceAsColor")
    private void setupSwipLayout(View rootView) {
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.white);
        // 0 is SwipeRefreshLayout.LARGE, the larger spinner.
        swipeContainer.setSize(0);
        swipeContainer.setProgressBackgroundColor(R.color.pink);
    }

    private void setupScrollListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Checks for load-more only when scrolling stops, not on every scroll frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    loadMoreIfNeeded();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    protected void loadMoreIfNeeded() {
        Log.d(TAG, "====loadMoreIfNeeded " + mListView.getCount() + ", " + mListView.getLastVisiblePosition());
        // getCount includes headers and the footer. With one header, 20 items and the footer, the
        // count is 22, so this fires when position 21, the footer, is the last visible row, the
        // footer is not in a terminal state, and a first page has been loaded.
        if (mListView.getCount() != 0 && mListView.getLastVisiblePosition() == mListView.getCount() - 1
                && mFooterView.getStateType() != StateType.NO_MORE_DATA && mFooterView.getStateType() != StateType.ZERO_DATA
                && mCurrentDataPage != 0) {
            loadMoreData();
        }
    }

    protected void loadMoreIfNeededAfterDataReceived() {
        Log.d(TAG, "====loadMoreIfNeeded " + mListView.getCount() + ", " + mListView.getLastVisiblePosition());
        // Same visibility check but without the page test; instead of loading, it only offers the
        // user a tap to load.
        if (mListView.getCount() != 0 && mListView.getLastVisiblePosition() == mListView.getCount() - 1
                && mFooterView.getStateType() != StateType.NO_MORE_DATA && mFooterView.getStateType() != StateType.ZERO_DATA) {
            mFooterView.setStateType(StateType.CLICK_TO_LOAD);
        }
    }

    private void addFooterView() {
        mFooterView = new LoadMoreFooterView(getActivity());
        mListView.addFooterView(mFooterView);
        // Hidden until a load reports how many results came back.
        mFooterView.setStateType(StateType.HIDE);
        mFooterView.setListener(new LoadMoreFooterView.Listener() {
            @Override
            public void onLoadMore() {
                //a page of 0 means the first page has not been loaded.
                if (mCurrentDataPage != 0) {
                    loadMoreData();
                }
            }
        });
    }

    protected void setLoadMoreFootViewToHide() {
        mFooterView.setStateType(StateType.HIDE);
    }

    protected void setLoadMoreFootViewState(StateType state) {
        mFooterView.setStateType(state);
    }

    protected void setLoadMoreFootViewZeroDataText(String text) {
        mFooterView.setZeroDataText(text);
    }

    protected void setLoadMoreFootViewErrorText(String text) {
        mFooterView.setErrorText(text);
    }

    protected void setLoadMoreFootViewNoMoreDataText(String text) {
        mFooterView.setNoMoreDataText(text);
    }

    protected void updateLoadMoreFooterViewWhenNewDataInsert() {
        // When the first item is inserted into an empty list, the empty-state text gives way to
        // the end-of-list state.
        if (mFooterView.getStateType() == LoadMoreFooterView.StateType.ZERO_DATA) {
            mFooterView.setStateType(LoadMoreFooterView.StateType.NO_MORE_DATA);
        }
    }

    protected void updateLoadMoreFooterViewWhenDataDelete(int size) {
        // The reverse case: deletions that leave no items switch the end-of-list state back to the
        // empty state.
        if (size == 0
                && mFooterView.getStateType() == LoadMoreFooterView.StateType.NO_MORE_DATA) {
            mFooterView.setStateType(LoadMoreFooterView.StateType.ZERO_DATA);
        }
    }

    protected void stopSwipeRefresh() {
        swipeContainer.setRefreshing(false);
    }

    protected void startSwipeRefresh() {
        swipeContainer.setRefreshing(true);
    }

    protected void showFlashMessage(String msg) {
        mFlashManager.showFlashMessage(msg);
    }

    protected void updateLoadMoreFooterView(int resultSize) {
        // With 20 per page, a result of 12 items marks the end of the data, while a full page of
        // 20 shows the loading state and then checks whether more should be offered.
        if (resultSize < getItemPerPage()) {
            mFooterView.setStateType(StateType.NO_MORE_DATA);
        } else {
            mFooterView.setStateType(StateType.LOADING);
            // Posted so the check runs after the list has laid out the new rows, when
            // getLastVisiblePosition reflects them.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreIfNeededAfterDataReceived();
                }
            });
        }
    }

    protected void setFootViewNoMoreData() {
        mFooterView.setStateType(StateType.NO_MORE_DATA);
    }

    public void onLoadMoreDataError(Throwable e) {
        stopLoadMore();
        // A 404 response is read as the end of the data; any other error lets the user retry by
        // tapping the footer.
        if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() != null &&
                ((RetrofitError) e).getResponse().getStatus() == 404) {
            mFooterView.setStateType(StateType.NO_MORE_DATA);
        } else {
            mFooterView.setStateType(StateType.CLICK_TO_LOAD);
        }
    }

    public abstract void loadData();
    public abstract void loadMoreData();

    /**
     * A refresh simply reruns loadData; paging state is left as it is.
     */
    public void refresh() {
        loadData();
    }

    /**
     * Returns true only when the caller may start a request; the caller must later call
     * stopLoadMore, as onLoadMoreDataError does, or every later load-more is refused.
     */
    protected boolean startLoadMore() {
        boolean loadStarted = false;
        if (mLoadingMoreData) {
            Log.d(TAG, "====mLoadingMoreData is true. return");
        } else if (mCurrentDataPage == 0) {
            Log.d(TAG, "====first page is not loaded yet. return");
        } else {
            mLoadingMoreData = true;
            loadStarted = true;
        }
        return loadStarted;
    }

    protected void stopLoadMore() {
        mLoadingMoreData = false;
    }
}
