/*
 * Activity that hands RegisterStep0Fragment and GlanceFragment, in that order, to
 * MultiScreenActivityWrapper, and gives the first fragment a nologin argument. In onCreate it
 * writes an empty token to PreferenceInterface and swaps the action bar for a custom layout with
 * an empty title and a back label. A tap on the back label calls onBackPressed.
 */
package com.valritra.app.entry;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.common.MultiScreenActivity;
import com.valritra.app.common.MultiScreenActivityWrapper;
import com.valritra.app.interactor.PreferenceInterface;

import javax.inject.Inject;

public class GlanceActivity extends MultiScreenActivity {

    @Inject
    PreferenceInterface mPref;

    public static void startMe(Context context) {
        Bundle args = new Bundle();
        // Only the first fragment receives the nologin argument, set to true.
        args.putBoolean("nologin", true);
        RegisterStep0Fragment regStep0Frag = new RegisterStep0Fragment();
        regStep0Frag.setArguments(args);
        MultiScreenActivityWrapper.startMultiScreenActivity(context, GlanceActivity.class,
            regStep0Frag,
            new GlanceFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mPref is injected before this point by the inherited setup, so it has to be non-null
        // here.
        mPref.setToken("");
        getActionBar().setHomeButtonEnabled(true);
        // Passing DISPLAY_SHOW_CUSTOM alone replaces every other display option, so only the
        // custom view is shown.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.ab_layout_me_user_profile);
        View v = getActionBar().getCustomView();
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
        tvBack.setText(getResources().getString(R.string.back));
        tvTitle.setText("");
        // The back label acts like the system back button.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
