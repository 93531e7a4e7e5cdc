/*
 * Abstract base for list screens of Parcelable items. Subclasses supply the adapter through
 * createAdapter, load the data, and report back through the onNextForLoadData, onErrorForLoadData
 * and onNextForLoadMoreData callbacks. Those callbacks reset or advance mCurrentDataPage, replace
 * or append adapter data, and update the load-more footer. Start values come from the fragment
 * arguments on first creation and otherwise from the @Icicle fields. The adapter's items are saved
 * under "myList" and put back in onActivityCreated.
 */
package com.valritra.app.topic;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.valritra.app.R;
import com.valritra.app.common.BaseListFragment;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.widget.LoadMoreFooterView;

import icepick.Icicle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class SimpleListFragment<T extends Parcelable> extends BaseListFragment {
    private static final String TAG = SimpleListFragment.class.getSimpleName();

    protected BaseListAdapter<T> mAdapter;
    @Icicle
    protected long             mBangId = 0;
    @Icicle
    protected int              mTabPosition;

    protected View mProgressBarBox;

    @Icicle
    protected boolean mNeedToReLoadData = true;

    @Inject
    protected PresenterProxy       mProxy;
    @Inject
    protected PreferenceInterface  mPref;
    @Inject
    protected DBInterface          mDBInterface;

    protected boolean mShallLoadDataWhenCreate = true;

    public boolean isNeedToReLoadData() {
        return mNeedToReLoadData;
    }

    public void setNeedToReLoadData(boolean needToReLoadData) {
        mNeedToReLoadData = needToReLoadData;
    }

    @Override
    protected int getRootLayoutResId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    protected boolean isEventBusRequired() {
        return true;
    }

    @Override
    protected boolean shallLoadDataWhenCreate() {
        return mShallLoadDataWhenCreate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation, and getArguments must then be non-null. On
        // recreation the @Icicle fields hold the earlier values instead.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            mBangId = args.getLong("bangId", 0);
            mShallLoadDataWhenCreate = args.getBoolean("shallLoadDataWhenCreate", true);
            mTabPosition = args.getInt("tabPosition");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mProgressBarBox = getView().findViewById(R.id.progressBarBox);
        mProgressBarBox.setVisibility(View.GONE);

        // The adapter is created and attached before the superclass setup runs, and before any
        // saved list is restored into it.
        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);

        super.onActivityCreated(savedInstanceState);

        // Replaces the fresh adapter's contents with the items that onSaveInstanceState stored
        // under "myList".
        if (savedInstanceState != null) {
            ArrayList<T> list = savedInstanceState.getParcelableArrayList(
                    "myList");
            mAdapter.setMyList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter is null if state is saved before onActivityCreated has run; in that case no
        // list is written.
        if (mAdapter != null) {
            outState.putParcelableArrayList("myList", mAdapter.getMyList());
        }
    }

    public void onEventMainThread(Object event) {
    }

    protected abstract BaseListAdapter<T> createAdapter();

    protected void showProgressBar() {
        startSwipeRefresh();
    }

    protected void hideProgressBar() {
        stopSwipeRefresh();
    }

    protected void showCenterProgressBar() {
        if (getView() != null) {
            mProgressBarBox = getView().findViewById(R.id.progressBarBox);
            mProgressBarBox.setVisibility(View.VISIBLE);
        }
    }

    protected void hideCenterProgressBar() {
        if (getView() != null) {
            mProgressBarBox = getView().findViewById(R.id.progressBarBox);
            mProgressBarBox.setVisibility(View.GONE);
        }
    }

    protected void onNextForLoadData(List<T> list) {
        onNextForLoadData(list, true);
    }

    protected void onNextForLoadData(List<T> list, boolean showFlash) {
        // A full load restarts paging at page 1. onNextForLoadMoreData later moves the page to
        // whatever page number it receives.
        mCurrentDataPage = 1;
        mAdapter.setData(list);
        onNextForLoadData(showFlash);
        updateLoadMoreFooterViewForLoadData(list);
    }

    protected void updateLoadMoreFooterViewForLoadData(List<T> list) {
        // An empty result shows the zero-data footer. Otherwise the count is passed on; for
        // example, 20 items gives updateLoadMoreFooterView(20).
        if (list.size() == 0)
            setLoadMoreFootViewState(LoadMoreFooterView.StateType.ZERO_DATA);
        else
            updateLoadMoreFooterView(list.size());
    }

    protected void onNextForLoadData(boolean showFlash) {
        mListView.setSelection(0);
        hideProgressBar();
        stopSwipeRefresh();
        if (showFlash)
            showFlashMessage("刷新完毕");
        // Once this is cleared, loadDataIfNotYet does nothing until setNeedToReLoadData(true) is
        // called.
        mNeedToReLoadData = false;
    }

    protected void onErrorForLoadData() {
        setLoadMoreFootViewState(LoadMoreFooterView.StateType.ERROR);
        stopSwipeRefresh();
    }

    protected void onNextForLoadMoreData(int page, List<T> list) {
        stopLoadMore();
        mCurrentDataPage = page;
        mAdapter.appendData(list);
        updateLoadMoreFooterView(list.size());
    }

    public void loadDataIfNotYet() {
        Log.d(TAG, "loadDataIfNotYet");
        // The adapter is emptied and the footer hidden before loadData, so old rows are not shown
        // while the new request runs.
        if (mNeedToReLoadData) {
            mAdapter.setData(new ArrayList<T>());
            mAdapter.notifyDataSetChanged();
            setLoadMoreFootViewToHide();
            loadData();
        }
    }
}
