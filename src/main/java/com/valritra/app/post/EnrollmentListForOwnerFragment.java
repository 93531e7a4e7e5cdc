/*
 * Shows the activity owner a paged list of the users enrolled in one activity post, under a
 * headline count of enrollees. The post and bang id come from the fragment arguments on first
 * creation, and the post is restored from saved state after that. Each full load refreshes the
 * post from the server, which updates the count and broadcasts the new post on the EventBus, and
 * also fetches page 1 of enrollments. Load-more fetches the page after mCurrentDataPage.
 */
package com.valritra.app.post;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.UserWrapper;
import com.valritra.app.event.ActivityPostUpdatedEvent;
import com.valritra.app.interactor.PagedList;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.SimpleListFragment;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

public class EnrollmentListForOwnerFragment extends SimpleListFragment<UserWrapper> {
    private static final String TAG = EnrollmentListForOwnerFragment.class.getSimpleName();

    /**
     * Saved and restored by the generated Icicle helper, so it survives recreation without
     * rereading the arguments.
     */
    @Icicle
    protected ActivityPost mActivityPost;

    @InjectView(R.id.tvAttendanceNumber)
    TextView mTvAttendanceNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only on a fresh start; after recreation, reading them would overwrite
        // the restored post with the copy originally passed in.
        if (savedInstanceState == null) {
            mActivityPost = getArguments().getParcelable("post");
            mBangId = getArguments().getLong("bangId");
        }
    }

    @Override
    protected int getRootLayoutResId() {
        return R.layout.fragment_enrollment_list_owner;
    }

    @Override
    protected BaseListAdapter<UserWrapper> createAdapter() {
        return new EnrollmentListForOwnerAdpater(mActivityPost);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the count held by the post straight away, before any network response; both the
        // refresh and the first page later overwrite it.
        updateAttendanceNumber(mActivityPost.getActivity().getCount());
    }

    private void updateAttendanceNumber(int number) {
        mTvAttendanceNumber.setText("共有" + number + "人报名参与");
    }

    @Override
    public void loadData() {
        getUpdatedPost();

        // Requests are added to mCompositeSubscription so they are tracked together with the
        // fragment's other subscriptions.
        mCompositeSubscription.add(mProxy.getEnrollInfoForOwner(mActivityPost.getId(), 1, getItemPerPage(),
                new OneOffObserver<PagedList<UserWrapper>>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "获取报名列表失败";
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onErrorForLoadData();
                    }

                    @Override
                    public void onNext(PagedList<UserWrapper> userWrapperPagedList) {
                        onNextForLoadData(userWrapperPagedList.getResults(), false);
                        // The paged result's total count replaces the post's count, so the
                        // headline matches the list just loaded.
                        updateAttendanceNumber(userWrapperPagedList.getCount());
                    }
                }));
    }

    @Override
    public void loadMoreData() {
        // The page is captured in a final local so onNextForLoadMoreData is told the page that was
        // actually requested, even if mCurrentDataPage changes meanwhile.
        final int page = mCurrentDataPage + 1;

        mCompositeSubscription.add(mProxy.getEnrollInfoForOwner(mActivityPost.getId(), page, getItemPerPage(),
                new OneOffObserver<PagedList<UserWrapper>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // This observer does not override getDefErrMsg; failures go straight to
                        // the base class's load-more error handling.
                        onLoadMoreDataError(throwable);
                    }

                    @Override
                    public void onNext(PagedList<UserWrapper> userWrapperPagedList) {
                        onNextForLoadMoreData(page, userWrapperPagedList.getResults());
                    }
                }));
    }

    /**
     * The response replaces mActivityPost, so later requests and saved state use the fresh copy.
     * The ActivityPostUpdatedEvent carries mBangId with the post so other subscribers can match
     * it.
     */
    protected void getUpdatedPost() {
        mCompositeSubscription.add(mProxy.getActivity(mActivityPost.getId(), new OneOffObserver<ActivityPost>() {
            @Override
            protected String getDefErrMsg() {
                return "刷新活动信息失败";
            }

            @Override
            public void onNext(ActivityPost activityPost) {
                mActivityPost = activityPost;
                updateAttendanceNumber(mActivityPost.getActivity().getCount());
                EventBus.getDefault().post(new ActivityPostUpdatedEvent(mBangId, activityPost));
            }
        }));
    }
}
