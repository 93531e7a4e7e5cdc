/*
 * Hosts the enrollment list for one post in a single fragment container. startMe launches it with
 * a bang id and the post as extras. onCreate picks the owner fragment when the logged-in user
 * wrote the post, and the regular list fragment otherwise. The chosen fragment receives the same
 * post and bang id as arguments.
 */
package com.valritra.app.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MenuItem;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.User;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.ui.utility.CustomizeActionBarHelper;

import javax.inject.Inject;

public class EnrollmentListActivity extends BaseFragmentActivity {
    private final static String TAG = EnrollmentListActivity.class.getSimpleName();

    /**
     * The extras are keyed "bangId" and "post". onCreate reads them under these same keys.
     */
    public static void startMe(Context act, long bangId, Post post) {
        Log.d(TAG, "====startMe: bangId: "+bangId);
        Intent launch = new Intent(act,
                EnrollmentListActivity.class);
        launch.putExtra("bangId", bangId);
        launch.putExtra("post", post);
        act.startActivity(launch);
    }

    @Inject
    PreferenceInterface mPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment_container);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("报名情况");
        Post post = getIntent().getParcelableExtra("post");
        CustomizeActionBarHelper.setupActionBar(this,
                getActionBar(), post.getSubject());
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it itself.
        if (savedInstanceState == null) {
            Fragment fragment;
            User me = mPref.getUserInfo();
            // The owner view needs a logged-in user, a post with an author, and equal ids. If
            // either side is missing, the regular list is used.
            if (me != null && post.getUser()!=null && me.getId() == post.getUser().getId()) {

                fragment = new EnrollmentListForOwnerFragment();
            }else {
                fragment = new EnrollmentListFragment();
            }
            Bundle args = new Bundle();
            args.putParcelable("post", post);
            // A missing "bangId" extra becomes 0.
            args.putLong("bangId", getIntent().getLongExtra("bangId", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,
                            fragment, "EnrollmentListFragment").commit();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
