/*
 * Lets the user tick several contacts and returns their usernames to the caller. Every tick goes
 * through one shared listener that updates mSelectUsersSet and enforces mLimit, whether it comes
 * from the box itself or from a row tap. Each row is redrawn from that set, so the set, not the
 * recycled views, holds the selection. A search box filters the adapter, and save() returns the
 * set as the "selectedUsers" result.
 */
package com.valritra.app.msg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.valritra.app.R;
import com.valritra.app.msg.adapter.ContactAdapter;
import com.valritra.app.msg.domain.User;
import com.valritra.app.msg.fragment.ContactListFragment;
import com.valritra.app.msg.widget.Sidebar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PickMultiContactsActivity extends BaseActivity {

    private Sidebar sidebar;
    private ListView listView;
    private PickContactAdapter contactAdapter;
    private EditText query;
    private ImageButton clearSearch;
    private InputMethodManager inputMethodManager;
    /**
     * Because this is a set, a contact ticked twice is stored only once.
     */
    private HashSet<String> mSelectUsersSet = new HashSet<String>();
    private boolean isSignleChecked;
    /**
     * The caller's "limit" int extra overrides this in onCreate.
     */
    private int mLimit = 9999;// 默认值是9999

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pick_contacts);
        // The list starts empty and is passed, with the blacklist usernames, to
        // ContactListFragment.fillContactList before the adapter wraps it.
        List<User> alluserList = new ArrayList<User>();
        // 获取好友列表
        List<String> blackList = EMContactManager.getInstance()
                .getBlackListUsernames();
        ContactListFragment.fillContactList(blackList, alluserList);

        listView = (ListView) findViewById(R.id.list);
        contactAdapter = new PickContactAdapter(this,
                R.layout.row_contact_with_checkbox, alluserList);
        listView.setAdapter(contactAdapter);
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                CheckBox checkBox = (CheckBox) itemView
                        .findViewById(R.id.checkbox);
                // Toggling the row's box fires mOnCheckedChangeListener, so tapping a row selects
                // exactly as tapping the box does.
                checkBox.toggle();
            }
        });
        mLimit = getIntent().getIntExtra("limit", mLimit);
        initSearchView();
    }

    private class PickContactAdapter extends ContactAdapter {
        public PickContactAdapter(Context context, int resource, List<User> users) {
            super(context, resource, users, null);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            final ContactAdapter.ViewHolder holder = (ContactAdapter.ViewHolder) view.getTag();
            // 选择模式下，点击头像不能查看该人资料
            holder.avatar.setOnClickListener(null);
            holder.avatar.setClickable(false);
            final String username = getItem(position).getUsername();
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            // 选择状态
            checkBox.setTag(username);
            if (checkBox != null) {
                // The listener is detached first so that this programmatic setChecked on a
                // recycled row cannot add or remove a username in the set. It is reattached
                // afterwards, so only user ticks change the selection.
                checkBox.setOnCheckedChangeListener(null);
                if (mSelectUsersSet.contains(username)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
            }
            return view;
        }
    }

    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Once the limit is reached, a new tick is undone. For example, with mLimit 2 and two
            // users chosen, ticking a third shows the toast and resets the box. That reset
            // re-enters this listener with isChecked false, where removing the absent username
            // changes nothing.
            if (isChecked && mSelectUsersSet.size() >= mLimit) {
                Toast.makeText(PickMultiContactsActivity.this,
                        "最多能够选择" + mLimit + "人", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
            } else {
                // The username comes from the tag that getView put on this box.
                String username = (String) buttonView.getTag();
                if (isSignleChecked && isChecked) {
                    mSelectUsersSet.clear();
                    contactAdapter.notifyDataSetChanged();
                }
                if (isChecked) {
                    mSelectUsersSet.add(username);
                } else {
                    mSelectUsersSet.remove(username);
                }
            }
        }
    };

    public void save(View v) {
        // If nothing is chosen, a toast asks for a choice and the screen stays open. Otherwise the
        // HashSet is returned with RESULT_OK as a Serializable extra.
        if (mSelectUsersSet.size() == 0) {
            Toast.makeText(this, "亲， 你还没选择要转发给谁哦……", Toast.LENGTH_SHORT).show();
        } else {
            setResult(Activity.RESULT_OK, new Intent().putExtra("selectedUsers", mSelectUsersSet));
            finish();
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    private void initSearchView() {
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        query = (EditText) findViewById(R.id.query);
        clearSearch = (ImageButton) findViewById(R.id.search_clear);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change reruns the adapter's filter with the full query text.
                contactAdapter.getFilter().filter(s);
                // While any text is present, the clear button shows and the sidebar hides; empty
                // text reverses both, and INVISIBLE keeps the clear button's space in the layout.
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                    if (sidebar != null) {
                        sidebar.setVisibility(View.GONE);
                    }
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                    if (sidebar != null) {
                        sidebar.setVisibility(View.VISIBLE);
                    }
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
                // Clearing the text triggers onTextChanged with empty input, which resets the
                // filter and restores the sidebar.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not exactly
        // SOFT_INPUT_STATE_HIDDEN and some view holds focus, because hideSoftInputFromWindow needs
        // that view's window token.
        if (getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
