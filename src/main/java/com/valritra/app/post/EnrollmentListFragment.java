/*
 * Shows who enrolled in one activity post, with buttons to enroll or to cancel enrollment. A full
 * load refreshes the post and starts two requests in parallel: one for enrolled friends, up to 200
 * in a single page, and one for the first page of other users. Each request feeds its own section
 * of the UsersRowListEnrollmentAdapter. Load-more pages only the non-friend list, 50 users at a
 * time. Enrolling checks the post's capacity and replaces this screen with the enrollment form,
 * and an UnEnrollEvent for the same post finishes the hosting activity.
 */
package com.valritra.app.post;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.User;
import com.valritra.app.event.ActivityPostUpdatedEvent;
import com.valritra.app.event.UnEnrollEvent;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.SimpleListFragment;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.List;

public class EnrollmentListFragment extends SimpleListFragment<UsersRowListAdapter.UsersRow> {
    private static final String TAG = EnrollmentListFragment.class.getSimpleName();

    @Icicle
    protected ActivityPost mActivityPost;

    @InjectView(R.id.tvAttendanceNumber)
    TextView mTvAttendanceNumber;

    @Override
    protected BaseListAdapter<UsersRowListAdapter.UsersRow> createAdapter() {
        return new UsersRowListEnrollmentAdapter();
    }

    @Override
    protected int getItemPerPage() {
        // Page size for the other-users list and its load-more calls; the friends request uses its
        // own fixed limit of 200.
        return 50;
    }

