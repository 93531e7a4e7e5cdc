/*
 * Lists the account's IM contacts, minus the black list, in the same sorted A–Z order with the
 * same index bar as the contact list, and passes the tapped row to onListItemClick. The rows are
 * built once in onCreate through ContactListFragment.fillContactList. Contact or nickname changes
 * made while the screen is open do not show until it is opened again.
 */
package com.valritra.app.msg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMContactManager;
import com.valritra.app.R;
import com.valritra.app.msg.adapter.ContactAdapter;
import com.valritra.app.msg.domain.User;
import com.valritra.app.msg.fragment.ContactListFragment;
import com.valritra.app.msg.widget.Sidebar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one contact from the A–Z list (no checkboxes). Subclasses act on the tap in
 * onListItemClick; by default the username is returned as the result "username".
 */
public class PickContactNoCheckboxActivity extends BaseActivity {

    private ListView listView;
    private Sidebar sidebar;
    /**
     * Protected so a subclass that overrides onListItemClick can read the tapped User by its
     * position.
     */
    protected ContactAdapter contactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_contact_no_checkbox);
        listView = (ListView) findViewById(R.id.list);
        listView.setEmptyView(findViewById(R.id.empty));
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);

        List<User> contactList = new ArrayList<User>();
        ContactListFragment.fillContactList(
                EMContactManager.getInstance().getBlackListUsernames(), contactList);
        contactAdapter = new ContactAdapter(this, R.layout.row_contact, contactList, sidebar);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(position);
            }
        });
    }

    /**
     * The position is the adapter's own, and it matches the ListView position because no header
     * views are added to this list.
     */
    protected void onListItemClick(int position) {
        setResult(RESULT_OK, new Intent().putExtra("username",
                contactAdapter.getItem(position).getUsername()));
        finish();
    }
}
