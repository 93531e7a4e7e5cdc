/*
 * Shows the bang list, with a header view and an image pager child fragment above it, and loads
 * page 1 from PresenterProxy. The adapter outlives the view: onActivityCreated creates an empty
 * adapter and loads data only the first time, and later view creations reattach the existing
 * adapter. A successful load replaces the adapter with one that holds the received list, wired to
 * the host activity, which must implement BangListFragmentListener and so receives tapped items.
 * Swipe refresh reruns loadData through the base class.
 */
package com.valritra.app.banglist;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritra.app.R;
import com.valritra.app.bang.MyFragmentInterface;
import com.valritra.app.common.BaseListFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.drawer.BangDrawerItem;
import com.valritra.app.entity.Bang;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.ui.fragment.ImageViewPagerFragment;

import java.util.List;

import javax.inject.Inject;

public class BangListFragment extends BaseListFragment implements MyFragmentInterface {

    @SuppressWarnings("UnusedDeclaration")
    public static final String TAG = BangListFragment.class.getSimpleName();

    @Inject PresenterProxy mProxy;
    private android.view.View mHeadView;
    private ImageViewPagerFragment mImageViewPagerFragment;
    private BangListFragmentListener mBangListFragmentListener;
    private BangListAdapter mBangListAdapter;

    /**
     * True until an adapter has been created; the base class consults it when the fragment starts
     * without saved state.
     */
    protected boolean shallLoadDataWhenCreate() {
        return mBangListAdapter == null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The header is kept across view recreation unless it still belongs to an earlier list.
        if (mHeadView == null || mHeadView.getParent() != null) {
            mHeadView = inflater.inflate(R.layout.view_bang_list_head, mListView, false);
        }

        // The header is added here, before onActivityCreated sets the adapter, because older
        // ListView versions reject header views added after setAdapter.
        mListView.addHeaderView(mHeadView);
        addImageViewPagerFragment();

        View emptyView = rootView.findViewById(R.id.emptyView);
        mListView.setEmptyView(emptyView);

        return rootView;
    }

    private void addImageViewPagerFragment() {
        // The child fragment is added once per fragment instance; the field keeps it across view
        // recreation.
        if (mImageViewPagerFragment == null) {
            FragmentManager fm = getChildFragmentManager();
            mImageViewPagerFragment = new ImageViewPagerFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, mImageViewPagerFragment, "mImageViewPagerFragment").commit();
        }

    }

    @Override
    protected int getRootLayoutResId() {
        return R.layout.fragment_bang_list;
    }

    @Override
    protected boolean isEventBusRequired() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity must implement the listener; otherwise this cast throws
        // ClassCastException.
        mBangListFragmentListener = (BangListFragmentListener) getActivity();
        if (mBangListAdapter == null) {
            // With a null list the adapter shows zero rows until loadData delivers the list.
            mBangListAdapter = new BangListAdapter(null);
            mBangListAdapter.setBangListener(mBangListFragmentListener);
            mListView.setAdapter(mBangListAdapter);
            loadData();
        } else {
            // On view recreation the kept adapter, with its loaded list, goes onto the new
            // ListView without reloading.
            mListView.setAdapter(mBangListAdapter);
        }
    }

    @Override
    public CharSequence getTitle() {
        return "职业帮社区";
    }

    @Override
    public void loadData() {
        // A progress dialog is shown on every load, including swipe refreshes, and is dismissed on
        // success and on error.
        final ProgressDialogFragment dialogFragment = ProgressDialogFragment.show(getFragmentManager());
        // Always requests page 1; the subscription joins mCompositeSubscription along with the
        // fragment's other subscriptions.
        mCompositeSubscription.add(mProxy.getBangList(1, new OneOffObserver<List<Bang>>() {
            @Override
            public void onNext(final List<Bang> bangList) {
                // Posted to the list view so that the adapter swap runs on the UI thread.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter replaces the old one rather than updating it, so it needs
                        // the listener set again.
                        mBangListAdapter = new BangListAdapter(bangList);
                        mBangListAdapter.setBangListener(mBangListFragmentListener);
                        mListView.setAdapter(mBangListAdapter);
                        dialogFragment.dismiss();
                        stopSwipeRefresh();
                    }
                });
            }

            @Override
            protected String getDefErrMsg() {
                return "加载数据失败";
            }

            @Override
            public void onError(Throwable e) {
                // Dismisses the dialog and stops the refresh spinner the same way as the success
                // path, so neither stays visible after a failure.
                super.onError(e);
                dialogFragment.dismiss();
                stopSwipeRefresh();
            }
        }));
    }


    @Override
    public void loadMoreData() {

    }

    /**
     * Implemented by the hosting activity, which receives the item built from the tapped bang.
     */
    public interface BangListFragmentListener {
        public void onBangSelectFromBangListFragment(BangDrawerItem bangDrawerItem);
    }
}
