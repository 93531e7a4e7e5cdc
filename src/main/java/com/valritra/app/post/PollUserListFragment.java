/*
 * Shows every voted poll option as its own section of voters, loaded with one request for the
 * topic's vote outline. Each VotedUser holds a 1-based option number and that option's users.
 * loadData turns the results into four parallel arrays, with one slot per returned option: users,
 * titles, vote counts and option numbers. These go to the UsersRowListVotesAdapter built from the
 * topic. loadMoreData has no body, so only this first outline is shown.
 */
package com.valritra.app.post;

import android.os.Bundle;

import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.entity.VoteOption;
import com.valritra.app.entity.VotedUser;
import com.valritra.app.interactor.PagedList;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.SimpleListFragment;

import java.util.ArrayList;
import java.util.List;

public class PollUserListFragment extends SimpleListFragment<UsersRowListAdapter.UsersRow> {
    private static final String TAG = PollUserListFragment.class.getSimpleName();

    Topic mTopic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopic = getArguments().getParcelable("topic");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An empty string sets the footer text shown when there is no more data.
        setLoadMoreFootViewNoMoreDataText("");
    }

    @Override
    protected int getItemPerPage() {
        // Passed to getVoteUserOutline as its size argument.
        return 15;
    }

    @Override
    protected BaseListAdapter<UsersRowListAdapter.UsersRow> createAdapter() {
        return new UsersRowListVotesAdapter(mTopic);
    }

    @Override
    public void loadData() {
        // onNext and onError both hide this progress bar; onError also stops the swipe refresh.
        showCenterProgressBar();
        mCompositeSubscription.add(
                mProxy.getVoteUserOutline(mTopic.getId(), getItemPerPage(), new OneOffObserver<PagedList<VotedUser>>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "更新投票信息失败";
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideCenterProgressBar();
                        stopSwipeRefresh();
                    }

                    @Override
                    public void onNext(PagedList<VotedUser> votedUsers) {
                        hideCenterProgressBar();

                        // Arrays are sized by the number of returned options, not the topic's
                        // option count: if a topic has 3 options but 2 are returned, the list has
                        // 2 sections.
                        List<User>[] sectionedUsers = new ArrayList[votedUsers.getResults().size()];
                        String[] sectionTitles = new String[sectionedUsers.length];
                        int[] votes = new int[sectionedUsers.length];
                        int[] sectionOptions = new int[sectionedUsers.length];

                        int index = 0;
                        for (VotedUser vu : votedUsers.getResults()) {
                            // Example: getIndex() 3 reads vote_options.get(2), while
                            // sectionOptions keeps the 1-based value 3.
                            int optionIndex = vu.getIndex() - 1;
                            sectionedUsers[index] = vu.getUsers();
                            sectionTitles[index] = mTopic.getVote_options().get(optionIndex).getText();
                            votes[index] = mTopic.getVote_options().get(optionIndex).getVotes();
                            sectionOptions[index] = vu.getIndex();

                            index++;
                        }

                        mCurrentDataPage = 1;
                        onNextForLoadData(false);
                        // Receives the number of sections, not the number of users.
                        updateLoadMoreFooterView(votedUsers.getResults().size());

                        ((UsersRowListAdapter) mAdapter).setSectionedUsers(sectionedUsers, sectionTitles, votes, sectionOptions);
                    }
                }));
    }

    @Override
    public void loadMoreData() {
    }

}
