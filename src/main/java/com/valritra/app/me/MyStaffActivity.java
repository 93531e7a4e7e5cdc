package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;

/**
 * "My staff" screen, opened from the me menu. It only shows its title.
 */
public class MyStaffActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_staff);
        getActionBar().setTitle(R.string.me_my_staff);
    }
}