    @Override
    protected int getRootLayoutResId() {
        return R.layout.fragment_enrollment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only on a fresh start, so a post restored by the Icicle helper is not
        // overwritten.
        if (savedInstanceState == null) {
            mActivityPost = getArguments().getParcelable("post");
            mBangId = getArguments().getLong("bangId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateAttendanceNumber(mActivityPost.getActivity().getCount());
        // The attend button is hidden for an enrolled viewer, judged from the post as it is when
        // the activity is created; a later refresh does not show it again or hide it.
        if (mActivityPost.getActivity().isEnrolled()) {
            getView().findViewById(R.id.btnAttend).setVisibility(View.GONE);
        }
        // Clears the footer's no-more-data text.
        setLoadMoreFootViewNoMoreDataText("");
    }

    private void updateAttendanceNumber(int number) {
        mTvAttendanceNumber.setText("共有" + number + "人报名参与");
    }

    @Override
    public void loadData() {
        getUpdatedPost();

        // The centre spinner covers the first load. Only the other-users request hides it, so a
        // friends response on its own leaves it showing.
        showCenterProgressBar();
        ((UsersRowListEnrollmentAdapter) mAdapter).setLoadingFirstPageOtherUsers(true);
        ((UsersRowListEnrollmentAdapter) mAdapter).setLoadingFriends(true);

        // friends
        //limit set to 200, to get all the friends (hopefully no more than 200)
        mCompositeSubscription.add(mProxy.getEnrollInfo(mActivityPost.getId(), 1, 200, 1, null,
                new OneOffObserver<List<User>>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "获取好友报名列表失败";
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base observer's handling, the adapter is told the friends
                        // section failed; the other-users request is unaffected.
                        super.onError(e);
                        ((UsersRowListEnrollmentAdapter) mAdapter).onLoadFriendError();
                    }

                    @Override
                    public void onNext(List<User> users) {
                        Log.d(TAG, "users （friends): " + users);
                        ((UsersRowListEnrollmentAdapter) mAdapter).addFriendRows(users);
                    }
                }));

        // list without friends
        mCompositeSubscription.add(mProxy.getEnrollInfo(mActivityPost.getId(), 1, getItemPerPage(), 0, null,
                new OneOffObserver<List<User>>() {
                    // This override skips super, so the toast below is the only message. It first
                    // clears the other-users loading flag and the spinner, then hands off to the
                    // base error handler.
                    @Override
                    public void onError(Throwable throwable) {
                        ((UsersRowListEnrollmentAdapter) mAdapter).setLoadingFirstPageOtherUsers(false);
                        hideCenterProgressBar();
                        onErrorForLoadData();
                        Toast.makeText(getActivity(), getReason(throwable, "获取报名列表失败"), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onNext(List<User> users) {
                        hideCenterProgressBar();
                        Log.d(TAG, "users: " + users);

                        // A full load always restarts paging, so the next load-more asks for page
                        // 2.
                        mCurrentDataPage = 1;

                        onNextForLoadData(false);

                        // The footer is updated from this page's size alone; friends are not
                        // counted.
                        updateLoadMoreFooterView(users.size());

                        // Checks whichever mActivityPost is current when this response arrives,
                        // which may already be the refreshed copy from getUpdatedPost.
                        if (mActivityPost.getActivity().isEnrolled()) {
                            //put me at first in the list。
                            User me = mPref.getUserInfo();
                            if (me != null) {
                                // The current user from preferences goes to index 0; a null stored
                                // user leaves the list as received. This mutates the response
                                // list, which must therefore be modifiable.
                                users.add(0, me);
                            }
                            ((UsersRowListEnrollmentAdapter) mAdapter).setUsers(users);
                        } else {
                            ((UsersRowListEnrollmentAdapter) mAdapter).setUsers(users);
                        }
                    }
                }));
    }

    @Override
    public void loadMoreData() {

        // startLoadMore gates the request; when it returns false, nothing is sent.
        if (startLoadMore()) {
            final int page = mCurrentDataPage + 1;

            mCompositeSubscription.add(mProxy.getEnrollInfo(mActivityPost.getId(), page, getItemPerPage(), 0, null,
                    new OneOffObserver<List<User>>() {
                        @Override
                        public void onError(Throwable throwable) {
                            onLoadMoreDataError(throwable);
                        }

                        @Override
                        public void onNext(List<User> users) {
                            Log.d(TAG, "users: " + users);
                            stopLoadMore();

                            // mCurrentDataPage advances only on success, so a failed page is
                            // requested again with the same number next time.
                            mCurrentDataPage = page;

                            ((UsersRowListEnrollmentAdapter) mAdapter).appendUsers(users);
                            // Footer state follows the size of the page just appended.
                            updateLoadMoreFooterView(users.size());
                        }
                    }));
        }
    }

    protected void getUpdatedPost() {
        // The response replaces mActivityPost and refreshes the headline. The
        // ActivityPostUpdatedEvent carries mBangId so subscribers can match the post.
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

    @OnClick(R.id.btnCancelEnroll)
    public void cancelEnrollment(View view) {
        // The dialog receives the current post under "post" and is shown through the child
        // fragment manager, so it belongs to this fragment.
        EnrollDialogFragment f = new EnrollDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("post", mActivityPost);
        f.setArguments(args);
        f.show(getChildFragmentManager(), "EnrollDialogFragment");
    }

    /**
     * EventBus calls this on the main thread for each UnEnrollEvent posted while this fragment is
     * registered.
     */
    public void onEventMainThread(UnEnrollEvent event) {
        Log.d(TAG, "onEventMainThread: UnEnrollEvent");

        ActivityPost p = mActivityPost;
        // Ids are compared rather than objects, so a refreshed copy of the same post still
        // matches; events for any other post are ignored.
        if (p.getId() == event.getActivityPost().getId()) {
            getActivity().finish();
        }
    }

    /**
     * A limit of 0 means no cap. Example: limit 10 with 10 enrolled shows the "full" toast; limit 10
     * with 9 opens the form.
     */
    @OnClick(R.id.btnAttend)
    public void enrollment(View view) {
        //check limit
        int hasAttended = mActivityPost.getActivity().getCount();

        if (mActivityPost.getActivity().getLimit() != 0
                && mActivityPost.getActivity().getLimit() <= hasAttended) {
            Toast.makeText(getActivity(), "名额已满", Toast.LENGTH_LONG).show();
        } else {
            // The form gets the current post. This activity finishes before the form starts, so
            // pressing back in the form does not return to this list.
            Intent intent = new Intent(getActivity(), EnrollFormActivity.class);
            intent.putExtra("post", mActivityPost);

            getActivity().finish();
            startActivity(intent);
        }
    }
}
