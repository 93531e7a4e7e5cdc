/*
 * Landing screen for a user who is not logged in. It hides the action bar and wires three buttons:
 * one to registration, one to login and one to guest browsing. It never calls finish, so it stays
 * beneath whichever screen it opens.
 */
package com.valritra.app.entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;

/**
 * 未登录时的首页：注册、登录、随便看看（游客）。
 */
public class EntryNotLoginActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_not_login);
        getActionBar().hide();

        findViewById(R.id.bt_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.startMe(EntryNotLoginActivity.this);
            }
        });
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login opens with a plain Intent, while the other two screens go through their
                // own startMe helpers.
                startActivity(new Intent(EntryNotLoginActivity.this, LoginActivity.class));
            }
        });
        findViewById(R.id.bt_glance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlanceActivity.startMe(EntryNotLoginActivity.this);
            }
        });
    }
}
