/*
 * Replaces an activity's action bar content with a custom layout whose one text view shows the
 * title and acts as the back button. setTitle rewrites that same view, so setupActionBar must run
 * first.
 */
package com.valritra.app.ui.utility;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valritra.app.R;

public class CustomizeActionBarHelper {

    public static void setupActionBar(final Activity activity, ActionBar actionBar, String title) {
        actionBar.setHomeButtonEnabled(true);
        // Passing only this flag clears the other display options, so the stock title and icon are
        // hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.ab_general);

        TextView tvBackAndTitle = (TextView) actionBar.getCustomView().findViewById(R.id.tvBackAndTitle);
        tvBackAndTitle.setText(title);
        tvBackAndTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public static void setTitle(ActionBar actionBar, String title) {
        TextView tvBackAndTitle = (TextView) actionBar.getCustomView().findViewById(R.id.tvBackAndTitle);
        tvBackAndTitle.setText(title);
    }

}
