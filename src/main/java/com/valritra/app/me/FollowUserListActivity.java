/*
 * Host screen for a list of either followed users or fans, chosen by the int type extra: 0 means
 * followed users and any other value means fans. It shows the count from the num extra in a custom
 * action-bar title. It adds a FollowUserListFragment that receives the same extras, and it listens
 * on the EventBus to update the followed-user count.
 */
package com.valritra.app.me;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.event.RefreshFollowInfoEvent;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

public class FollowUserListActivity extends BaseFragmentActivity {

    @InjectView(R.id.fragment_container)
    FrameLayout mContainer;

    @Icicle
    int mType;

    @Icicle
    int mNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_person);

        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.ab_layout_me_user_profile);
        View v = getActionBar().getCustomView();
        final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
        tvBack.setText(getResources().getString(R.string.me));

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Extras are read only on first creation, with defaults of type 0 and num -1, so a missing
        // count appears in the title as -1.
        if (savedInstanceState == null) {
            mType = getIntent().getIntExtra("type", 0);
            mNum = getIntent().getIntExtra("num", -1);
        }
        if (mType == 0) {
            tvTitle.setText(String.format(getResources().getString(R.string.my_followed_person_with_num), mNum));
        } else {
            tvTitle.setText(String.format(getResources().getString(R.string.my_fans_with_num), mNum));
        }


        // On recreation the fragment manager restores the existing fragment. Adding one only when
        // there is no saved state avoids a duplicate list.
        if (savedInstanceState == null) {
            FollowUserListFragment fragment = new FollowUserListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
        // This registration is paired with unregister in onDestroy, so the bus holds no reference
        // to the activity after it is gone.
        EventBus.getDefault().register(this);//注册为观察者
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更改所关注人的人数
     */
    public void onEventMainThread(RefreshFollowInfoEvent event){
        // Only the followed-users view tracks the event's count. A fans list keeps the number it
        // was opened with.
        if (mType == 0) {
            TextView tvTitle = (TextView) getActionBar().getCustomView().findViewById(R.id.tv_title);

            mNum = event.getFollowperson();
            tvTitle.setText(String.format(getResources().getString(R.string.my_followed_person_with_num), mNum));
        }

    }
}
