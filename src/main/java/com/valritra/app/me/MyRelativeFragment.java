/*
 * Shows a paged list of MyRelative entries of the kind named by the "type" argument. It calls
 * getMeRelavtive when mUid is 0 and getUserRelavtive with that uid otherwise. refresh and loadData
 * both fetch page 1 and differ only in the showFlash value passed to onNextForLoadData.
 * loadMoreData requests the page after mCurrentDataPage. Each result is posted to the list view
 * before the SimpleListFragment callback handles it, and every subscription is added to
 * mCompositeSubscription.
 */
package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.MyRelative;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.SimpleListFragment;

import icepick.Icicle;

import java.util.List;

import javax.inject.Inject;

public class MyRelativeFragment extends SimpleListFragment<MyRelative>{

    @Inject
    PreferenceInterface mPerf;

    @Icicle
    String mType;

    /**
     * A value of 0 selects the getMeRelavtive requests and sets the adapter's mMe flag.
     */
    @Icicle
    long mUid = 0;


    @Override
    protected int getRootLayoutResId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on a fresh start; after recreation, Icicle has already restored
        // mType and mUid. getArguments must not be null, and a missing uid reads as 0.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            mType = args.getString("type");
            mUid = args.getLong("uid");
        }
    }

    @Override
    protected BaseListAdapter<MyRelative> createAdapter() {
        // For example, a uid of 0 creates the adapter with mMe set to true, and any other uid sets
        // it to false.
        return new MyRelativeAdapter(mUid==0?true:false);
    }

    private void loadDataWithFlash(final boolean showFlash) {
        showProgressBar();

        OneOffObserver<List<MyRelative>> observer = new OneOffObserver<List<MyRelative>>() {

            @Override
            public void onNext(final List<MyRelative> list) {
                // onNext may arrive on another thread, so the list update is posted to the list
                // view to run on its UI thread.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        onNextForLoadData(list, showFlash);
                    }
                });
            }

            @Override
            protected String getDefErrMsg() {
                // The default error message embeds mType, so a null type appears in the text as
                // "null".
                return "获取"+mType+"失败";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After an error the progress bar shown at the start is hidden, again on the list
                // view's thread.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
            }
        };
        if(mUid==0){
            mCompositeSubscription.add(mProxy.getMeRelavtive(mType, 1, observer));
        }else{
            mCompositeSubscription.add(mProxy.getUserRelavtive(mUid, mType, 1, observer));
        }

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
        // The page number is fixed before the request is sent, so the callback reports the page
        // that was asked for; for example, when mCurrentDataPage is 2, page 3 is requested and
        // passed to onNextForLoadMoreData.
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
                // Load-more failures go to onLoadMoreDataError rather than to the observer's
                // default error handling.
                onLoadMoreDataError(e);
            }
        };
        if(mUid==0){
            mCompositeSubscription.add(mProxy.getMeRelavtive(mType, page, observer));
        }else{
            mCompositeSubscription.add(mProxy.getUserRelavtive(mUid, mType, page, observer));
        }
    }
}
