/*
 * Lists the users who voted for one option of a poll topic, 60 per page, under a header showing
 * the option's text and vote count. loadData requests page 1 and replaces the adapter's content;
 * loadMoreData requests the next page and appends to it. Both apply results inside mListView.post,
 * so adapter and paging changes run on the UI thread. mCurrentDataPage, inherited from
 * SimpleListFragment, holds the last page that loaded successfully.
 */
package com.valritra.app.post;

import android.os.Bundle;

import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.entity.VoteOption;
import com.valritra.app.entity.VoteRecord;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.SimpleListFragment;

import java.util.ArrayList;
import java.util.List;

public class PollOptionVoteFragment extends SimpleListFragment<UsersRowListAdapter.UsersRow> {
    private static final String TAG = PollOptionVoteFragment.class.getSimpleName();

    /**
     * Both are read from the arguments in onCreate; option is the 1-based number sent to
     * getVoteRecords and used to index the topic's vote options.
     */
    Topic mTopic;
    int option;

    @Override
    protected BaseListAdapter<UsersRowListAdapter.UsersRow> createAdapter() {
        return new UsersRowListAdapter();
    }

    @Override
    protected int getItemPerPage() {
        return 60;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopic = getArguments().getParcelable("topic");
        option = getArguments().getInt("option");
    }

    @Override
    public void loadData() {
        mCompositeSubscription.add(
                mProxy.getVoteRecords(mTopic.getId(), 1, getItemPerPage(), option, new OneOffObserver<List<VoteRecord>>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "更新投票信息失败";
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressBar();
                    }

                    @Override
                    public void onNext(final List<VoteRecord> voteRecList) {
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar();

                                ArrayList<User> users = new ArrayList<User>();
                                for (VoteRecord voteRecord : voteRecList) {
                                    users.add(voteRecord.getUser());
                                }

                                // For example, option 2 reads vote_options.get(1); the header's
                                // vote count comes from the Topic passed in, not from the fetched
                                // records.
                                VoteOption voteOption = mTopic.getVote_options().get(option - 1);
                                String sectionTitle = voteOption.getText();
                                int votes = voteOption.getVotes();

                                // Resetting to page 1 makes the next loadMoreData request page 2.
                                mCurrentDataPage = 1;
                                onNextForLoadData(false);
                                // Receives the number of records on this page.
                                updateLoadMoreFooterView(voteRecList.size());
                                ((UsersRowListAdapter) mAdapter).setUsersWithSection(
                                        sectionTitle, votes, users);
                            }
                        });
                    }
                }));
    }

    @Override
    public void loadMoreData() {
        // When startLoadMore returns false, no request is made.
        if (startLoadMore()) {
            // mCurrentDataPage is advanced only in onNext, so after a failed request a retry asks
            // for the same page again.
            final int page = mCurrentDataPage + 1;
            mCompositeSubscription.add(
                    mProxy.getVoteRecords(mTopic.getId(), page, getItemPerPage(), option, new OneOffObserver<List<VoteRecord>>() {
                        @Override
                        public void onError(Throwable e) {
                            // Unlike loadData, super.onError is not called here; the error is
                            // handled by onLoadMoreDataError alone.
                            onLoadMoreDataError(e);
                        }

                        @Override
                        public void onNext(final List<VoteRecord> voteRecList) {
                            mListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopLoadMore();

                                    // To mark that load data successfully
                                    mCurrentDataPage = page;

                                    ArrayList<User> users = new ArrayList<User>();
                                    for (VoteRecord voteRecord : voteRecList) {
                                        users.add(voteRecord.getUser());
                                    }

                                    ((UsersRowListAdapter) mAdapter).appendUsers(users);
                                    updateLoadMoreFooterView(users.size());
                                }
                            });
                        }
                    }));
        }
    }
}
