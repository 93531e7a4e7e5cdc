/*
 * Activity that hosts UserBlogListFragment for a single user. Callers launch it through startMe,
 * which puts the user into the intent and optionally a back label. onCreate sets up a custom
 * action bar with an empty title and a back label that calls onBackPressed. It then takes mUser
 * from the intent and, on a fresh start only, adds the fragment with all intent extras as its
 * arguments.
 */
package com.valritra.app.me;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.entity.User;

import icepick.Icicle;

public class UserBlogListActivity extends BaseFragmentActivity {
    @InjectView(R.id.fragment_container)
    FrameLayout mContainer;

    @Icicle
    User mUser;

    /**
     * A null user launches nothing, so the activity can rely on a "user" extra being present.
     */
    public static void startMe(Context context, User user) {
        if (user != null) {
            Intent intent = new Intent(context, UserBlogListActivity.class);
            intent.putExtra("user", user);
            context.startActivity(intent);
        }
    }

    public static void startMe(Context context, User user, String backText) {
        if (user != null) {
            Intent intent = new Intent(context, UserBlogListActivity.class);
            intent.putExtra("user", user);
            intent.putExtra("backText", backText);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment_container);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.ab_layout_me_user_profile);
        View v = getActionBar().getCustomView();
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
        // 有传入的返回文字时显示它,否则显示默认文字
        String backText = getIntent().getStringExtra("backText");
        // An empty or missing backText falls back to the default string.
        if (!TextUtils.isEmpty(backText)) {
            tvBack.setText(backText);
        } else {
            tvBack.setText(getResources().getString(R.string.me));
        }
        tvTitle.setText("");
        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // mUser is read from the intent on every create, so it holds the launch user even when
        // saved state also exists.
        mUser = getIntent().getParcelableExtra("user");
        // On a recreate the fragment manager restores the existing fragment; adding another one
        // here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            UserBlogListFragment f = new UserBlogListFragment();
            // The fragment receives every extra, including "user" and "backText", under the same
            // keys used by startMe.
            f.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, f).commit();
        }
    }
}
