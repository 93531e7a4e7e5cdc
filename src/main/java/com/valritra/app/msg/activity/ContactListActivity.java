/*
 * Shows the contact list screen. onCreate removes the title bar before setContentView, because
 * window features must be requested before content is set. back(View) closes the screen through
 * the normal back handling.
 */
package com.valritra.app.msg.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valritra.app.R;

/**
 * 通讯录页面
 *
 */
public class ContactListActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contact_list);

        // The keyboard starts hidden and pans the window rather than resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void back(View view) {
        onBackPressed();
    }
}
