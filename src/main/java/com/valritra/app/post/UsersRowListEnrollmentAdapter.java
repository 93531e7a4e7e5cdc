/*
 * Builds an enrollment list from two separate loads, friends and the first page of other users,
 * which can finish in either order. Two flags track which loads are still pending. Whichever
 * result or error arrives while the other load is pending clears the old rows. The friends rows
 * are always placed at the top under a FriendsHeader.
 */
package com.valritra.app.post;

import com.valritra.app.entity.User;

import java.util.ArrayList;
import java.util.List;

public class UsersRowListEnrollmentAdapter extends UsersRowListAdapter {
    /**
     * Whether the friends list is still being loaded.
     */
    private boolean mLoadingFriends = false;

    /**
     * Whether the first page of other users is still being loaded.
     */
    private boolean mLoadingFirstPageOtherUsers = false;

    public void setLoadingFriends(boolean loadingFriends) {
        mLoadingFriends = loadingFriends;
    }

    public void setLoadingFirstPageOtherUsers(boolean loadingFirstPageOtherUsers) {
        mLoadingFirstPageOtherUsers = loadingFirstPageOtherUsers;
    }

    /**
     * If other users are still loading, rows are cleared so their first page starts fresh. The
     * view is refreshed after clearing.
     */
    public void onLoadFriendError() {
        mLoadingFriends = false;
        if (mLoadingFirstPageOtherUsers) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    private void addFriendsHeader() {
        UsersRow sep = new UsersRow();
        sep.setRowType(UsersRow.RowType.FriendsHeader);
        mList.add(sep);
    }

    public void addFriendRows(List<User> users) {
        mLoadingFriends = false;
        // If the other users have not arrived yet, stale rows are dropped. If they have arrived,
        // their rows are kept and moved below the friends.
        if (mLoadingFirstPageOtherUsers) {
            mList.clear();
        }
        if (users.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        if (mList.size() == 0) {
            addFriendsHeader();
            addUsersRowsForUsers(users);
        } else {
            // Example: existing rows A and B, plus friends, give FriendsHeader, the friend rows, a
            // Separator, then A and B.
            ArrayList<UsersRow> oldList = mList;
            mList = new ArrayList<>();

            addFriendsHeader();

            addUsersRowsForUsers(users);

            UsersRow sep = new UsersRow();
            sep.setRowType(UsersRow.RowType.Separator);
            mList.add(sep);
            mList.addAll(oldList);
        }

        notifyDataSetChanged();
    }

    public void onLoadFirstPageError() {
        mLoadingFirstPageOtherUsers = false;
        // Rows are cleared only while friends are still pending.
        if (mLoadingFriends) {
            mList.clear();
        }
    }

    public void setUsers(List<User> users) {
        mLoadingFirstPageOtherUsers = false;
        // When friends arrived first, their rows stay, and addFromUsersWithSeparator places a
        // separator between them and these users.
        if (mLoadingFriends) {
            mList.clear();
        }
        addFromUsersWithSeparator(users);
        notifyDataSetChanged();
    }
}
