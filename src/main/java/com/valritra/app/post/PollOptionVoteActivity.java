/*
 * Hosts a PollOptionVoteFragment that lists who voted for one poll option. startMe puts the Topic
 * and the option number into the intent, and onCreate copies them into the fragment's arguments.
 * When state is restored, the fragment manager brings back the existing fragment instead.
 */
package com.valritra.app.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.valritra.app.R;
import com.valritra.app.entity.Topic;
import com.valritra.app.ui.utility.CustomizeActionBarHelper;

public class PollOptionVoteActivity extends FragmentActivity {

    /**
     * option is 1-based; the fragment reads vote_options at option - 1, so 1 means the first
     * option.
     */
    public static void startMe(Context context, Topic topic, int option) {
        Intent intent = new Intent(context, PollOptionVoteActivity.class);
        intent.putExtra("topic", topic);
        intent.putExtra("option", option);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment_container);

        getActionBar().setTitle("投票详情");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        CustomizeActionBarHelper.setupActionBar(this, getActionBar(), "投票详情");

        if (savedInstanceState == null) {
            Fragment fragment = new PollOptionVoteFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("topic", getIntent().getParcelableExtra("topic"));
            // If the extra is missing, the fragment gets option 1.
            bundle.putInt("option", getIntent().getIntExtra("option", 1));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,
                            fragment,
                            PollOptionVoteFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button behaves like Back, and the item is then still passed to super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
