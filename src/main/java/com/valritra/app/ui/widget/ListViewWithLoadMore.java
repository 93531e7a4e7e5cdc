/*
 * ListView that asks its listener for more data when scrolling stops at the last row, and shows
 * the loading state in a LoadMoreFooterView footer. It installs its own scroll listener and
 * forwards events to one set through setOnScrollListener, so outside code still sees scrolling.
 * mLoading blocks repeat requests until the caller invokes stopLoadMore, and setTryToLoadMore
 * turns the automatic bottom trigger off.
 */
package com.valritra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 加载更多listView。包含是否加载的逻辑。
 */
public class ListViewWithLoadMore extends ListView {

    public final static String TAG = ListViewWithLoadMore.class.getSimpleName();
    protected LoadMoreFooterView mFooterView;
    private Listener mListener;
    private AbsListView.OnScrollListener mScrollListener;

    public interface Listener {
        public void onLoadMore();
    }

    // 是否拉到底后尝试加载
    private boolean mTryToLoadMore = true;
    /**
     * True from startLoadMore until stopLoadMore; while set, both the scroll trigger and the
     * footer tap do nothing.
     */
    private boolean mLoading = false;

    public ListViewWithLoadMore(Context context) {
        super(context);
        initView();
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void initView() {
        addLoadMoreFooterView();

        // The super call is needed because this class overrides setOnScrollListener to only store
        // the listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(absListView, scrollState);
                }
                // getCount includes the footer, so a last visible position of count - 1 means the
                // footer row is on screen.
                if (scrollState == SCROLL_STATE_IDLE && getCount() != 0
                        && getLastVisiblePosition() == getCount() - 1
                        && mTryToLoadMore) {
                    // 到达底部，停止滚动后
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    // 加载进度条的footerView
    private void addLoadMoreFooterView() {
        mFooterView = new LoadMoreFooterView(getContext());
        // Added during construction, before any adapter is set.
        addFooterView(mFooterView);
        // A tap on the footer in its click-to-load state loads as reaching the bottom does.
        mFooterView.setListener(new LoadMoreFooterView.Listener() {
            @Override
            public void onLoadMore() {
                startLoadMore();
            }
        });
        mFooterView.setStateType(LoadMoreFooterView.StateType.HIDE);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener rather than replacing the internal one, which forwards every event
        // to it.
        mScrollListener = l;
    }

    /**
     * 设置加载更多控件的状态
     */
    public void setLoadMoreState(LoadMoreFooterView.StateType stateType) {
        mFooterView.setStateType(stateType);
    }

    /**
     * 开始加载更多，显示加载状态
     */
    public void startLoadMore() {
        // The guard makes repeat triggers during one load do nothing.
        if (!mLoading) {
            mLoading = true;
            if (mListener != null) {
                mListener.onLoadMore();
            }
            mFooterView.setStateType(LoadMoreFooterView.StateType.LOADING);
        }
    }

    /**
     * 停止加载，隐藏加载控件
     */
    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setStateType(LoadMoreFooterView.StateType.HIDE);
    }

    /**
     * 隐藏加载页面
     */
    public void hideLoadMoreView() {
        // Unlike stopLoadMore this leaves mLoading set, so no new load starts until stopLoadMore
        // is called.
        mFooterView.setStateType(LoadMoreFooterView.StateType.HIDE);
    }

    public void setTryToLoadMore(boolean tryToLoadMore) {
        mTryToLoadMore = tryToLoadMore;
    }
}
