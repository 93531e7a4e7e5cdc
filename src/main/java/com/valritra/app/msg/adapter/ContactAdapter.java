/*
 * Binds a list of User rows to a contact list that supports search highlighting and section
 * indexing. getView reuses rows through a ViewHolder kept in each view's tag. It draws two fixed
 * entries by their usernames, and for ordinary contacts it shows a section header, the name with
 * any search match in red, and the avatar. setupSections scans the items once to build the header
 * array and two maps that the SectionIndexer methods read, so it must run, directly or through
 * getSections, before those lookups.
 */
package com.valritra.app.msg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.msg.domain.User;
import com.valritra.app.msg.widget.Sidebar;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.search.PinYinSearchAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongViewCast")
public class ContactAdapter extends PinYinSearchAdapter<User> implements SectionIndexer {

	public static final String TAG = ContactAdapter.class.getSimpleName();

	private int resource;

	private LayoutInflater layoutInflater;

	private Sidebar sidebar;
	/**
	 * Maps a section index to the position of its first item.
	 */
	private SparseIntArray positionOfSection;
	/**
	 * Maps an item position to its section index; a position whose header is null gets no entry,
	 * so a lookup for it returns 0.
	 */
	private SparseIntArray sectionOfPosition;
	/**
	 * Holds the headers in section order; once set, getSections returns it unchanged until
	 * setupSections runs again.
	 */
	private Object[] mSections;

	public ContactAdapter(Context context, int resource, List<User> objects,
			Sidebar sidebar) {
		super(objects);
		this.resource = resource;
		this.sidebar = sidebar;

		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.unreadMsgView = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null item only logs its position, and the row keeps whatever the holder already shows.
		User user = getItem(position);
		if (user == null) {
			Log.d("ContactAdapter", "" + position);
		} else if (user.getUsername().equals("item_new_friends")) {
			holder.tvHeader.setVisibility(View.GONE);
			holder.nameTextView.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.newuser_r);
			if (user.getUnreadMsgCount() > 0) {
				holder.unreadMsgView.setVisibility(View.VISIBLE);
				holder.unreadMsgView.setText(user.getUnreadMsgCount() + "");
			} else {
				holder.unreadMsgView.setVisibility(View.INVISIBLE);
			}
		} else if (user.getUsername().equals("item_groups")) {
			holder.tvHeader.setVisibility(View.GONE);
			holder.nameTextView.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.groups_icon);
		} else {
			String username = user.getName();
			String header = user.getHeader();
			// show the section header only where it changes from the previous item
			if (position == 0
					|| header != null
					&& getItem(position - 1) != null
					&& !header.equals(getItem(position - 1).getHeader())) {
				// The first row always takes this branch whatever its header, and an empty header
				// hides the label; with headers A, A, B the label shows at positions 0 and 2.
				if ("".equals(header)) {
					holder.tvHeader.setVisibility(View.GONE);
				} else {
					holder.tvHeader.setVisibility(View.VISIBLE);
					holder.tvHeader.setText(header);
				}
			} else {
				holder.tvHeader.setVisibility(View.GONE);
			}
			// mConstraint is the current search text; the red span runs from the search element's
			// startIndex up to endIndex over getName(), for example 0 and 2 color the first two
			// characters.
			if (TextUtils.isEmpty(mConstraint)) {
				holder.nameTextView.setText(username);
			} else {
				SpannableString str = new SpannableString(username);

				ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
				str.setSpan(span,
						user.getSearchElement().startIndex, 
						user.getSearchElement().endIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.nameTextView.setText(str);
			}

			if (holder.unreadMsgView != null) {
				holder.unreadMsgView.setVisibility(View.INVISIBLE);
			}
			// The row is reset to the placeholder before loading, so a recycled row does not start
			// from the previous contact's picture.
			holder.avatar.setImageResource(R.drawable.default_avatar);
			MyUtil.loadAvatar(holder.avatar, user.getImage());
			MyUtil.setOnClickListenerForAvatarById(holder.avatar,
					MyUtil.getUserIdFromIMUserName(user.getUsername()));
		}

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		// Depends on setupSections having filled the map; an unknown section returns 0.
		return positionOfSection.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionOfPosition.get(position);
	}

	@Override
	public Object[] getSections() {
		if (mSections == null)
			setupSections();
		return mSections;
	}

	public void setupSections() {
		positionOfSection = new SparseIntArray();
		sectionOfPosition = new SparseIntArray();
		int count = getCount();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// Scanning stops at the first null item, so later items get no section.
			if (getItem(i) == null)
				break;
			String letter = getItem(i).getHeader();
			if (letter != null) {
				// Only the last added header is compared, so a header that reappears after a
				// different one opens a new section; headers A, A, B, null, B give sections [A,
				// B], positionOfSection {0:0, 1:2} and sectionOfPosition {0:0, 1:0, 2:1, 4:1}.
				int section = list.size() - 1;
				if (section < 0 || list.get(section) == null
						|| !list.get(section).equals(letter)) {
					list.add(letter);
					section++;
					positionOfSection.put(section, i);
				}
				sectionOfPosition.put(i, section);
			}
		}
		mSections = list.toArray(new String[list.size()]);
	}

	public static class ViewHolder {
		public ImageView avatar;
		TextView unreadMsgView;
		TextView nameTextView;
		TextView tvHeader;
	}
}
