/*
 * Rebuilds a list from vote records grouped by option. Each run of records with the same vote
 * value gets a section header, whose title and count come from the topic's vote options, followed
 * by rows of up to five voters. Tapping a show-more button opens the per-option vote screen for
 * the topic, using the option from the clicked view's tag.
 */
package com.valritra.app.post;

import android.content.Context;
import android.view.View;

import com.valritra.app.entity.Topic;
import com.valritra.app.entity.VoteRecord;

import java.util.ArrayList;
import java.util.List;

public class UsersRowListVotesAdapter extends UsersRowListAdapter {
    protected Topic mTopic = null;

    public UsersRowListVotesAdapter(Topic topic) {
        mTopic = topic;
    }

    @Override
    protected void onShowMoreClicked(View v) {
        Context context = v.getContext();
        // The cast requires the view's tag to be an Integer; getView sets it from the row's int
        // tag.
        PollOptionVoteActivity.startMe(context, mTopic, (Integer) v.getTag());
    }

    public void setWithVoteRecord(List<VoteRecord> voteRecList, Topic topic) {
        mTopic = topic;
        if (mList == null)
            mList = new ArrayList<UsersRow>();
        else
            mList.clear();
        if (voteRecList.size() > 0) {
            int prevVote = -1;
            UsersRow row = null;
            for (VoteRecord record : voteRecList) {
                // A new section starts each time the vote value changes, so the records must be
                // grouped by vote, and a value that reappears later gets a second header. Votes
                // are 1-based option indexes; for example, vote 2 reads options.get(1).
                if (record.getVote() != prevVote) {
                    if (row != null)
                        mList.add(row);
                    int vote = record.getVote();
                    SectionUsersRow usersRow = new SectionUsersRow();
                    usersRow.setRowType(UsersRow.RowType.Section);
                    usersRow.setTag(vote);
                    usersRow.setSectionTitle(mTopic.getVote_options().get(vote - 1).getText());
                    usersRow.setVotes(mTopic.getVote_options().get(vote - 1).getVotes());
                    mList.add(usersRow);

                    row = new UsersRow();
                    row.setTag(vote);
                    row.getList().add(record.getUser());

                    prevVote = record.getVote();
                    continue;
                }
                // Reached only when a leading record's vote equals the initial -1, and such
                // records are skipped.
                if (row == null)
                    continue;
                if (row.getList().size() < 5)
                    row.getList().add(record.getUser());
                else {
                    mList.add(row);
                    row = new UsersRow();
                    row.setTag(record.getVote());

                    row.getList().add(record.getUser());
                }
            }
            if (row != null)
                mList.add(row);
        }
        notifyDataSetChanged();
    }
}
