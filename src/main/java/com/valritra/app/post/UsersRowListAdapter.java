/*
 * Shows users in a list view as rows of up to five, mixed with section headers, separators,
 * show-more buttons and a friends header, all held as UsersRow entries in mList. Builder methods
 * either rebuild mList or append to it, and most pass users through addUsersRowsForUsers, which
 * splits them into rows of five. The public builders other than setUsersWithSection then call
 * notifyDataSetChanged so that getView redraws. getView inflates one layout per RowType and uses
 * the enum ordinal as the view type, so recycled views always match their row. Subclasses read and
 * replace mList directly and override onShowMoreClicked.
 */
package com.valritra.app.post;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.entity.RoleInBang;
import com.valritra.app.entity.User;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class UsersRowListAdapter extends BaseListAdapter<UsersRowListAdapter.UsersRow> {
    /**
     * Each entry is one visual row. setMyList assigns the caller's list without copying it, so
     * later changes made here also show in that list.
     */
    protected ArrayList<UsersRow> mList = new ArrayList<UsersRow>();

    @Override
    public void setMyList(ArrayList<UsersRow> list) {
        mList = list;
    }

    @Override
    public ArrayList<UsersRow> getMyList() {
        return mList;
    }

    @Override
    public void setData(List<UsersRow> list) {
        // A null list (possible after setMyList(null)) is recreated with the input's size.
        // Otherwise the existing list is cleared and reused.
        if (mList == null)
            mList = new ArrayList<UsersRow>(list.size());
        else
            mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<UsersRow> list) {
    }

    /**
     * Fills the free slots of the last Normal row first, then splits the remaining users into new
     * rows of five. It does nothing when there are no rows yet or no users, so the first page must
     * arrive through another setter. Example: the last row holds 3 and 9 users arrive; 2 fill that
     * row and the other 7 become rows of 5 and 2.
     */
    public void appendUsers(List<User> users) {
        if (mList.size() == 0 || users.size() == 0)
            return;
        UsersRow lastRow = mList.get(mList.size() - 1);
        int incluededIdx = 0;
        if (lastRow.getRowType() == UsersRow.RowType.Normal && lastRow.getList().size() < 5) {
            // Fill the last row up to 5 users before starting new rows
            int freeSlots = 5 - lastRow.getList().size();
            for (int i = 0; i < freeSlots; i++) {
                // Running out of users here means all of them fit into the last row, so no new
                // rows are needed.
                if (i >= users.size()) {
                    notifyDataSetChanged();
                    return;
                }
                lastRow.getList().add(users.get(i));
                incluededIdx++;
            }
        }
        // incluededIdx counts the users already placed. It stays 0 when the last row is a header,
        // separator, button or full row, and then every user goes into new rows.
        addUsersRowsForUsers(users.subList(incluededIdx, users.size()));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UsersRow getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        UsersRow row = getItem(position);
        // The view type is in the range 0 to getViewTypeCount()-1, so the list only hands back a
        // convertView that was inflated for the same row type.
        return row.getRowType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return UsersRow.RowType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UsersRow row = getItem(position);
        switch (row.getRowType()) {
            case Normal: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_row, parent, false);
                }
                // The row layout is read as five child slots, filled from the left. In each slot
                // the first child is the avatar and the second is the nickname.
                LinearLayout ll = (LinearLayout) convertView;
                int i = 0;
                for (User user : row.getList()) {
                    ViewGroup vg = (ViewGroup) ll.getChildAt(i);
                    // Visibility is set again because a recycled row may have had this slot
                    // hidden.
                    vg.setVisibility(View.VISIBLE);
                    RoleInBang ridMainGang = user.getMaingang();
                    long mainGangId = ridMainGang != null ? ridMainGang.getGang().getId() : 0;
                    MyUtil.setOnClickListenerForAvatar(vg, user);

                    ImageView iv = (ImageView) vg.getChildAt(0);
                    TextView tvNickname = (TextView) vg.getChildAt(1);
                    tvNickname.setText(user.getNickname());
                    MyUtil.loadAvatar(iv, user.getImg());
                    i++;
                }
                // Slots after the last user are made INVISIBLE, which keeps their space. This also
                // clears users left over from a recycled view of a fuller row.
                for (; i < 5; i++) {
                    ll.getChildAt(i).setVisibility(View.INVISIBLE);
                }
                break;
            }
            case Section: {
                SectionViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_row_section, parent, false);
                    holder = new SectionViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    // A recycled section view carries the holder that was stored in its tag when
                    // it was inflated.
                    holder = (SectionViewHolder) convertView.getTag();
                }
                holder.tvSectionLabel.setText(((SectionUsersRow) row).getSectionTitle());
                // The vote count is shown with a fixed text suffix appended.
                holder.tvPollNumber.setText(((SectionUsersRow) row).getVotes() + "票");
                break;
            }
            case Separator: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_row_separator, parent, false);
                }
                break;
            }
            case ShowMoreBtn: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_row_show_more_btn, parent, false);
                }
                View v = convertView.findViewById(R.id.tvShowAll);
                // The row's tag, the option value set by the sectioned builders, is carried on the
                // clicked view so that onShowMoreClicked can read it back.
                v.setTag(row.getTag());
                v.setOnClickListener(mOnClickListenerOfShowMore);
                break;
            }
            case FriendsHeader: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_friends_header, parent, false);
                }
                break;
            }
        }
        return convertView;
    }

    /**
     * A single listener serves every show-more button and forwards each click to the overridable
     * hook.
     */
    View.OnClickListener mOnClickListenerOfShowMore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onShowMoreClicked(v);
        }
    };

    /**
     * Does nothing here. Subclasses override it and read the option from v's tag.
     */
    protected void onShowMoreClicked(View v) {
    }

    /**
     * A Separator row is added only when rows already exist, so the list never starts with a
     * separator. An empty user list adds nothing at all. This method does not notify the view.
     */
    protected void addFromUsersWithSeparator(List<User> users) {
        if (users.size() == 0)
            return;
        if (mList.size() != 0) {
            UsersRow sep = new UsersRow();
            sep.setRowType(UsersRow.RowType.Separator);
            mList.add(sep);
        }
        addUsersRowsForUsers(users);
    }

    /**
     * A new row starts at every index divisible by 5, and the previous row is added to mList at
     * that point. The final partial row is added after the loop. Example: 12 users give rows of 5,
     * 5 and 2; zero users add nothing.
     */
    protected void addUsersRowsForUsers(List<User> users) {
        int i = 0;
        UsersRow usersRow = null;
        for (User user : users) {
            if (i % 5 == 0) {
                if (usersRow != null)
                    mList.add(usersRow);
                usersRow = new UsersRow();
                usersRow.getList().add(user);
            } else {
                usersRow.getList().add(user);
            }
            i++;
        }
        if (usersRow != null && usersRow.getList().size() != 0)
            mList.add(usersRow);
    }

    public void deleteUserItem(long userId) {
        // The capacity assumes five users per row. Every user except those with userId is
        // collected, and the rows are then rebuilt as plain rows of five. Because mList is cleared
        // first, no separator is added, and header, section and button rows do not come back.
        ArrayList<User> users = new ArrayList<>(mList.size() * 5);
        for (UsersRow usersRow : mList) {
            for (User user : usersRow.getList()) {
                if (user.getId() != userId)
                    users.add(user);
            }
        }
        mList.clear();
        addFromUsersWithSeparator(users);
        notifyDataSetChanged();
    }

    public void addAUser(User user) {
        // Requires at least one row, because get(-1) throws on an empty list. The user joins the
        // last row unless that row already holds five.
        UsersRow usersRow = mList.get(mList.size() - 1);
        if (usersRow.getList().size() == 5) {
            usersRow = new UsersRow();
            usersRow.getList().add(user);
            mList.add(usersRow);
        } else {
            usersRow.getList().add(user);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a section header with its title and count, followed by the users' rows. Existing
     * rows are not cleared and the view is not notified.
     */
    public void setUsersWithSection(String sectionTitle, int pollCount, ArrayList<User> users) {
        SectionUsersRow usersRow = new SectionUsersRow();
        usersRow.setRowType(UsersRow.RowType.Section);
        usersRow.setSectionTitle(sectionTitle);
        usersRow.setVotes(pollCount);
        mList.add(usersRow);
        addUsersRowsForUsers(users);
    }

    /**
     * The four arrays run in parallel, indexed by section: users, title, vote total and option
     * tag. The three other arrays must be at least as long as usersList. A section whose user list
     * is null or empty is skipped entirely, header included.
     */
    public void setSectionedUsers(List<User>[] usersList, String[] sectionTitleList, int[] votesList, int[] options) {
        if (mList == null)
            mList = new ArrayList<UsersRow>();
        else
            mList.clear();
        for (int i = 0; i < usersList.length; i++) {
            List<User> users = usersList[i];
            if (users == null || users.size() == 0)
                continue;

            SectionUsersRow usersRow = new SectionUsersRow();
            usersRow.setRowType(UsersRow.RowType.Section);
            usersRow.setSectionTitle(sectionTitleList[i]);
            usersRow.setVotes(votesList[i]);
            mList.add(usersRow);
            addUsersRowsForUsers(users);

            // Adds a show-more row when the vote total is larger than the number of users listed.
            // Example: 12 votes with 10 users adds one, tagged with that option.
            if (votesList[i] > users.size()) {
                UsersRow r = new UsersRow();
                r.setRowType(UsersRow.RowType.ShowMoreBtn);
                r.setTag(options[i]);
                mList.add(r);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * One list row: its type, the users it shows (filled for Normal rows) and an int tag used to
     * carry an option value.
     */
    public static class UsersRow implements Parcelable {

        public static final Parcelable.Creator<UsersRow> CREATOR = new Parcelable.Creator<UsersRow>() {
            public UsersRow createFromParcel(Parcel source) {
                return new UsersRow(source);
            }

            public UsersRow[] newArray(int size) {
                return new UsersRow[size];
            }
        };
        protected List<User> mList = new ArrayList<User>();
        protected int tag = 0;

        protected RowType mRowType = RowType.Normal;

        public enum RowType {Normal, Section, Separator, ShowMoreBtn, FriendsHeader}

        public UsersRow() {
        }

        public List<User> getList() {
            return mList;
        }

        public void setList(List<User> list) {
            mList = list;
        }

        public RowType getRowType() {
            return mRowType;
        }

        public void setRowType(RowType rowType) {
            mRowType = rowType;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the users, the tag, then the type ordinal, with -1 standing for a null type.
            // This is the same order in which the Parcel constructor reads them.
            dest.writeTypedList(mList);
            dest.writeInt(this.tag);
            dest.writeInt(mRowType == null ? -1 : mRowType.ordinal());
        }

        private UsersRow(Parcel in) {
            in.readTypedList(this.mList, User.CREATOR);
            this.tag = in.readInt();
            int tmpMRowType = in.readInt();
            // The ordinal is mapped back through values(), so the enum order must be the same when
            // writing and reading.
            this.mRowType = tmpMRowType == -1 ? null : RowType.values()[tmpMRowType];
        }
    }

    /**
     * A header row that adds a title and a vote count to the base row.
     */
    public static class SectionUsersRow extends UsersRow implements Parcelable {


        protected String sectionTitle;
        protected int votes;

        public String getSectionTitle() {
            return sectionTitle;
        }

        public void setSectionTitle(String sectionTitle) {
            this.sectionTitle = sectionTitle;
        }

        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public SectionUsersRow() {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the title, votes and type, in the order the Parcel constructor reads
            // them. The inherited user list and tag come back with their default values.
            dest.writeString(this.sectionTitle);
            dest.writeInt(this.votes);
            dest.writeInt(mRowType == null ? -1 : mRowType.ordinal());
        }

        private SectionUsersRow(Parcel in) {
            this.sectionTitle = in.readString();
            this.votes = in.readInt();
            int tmpMRowType = in.readInt();
            this.mRowType = tmpMRowType == -1 ? null : RowType.values()[tmpMRowType];
        }

        public static final Parcelable.Creator<SectionUsersRow> CREATOR = new Parcelable.Creator<SectionUsersRow>() {
            public SectionUsersRow createFromParcel(Parcel source) {
                return new SectionUsersRow(source);
            }

            public SectionUsersRow[] newArray(int size) {
                return new SectionUsersRow[size];
            }
        };
    }

    /**
     * Stored in a section view's tag, so the two labels are looked up only when that view is
     * inflated.
     */
    static class SectionViewHolder {
        @InjectView(R.id.tvSectionLabel)
        TextView tvSectionLabel;
        @InjectView(R.id.tvPollNumber)
        TextView tvPollNumber;

        public SectionViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
