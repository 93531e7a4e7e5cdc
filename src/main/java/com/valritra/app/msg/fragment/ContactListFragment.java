/*
 * Shows the signed-in IM account's contacts, minus its black list, grouped by pinyin initial, with
 * an A–Z index bar and a search box that filters through the adapter's filter. The static
 * fillContactList builds and sorts the User rows and is shared with the contact picker. refresh()
 * calls it on every resume and on each NicknameUpdatedEvent, then hands a new list to the adapter.
 * Event bus registration spans onCreate to onDestroy, while the views and adapter exist only from
 * onActivityCreated, so the event handler checks the adapter first.
 */
package com.valritra.app.msg.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.easemob.chat.EMContactManager;
import com.valritra.app.R;
import com.valritra.app.event.NicknameUpdatedEvent;
import com.valritra.app.msg.activity.ChatActivity;
import com.valritra.app.msg.adapter.ContactAdapter;
import com.valritra.app.msg.db.NicknameMapManager;
import com.valritra.app.msg.db.UsernameToAppNicknameDao;
import com.valritra.app.msg.domain.User;
import com.valritra.app.msg.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 通讯录: my IM contacts from A to Z, with the index bar and a pinyin search box. A tap opens the
 * chat with that contact.
 */
public class ContactListFragment extends Fragment {

    private ListView listView;
    private Sidebar sidebar;
    private EditText query;
    private ImageButton clearSearch;
    private ContactAdapter adapter;

    /**
     * Fills out with the IM contacts that are not on the black list, each with its nickname and
     * avatar (when known yet) and section letter, sorted by letter ("#" last) and then by pinyin.
     */
    public static void fillContactList(List<String> blackList, List<User> out) {
        NicknameMapManager nicknames = NicknameMapManager.getInstance();
        for (String username : EMContactManager.getInstance().getContactUserNames()) {
            // A null black list skips no one. out is appended to and not cleared, and the sort
            // below covers everything it holds.
            if (blackList != null && blackList.contains(username)) {
                continue;
            }
            User user = new User(username);
            // A name not cached yet is requested; the list refreshes on NicknameUpdatedEvent.
            UsernameToAppNicknameDao.NicknameAndImage nicknameAndImage =
                    nicknames.getNicknameAndImage(username);
            if (nicknameAndImage != null) {
                // The nickname is set before setupPinYinSearch, as User requires, and the section
                // letter is then read from that pinyin, so this order must stay.
                user.setNick(nicknameAndImage.nickname);
                user.setImage(nicknameAndImage.image);
            }
            user.setupPinYinSearch();
            user.setHeader(getSectionLetter(user));
            out.add(user);
        }
        // Rows sort by section letter first, with "#" after every letter, then by pinyin within a
        // section. For example, "#" against "C" returns 1, so the "#" row goes after; two "Z" rows
        // fall back to comparing their pinyin strings.
        Collections.sort(out, new Comparator<User>() {
            @Override
            public int compare(User lhs, User rhs) {
                if (!lhs.getHeader().equals(rhs.getHeader())) {
                    if ("#".equals(lhs.getHeader())) {
                        return 1;
                    }
                    if ("#".equals(rhs.getHeader())) {
                        return -1;
                    }
                    return lhs.getHeader().compareTo(rhs.getHeader());
                }
                return lhs.getPinYinElement().pinyin.compareTo(rhs.getPinYinElement().pinyin);
            }
        });
    }

    /**
     * The upper-case first letter of the name's pinyin, or "#" when it does not start with a
     * letter.
     */
    private static String getSectionLetter(User user) {
        String pinyin = user.getPinYinElement().pinyin;
        // Example: the pinyin "zhang" gives "Z". An empty pinyin, or one starting with a digit or
        // symbol such as "3d", gives "#". Upper-casing first lets a lower-case pinyin still land
        // in A to Z.
        char first = pinyin.length() == 0 ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; keep both in these two callbacks, or the bus keeps
        // a destroyed fragment registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        listView = (ListView) view.findViewById(R.id.list);
        listView.setEmptyView(view.findViewById(R.id.empty));
        sidebar = (Sidebar) view.findViewById(R.id.sidebar);
        sidebar.setListView(listView);
        query = (EditText) view.findViewById(R.id.query);
        clearSearch = (ImageButton) view.findViewById(R.id.search_clear);

        // Starts empty; onResume fills it through refresh().
        adapter = new ContactAdapter(getActivity(), R.layout.row_contact, new ArrayList<User>(), sidebar);
        // The adapter builds its sections once; rebuild them whenever the rows change.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                adapter.setupSections();
            }

            @Override
            public void onInvalidated() {
                adapter.setupSections();
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                User user = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // ChatActivity gets the IM username plus the nickname and avatar cached when the
                // list was built; both can be null for a contact whose name is not known yet.
                intent.putExtra("userId", user.getUsername());
                intent.putExtra("appUserNickName", user.getNick());
                intent.putExtra("image", user.getImage());
                startActivity(intent);
            }
        });

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box with the clear button also ends here, with an empty string,
                // which brings the index bar back.
                adapter.getFilter().filter(s);
                // The index bar jumps within the whole list, so it is hidden while searching.
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                    sidebar.setVisibility(View.GONE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    clearSearch.setVisibility(View.INVISIBLE);
                    sidebar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query.getText().clear();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Rebuilds the whole list, because a new nickname can change both a row's section letter and
     * its place in the sort.
     */
    public void onEventMainThread(NicknameUpdatedEvent event) {
        if (adapter != null) {
            refresh();
        }
    }

    private void refresh() {
        List<User> contactList = new ArrayList<User>();
        fillContactList(EMContactManager.getInstance().getBlackListUsernames(), contactList);
        // Each call hands over a freshly built list, never the one the adapter already holds.
        adapter.setNewData(contactList);
    }
}
