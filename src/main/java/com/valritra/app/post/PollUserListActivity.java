/*
 * Hosts PollUserListFragment in the shared single-container layout. It passes the intent's "topic"
 * parcel and, when that topic has a gang, the gang's id as the long "bangId". The up button
 * behaves like back.
 */
package com.valritra.app.post;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.entity.Topic;
import com.valritra.app.ui.utility.CustomizeActionBarHelper;

/**
 * Shows who voted for each option of a poll (extra "topic") in PollUserListFragment.
 */
public class PollUserListActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment_container);

        getActionBar().setTitle("投票详情");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        CustomizeActionBarHelper.setupActionBar(this, getActionBar(), "投票详情");

        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            // The topic may be absent; the bundle then holds a null "topic" and no "bangId" key at
            // all.
            Topic topic = getIntent().getParcelableExtra("topic");
            Fragment fragment = new PollUserListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("topic", topic);
            if (topic != null && topic.getGang() != null) {
                bundle.putLong("bangId", topic.getGang().getId());
            }
            fragment.setArguments(bundle);
            // The fragment is tagged with its class's simple name, which is the key to use with
            // findFragmentByTag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,
                            fragment,
                            PollUserListFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button behaves like back.
                onBackPressed();
                break;
        }
        // Home is handled above, yet the superclass result is still returned.
        return super.onOptionsItemSelected(item);
    }
}
