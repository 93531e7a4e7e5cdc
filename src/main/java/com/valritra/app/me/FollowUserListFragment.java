/*
 * List fragment showing either the users the current user follows (mType 0) or the user's fans
 * (any other mType), loaded page by page through PresenterProxy. loadData fetches page 1, and
 * loadMoreData fetches the page after mCurrentDataPage. Each posts its results to the list view
 * before handing them to the SimpleListFragment callbacks.
 */
package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.event.RefreshFollowInfoEvent;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.SimpleListFragment;

import icepick.Icicle;

import java.util.List;

public class FollowUserListFragment extends SimpleListFragment<User> {
    @Icicle int mType;

    @Override
    protected int getRootLayoutResId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read from the arguments only on first creation, and a missing key gives 0.
        if (savedInstanceState == null) {
            mType = getArguments().getInt("type");
        }
    }

    @Override
    protected BaseListAdapter<User> createAdapter() {
        return new UserFollowAdaptor();
    }

    public void onEventMainThread(RefreshFollowInfoEvent event){
        loadData();
    }

    @Override
    public void loadData() {
        showProgressBar();

        OneOffObserver<List<User>> observer = new OneOffObserver<List<User>>() {
            @Override
            public void onNext(final List<User> users) {
                // Posting to mListView runs the base-class callback on the UI thread, whatever
                // thread the observer is called on.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        onNextForLoadData(users);
                    }
                });
            }

            @Override
            protected String getDefErrMsg() {
                return "获取" + getErrMsg(mType) + "失败";
            }

            @Override
            public void onError(Throwable throwable) {
                // The base error handling runs first, then the progress bar shown at the start of
                // loadData is hidden on the UI thread.
                super.onError(throwable);
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
            }
        };

        if (mType == 0) {
            mCompositeSubscription.add(mProxy.getMyFollowingUsers(1, observer));
        } else {
            mCompositeSubscription.add(mProxy.getMyFans(1, observer));
        }

    }

    @Override
    public void loadMoreData() {
        // The page is fixed before the request, so each reply is matched to the page it asked for.
        // With mCurrentDataPage 2, page 3 is requested and 3 is passed to onNextForLoadMoreData.
        final int page = mCurrentDataPage + 1;

        OneOffObserver<List<User>> observer = new OneOffObserver<List<User>>() {
            @Override
            public void onNext(final List<User> users) {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        onNextForLoadMoreData(page, users);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                onLoadMoreDataError(throwable);
            }
        };

        if (mType == 0) {
            mCompositeSubscription.add(mProxy.getMyFollowingUsers(page, observer));
        } else {
            mCompositeSubscription.add(mProxy.getMyFans(page, observer));
        }
    }

    /**
     * The parameter shadows the field. It picks the list name used in the load error message.
     */
    String getErrMsg(int mType) {
        return mType == 0 ? "我关注的人" : "关注我的人";
    }

}
